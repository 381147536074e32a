package net.minecraft.core;

// Stand-in for Minecraft 1.21.1.
public record Holder<T>(T value) {
}

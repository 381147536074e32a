package net.minecraft.client.particle;

import java.util.*;

import net.minecraft.resources.*;

// Stand-in for Minecraft 1.21.1: the frame follows age through the lifetime.
public record SpriteSet(List<ResourceLocation> sprites) {
    public ResourceLocation get(int age, int lifetime) {
        return sprites.get(age * (sprites.size() - 1) / lifetime);
    }
}

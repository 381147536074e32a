package net.minecraft.world.effect;

import net.minecraft.resources.*;

// Stand-in for Minecraft 1.21.1.
public record MobEffectInstance(ResourceLocation effect, int duration, int amplifier, boolean ambient, boolean visible) {
}

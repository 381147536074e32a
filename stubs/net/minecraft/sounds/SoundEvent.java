package net.minecraft.sounds;

import net.minecraft.resources.*;

// Stand-in for Minecraft 1.21.1: heard within 16 blocks, or 16 times a louder volume.
public record SoundEvent(ResourceLocation location) {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location);
    }

    public float getRange(float volume) {
        return 16.0F * Math.max(1.0F, volume);
    }
}

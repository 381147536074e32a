package net.minecraft.sounds;

import net.minecraft.resources.*;

// Stand-in for Minecraft 1.21.1.
public class SoundEvents {
    /**
     * Not put in BuiltInRegistries.SOUND_EVENT, unlike Minecraft's.
     */
    public static final SoundEvent GLASS_BREAK = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("block.glass.break"));
}

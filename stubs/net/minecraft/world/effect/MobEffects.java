package net.minecraft.world.effect;

import net.minecraft.resources.*;

// Stand-in for Minecraft 1.21.1.
public class MobEffects {
    /**
     * A bare id, where Minecraft holds a registered effect.
     */
    public static final ResourceLocation CONFUSION = ResourceLocation.parse("nausea");
}

package net.minecraft.core.particles;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

// Stand-in for Minecraft 1.21.1.
public class ParticleTypes {
    public static final ParticleType<?> CLOUD = register("cloud");
    public static final ParticleType<?> EXPLOSION = register("explosion");
    public static final ParticleType<?> SONIC_BOOM = register("sonic_boom");

    private static ParticleType<?> register(String name) {
        // Makes plain ParticleType objects, where Minecraft's constants are SimpleParticleType.
        ParticleType<?> type = new ParticleType<>(false);
        BuiltInRegistries.PARTICLE_TYPE.entries.put(ResourceLocation.parse(name), type);
        return type;
    }
}

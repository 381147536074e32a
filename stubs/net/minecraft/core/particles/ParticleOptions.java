package net.minecraft.core.particles;

// Stand-in for Minecraft 1.21.1.
public interface ParticleOptions {
    ParticleType<?> getType();
}

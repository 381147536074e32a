package net.minecraft.core.particles;

// Stand-in for Minecraft 1.21.1: a type is its own options when it takes none.
public class ParticleType<T extends ParticleOptions> implements ParticleOptions {
    public ParticleType(boolean overrideLimiter) {
    }

    @Override
    public ParticleType<T> getType() {
        return this;
    }
}

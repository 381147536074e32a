package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.*;

// Stand-in for Minecraft 1.21.1.
public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
    @Override
    public ParticleType<BlockParticleOption> getType() {
        return type;
    }

    public BlockState getState() {
        return state;
    }
}

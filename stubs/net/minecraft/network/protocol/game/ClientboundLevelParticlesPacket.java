package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.*;

// Stand-in for Minecraft 1.21.1.
public record ClientboundLevelParticlesPacket(ParticleOptions particle, boolean overrideLimiter, double x, double y, double z,
        float xDist, float yDist, float zDist, float maxSpeed, int count) {
}

package net.minecraft.client.particle;

// Stand-in for Minecraft 1.21.1.
public enum ParticleRenderType {
    PARTICLE_SHEET_TRANSLUCENT
}

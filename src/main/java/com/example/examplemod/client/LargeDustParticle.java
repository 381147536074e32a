/*
 * Client dust particle that is large, long-lived, falls slowly and fades out over its life, drawn
 * translucent. Its Provider holds the sprite set and builds each particle from a
 * BlockParticleOption. The particle is tinted from the block colors for that block state at the
 * spawn position. Untinted blocks get a fixed gray-brown, and tints where green clearly dominates
 * red are swapped for a random earth tone.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;

import org.jetbrains.annotations.Nullable;

public class LargeDustParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected LargeDustParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites) {
        super(level, x, y, z, dx, dy, dz);
        this.sprites = sprites;
        // Size ranges from 1.8 up to just under 4.3.
        this.quadSize = 1.8F + level.random.nextFloat() * 2.5F; // Large particles
        // Lifetime is 80 to 119 ticks.
        this.lifetime = 80 + level.random.nextInt(40); // Long lifetime
        this.gravity = 0.01F; 
        this.friction = 0.96F;
        // Sets the first sprite frame before the first tick so the particle never renders without
        // one.
        this.setSpriteFromAge(sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        super.tick();
        // Runs after super.tick has advanced age, so the frame and the alpha that follows match
        // the new age; alpha falls linearly, e.g. 0.5 at age 60 of a 120-tick life.
        this.setSpriteFromAge(sprites);
        // Fade out
        this.alpha = 1.0f - (float)this.age / this.lifetime;
    }

    public static class Provider implements ParticleProvider<BlockParticleOption> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Nullable
        @Override
        public Particle createParticle(BlockParticleOption data, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            LargeDustParticle p = new LargeDustParticle(level, x, y, z, dx, dy, dz, sprites);
            
            // Tint color of the block at the particle position (-1 if untinted)
            int color = Minecraft.getInstance().getBlockColors().getColor(data.getState(), level, BlockPos.containing(x, y, z), 0);
            
            float r, g, b;
            // Untinted blocks keep the fixed fallback color below, with no brightness variation.
            if (color == -1) {
                // Fallback for untinted blocks
                r = 0.65f; g = 0.6f; b = 0.55f; 
            } else {
                // Unpacks 0xRRGGBB into 0..1 channels; e.g. 0x91BD59 gives r 0.57, g 0.74, b 0.35.
                r = ((color >> 16) & 0xFF) / 255.0f;
                g = ((color >> 8) & 0xFF) / 255.0f;
                b = (color & 0xFF) / 255.0f;
                
                // Replace greenish tints (e.g. grass) with muted earth tones
                if (g > r * 1.2f) {
                    // With the example above, g 0.74 exceeds r × 1.2 = 0.68, so each channel is
                    // replaced by a value within 0.1 above its base.
                    r = 0.5f + level.random.nextFloat() * 0.1f;
                    g = 0.4f + level.random.nextFloat() * 0.1f;
                    b = 0.3f + level.random.nextFloat() * 0.1f;
                }
                
                // Slight brightness variation
                float brighten = 0.8f + level.random.nextFloat() * 0.4f;
                // The factor 0.8 to 1.2 also applies to the replaced earth tones.
                r *= brighten;
                g *= brighten;
                b *= brighten;
            }
            
            // Color applies to the whole particle for its life.
            p.setColor(r, g, b);
            return p;
        }
    }
}

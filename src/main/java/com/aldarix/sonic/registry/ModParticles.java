/*
 * Registers the particle type dynamic_dust, whose options carry a block state, in a NeoForge
 * deferred register under the ModSounds.MODID namespace; the false flag keeps it under the normal
 * particle distance limit.
 */
package com.aldarix.sonic.registry;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, ModSounds.MODID);

    public static final DeferredHolder<ParticleType<?>, ParticleType<BlockParticleOption>> DYNAMIC_DUST = PARTICLES.register("dynamic_dust", () -> new ParticleType<>(false));
}

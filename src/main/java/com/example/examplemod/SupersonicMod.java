/*
 * Mod entry point: registers the sound and particle entries on the mod event bus passed in at
 * construction, so the event handlers can look them up later.
 */
package com.example.examplemod;

import com.aldarix.sonic.registry.ModParticles;
import com.aldarix.sonic.registry.ModSounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("supersonic")
public class SupersonicMod {
    public static final String MODID = "supersonic";

    public SupersonicMod(IEventBus modEventBus) {
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModParticles.PARTICLES.register(modEventBus);
    }
}

/*
 * Registers the mod's sound events with NeoForge's deferred registry under the "supersonic"
 * namespace. Each public holder is created when the class loads, through registerSound. The
 * SoundEvent behind a holder is only built once register(bus) has attached SOUND_EVENTS to the mod
 * event bus and registration runs.
 */
package com.aldarix.sonic.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final String MODID = "supersonic";
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, MODID);

    public static final DeferredHolder<SoundEvent, SoundEvent> SONIC_BOOM = registerSound("sonic_boom");
    public static final DeferredHolder<SoundEvent, SoundEvent> SONIC_BOOM_CLOSE = registerSound("sonic_boom_close");
    public static final DeferredHolder<SoundEvent, SoundEvent> SONIC_BOOM_MEDIUM = registerSound("sonic_boom_medium");
    public static final DeferredHolder<SoundEvent, SoundEvent> SONIC_BOOM_FAR = registerSound("sonic_boom_far");
    public static final DeferredHolder<SoundEvent, SoundEvent> EAR_RINGING = registerSound("ear_ringing");
    public static final DeferredHolder<SoundEvent, SoundEvent> GRIPEN_FLYBY = registerSound("gripen_flyby");
    public static final DeferredHolder<SoundEvent, SoundEvent> SUBSONIC_FLYBY_1 = registerSound("subsonic_flyby_1");
    public static final DeferredHolder<SoundEvent, SoundEvent> SUBSONIC_FLYBY_2 = registerSound("subsonic_flyby_2");

    /**
     * Builds a variable-range event, so how far the sound carries follows the volume it is played
     * at rather than a fixed range; its id is MODID plus name, e.g. "supersonic:sonic_boom".
     */
    private static DeferredHolder<SoundEvent, SoundEvent> registerSound(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, name)));
    }

    /**
     * Call this once during mod setup with the mod event bus, or the holders above are never
     * bound.
     */
    public static void register(IEventBus bus) {
        SOUND_EVENTS.register(bus);
    }
}

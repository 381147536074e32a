package net.neoforged.neoforge.registries;

import net.minecraft.core.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;

// Stand-in for NeoForge 21.1.
public class RegisterEvent extends Event implements IModBusEvent {
    /**
     * A public field here; NeoForge's offers getRegistry and register methods instead.
     */
    public final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }
}

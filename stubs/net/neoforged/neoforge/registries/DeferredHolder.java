package net.neoforged.neoforge.registries;

import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.resources.*;

// Stand-in for NeoForge 21.1: looked up when asked for; unbound before registration.
public record DeferredHolder<R, T extends R>(Registry<R> registry, ResourceLocation id) implements Supplier<T> {
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        R value = registry.entries.get(id);
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return (T) value;
    }
}

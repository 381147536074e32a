package net.neoforged.neoforge.registries;

import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.resources.*;

// Stand-in for NeoForge 21.1: looked up when asked for.
public record DeferredHolder<R, T extends R>(Registry<R> registry, ResourceLocation id) implements Supplier<T> {
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) registry.entries.get(id);
    }
}

package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

// Stand-in for Minecraft 1.21.1.
public class Registry<T> {
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public ResourceLocation getKey(T value) {
        return entries.keySet().stream().filter(id -> entries.get(id) == value).findFirst().orElse(null);
    }

    public Holder<T> wrapAsHolder(T value) {
        // Gives a new holder on each call, where Minecraft returns the registered reference
        // holder.
        return new Holder<>(value);
    }
}

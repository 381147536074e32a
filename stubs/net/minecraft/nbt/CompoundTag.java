package net.minecraft.nbt;

import java.util.*;

// Stand-in for Minecraft 1.21.1: a missing key reads as 0 or false.
public class CompoundTag {
    private final HashMap<String, Object> tags = new HashMap<>();

    /**
     * Unlike Minecraft, a key of another type throws here.
     */
    public long getLong(String key) {
        return (long) tags.getOrDefault(key, 0L);
    }

    public boolean getBoolean(String key) {
        return (boolean) tags.getOrDefault(key, false);
    }

    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }
}

package net.neoforged.neoforge.event.tick;

import net.minecraft.server.*;
import net.neoforged.bus.api.*;

// Stand-in for NeoForge 21.1.
public abstract class ServerTickEvent extends Event {
    /**
     * Only Post exists here; NeoForge also has Pre.
     */
    public static class Post extends ServerTickEvent {
        private final MinecraftServer server;

        public Post(MinecraftServer server) {
            this.server = server;
        }

        public MinecraftServer getServer() {
            return server;
        }
    }
}

package net.neoforged.neoforge.network.handling;

import java.util.concurrent.*;

// Stand-in for NeoForge 21.1.
public interface IPayloadContext {
    /**
     * The only method here; NeoForge's context also gives the player.
     */
    CompletableFuture<Void> enqueueWork(Runnable task);
}

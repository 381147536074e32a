package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.registration.*;

// Stand-in for NeoForge 21.1.
public class PacketDistributor {
    /**
     * Takes one payload here; NeoForge's also accepts further payloads.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.send(PayloadRegistrar.encode(payload));
    }
}

/*
 * Registers the shock payload on the mod event bus as server-to-client only, and offers a helper
 * for sending payloads to one player.
 */
package com.example.examplemod.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "supersonic", bus = EventBusSubscriber.Bus.MOD)
public class PacketHandler {

    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        // Scoped to the "supersonic" namespace, which matches CShockPacket.TYPE's id, with network
        // version "1".
        final PayloadRegistrar registrar = event.registrar("supersonic").versioned("1");
        
        // Clients handle CShockPacket through its own handle method; the server registers no
        // handler for it.
        registrar.playToClient(
            CShockPacket.TYPE,
            CShockPacket.STREAM_CODEC,
            (payload, context) -> CShockPacket.handle(payload, context)
        );
    }

    /**
     * Any msg that is not a CustomPacketPayload is dropped without an error.
     */
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        if (msg instanceof CustomPacketPayload payload) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }
}

/*
 * Server-to-client payload carrying an effect duration and force. The codec writes duration as a
 * VarInt, then force as a float. handle passes both values to ClientEventsHandler.startEffect.
 */
package com.example.examplemod.network;

import com.example.examplemod.ClientEventsHandler;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record CShockPacket(int duration, float force) implements CustomPacketPayload {
    public static final Type<CShockPacket> TYPE = new Type<>(ResourceLocation.parse("supersonic:shock_packet"));

    /**
     * The order of the composite's fields sets the wire order, so both sides must share this
     * codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CShockPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, CShockPacket::duration,
            ByteBufCodecs.FLOAT, CShockPacket::force,
            CShockPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final CShockPacket data, final IPayloadContext context) {
        // Handlers may run off the main thread; enqueueWork defers startEffect to the client's
        // main thread.
        context.enqueueWork(() -> {
            ClientEventsHandler.startEffect(data.duration(), data.force());
        });
    }
}

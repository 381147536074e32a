package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.function.*;

import io.netty.buffer.*;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.network.handling.*;

// Stand-in for NeoForge 21.1: a payload travels as the bytes that its registered codec writes.
@SuppressWarnings({ "rawtypes", "unchecked" })
public record PayloadRegistrar(String version) {
    public static final Map<ResourceLocation, Registration> REGISTERED = new LinkedHashMap<>();

    public PayloadRegistrar versioned(String version) {
        return new PayloadRegistrar(version);
    }

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        REGISTERED.put(type.id(), new Registration(version, codec, handler));
    }

    // An unregistered payload is refused.
    public static Packet encode(CustomPacketPayload payload) {
        ByteBuf bytes = Unpooled.buffer();
        Registration registration = Objects.requireNonNull(REGISTERED.get(payload.type().id()), "unregistered payload");
        registration.codec().encode(new RegistryFriendlyByteBuf(bytes), payload);
        return new Packet(payload.type().id(), registration.version(), ByteBufUtil.getBytes(bytes));
    }

    // The receiving side decodes the payload and hands it to its handler.
    public static CustomPacketPayload handle(Packet packet, IPayloadContext context) {
        Registration registration = REGISTERED.get(packet.id());
        // The version travels with the packet but is never checked here; NeoForge compares
        // versions when the connection is set up.
        Object payload = registration.codec().decode(new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(packet.bytes())));
        registration.handler().accept(payload, context);
        return (CustomPacketPayload) payload;
    }

    public record Registration(String version, StreamCodec codec, BiConsumer handler) {
    }

    public record Packet(ResourceLocation id, String version, byte[] bytes) {
    }
}

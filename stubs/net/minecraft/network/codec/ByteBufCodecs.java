package net.minecraft.network.codec;

import net.minecraft.network.*;

// Stand-in for Minecraft 1.21.1: a VarInt is 7 bits a byte, the high bit set while more follow.
public class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, value) -> {
        for (; (value & ~0x7F) != 0; value >>>= 7) buffer.writeByte(value & 0x7F | 0x80);
        buffer.writeByte(value);
    }, buffer -> {
        int value = 0;
        for (int shift = 0, next = 0x80; (next & 0x80) != 0; shift += 7) {
            next = buffer.readByte();
            value |= (next & 0x7F) << shift;
        }
        return value;
    });

    public static final StreamCodec<RegistryFriendlyByteBuf, Float> FLOAT = StreamCodec.of(RegistryFriendlyByteBuf::writeFloat, RegistryFriendlyByteBuf::readFloat);
}

/*
 * Only wraps a ByteBuf, where Minecraft's class extends FriendlyByteBuf.
 */
package net.minecraft.network;

import io.netty.buffer.*;

// Stand-in for Minecraft 1.21.1.
public record RegistryFriendlyByteBuf(ByteBuf bytes) {
    public void writeByte(int value) {
        bytes.writeByte(value);
    }

    public byte readByte() {
        return bytes.readByte();
    }

    public void writeFloat(float value) {
        bytes.writeFloat(value);
    }

    public float readFloat() {
        return bytes.readFloat();
    }
}

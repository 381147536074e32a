package net.minecraft.network.protocol.game;

import net.minecraft.core.*;
import net.minecraft.sounds.*;

// Stand-in for Minecraft 1.21.1.
public record ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
        float volume, float pitch, long seed) {
}

package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.*;

// Stand-in for Minecraft 1.21.1.
public class ServerPlayer extends Player {
    /**
     * Sent packets are only collected in this list, where Minecraft's connection sends them over
     * the network.
     */
    public final Connection connection = new Connection(new ArrayList<>());
    public boolean disconnected;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public ServerLevel serverLevel() {
        return level();
    }

    public boolean hasDisconnected() {
        return disconnected;
    }

    // Heard by this player alone.
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        connection.send(new ClientboundSoundPacket(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound), source, getX(), getY(), getZ(), volume, pitch, getRandom().nextLong()));
    }

    public record Connection(List<Object> sent) {
        public void send(Object packet) {
            sent.add(packet);
        }
    }
}

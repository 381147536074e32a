package net.minecraft.server.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

// Stand-in for Minecraft 1.21.1: particles reach players within 32 blocks.
public class ServerLevel extends Level {
    public final List<String> destroyed = new ArrayList<>();
    public long gameTime;
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public long getGameTime() {
        return gameTime;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = blocks.remove(pos);
        if (state != null) destroyed.add(state.getBlock() + " at " + pos);
        return state != null;
    }

    /**
     * Compares exact positions against at most 32 blocks and returns nothing, whereas Minecraft
     * compares block positions under 32 and returns how many players it reached.
     */
    public <T extends ParticleOptions> void sendParticles(T options, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        for (ServerPlayer player : players) {
            if (player.position.distanceTo(new Vec3(x, y, z)) <= 32) {
                player.connection.send(new ClientboundLevelParticlesPacket(options, false, x, y, z, (float) xDist, (float) yDist, (float) zDist, (float) speed, count));
            }
        }
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Vec3 at = new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
        for (ServerPlayer player : players) {
            // The range is inclusive here; Minecraft sends only when strictly closer.
            if (player != except && player.position.distanceTo(at) <= sound.getRange(volume)) {
                player.connection.send(new ClientboundSoundPacket(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound), source, at.x, at.y, at.z, volume, pitch, random.nextLong()));
            }
        }
    }
}

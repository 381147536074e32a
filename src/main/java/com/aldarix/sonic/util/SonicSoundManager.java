/*
 * Sends flyby sounds to other players when a player, or the vehicle it rides, moves fast toward
 * them. tick is called per pilot. It converts the mover's per-tick velocity to blocks per second
 * and picks a subsonic or supersonic branch by that speed. For each other player in the same
 * level, it checks whether that listener is ahead and inside a distance band derived from a lead
 * time. Matching listeners get a sound packet placed at the pilot's position, and a static map
 * shared by all pilots holds a per-pair cooldown.
 */
package com.aldarix.sonic.util;

import com.aldarix.sonic.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class SonicSoundManager {
    /**
     * Keyed by branch prefix plus pilot and listener UUIDs, valued by the game tick of the last
     * send; a missing key reads as 0, so the first send passes once game time exceeds the
     * cooldown.
     */
    private static final Map<String, Long> lastPlayTime = new HashMap<>();

    public static void tick(ServerPlayer pilot) {
        Entity target = pilot.getVehicle() != null ? pilot.getVehicle() : pilot;
        Vec3 velocity = target.getDeltaMovement();
        // Delta movement is per tick; times 20 ticks per second, e.g. 3.5 per tick gives 70, which
        // already lands in the supersonic branch.
        double speed = velocity.length() * 20.0; // m/s

        // Below 20 blocks per second nothing is sent to anyone this tick.
        if (speed < 20.0) return;

        for (ServerPlayer listener : pilot.serverLevel().players()) {
            if (listener.getUUID().equals(pilot.getUUID())) continue;

            double dist = pilot.distanceTo(listener);
            Vec3 relativePos = listener.position().subtract(pilot.position());
            // Projection of the listener's offset onto the flight direction; a positive value
            // means the listener is in front of the pilot.
            double dot = relativePos.dot(velocity.normalize());

            if (speed < 70.0) {
                // SUBSONIC
                double leadTimeSeconds = 8.0;
                double triggerDist = speed * leadTimeSeconds;
                // The band is half a second of travel wide: at 40 blocks/s the trigger distance is
                // 320 and only listeners ahead at more than 300 and up to 320 qualify.
                if (dot > 0 && dist <= triggerDist && dist > (triggerDist - (speed * 0.5))) {
                    String key = "sub_" + pilot.getUUID().toString() + "_" + listener.getUUID().toString();
                    long now = pilot.serverLevel().getGameTime();
                    // Keys are per listener, so one listener's cooldown never holds back sounds
                    // for another.
                    if (now - lastPlayTime.getOrDefault(key, 0L) > 300L) { // 15s cooldown
                        boolean useAltSound = pilot.level().getRandom().nextBoolean();
                        SoundEvent soundEvent = useAltSound ? ModSounds.SUBSONIC_FLYBY_1.get() : ModSounds.SUBSONIC_FLYBY_2.get();
                        // Sent only to this listener's connection, so the pilot and other players
                        // don't hear it; volume 45 widens how far the variable-range sound
                        // carries.
                        listener.connection.send(new ClientboundSoundPacket(
                            BuiltInRegistries.SOUND_EVENT.wrapAsHolder(soundEvent),
                            SoundSource.PLAYERS, pilot.getX(), pilot.getY(), pilot.getZ(),
                            45.0f, 1.0f, pilot.level().getRandom().nextLong()
                        ));
                        lastPlayTime.put(key, now);
                    }
                }
            } else {
                // SUPERSONIC
                double leadTimeSeconds = 3.0; 
                double triggerDist = speed * leadTimeSeconds;
                // At 100 blocks/s the trigger distance is 300, so the band runs from above 250 up
                // to 300.
                if (dot > 0 && dist <= triggerDist && dist > (triggerDist - (speed * 0.5))) {
                    String key = "super_" + pilot.getUUID().toString() + "_" + listener.getUUID().toString();
                    long now = pilot.serverLevel().getGameTime();
                    // The cooldown is 200 ticks; the "super_" key is separate, so a recent
                    // subsonic sound does not block this one.
                    if (now - lastPlayTime.getOrDefault(key, 0L) > 200L) {
                        listener.connection.send(new ClientboundSoundPacket(
                            BuiltInRegistries.SOUND_EVENT.wrapAsHolder(ModSounds.GRIPEN_FLYBY.get()),
                            SoundSource.PLAYERS, pilot.getX(), pilot.getY(), pilot.getZ(),
                            100.0f, 1.0f, pilot.level().getRandom().nextLong()
                        ));
                        lastPlayTime.put(key, now);
                    }
                }
            }
        }
    }
}

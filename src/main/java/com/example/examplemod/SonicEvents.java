/*
 * Detects, on the server, players or their vehicles passing 70 blocks per second and fires a sonic
 * boom on each crossing. onPlayerTick measures speed every tick and sprays ground dust while fast.
 * On a crossing it spawns a particle ring, shatters nearby glass and bars, and calls
 * triggerSonicBoom. That method plays the boom at once for the pilot and queues delayed TickTasks
 * for everyone else, which onServerTick runs once the server tick count reaches them. The
 * supersonic flag and last boom time live in the moving entity's persistent data.
 */
package com.example.examplemod;

import com.example.examplemod.network.CShockPacket;
import com.example.examplemod.network.PacketHandler;
import com.aldarix.sonic.registry.ModParticles;
import com.aldarix.sonic.registry.ModSounds;
import com.aldarix.sonic.util.SonicSoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "supersonic")
public class SonicEvents {

    /**
     * Boom speed in blocks per second, compared with per-tick movement times 20.
     */
    private static final double threshold = 70.0;
    // Задачи, ждущие своего тика
    private static final List<TickTask> delayedTasks = new ArrayList<>();

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Due tasks are copied out and removed before any of them runs. A task that schedules
        // another, such as the ear ringing after a close boom, therefore adds it to the list for a
        // later tick.
        List<TickTask> due = delayedTasks.stream().filter(task -> task.getTick() <= event.getServer().getTickCount()).toList();
        delayedTasks.removeAll(due);
        due.forEach(TickTask::run);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Only the server decides booms; the casts below rely on this.
        if (player.level().isClientSide()) return;

        ServerPlayer serverPlayer = (ServerPlayer) player;
        ServerLevel serverWorld = (ServerLevel) serverPlayer.level();

        // When riding, the vehicle's speed and persistent data are used, so the boom state belongs
        // to the vehicle rather than the rider.
        Entity target = serverPlayer.getVehicle() != null ? serverPlayer.getVehicle() : serverPlayer;
        Vec3 velocity = target.getDeltaMovement();
        // Delta movement is per tick, so times 20 gives blocks per second: 3.5 per tick is 70.
        double currentSpeed = velocity.length() * 20.0;

        long currentTime = serverWorld.getGameTime();
        SonicSoundManager.tick(serverPlayer);

        CompoundTag data = target.getPersistentData();
        long lastBoomTime = data.getLong("last_sonic_boom");
        boolean isSupersonic = data.getBoolean("is_supersonic");

        if (currentSpeed >= threshold) {
            // Every other game tick, the first non-empty block within 18 below is found. 30 tinted
            // dust particles are sent just above it over a 5 by 0.8 by 5 spread, with the override
            // flag on so far players see them.
            if (currentTime % 2 == 0) {
                for (int i = 1; i <= 18; i++) {
                    BlockPos groundPos = target.blockPosition().below(i);
                    if (!serverWorld.isEmptyBlock(groundPos)) {
                        BlockState groundState = serverWorld.getBlockState(groundPos);
                        BlockParticleOption options = new BlockParticleOption(ModParticles.DYNAMIC_DUST.get(), groundState);

                        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(
                                options, true,
                                target.getX(), groundPos.getY() + 1.1, target.getZ(),
                                5.0f, 0.8f, 5.0f, 0.02f, 30
                        );

                        for (ServerPlayer sPlayer : serverWorld.players()) {
                            sPlayer.connection.send(packet);
                        }
                        break;
                    }
                }
            }

            // A boom fires once per crossing of the threshold, and only if more than 40 game ticks
            // have passed since the stored last boom.
            if (!isSupersonic && currentTime - lastBoomTime > 40) {

                Vec3 center = target.position().add(0, target.getBbHeight() * 0.5, 0);
                Vec3 look = target.getLookAngle().normalize();
                // right and up span the plane across the look direction. Looking straight up or
                // down makes the cross product with the Y axis near zero, so the X axis is used
                // instead.
                Vec3 right = look.cross(new Vec3(0, 1, 0)).normalize();
                if (right.lengthSqr() < 0.001) right = look.cross(new Vec3(1, 0, 0)).normalize();
                Vec3 up = right.cross(look).normalize();

                for (int i = 0; i < 100; i++) {
                    // 100 steps of 3.6 degrees cover the full circle; clouds puff at the center
                    // with a random spread.
                    double angle = Math.toRadians(i * 3.6);
                    Vec3 dir = right.scale(Math.cos(angle)).add(up.scale(Math.sin(angle)));

                    serverWorld.sendParticles(ParticleTypes.CLOUD,
                            center.x, center.y, center.z, 4,
                            0.4, 0.4, 0.4, 0.8);

                    // Every second step sends one explosion with count 0, which makes vanilla use
                    // the offset as a direction, so 50 explosions fly outward around the ring.
                    if (i % 2 == 0) {
                        serverWorld.sendParticles(ParticleTypes.EXPLOSION,
                                center.x, center.y, center.z, 0,
                                dir.x, dir.y, dir.z, 0.4);
                    }
                }

                int shockRadius = 25;
                BlockPos centerBlockPos = target.blockPosition();
                for (int x = -shockRadius; x <= shockRadius; x++) {
                    for (int y = -shockRadius; y <= shockRadius; y++) {
                        for (int z = -shockRadius; z <= shockRadius; z++) {
                            BlockPos checkPos = centerBlockPos.offset(x, y, z);
                            // Only blocks inside the 25-block sphere count. Glass-like and bar
                            // blocks break without drops, with chance 1 - d²/625: certain at the
                            // center, 0.64 at distance 15.
                            if (checkPos.closerThan(centerBlockPos, shockRadius)) {
                                BlockState state = serverWorld.getBlockState(checkPos);
                                if (state.getBlock() instanceof TransparentBlock || state.getBlock() instanceof IronBarsBlock) {
                                    double distSqr = checkPos.distSqr(centerBlockPos);
                                    double maxDistSqr = shockRadius * shockRadius;
                                    if (serverWorld.random.nextDouble() < 1.0 - (distSqr / maxDistSqr)) {
                                        serverWorld.destroyBlock(checkPos, false);
                                        serverWorld.playSound(null, checkPos, SoundEvents.GLASS_BREAK, SoundSource.BLOCKS, 1.0F, 1.0F);
                                    }
                                }
                            }
                        }
                    }
                }

                serverWorld.sendParticles(ParticleTypes.SONIC_BOOM,
                        center.x, center.y, center.z, 1,
                        0.0, 0.0, 0.0, 0.0);
                triggerSonicBoom(target);
                // The flag blocks further booms until the speed falls below 63.
                data.putBoolean("is_supersonic", true);
                data.putLong("last_sonic_boom", currentTime);
            }

        } else if (currentSpeed < threshold - 7.0) {
            // Below 63 the flag clears, so the next climb past 70 can boom again; between 63 and
            // 70 it is kept, which stops wobbles near the threshold from re-firing.
            data.putBoolean("is_supersonic", false);
        }
    }

    /**
     * The boom position is copied now, so delayed tasks use the boom point even after the entity
     * has moved on.
     */
    private static void triggerSonicBoom(Entity entity) {
        if (entity.level().isClientSide()) return;

        ServerLevel level = (ServerLevel) entity.level();
        double boomX = entity.getX();
        double boomY = entity.getY();
        double boomZ = entity.getZ();

        MinecraftServer server = level.getServer();

        // Определяем пилота, сравнение идёт по UUID
        ServerPlayer pilot = null;
        if (entity instanceof ServerPlayer sp) {
            pilot = sp;
        } else if (entity.getControllingPassenger() instanceof ServerPlayer controllingPlayer) {
            pilot = controllingPlayer;
        }

        // Получаем UUID пилота
        final UUID pilotUUID = (pilot != null) ? pilot.getUUID() : null;

        for (ServerPlayer recipient : level.players()) {
            boolean isPilot = false;

            // Besides the pilot, any passenger of the entity, or any player whose vehicle has its
            // UUID, hears the boom at once at volume 100.
            if (pilotUUID != null && recipient.getUUID().equals(pilotUUID)) {
                isPilot = true;
            } else if (entity.getPassengers().contains(recipient)) {
                isPilot = true;
            } else if (recipient.getVehicle() != null && recipient.getVehicle().getUUID().equals(entity.getUUID())) {
                isPilot = true;
            }

            double dist = recipient.distanceTo(entity);

            if (isPilot) {
                recipient.playNotifySound(ModSounds.SONIC_BOOM.get(), SoundSource.PLAYERS, 100.0f, 1.0f);
                continue;
            }

            // Players beyond 2000 blocks are skipped. Others wait dist/17 ticks, so the sound
            // travels 340 blocks per second: at 680 blocks it arrives 40 ticks later.
            if (dist > 2000) continue;

            int delayTicks = (int)(dist / 17.0);

            delayedTasks.add(new TickTask(server.getTickCount() + delayTicks, () -> {
                // The task runs later, so players who have left are skipped; dist stays the
                // distance at boom time.
                if (recipient.hasDisconnected()) return;

                // Volume is 64 beyond 700 blocks, else 32. The close sound is used below 200,
                // medium up to 700 and far beyond that.
                float volume = dist > 700 ? 64.0f : 32.0f;

                SoundEvent soundToPlay;
                if (dist < 200) {
                    soundToPlay = ModSounds.SONIC_BOOM_CLOSE.get();
                } else if (dist <= 700) {
                    soundToPlay = ModSounds.SONIC_BOOM_MEDIUM.get();
                } else {
                    soundToPlay = ModSounds.SONIC_BOOM_FAR.get();
                }

                playSonicPacket(recipient, soundToPlay, boomX, boomY, boomZ, dist, volume);

                if (dist <= 200) {
                    // Force falls linearly from 1.8 at the boom to 0 at 200 blocks; 50 blocks away
                    // gives 1.8 × 0.75 = 1.35.
                    float force = (float) (1.8f * (1.0 - dist / 200.0));
                    PacketHandler.sendToPlayer(new CShockPacket(160, force), recipient);

                    // 40 ticks after the shock packet, the player hears ringing and gets 100 ticks
                    // of nausea.
                    delayedTasks.add(new TickTask(server.getTickCount() + 40, () -> {
                        if(recipient.hasDisconnected()) return;
                        recipient.playNotifySound(ModSounds.EAR_RINGING.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                        recipient.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 100, 0, false, false));
                    }));
                }
            }));
        }

        // 60 dust particles tinted by the block two below the entity are sent, but only if that
        // block is not air.
        BlockPos posUnder = entity.blockPosition().below(2);
        BlockState state = level.getBlockState(posUnder);
        if (!state.isAir()) {
            BlockParticleOption particleData = new BlockParticleOption(ModParticles.DYNAMIC_DUST.get(), state);
            level.sendParticles(particleData,
                    entity.getX(), entity.getY() - 1.0, entity.getZ(),
                    60, 4.0, 0.5, 4.0, 0.15);
        }
    }

    // Дальний звук переносится ближе к игроку, сохраняя направление
    private static void playSonicPacket(ServerPlayer player, SoundEvent sound, double x, double y, double z, double dist, float volume) {
        // Sounds farther than 150 blocks are placed 100 blocks from the player along the line to
        // the boom, keeping the direction. At dist 500, a scale of 0.2 turns a 500-block offset
        // into 100.
        double playX = x;
        double playY = y;
        double playZ = z;

        if (dist > 150.0) {
            double dx = x - player.getX();
            double dy = y - player.getY();
            double dz = z - player.getZ();
            double scale = 100.0 / dist;
            playX = player.getX() + dx * scale;
            playY = player.getY() + dy * scale;
            playZ = player.getZ() + dz * scale;
        }

        // Sent on this player's connection only, with a seed from the player's random.
        player.connection.send(new ClientboundSoundPacket(
                BuiltInRegistries.SOUND_EVENT.wrapAsHolder(sound),
                SoundSource.PLAYERS,
                playX, playY, playZ,
                volume, 1.0f,
                player.getRandom().nextLong()
        ));
    }
}

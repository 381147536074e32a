/*
 * Client-side screen shake, shader and muffled hearing, driven by three shared static fields.
 * startEffect arms timer, maxTimer and currentForce and queues the phosphor post shader. onTick
 * counts the timer down once per client tick, fades the master volume and shuts the shader off at
 * zero. onCameraSetup reads the same fields every frame to jitter the camera, so neither handler
 * does anything until startEffect has been called with a positive duration. The nested class runs
 * on the mod bus and registers the dust particle provider.
 */
package com.example.examplemod;

import com.example.examplemod.client.LargeDustParticle;
import com.aldarix.sonic.registry.ModParticles;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "supersonic", value = Dist.CLIENT)
public class ClientEventsHandler {

    private static float currentForce = 0;
    private static int timer = 0;
    private static int maxTimer = 0;
    private static final Random random = new Random();

    // Ресурс шейдера
    private static final ResourceLocation SHADER_PHOSPHOR = ResourceLocation.parse("minecraft:shaders/post/phosphor.json");

    // Запуск эффекта
    public static void startEffect(int duration, float force) {
        // Both timers are set before the player check, so the shake and volume fade still run from
        // these values when no player exists. maxTimer keeps the full length so that progress can
        // be derived later.
        timer = duration;
        maxTimer = duration;
        currentForce = force;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Визуальный эффект (применяем эффект, если еще нет или обновляем)
        if (force > 0.4f) {
            // Nausea for 80 ticks is added only for forces above 0.4; weaker shocks only shake and
            // muffle.
            mc.player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 80, 0, false, false));
        }

        // Активация шейдера через очередь задач клиента
        mc.execute(() -> {
            try {
                // Гарантируем, что шейдер загружен только в безопасной очереди задач.
                mc.gameRenderer.loadEffect(SHADER_PHOSPHOR);
            } catch (Exception e) {
                // Ошибка загрузки игнорируется
            }
        });
    }

    // Логика таймера, оглушения и остановки шейдера
    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        if (timer > 0) {
            timer--;
            float masterVolume = Minecraft.getInstance().options.getSoundSourceVolume(SoundSource.MASTER);

            // Если таймер дошел до нуля, выключаем шейдер
            if (timer <= 0) {
                // Shader shutdown is queued on the client task queue, like the load in
                // startEffect.
                Minecraft.getInstance().execute(() -> Minecraft.getInstance().gameRenderer.shutdownEffect());
                Minecraft.getInstance().getSoundManager().updateSourceVolume(SoundSource.MASTER, masterVolume);
            }

            // Глухота: громкость плавно падает и возвращается после 40 тиков
            int timePassed = maxTimer - timer;
            if (timePassed >= 40) {
                // Over the 100 ticks after the first 40, volume follows a half sine. At timePassed
                // 90, progress is 0.5, sin gives 1 and the volume drops to 10% of master; at 40
                // and 140 it is at full master volume.
                float deafProgress = (timePassed - 40) / 100f;
                if (deafProgress <= 1.0f) {
                    float envelope = (float) Math.sin(deafProgress * Math.PI);
                    float volumeFactor = 1.0f - (envelope * 0.9f);
                    Minecraft.getInstance().getSoundManager().updateSourceVolume(SoundSource.MASTER, volumeFactor * masterVolume);
                } else {
                    Minecraft.getInstance().getSoundManager().updateSourceVolume(SoundSource.MASTER, masterVolume);
                }
            }
        }
    }

    // Тряска камеры
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (timer > 0) {
            // timer is positive only after startEffect has set maxTimer to at least that value, so
            // maxTimer is nonzero here and progress lies in (0, 1].
            float progress = (float) timer / maxTimer;
            float timeLived = maxTimer - timer;
            float envelope;
            // The shake ramps up over the first 4 ticks, then decays linearly with the remaining
            // time. With a 160-tick effect, tick 2 gives an envelope of 0.5, and 80 ticks left
            // also gives 0.5.
            if (timeLived < 4) envelope = timeLived / 4f;
            else envelope = progress;

            float scaledForce = currentForce * envelope;
            // Each frame adds a fresh random offset in degrees. Yaw swings widest, up to ±1.25
            // times the scaled force; pitch and roll go up to ±1.0 times.
            float jitterX = (random.nextFloat() - 0.5f) * 2.5f * scaledForce;
            float jitterY = (random.nextFloat() - 0.5f) * 2.0f * scaledForce;
            float jitterZ = (random.nextFloat() - 0.5f) * 2.0f * scaledForce;
            event.setRoll(event.getRoll() + jitterZ);
            event.setPitch(event.getPitch() + jitterY);
            event.setYaw(event.getYaw() + jitterX);
        }
    }

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
    }

    @EventBusSubscriber(modid = "supersonic", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onParticleFactoryRegistration(RegisterParticleProvidersEvent event) {
            // Links the dust particle type to its provider so that block-tinted dust sent by the
            // server can be rendered.
            event.registerSpriteSet(ModParticles.DYNAMIC_DUST.get(), LargeDustParticle.Provider::new);
        }
    }
}

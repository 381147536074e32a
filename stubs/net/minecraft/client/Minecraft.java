package net.minecraft.client;

import java.util.*;

import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

// Stand-in for Minecraft 1.21.1: the client keeps what it would render and play.
public class Minecraft {
    private static Minecraft instance;
    public Player player;
    public ClientLevel level;
    public final Options options = new Options();
    public final Object font = new Object();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final SoundManager soundManager = new SoundManager();
    private final BlockColors blockColors = new BlockColors();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * Always queues the task until runAllTasks is called, whereas Minecraft runs it at once when
     * called on its own thread outside a running task.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        while (!tasks.isEmpty()) tasks.poll().run();
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public static class Options {
        public boolean hideGui;
        public final Map<SoundSource, Float> volumes = new HashMap<>();

        public float getSoundSourceVolume(SoundSource source) {
            return volumes.getOrDefault(source, 1.0F);
        }
    }

    public static class GameRenderer {
        public ResourceLocation postEffect;

        public void loadEffect(ResourceLocation effect) {
            postEffect = effect;
        }

        public void shutdownEffect() {
            postEffect = null;
        }
    }

    public static class SoundManager {
        public final Map<SoundSource, Float> volumes = new HashMap<>();

        /**
         * Only stores the value; Minecraft applies it to the sound engine.
         */
        public void updateSourceVolume(SoundSource source, float volume) {
            volumes.put(source, volume);
        }
    }

    // A block's tint, -1 for an untinted block.
    public static class BlockColors {
        public final Map<Block, Integer> tints = new HashMap<>();

        /**
         * Ignores level, position and tint index, which Minecraft passes to the colour function
         * registered for the block.
         */
        public int getColor(BlockState state, Level level, BlockPos pos, int tintIndex) {
            return tints.getOrDefault(state.getBlock(), -1);
        }
    }

    // A particle type without a provider makes no particle.
    public static class ParticleEngine {
        public final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
        public final List<Particle> particles = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
            Particle particle = provider == null ? null : provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
            if (particle != null) particles.add(particle);
            return particle;
        }

        public void tick() {
            particles.forEach(Particle::tick);
            particles.removeIf(particle -> particle.removed);
        }
    }
}

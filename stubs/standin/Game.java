package standin;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.event.tick.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.network.registration.*;
import net.neoforged.neoforge.registries.*;

/**
 * Stand-in for NeoForge 21.1 on Minecraft 1.21.1, and the start: a client with its own server that
 * loads the mods as NeoForge does, runs a flight and prints what each player and the client get.
 */
public final class Game {
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final IEventBus gameBus = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) throw new IllegalArgumentException(type.getName() + " belongs on the mod bus");
    }).build();
    public final Minecraft client = new Minecraft();
    public final ServerLevel level = new ServerLevel(new MinecraftServer());
    public final Entity vehicle = new Entity(level);
    public final List<ServerPlayer> players = level.players();
    private final Consumer<String> out;
    private final Map<String, Map<String, Integer>> lines = new LinkedHashMap<>();
    private final Map<Object, Object> shown = new HashMap<>();
    private ServerPlayer followed;

    // Builds each @Mod class, registers its mod's @EventBusSubscribers, posts the registration.
    public Game(Consumer<String> out) throws Exception {
        this.out = out;
        Class.forName(ParticleTypes.class.getName()); // the game's own types are registered first
        Path toml = Path.of(Game.class.getResource("/META-INF/neoforge.mods.toml").toURI()), root = toml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        for (Path file : Files.walk(root).filter(file -> file.toString().endsWith(".class")).toList()) {
            classes.add(Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, Game.class.getClassLoader()));
        }
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"(.+?)\"").matcher(Files.readString(toml));
        while (modId.find()) {
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // Only a constructor taking the mod bus alone is tried here; NeoForge also accepts
                // constructors taking the mod container or the dist, or none.
                if (mod != null && mod.value().equals(modId.group(1))) type.getConstructor(IEventBus.class).newInstance(modBus);
                if (subscriber != null && subscriber.modid().equals(modId.group(1)) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(type);
                }
            }
        }
        // Only these two registries get a RegisterEvent here; NeoForge posts one for every
        // registry.
        modBus.post(new RegisterEvent(BuiltInRegistries.SOUND_EVENT));
        modBus.post(new RegisterEvent(BuiltInRegistries.PARTICLE_TYPE));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterParticleProvidersEvent(client.particleEngine));
        out.accept("sound events: " + BuiltInRegistries.SOUND_EVENT.entries.keySet());
        out.accept("particle types: " + BuiltInRegistries.PARTICLE_TYPE.entries.keySet());
        PayloadRegistrar.REGISTERED.forEach((id, payload) -> out.accept("payload to the client: " + id + ", version " + payload.version()));
        client.particleEngine.providers.keySet().forEach(type -> out.accept("particle provider: " + BuiltInRegistries.PARTICLE_TYPE.getKey(type)));
    }

    public static void main(String[] args) throws Exception {
        try {
            double[] offsets = Arrays.stream(args[1].split(",")).mapToDouble(Double::parseDouble).toArray();
            int follow = Integer.parseInt(args[2]), ticks = args.length > 3 ? Integer.parseInt(args[3]) : 200;
            if (follow < 0 || follow > offsets.length) throw new IllegalArgumentException();
            Game game = new Game(System.out::println);
            game.fly(Double.parseDouble(args[0]), offsets, follow, ticks);
            for (int i = 0; i < ticks; i++) game.tick();
        } catch (RuntimeException e) {
            System.out.println("usage: <speed in blocks/s> <listeners' offsets along the path, e.g. 170,-50> <player the client follows: 0 the pilot, 1.. a listener> [ticks, 200]");
        }
    }

    // Lays the world for a flight of so many ticks; player 0 is the pilot, 1.. the listeners.
    public void fly(double speed, double[] offsets, int follow, int ticks) {
        for (int x = -32; x <= speed / 20 * ticks + 32; x++) {
            level.blocks.put(new BlockPos(x, 63, 0), (x % 32 < 16 ? Blocks.GRASS_BLOCK : Blocks.STONE).defaultBlockState());
        }
        vehicle.position = new Vec3(0.5, 65, 0.5);
        vehicle.yRot = -90;
        vehicle.setDeltaMovement(new Vec3(speed / 20, 0, 0));
        join(vehicle.position).startRiding(vehicle);
        for (double offset : offsets) {
            join(new Vec3(offset, 64, 3.5));
            level.blocks.put(BlockPos.containing(offset, 64, 4), Blocks.GLASS.defaultBlockState());
            level.blocks.put(BlockPos.containing(offset, 64, 2), Blocks.IRON_BARS.defaultBlockState());
        }
        followed = players.get(follow);
        client.level = new ClientLevel();
        client.player = new Player(client.level);
        if (follow == 0) client.player.startRiding(vehicle); // the client sees the vehicle the pilot rides
        client.getBlockColors().tints.put(Blocks.GRASS_BLOCK, 0x91BD59);
    }

    private ServerPlayer join(Vec3 position) {
        ServerPlayer player = new ServerPlayer(level);
        player.position = position;
        players.add(player);
        return player;
    }

    public void tick() {
        level.getServer().tick();
        level.gameTime++;
        vehicle.position = vehicle.position.add(vehicle.getDeltaMovement());
        vehicle.getPassengers().forEach(passenger -> passenger.position = vehicle.position);
        for (ServerPlayer player : List.copyOf(players)) gameBus.post(new PlayerTickEvent.Post(player));
        gameBus.post(new ServerTickEvent.Post(level.getServer()));
        for (ServerPlayer player : players) {
            for (Object packet : player.connection.sent()) {
                line(name(player), describe(packet));
                if (player == followed) receive(packet);
            }
            player.connection.sent().clear();
            newEffects(player).forEach(effect -> line(name(player), describe(effect)));
        }
        level.destroyed.forEach(block -> line("world", "broke " + block));
        level.destroyed.clear();
        clientTick();
        if (!lines.isEmpty()) out.accept("tick " + level.gameTime + ":");
        lines.forEach((text, who) -> out.accept("  " + who.entrySet().stream()
                .map(e -> e.getKey() + (e.getValue() > 1 ? " x" + e.getValue() : "")).collect(Collectors.joining(", ")) + ": " + text));
        lines.clear();
    }

    // The client's side of the connection.
    private void receive(Object packet) {
        // Sound packets are not played by this client, unlike Minecraft's, which plays them.
        if (packet instanceof ClientboundLevelParticlesPacket p) {
            Random random = client.level.random;
            List<Particle> made = new ArrayList<>();
            // A count of zero makes no particle here; Minecraft then makes one, with the spread
            // scaled by the speed as its velocity.
            for (int i = 0; i < p.count(); i++) {
                Particle particle = client.particleEngine.createParticle(p.particle(), client.level, p.x() + random.nextGaussian() * p.xDist(),
                        p.y() + random.nextGaussian() * p.yDist(), p.z() + random.nextGaussian() * p.zDist(),
                        random.nextGaussian() * p.maxSpeed(), random.nextGaussian() * p.maxSpeed(), random.nextGaussian() * p.maxSpeed());
                if (particle != null) made.add(particle);
            }
            if (!made.isEmpty()) line("client", made.size() + " particles made, the first " + describe(made.get(0)));
        } else if (packet instanceof PayloadRegistrar.Packet payload) {
            line("client", "handles " + PayloadRegistrar.handle(payload, work -> CompletableFuture.runAsync(work, client::execute)));
        }
    }

    private void clientTick() {
        client.runAllTasks();
        client.particleEngine.tick();
        gameBus.post(new ClientTickEvent.Post());
        // Starts from zero angles, not from the camera's own as in NeoForge.
        ViewportEvent.ComputeCameraAngles camera = gameBus.post(new ViewportEvent.ComputeCameraAngles(0, 0, 0)); // a camera looking along +z
        if (camera.getYaw() != 0 || camera.getPitch() != 0 || camera.getRoll() != 0) {
            line("client", String.format("camera moved: yaw %+.3f, pitch %+.3f, roll %+.3f", camera.getYaw(), camera.getPitch(), camera.getRoll()));
        }
        List<String> drawn = gameBus.post(new RenderGuiEvent.Post(new GuiGraphics())).getGuiGraphics().drawn;
        showChange("HUD", drawn.isEmpty() ? "nothing drawn" : String.join("; ", drawn));
        showChange("post shader", client.gameRenderer.postEffect == null ? "off" : client.gameRenderer.postEffect + " on");
        showChange("master volume", String.format("%.2f", client.getSoundManager().volumes.getOrDefault(SoundSource.MASTER, 1.0F)));
        newEffects(client.player).forEach(effect -> line("client", describe(effect)));
        if (level.gameTime % 20 == 0) {
            client.particleEngine.particles.stream().mapToDouble(p -> p.alpha).min().ifPresent(alpha -> line("client",
                    String.format("%d particles alive, the faintest at alpha %.2f", client.particleEngine.particles.size(), alpha)));
        }
    }

    private void showChange(String what, String now) {
        if (!now.equals(shown.put(what, now))) line("client", what + ": " + now);
    }

    private List<MobEffectInstance> newEffects(Player player) {
        int from = (int) shown.getOrDefault(player, 0);
        shown.put(player, player.effects.size());
        return player.effects.subList(from, player.effects.size());
    }

    private void line(String who, String text) {
        lines.computeIfAbsent(text, key -> new LinkedHashMap<>()).merge(who, 1, Integer::sum);
    }

    private String name(ServerPlayer player) {
        return player == players.get(0) ? "pilot" : "listener " + players.indexOf(player);
    }

    private static String describe(Object shown) {
        if (shown instanceof ClientboundSoundPacket sound) {
            return String.format("sound %s at (%.1f, %.1f, %.1f), volume %.0f", sound.sound().value().location(), sound.x(), sound.y(), sound.z(), sound.volume());
        } else if (shown instanceof ClientboundLevelParticlesPacket p) {
            return String.format("particles %s%s at (%.1f, %.1f, %.1f), count %d", BuiltInRegistries.PARTICLE_TYPE.getKey(p.particle().getType()),
                    p.particle() instanceof BlockParticleOption block ? " of " + block.getState().getBlock() : "", p.x(), p.y(), p.z(), p.count());
        } else if (shown instanceof PayloadRegistrar.Packet payload) {
            return "payload " + payload.id() + ", version " + payload.version() + ", " + payload.bytes().length + " bytes";
        } else if (shown instanceof MobEffectInstance effect) {
            return "effect " + effect.effect() + " for " + effect.duration() + " ticks";
        }
        Particle p = (Particle) shown;
        return String.format("colour (%.2f, %.2f, %.2f), size %.2f, lifetime %d", p.rCol, p.gCol, p.bCol, p.quadSize, p.lifetime);
    }
}

/*
 * Runs Game tick by tick and checks the text log it writes: fly starts a flight and runs ticks,
 * while count and assertAt search the shared out buffer. A second fly in one test appends to the
 * same buffer, so later counts and searches still include the first game's lines.
 */
package standin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.*;

import net.minecraft.client.particle.*;
import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;

// The jobs, through the stand-in game. At 80 blocks/s the vehicle moves 4 blocks a tick from x=0.5
// and booms at tick 41 from (164.5, 65, 0.5); a listener at 170 is shocked from tick 41 to 200.
class GameTest {
    final StringBuilder out = new StringBuilder();

    Game fly(double speed, int follow, int ticks, double... offsets) throws Exception {
        Game game = new Game(line -> out.append(line).append('\n'));
        game.fly(speed, offsets, follow, 400);
        run(game, ticks);
        return game;
    }

    static void run(Game game, int ticks) {
        for (int i = 0; i < ticks; i++) game.tick();
    }

    /**
     * part is a regular expression, so characters such as ( or . would act as syntax; limit -1
     * keeps the empty piece after a match at the very end, so splitting "a x b x" on x gives three
     * pieces and a count of 2.
     */
    int count(String part) {
        return out.toString().split(part, -1).length - 1;
    }

    // Each line is first printed in that tick.
    void assertAt(int tick, String... lines) {
        // start is the first header for that tick anywhere in the log and end is the next header
        // after it, or -1 for the last tick; with no lines given, nothing is checked.
        int start = out.indexOf("tick " + tick + ":\n"), end = out.indexOf("\ntick ", start);
        for (String line : lines) assertTrue(start >= 0 && out.indexOf(line) > start && (out.indexOf(line) < end || end < 0), line);
    }

    @Test
    void loadingRegistersSoundsParticlePayloadAndProvider() throws Exception {
        // The exact text depends on the Registry's insertion-ordered map, so the vanilla particle
        // types print before supersonic:dynamic_dust.
        new Game(line -> out.append(line).append('\n'));
        assertEquals("sound events: [supersonic:sonic_boom, supersonic:sonic_boom_close, supersonic:sonic_boom_medium, supersonic:sonic_boom_far, supersonic:ear_ringing, "
                + "supersonic:gripen_flyby, supersonic:subsonic_flyby_1, supersonic:subsonic_flyby_2]\nparticle types: [minecraft:cloud, minecraft:explosion, "
                + "minecraft:sonic_boom, supersonic:dynamic_dust]\npayload to the client: supersonic:shock_packet, version 1\nparticle provider: supersonic:dynamic_dust\n", out.toString());
    }

    @Test
    void dustTrailGoesToEveryPlayerEveryEvenTickAtSupersonicSpeed() throws Exception {
        fly(80, 0, 4, 3000);
        assertAt(2, "pilot, listener 1: particles supersonic:dynamic_dust of minecraft:grass_block at (8.5, 64.1, 0.5)");
        assertAt(4, "pilot, listener 1: particles supersonic:dynamic_dust of minecraft:stone at (16.5");
        // No dust line is added at 69 blocks/s, so the total still holds only the first flight's
        // lines from ticks 2 and 4.
        fly(69, 0, 4, 3000);
        assertEquals(2, count("dust of"));
    }

    @Test
    void breakingTheBarrierShattersGlassWithin25AndBoomsAgainOnlyBelow63And40TicksAfter() throws Exception {
        Game game = fly(80, 0, 0, 3000);
        game.level.blocks.put(new BlockPos(164, 65, 0), Blocks.GLASS.defaultBlockState());
        // The glass at the boom block breaks, but this one, exactly 25 blocks away along z, stays,
        // so only one broke line appears.
        game.level.blocks.put(new BlockPos(164, 65, 25), Blocks.GLASS.defaultBlockState());
        run(game, 50);
        assertAt(41, "pilot x100: particles minecraft:cloud", "pilot x50: particles minecraft:explosion", "pilot: particles minecraft:sonic_boom",
                "pilot: sound minecraft:block.glass.break", "grass_block at (164.5, 64.0, 0.5), count 60", "broke minecraft:glass at BlockPos[x=164, y=65, z=0]");
        assertEquals(1, count("broke"));
        // After the 50 ticks gameTime is 50, so only the second step runs 40 ticks: 65 ends at 51,
        // 80 at 91, 60 at 92 and 80 at 93. 65 never drops below 63, so there is no boom until 60
        // does; the next tick at 80, 52 ticks after 41, booms again.
        for (double speed : new double[] { 65, 80, 60, 80 }) { // 65 for a tick, 80 for 40, 60 for a tick, 80
            game.vehicle.setDeltaMovement(new Vec3(speed / 20, 0, 0));
            run(game, game.level.gameTime == 51 ? 40 : 1);
        }
        assertEquals(2, count("pilot: sound supersonic:sonic_boom at"));
        assertEquals(93, game.vehicle.getPersistentData().getLong("last_sonic_boom"));
    }

    @Test
    void boomIsHeardByDistanceAfterDistanceOver17TicksWithAShockWithin200() throws Exception {
        // The listeners are 100, 500, 1000 and 2100 blocks past x 164.5; distance / 17, truncated,
        // gives 5, 29 and 58 ticks, hence ticks 46, 70 and 99, while 2100 gives 123, which falls
        // past the 100 ticks run.
        fly(80, 0, 100, 264.5, 664.5, 1164.5, 2264.5);
        assertAt(41, "pilot: sound supersonic:sonic_boom at (164.5, 65.0, 0.5), volume 100");
        assertAt(46, "1: sound supersonic:sonic_boom_close at (164.5, 65.0, 0.5), volume 32", "1: payload");
        assertAt(70, "2: sound supersonic:sonic_boom_medium at (564.5, 64.2, 2.9), volume 32");
        assertAt(99, "3: sound supersonic:sonic_boom_far at (1064.5, 64.1, 3.2), volume 64");
        assertAt(86, "1: sound supersonic:ear_ringing", "1: effect minecraft:nausea for 100 ticks");
        assertEquals(List.of(0, 1), List.of(count("listener 4: sound"), count(": payload")));
    }

    @Test
    void flybyIsSentAheadOncePerCooldownAndNotBeforeTick300() throws Exception {
        // At 2 blocks a tick the vehicle is at 602.5 at tick 301, when listener 2, at 920, gets
        // the only subsonic flyby line of both flights.
        fly(40, 0, 320, 500, 920, 290);
        assertAt(301, "2: sound supersonic:subsonic_flyby_");
        fly(80, 0, 330, 1500, 600);
        assertAt(315, "1: sound supersonic:gripen_flyby at (1260.5, 65.0, 0.5), volume 100");
        assertEquals(List.of(1, 1), List.of(count("sound supersonic:subsonic_flyby_"), count("sound supersonic:gripen_flyby")));
    }

    @Test
    void shockPacketIsDecodedAndHandledOnTheClientsMainThread() throws Exception {
        fly(80, 1, 202, 170);
        // Six bytes match 160 as a two-byte VarInt, 0xA0 then 0x01, plus a four-byte float; the
        // force is 1.8 × (1 − √40.25 / 200) ≈ 1.8 × (1 − 6.34 / 200) ≈ 1.743.
        assertAt(41, "1: payload supersonic:shock_packet, version 1, 6 bytes", "client: handles CShockPacket[duration=160, force="
                + (float) (1.8f * (1 - (float) Math.sqrt(40.25) / 200.0)) + "]\n", "shader: minecraft:shaders/post/phosphor.json on");
    }

    @Test
    void shockShakesTheCameraAndDipsTheVolumeWhileItLasts() throws Exception {
        Game game = fly(80, 1, 0, 170);
        game.client.options.volumes.put(SoundSource.MASTER, 0.5f); // the player's own setting
        run(game, 130);
        assertEquals(0.05f, game.client.getSoundManager().volumes.get(SoundSource.MASTER), 1e-4);
        // By tick 201 the 160-tick shock that began at 41 has ended: the volume is back to the 0.5
        // setting, nausea is applied and the shader is off.
        run(game, 71);
        assertEquals(List.of(0.5f, "nausea"), List.of(game.client.getSoundManager().volumes.get(SoundSource.MASTER), game.client.player.effects.get(0).effect().path()));
        assertNull(game.client.gameRenderer.postEffect);
        assertEquals(159, count("camera moved"));
        // out is shared, so a total of 1 means this second game, with its listener 170 blocks from
        // the boom, logs no client effect.
        fly(80, 1, 202, 164.5 + 170);
        assertEquals(1, count("client: effect"));
    }

    @Test
    void speedometerShowsWhileRidingAndTheHudIsShown() throws Exception {
        Game game = fly(80, 0, 1, 3000);
        game.client.options.hideGui = true;
        game.tick();
        fly(80, 1, 1, 3000);
        assertAt(1, "client: HUD: \"Speed: 80.0 blocks/s\" at (10, 10), colour FFFFFF, with shadow\n");
        assertEquals(List.of(1, 2), List.of(count("Speed:"), count("HUD: nothing drawn")));
    }

    @Test
    void dustParticlesTakeTheGroundsColourAndFade() throws Exception {
        Game game = fly(80, 0, 4, 3000);
        game.client.getBlockColors().tints.put(Blocks.STONE, 0x996633);
        run(game, 2);
        List<Particle> particles = List.copyOf(game.client.particleEngine.particles);
        for (Particle p : particles.subList(0, 30)) {
            assertTrue(p.rCol >= 0.4f && p.rCol < 0.72f && p.gCol >= 0.32f && p.gCol < 0.6f && p.bCol >= 0.24f && p.bCol < 0.48f);
            assertTrue(p.quadSize >= 1.8f && p.quadSize < 4.3f && p.lifetime >= 80 && p.lifetime < 120);
        }
        assertTrue(particles.subList(30, 60).stream().allMatch(p -> p.rCol == 0.65f && p.gCol == 0.6f && p.bCol == 0.55f));
        for (Particle p : particles.subList(60, 90)) {
            assertEquals(List.of(1.5f, 2f, true), List.of(Math.round(p.rCol / p.gCol * 1e4) / 1e4f, Math.round(p.gCol / p.bCol * 1e4) / 1e4f, p.gCol >= 0.32f && p.gCol < 0.48f));
        }
        // An even lifetime lets age × 2 equal it exactly, the point where the fade must give alpha
        // 0.5.
        Particle even = particles.stream().filter(p -> p.lifetime % 2 == 0).findFirst().get();
        while (even.age * 2 < even.lifetime) game.tick();
        assertEquals(0.5f, even.alpha);
        // If the lifetime is under 120, as checked for the first group, it is at most 118, with
        // half at 59: 59 ticks take age to 118, the 60th marks it removed, and the engine's
        // removeIf drops it.
        run(game, 60);
        assertFalse(game.client.particleEngine.particles.contains(even));
    }
}

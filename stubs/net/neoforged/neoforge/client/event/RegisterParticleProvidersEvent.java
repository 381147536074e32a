package net.neoforged.neoforge.client.event;

import java.io.*;
import java.util.function.*;

import com.google.gson.*;

import net.minecraft.client.*;
import net.minecraft.client.particle.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;

// Stand-in for NeoForge 21.1: the sprites are named in the particle's description, without
// which loading fails.
public class RegisterParticleProvidersEvent extends Event implements IModBusEvent {
    private final Minecraft.ParticleEngine engine;

    public RegisterParticleProvidersEvent(Minecraft.ParticleEngine engine) {
        this.engine = engine;
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, Function<SpriteSet, ParticleProvider<T>> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        String description = "/assets/" + id.namespace() + "/particles/" + id.path() + ".json";
        // Read from the classpath at registration here; Minecraft's particle engine reads these
        // descriptions from resources at each reload.
        InputStream in = getClass().getResourceAsStream(description);
        if (in == null) throw new IllegalStateException("Missing particle description " + description);
        engine.providers.put(type, registration.apply(new SpriteSet(JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject()
                .getAsJsonArray("textures").asList().stream().map(texture -> ResourceLocation.parse(texture.getAsString())).toList())));
    }
}

package net.neoforged.fml.common;

import java.lang.annotation.*;

// Stand-in for NeoForge 21.1.
@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}

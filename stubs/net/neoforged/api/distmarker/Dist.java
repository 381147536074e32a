package net.neoforged.api.distmarker;

// Stand-in for NeoForge 21.1.
public enum Dist {
    CLIENT, DEDICATED_SERVER
}

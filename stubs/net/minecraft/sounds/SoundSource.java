package net.minecraft.sounds;

// Stand-in for Minecraft 1.21.1.
public enum SoundSource {
    MASTER, BLOCKS, PLAYERS
}

package net.minecraft.server;

// Stand-in for Minecraft 1.21.1.
public class MinecraftServer {
    private int tickCount;

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Only advances the counter, unlike Minecraft's full server tick.
     */
    public void tick() {
        tickCount++;
    }
}

package net.minecraft.server;

// Stand-in for Minecraft 1.21.1.
public record TickTask(int tick, Runnable runnable) implements Runnable {
    public int getTick() {
        return tick;
    }

    public void run() {
        runnable.run();
    }
}

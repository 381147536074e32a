package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.*;

// Stand-in for Minecraft 1.21.1: each tick a particle ages, falls, moves and slows, and past
// its lifetime is removed.
public abstract class Particle {
    public double x, y, z, xd, yd, zd;
    public int age, lifetime;
    public float gravity, friction = 0.98F, quadSize, rCol = 1, gCol = 1, bCol = 1, alpha = 1;
    public boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public abstract ParticleRenderType getRenderType();

    /**
     * Moves with no block collision or ground friction, unlike Minecraft's tick.
     */
    public void tick() {
        if (age++ >= lifetime) {
            removed = true;
            return;
        }
        yd -= 0.04 * gravity;
        x += xd;
        y += yd;
        z += zd;
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    public void setColor(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }
}

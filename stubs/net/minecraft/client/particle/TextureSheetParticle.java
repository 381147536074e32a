package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.*;
import net.minecraft.resources.*;

// Stand-in for Minecraft 1.21.1.
public abstract class TextureSheetParticle extends Particle {
    /**
     * A public ResourceLocation here, where Minecraft holds a protected TextureAtlasSprite.
     */
    public ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (!removed) sprite = sprites.get(age, lifetime);
    }
}

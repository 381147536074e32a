package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

// Stand-in for Minecraft 1.21.1.
public class Player extends Entity {
    public final List<MobEffectInstance> effects = new ArrayList<>();

    public Player(Level level) {
        super(level);
        bbHeight = 1.8F;
    }

    /**
     * Appends repeats; Minecraft merges an effect already present.
     */
    public boolean addEffect(MobEffectInstance effect) {
        return effects.add(effect);
    }
}

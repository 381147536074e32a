package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.*;

// Stand-in for Minecraft 1.21.1.
public record BlockState(Block block) {
    public Block getBlock() {
        return block;
    }

    /**
     * Only Blocks.AIR counts here; in Minecraft, cave air and void air are air too.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }
}

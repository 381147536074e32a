package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;

// Stand-in for Minecraft 1.21.1.
public class Block {
    private final String id;

    public Block(String id) {
        this.id = id;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this);
    }

    /**
     * Prints the bare id; Minecraft prints Block{id}.
     */
    @Override
    public String toString() {
        return id;
    }
}

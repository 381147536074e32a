package net.minecraft.world.level.block;

// Stand-in for Minecraft 1.21.1.
public class TransparentBlock extends Block {
    /**
     * Takes an id here, where Minecraft's constructor takes block properties.
     */
    public TransparentBlock(String id) {
        super(id);
    }
}

package net.minecraft.world.level.block;

// Stand-in for Minecraft 1.21.1.
public class IronBarsBlock extends Block {
    /**
     * Adds nothing to Block here; Minecraft's iron bars connect to neighbours.
     */
    public IronBarsBlock(String id) {
        super(id);
    }
}

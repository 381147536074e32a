package net.minecraft.world.level.block;

// Stand-in for Minecraft 1.21.1.
public class Blocks {
    /**
     * Made from an id alone here; Minecraft's blocks take block properties instead.
     */
    public static final Block AIR = new Block("minecraft:air");
    public static final Block GRASS_BLOCK = new Block("minecraft:grass_block");
    public static final Block STONE = new Block("minecraft:stone");
    public static final Block GLASS = new TransparentBlock("minecraft:glass");
    public static final Block IRON_BARS = new IronBarsBlock("minecraft:iron_bars");
}

// Stand-in for Minecraft's Blocks: the ground, air, water and leaves a run places.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(false);
    public static final Block STONE = new Block(true);
    public static final Block WATER = new Block(false);
    public static final Block OAK_LEAVES = new LeavesBlock();

    private Blocks() {
    }
}

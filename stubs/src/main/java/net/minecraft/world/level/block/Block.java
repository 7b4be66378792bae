// Stand-in for Minecraft's Block: a block that does or does not stop movement.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean hasCollision;
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean hasCollision) {
        this.hasCollision = hasCollision;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}

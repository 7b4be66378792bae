// Stand-in for Minecraft's WalkNodeEvaluator: a position is walkable when it is free and stands on a solid block.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WalkNodeEvaluator {
    /**
     * Reads only solidity, unlike Minecraft's fuller rules.
     */
    public static PathType getPathTypeStatic(Mob mob, BlockPos pos) {
        Level level = mob.level();
        if (level.getBlockState(pos).blocksMotion()) {
            return PathType.BLOCKED;
        }
        return level.getBlockState(pos.below()).blocksMotion() ? PathType.WALKABLE : PathType.OPEN;
    }
}

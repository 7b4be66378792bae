// Stand-in for Minecraft's PathNavigation: records where and how fast a mob was sent; no path following.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    @Nullable
    private BlockPos targetPos;
    private double speedModifier;

    public boolean moveTo(Entity entity, double speedModifier) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speedModifier);
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.targetPos = BlockPos.containing(x, y, z);
        this.speedModifier = speedModifier;
        // Always reports success without pathfinding; Minecraft returns false when no path is
        // found.
        return true;
    }

    public void stop() {
        this.targetPos = null;
    }

    public boolean isDone() {
        return targetPos == null;
    }

    @Nullable
    public BlockPos getTargetPos() {
        return targetPos;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }
}

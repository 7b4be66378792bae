// Stand-in for Minecraft's WorldBorder: a square centred on 0,0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double size = 5.9999968E7;

    public void setSize(double size) {
        this.size = size;
    }

    /**
     * The centre is fixed at 0,0, unlike Minecraft's movable border.
     */
    public boolean isWithinBounds(BlockPos pos) {
        double half = size / 2.0;
        return pos.getX() + 1 > -half && pos.getX() < half && pos.getZ() + 1 > -half && pos.getZ() < half;
    }
}

// Stand-in for Minecraft's PathType: how a block position can be walked.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    BLOCKED,
    OPEN,
    WALKABLE
}

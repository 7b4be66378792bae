// Stand-in for Minecraft's EntitySpawnReason.
package net.minecraft.world.entity;

/**
 * Holds only some of Minecraft's spawn reasons.
 */
public enum EntitySpawnReason {
    NATURAL,
    CHUNK_GENERATION,
    TRIGGERED,
    BREEDING,
    CONVERSION,
    SPAWN_ITEM_USE,
    COMMAND
}

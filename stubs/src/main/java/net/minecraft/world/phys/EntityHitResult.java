// Stand-in for Minecraft's EntityHitResult: the hit a player aims at (nothing reads it here).
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult {
    /**
     * The entity is dropped here, unlike Minecraft, which keeps it.
     */
    public EntityHitResult(Entity entity) {
    }
}

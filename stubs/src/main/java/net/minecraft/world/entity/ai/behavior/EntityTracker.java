// Stand-in for Minecraft's EntityTracker: a look or walk target that follows an entity.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.Entity;

public class EntityTracker {
    private final Entity entity;

    /**
     * Both eye-height flags are ignored here.
     */
    public EntityTracker(Entity entity, boolean trackEyeHeight, boolean targetEyeHeight) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}

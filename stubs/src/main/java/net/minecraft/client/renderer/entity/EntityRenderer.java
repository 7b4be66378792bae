// Stand-in for Minecraft's EntityRenderer: creates render states and extracts position, age and shadow into them.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    public final S createRenderState(T entity, float partialTick) {
        S state = createRenderState();
        extractRenderState(entity, state, partialTick);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        // The current position is taken without interpolating by partialTick, unlike the game,
        // which blends the old and new positions.
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
        state.ageInTicks = entity.tickCount + partialTick;
        state.shadowRadius = this.shadowRadius;
    }
}

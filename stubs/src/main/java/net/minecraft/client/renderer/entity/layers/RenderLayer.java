// Stand-in for Minecraft's RenderLayer: an extra render pass that records what it would draw.
package net.minecraft.client.renderer.entity.layers;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class RenderLayer<S extends EntityRenderState, M extends EntityModel<? super S>> {
    /**
     * Drops the parent, which Minecraft keeps.
     */
    public RenderLayer(RenderLayerParent<S, M> renderer) {
    }

    public abstract void render(S state, List<LivingEntityRenderer.Drawn> drawn);
}

// Stand-in for Minecraft's LivingEntityRenderer: holds the model and layers, and its render pass records draws instead of drawing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    protected final boolean addLayer(RenderLayer<S, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    public abstract Identifier getTextureLocation(S state);

    protected void scale(S state, PoseStack poseStack) {
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.isBaby = entity.isBaby();
    }

    public List<Drawn> render(S state, PoseStack poseStack) {
        scale(state, poseStack);
        if (model != null) {
            model.setupAnim(state);
        }
        List<Drawn> drawn = new ArrayList<>();
        // The base draw always uses entityCutoutNoCull at full alpha here, whereas the game picks
        // the render type from the model and from invisibility and glowing.
        drawn.add(new Drawn(RenderTypes.entityCutoutNoCull(getTextureLocation(state)), 1.0F, model));
        for (RenderLayer<S, M> layer : layers) {
            layer.render(state, drawn);
        }
        return drawn;
    }

    public record Drawn(RenderType renderType, float alpha, EntityModel<?> model) {
    }
}

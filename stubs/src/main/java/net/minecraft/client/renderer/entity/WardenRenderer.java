// Stand-in for Minecraft's WardenRenderer: the warden model plus its five emissive layers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.warden.WardenModel;
import net.minecraft.client.renderer.entity.layers.LivingEntityEmissiveLayer;
import net.minecraft.client.renderer.entity.state.WardenRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.warden.Warden;

public class WardenRenderer extends MobRenderer<Warden, WardenRenderState, WardenModel> {
    public WardenRenderer(EntityRendererProvider.Context context) {
        super(context, new WardenModel(context.bakeLayer(ModelLayers.WARDEN)), 0.9F);
        this.addLayer(new LivingEntityEmissiveLayer<>(this,
                state -> Identifier.withDefaultNamespace("textures/entity/warden/warden_bioluminescent_layer.png"),
                (state, ageInTicks) -> 1.0F, new WardenModel(context.bakeLayer(ModelLayers.WARDEN_BIOLUMINESCENT)),
                RenderTypes::entityTranslucentEmissive, false));
        this.addLayer(new LivingEntityEmissiveLayer<>(this,
                state -> Identifier.withDefaultNamespace("textures/entity/warden/warden_pulsating_spots_1.png"),
                (state, ageInTicks) -> Math.max(0.0F, (float) Math.cos(ageInTicks * 0.045F)) * 0.25F,
                new WardenModel(context.bakeLayer(ModelLayers.WARDEN_PULSATING_SPOTS)),
                RenderTypes::entityTranslucentEmissive, false));
        this.addLayer(new LivingEntityEmissiveLayer<>(this,
                state -> Identifier.withDefaultNamespace("textures/entity/warden/warden_pulsating_spots_2.png"),
                (state, ageInTicks) -> Math.max(0.0F, (float) Math.cos(ageInTicks * 0.045F + (float) Math.PI)) * 0.25F,
                new WardenModel(context.bakeLayer(ModelLayers.WARDEN_PULSATING_SPOTS)),
                RenderTypes::entityTranslucentEmissive, false));
        this.addLayer(new LivingEntityEmissiveLayer<>(this,
                state -> Identifier.withDefaultNamespace("textures/entity/warden/warden.png"),
                (state, ageInTicks) -> state.tendrilAnimation, new WardenModel(context.bakeLayer(ModelLayers.WARDEN_TENDRILS)),
                RenderTypes::entityTranslucentEmissive, false));
        // The heart layer draws warden.png here, unlike the game, which gives it its own
        // warden_heart texture.
        this.addLayer(new LivingEntityEmissiveLayer<>(this,
                state -> Identifier.withDefaultNamespace("textures/entity/warden/warden.png"),
                (state, ageInTicks) -> state.heartAnimation, new WardenModel(context.bakeLayer(ModelLayers.WARDEN_HEART)),
                RenderTypes::entityTranslucentEmissive, false));
    }

    @Override
    public Identifier getTextureLocation(WardenRenderState state) {
        return Identifier.withDefaultNamespace("textures/entity/warden/warden.png");
    }

    @Override
    public WardenRenderState createRenderState() {
        return new WardenRenderState();
    }

    @Override
    public void extractRenderState(Warden entity, WardenRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.tendrilAnimation = entity.getTendrilAnimation(partialTick);
        state.heartAnimation = entity.getHeartAnimation(partialTick);
    }
}

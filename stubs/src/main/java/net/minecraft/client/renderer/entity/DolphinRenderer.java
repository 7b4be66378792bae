// Stand-in for Minecraft's DolphinRenderer: no model here, so the render pass records only the dolphin texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.DolphinRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.dolphin.Dolphin;

public class DolphinRenderer extends MobRenderer<Dolphin, DolphinRenderState, EntityModel<DolphinRenderState>> {
    public DolphinRenderer(EntityRendererProvider.Context context) {
        super(context, null, 0.7F);
    }

    @Override
    public Identifier getTextureLocation(DolphinRenderState state) {
        return Identifier.withDefaultNamespace("textures/entity/dolphin.png");
    }

    @Override
    public DolphinRenderState createRenderState() {
        return new DolphinRenderState();
    }
}

// Stand-in for Minecraft's AxolotlRenderer: no model here, so the render pass records only the axolotl texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.AxolotlRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.axolotl.Axolotl;

public class AxolotlRenderer extends MobRenderer<Axolotl, AxolotlRenderState, EntityModel<AxolotlRenderState>> {
    public AxolotlRenderer(EntityRendererProvider.Context context) {
        super(context, null, 0.5F);
    }

    @Override
    public Identifier getTextureLocation(AxolotlRenderState state) {
        // The lucy texture is always used here, whereas the game picks the texture from the
        // axolotl's variant.
        return Identifier.withDefaultNamespace("textures/entity/axolotl/axolotl_lucy.png");
    }

    @Override
    public AxolotlRenderState createRenderState() {
        return new AxolotlRenderState();
    }
}

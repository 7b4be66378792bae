/*
 * Draws the pink dolphin with the vanilla dolphin model, animation and layers, changing only the
 * texture, which depends on whether the render state marks a baby.
 */
package net.ixnotia.mobs.client;

import net.minecraft.client.renderer.entity.DolphinRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.DolphinRenderState;
import net.minecraft.resources.Identifier;
import net.ixnotia.mobs.IxnotiaMobs;

/**
 * 粉色海豚的最小渲染器：完全沿用原版海豚的模型、动画与渲染层，仅把贴图换成自家资源。
 *
 * <p>用 {@code state.isBaby} 选成年/幼体贴图。
 */
public class PinkDolphinRenderer extends DolphinRenderer {

    // 完整贴图路径：textures/entity/dolphin/<filename>.png
    private static final Identifier ADULT =
            IxnotiaMobs.id("textures/entity/dolphin/pink_dolphin.png");
    private static final Identifier BABY =
            IxnotiaMobs.id("textures/entity/dolphin/pink_dolphin_baby.png");

    public PinkDolphinRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public Identifier getTextureLocation(DolphinRenderState state) {
        // Chosen on every call from the state, so a baby that becomes an adult picks up the adult
        // texture on its next frame.
        return state.isBaby ? BABY : ADULT;
    }
}

/*
 * Draws the sculk axolotl with the vanilla axolotl model, animation and layers, replacing only the
 * texture, which is chosen per frame from the render state's baby flag.
 */
package net.ixnotia.mobs.client;

import net.minecraft.client.renderer.entity.AxolotlRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.AxolotlRenderState;
import net.minecraft.resources.Identifier;
import net.ixnotia.mobs.IxnotiaMobs;

/**
 * 灵幽六角恐龙的最小渲染器：完全沿用原版六角恐龙的模型、动画与渲染层，仅把贴图换成自家资源。
 *
 * <p>用 {@code state.isBaby} 选成年/幼体贴图——成年：{@code axolotl_sculk.png}，
 * 幼体：{@code axolotl_sculk_baby.png}。
 */
public class SculkAxolotlRenderer extends AxolotlRenderer {

    // 完整贴图路径：textures/entity/axolotl/<filename>.png
    private static final Identifier ADULT =
            IxnotiaMobs.id("textures/entity/axolotl/axolotl_sculk.png");
    private static final Identifier BABY =
            IxnotiaMobs.id("textures/entity/axolotl/axolotl_sculk_baby.png");

    public SculkAxolotlRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public Identifier getTextureLocation(AxolotlRenderState state) {
        // Only the baby flag is read here, so every axolotl variant renders with the same sculk
        // texture, and a growing entity switches texture on its next frame.
        return state.isBaby ? BABY : ADULT;
    }
}

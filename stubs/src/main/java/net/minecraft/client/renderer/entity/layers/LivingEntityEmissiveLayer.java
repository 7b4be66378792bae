// Stand-in for Minecraft's LivingEntityEmissiveLayer: records an emissive model draw with a texture and alpha from the state.
package net.minecraft.client.renderer.entity.layers;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class LivingEntityEmissiveLayer<S extends LivingEntityRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    private final Function<S, Identifier> textureProvider;
    private final AlphaFunction<S> alphaFunction;
    private final M model;
    private final Function<Identifier, RenderType> bufferProvider;

    /**
     * alwaysVisible is ignored in this stub; in Minecraft it lets the layer draw even while the
     * entity is invisible.
     */
    public LivingEntityEmissiveLayer(RenderLayerParent<S, M> renderer, Function<S, Identifier> textureProvider,
            AlphaFunction<S> alphaFunction, M model, Function<Identifier, RenderType> bufferProvider, boolean alwaysVisible) {
        super(renderer);
        this.textureProvider = textureProvider;
        this.alphaFunction = alphaFunction;
        this.model = model;
        this.bufferProvider = bufferProvider;
    }

    @Override
    public void render(S state, List<LivingEntityRenderer.Drawn> drawn) {
        model.setupAnim(state);
        drawn.add(new LivingEntityRenderer.Drawn(bufferProvider.apply(textureProvider.apply(state)),
                alphaFunction.apply(state, state.ageInTicks), model));
    }

    public interface AlphaFunction<S extends LivingEntityRenderState> {
        float apply(S state, float ageInTicks);
    }
}

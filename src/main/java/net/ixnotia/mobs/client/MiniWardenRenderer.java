/*
 * Renders the mini warden by reusing the vanilla warden renderer with custom model parts and a
 * smaller scale. The constructor hands the superclass a rebuilt context whose model set answers
 * every warden layer with a MiniWardenModel mesh. It then replaces the main model and swaps the
 * last glow layers for its own tendril and heart layers. Each frame, extractRenderState records,
 * keyed by the render state object, whether the entity sits, and also records the tendril glow
 * strength. MiniWardenModel.setupAnim reads the sit flag back through beginSittingPose and
 * endSittingPose. Those two calls save and restore a shared static flag, and baked parts are
 * cached statically for each layer location.
 */
package net.ixnotia.mobs.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WardenRenderer;
import net.minecraft.client.renderer.entity.layers.LivingEntityEmissiveLayer;
import net.minecraft.client.renderer.entity.state.WardenRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.warden.Warden;
import net.ixnotia.mobs.MiniWarden;
import net.ixnotia.mobs.IxnotiaMobs;

/**
 * Mini Warden 渲染器：把原版 Warden 的各模型层换成 MiniWardenModel 的版本，缩小渲染，
 * 并用自家贴图的触须与心脏发光层替换原版的部分发光层。
 */
public class MiniWardenRenderer extends WardenRenderer {

    private static final Identifier TEXTURE = IxnotiaMobs.id("textures/entity/warden/warden_mini.png");

    private static final Identifier HEART_TEXTURE =
            IxnotiaMobs.id("textures/entity/warden/warden_mini_heart.png");

    private static final Identifier TENDRIL_GLOW_TEXTURE =
            IxnotiaMobs.id("textures/entity/warden/warden_mini_tendril_glow.png");

    /**
     * Applied uniformly on all three axes, so the model draws at 0.32 of the warden's size.
     */
    private static final float SCALE = 0.32f;

    private static final float LIFT = 0f;

    /**
     * Each location is baked once, and every later request returns the same ModelPart, so all
     * models built from one location pose a single shared part tree.
     */
    private static final Map<ModelLayerLocation, ModelPart> CUSTOM_CACHE = new HashMap<>();

    /**
     * Weak keys let entries disappear once a render state object is no longer referenced; only
     * TRUE is ever stored, and a missing entry means not sitting.
     */
    private static final Map<Object, Boolean> SIT_POSE_BY_STATE = new WeakHashMap<>();

    /**
     * Set directly in extractRenderState and swapped by beginSittingPose and endSittingPose.
     */
    private static boolean sittingPoseRendering = false;

    /**
     * Holds a single saved level, so begin and end calls must pair up without nesting.
     */
    private static boolean sittingPoseSaved = false;

    public static boolean isSittingPoseRendering() {
        return sittingPoseRendering;
    }

    public static boolean beginSittingPose(Object renderState) {
        sittingPoseSaved = sittingPoseRendering;
        // Boolean.TRUE.equals turns a missing entry (null) into false without unboxing null.
        sittingPoseRendering = Boolean.TRUE.equals(SIT_POSE_BY_STATE.get(renderState));
        return sittingPoseRendering;
    }

    public static void endSittingPose() {
        sittingPoseRendering = sittingPoseSaved;
    }

    public MiniWardenRenderer(EntityRendererProvider.Context context) {
        // The wrapped context goes to super, so any warden layer the superclass bakes from it
        // resolves to a MiniWardenModel mesh.
        super(contextWithCustomWardenModels(context));
        this.shadowRadius = 0.25f;
        // Replaces the inherited main model so the sitting adjustments in
        // MiniWardenModel.setupAnim apply; its root is the cached WARDEN part.
        this.model = new MiniWardenModel(customRoot(ModelLayers.WARDEN));
        // 原版有五层时去掉后三层，改由下面的自家发光层代替
        if (this.layers.size() == 5) {
            // Removing from index 4 downward keeps the lower indices valid; with any other layer
            // count nothing is removed, and the two layers below are still appended.
            this.layers.remove(4);
            this.layers.remove(3);
            this.layers.remove(2);
        }
        // The tendril glow takes its alpha from tendrilGlowAlpha on the mini state and falls back
        // to the vanilla tendril animation for any other state type.
        this.addLayer(new LivingEntityEmissiveLayer<>(
                this,
                state -> TENDRIL_GLOW_TEXTURE,
                (state, partialTick) -> {
                    return state instanceof MiniWardenRenderState m
                            ? m.tendrilGlowAlpha : state.tendrilAnimation;
                },
                new MiniWardenModel(customRoot(ModelLayers.WARDEN_TENDRILS)),
                RenderTypes::entityTranslucentEmissive,
                false));
        // The heart glow uses the unchanged vanilla heart animation value, drawn with a model that
        // keeps only the body part.
        this.addLayer(new LivingEntityEmissiveLayer<>(
                this,
                state -> HEART_TEXTURE,
                (state, partialTick) -> state.heartAnimation,
                new MiniWardenModel(customRoot(ModelLayers.WARDEN_HEART)),
                RenderTypes::entityTranslucentEmissive,
                false));
    }

    @Override
    public Identifier getTextureLocation(WardenRenderState state) {
        return TEXTURE;
    }

    @Override
    protected void scale(WardenRenderState state, PoseStack poseStack) {
        // Scale comes before translate, so LIFT would count in scaled units; at 0 the translate
        // has no effect.
        poseStack.scale(SCALE, SCALE, SCALE);
        poseStack.translate(0, LIFT, 0);
    }

    @Override
    public void extractRenderState(Warden entity, WardenRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Only a MiniWarden can report sitting; any other Warden yields false.
        boolean sitting = entity instanceof MiniWarden mini && mini.isInSittingPose();
        // Also sets the shared flag directly, so isSittingPoseRendering reflects the most recently
        // extracted entity.
        sittingPoseRendering = sitting;
        if (sitting) {
            // Non-sitting states are removed instead of stored as false, so a reused state object
            // never keeps a stale TRUE.
            SIT_POSE_BY_STATE.put(state, Boolean.TRUE);
        } else {
            SIT_POSE_BY_STATE.remove(state);
        }
        if (state instanceof MiniWardenRenderState miniState && entity instanceof MiniWarden mini) {
            // MiniWarden derives the alpha from tendrilAnimation, which super has just filled, so
            // this must come after the super call.
            miniState.tendrilGlowAlpha = mini.getTendrilGlowAlpha(state.tendrilAnimation);
        }
    }

    @Override
    public WardenRenderState createRenderState() {
        // Returning this subclass makes the MiniWardenRenderState checks here and in the tendril
        // layer succeed.
        return new MiniWardenRenderState();
    }

    private static ModelPart customRoot(ModelLayerLocation location) {
        // Bakes a location only on its first request; for example, a second request for
        // WARDEN_HEART returns the part baked the first time.
        return CUSTOM_CACHE.computeIfAbsent(location, loc -> definitionFor(loc).bakeRoot());
    }

    /**
     * Maps each of the four overlay locations to its trimmed mesh; WARDEN, and any other location,
     * falls through to the full body layer.
     */
    private static LayerDefinition definitionFor(ModelLayerLocation location) {
        if (ModelLayers.WARDEN_BIOLUMINESCENT.equals(location)) {
            return MiniWardenModel.createBioluminescentLayer();
        }
        if (ModelLayers.WARDEN_PULSATING_SPOTS.equals(location)) {
            return MiniWardenModel.createPulsatingSpotsLayer();
        }
        if (ModelLayers.WARDEN_HEART.equals(location)) {
            return MiniWardenModel.createHeartLayer();
        }
        if (ModelLayers.WARDEN_TENDRILS.equals(location)) {
            return MiniWardenModel.createTendrilsLayer();
        }
        return MiniWardenModel.createBodyLayer();
    }

    private static EntityRendererProvider.Context contextWithCustomWardenModels(EntityRendererProvider.Context base) {
        final EntityModelSet original = base.getModelSet();
        // The base set is built empty and every request is answered here, with warden layers
        // served from the cache and all others delegated to the original set.
        final EntityModelSet custom = new EntityModelSet(Map.of()) {
            @Override
            public ModelPart bakeLayer(ModelLayerLocation location) {
                if (isWardenLayer(location)) {
                    return customRoot(location);
                }
                return original.bakeLayer(location);
            }
        };
        return buildContext(base, custom);
    }

    private static boolean isWardenLayer(ModelLayerLocation location) {
        return ModelLayers.WARDEN.equals(location)
                || ModelLayers.WARDEN_BIOLUMINESCENT.equals(location)
                || ModelLayers.WARDEN_PULSATING_SPOTS.equals(location)
                || ModelLayers.WARDEN_HEART.equals(location)
                || ModelLayers.WARDEN_TENDRILS.equals(location);
    }

    /**
     * Rebuilds the context by reflection: it picks a public constructor, puts the custom model set
     * in each slot that accepts one, and fills every other slot from no-argument getters on the
     * old context, falling back to the Minecraft instance.
     */
    private static EntityRendererProvider.Context buildContext(
            EntityRendererProvider.Context base, EntityModelSet modelSet) {
        Constructor<?> ctor = null;
        for (Constructor<?> c : EntityRendererProvider.Context.class.getConstructors()) {
            // Picks the constructor with the most parameters; on a tie, the first one met in
            // getConstructors order is kept.
            if (ctor == null || c.getParameterCount() > ctor.getParameterCount()) {
                ctor = c;
            }
        }
        if (ctor == null) {
            throw new IllegalStateException("找不到 EntityRendererProvider.Context 的公开构造器");
        }
        Class<?>[] types = ctor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            // Any slot whose type EntityModelSet can be assigned to gets the custom set and is not
            // searched further.
            if (types[i].isAssignableFrom(EntityModelSet.class)) {
                args[i] = modelSet;
            } else {
                args[i] = findArg(base, types[i]);
                if (args[i] == null) {
                    args[i] = findArg(Minecraft.getInstance(), types[i]);
                }
            }
            // A slot that neither source can fill stops construction instead of passing null.
            if (args[i] == null) {
                throw new IllegalStateException("无法为 Context 构造器第 " + i + " 个形参 "
                        + types[i].getName() + " 找到实参（MC 版本可能又改了签名）");
            }
        }
        try {
            ctor.setAccessible(true);
            return (EntityRendererProvider.Context) ctor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("重建 EntityRendererProvider.Context 失败", e);
        }
    }

    /**
     * 根据形参类型在 source 上找返回值非空的无参公开方法，取其返回值作为实参。
     */
    private static Object findArg(Object source, Class<?> paramType) {
        // A null source returns null, letting the caller try its fallback or fail.
        if (source == null) return null;
        for (Method m : source.getClass().getMethods()) {
            if (m.getParameterCount() != 0) continue;
            // Any public no-argument method, including inherited ones, qualifies when its return
            // type fits the slot; the first non-null result, in getMethods order, wins, and a call
            // that throws is skipped.
            if (!paramType.isAssignableFrom(m.getReturnType())) continue;
            try {
                m.setAccessible(true);
                Object v = m.invoke(source);
                if (v != null) return v;
            } catch (ReflectiveOperationException ignored) {
                // 此候選不行, 试下一个
            }
        }
        return null;
    }

    /**
     * Carries the glow alpha that extractRenderState writes and the tendril layer reads.
     */
    public static class MiniWardenRenderState extends WardenRenderState {
        public float tendrilGlowAlpha;
    }
}

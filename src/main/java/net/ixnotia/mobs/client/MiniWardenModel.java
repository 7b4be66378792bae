/*
 * Builds a warden-shaped model with the same named parts as the vanilla warden but shorter legs,
 * and adds a sitting pose on top of the inherited animation. setupAnim runs the vanilla animation
 * first. It then asks MiniWardenRenderer whether this render state was flagged as sitting and, if
 * so, overrides several part poses. The shared pose flag is restored at the end. One mesh builder
 * feeds both the full body layer and the trimmed overlay layers, so the overlays line up with the
 * body part for part.
 */
package net.ixnotia.mobs.client;

import java.util.Set;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.monster.warden.WardenModel;
import net.minecraft.client.renderer.entity.state.WardenRenderState;

/**
 * Mini Warden 模型：沿用原版 Warden 的部件结构（腿更短），坐下时调整骨骼、腿、身体与手臂的姿势。
 */
public class MiniWardenModel extends WardenModel {

    /**
     * Sitting offsets: the bone drop is in model units, and the other three are X-axis rotations
     * in radians.
     */
    private static final float SIT_BONE_DROP = 6.0F;
    private static final float SIT_LEG_ROT = 1.15F;
    private static final float SIT_BODY_TILT = 0.25F;
    private static final float SIT_ARM_FORWARD = 0.45F;

    public MiniWardenModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(WardenRenderState state) {
        // The vanilla animation runs first, so the sitting changes below override or add to its
        // poses instead of being overwritten by it.
        super.setupAnim(state);

        // Looks up the flag stored for this exact state object during extractRenderState and saves
        // the previous shared flag, so endSittingPose must follow whatever happens here.
        boolean sitting = MiniWardenRenderer.beginSittingPose(state);
        if (sitting) {
            // The drop is added rather than assigned, so it is relative to the animated bone
            // position; model y grows downward, and 6 units lowers the whole figure.
            this.bone.y += SIT_BONE_DROP;

            // Both legs are assigned outright, which replaces the walk swing with a fixed -1.15
            // rad, about 66 degrees.
            this.leftLeg.xRot = -SIT_LEG_ROT;
            this.rightLeg.xRot = -SIT_LEG_ROT;

            // The body tilt is subtracted from the animated value so the vanilla body motion still
            // shows, while the arms are set to a fixed -0.45 rad.
            this.body.xRot -= SIT_BODY_TILT;
            this.leftArm.xRot = -SIT_ARM_FORWARD;
            this.rightArm.xRot = -SIT_ARM_FORWARD;
        }

        // Runs whether or not the pose was applied, restoring the flag saved in beginSittingPose.
        MiniWardenRenderer.endSittingPose();
    }

    public static LayerDefinition createBodyLayer() {
        // Every texOffs below is a UV position within this 128 by 128 texture space.
        return LayerDefinition.create(buildMesh(), 128, 128);
    }

    private static MeshDefinition buildMesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The bone pivot sits at y = 12 * 4 = 48; the legs hang directly from it, and the body is
        // offset upward from it.
        PartDefinition bone = root.addOrReplaceChild("bone", CubeListBuilder.create(), PartPose.offset(0.0F, 12 * 4.0F, 0.0F));

        // The offset -20 * 2.25 = -45 puts the torso pivot 45 units above the bone, and the head,
        // ribcage and arms move with it as its children.
        PartDefinition body = bone.addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 32).addBox(-9.0F, -6.0F, -4.0F, 18, 19, 11),
                PartPose.offset(0.0F, -20 * 2.25f, -1.0F));

        PartDefinition head = body.addOrReplaceChild("head",
                CubeListBuilder.create().texOffs(0, 0).addBox(-10.0F, -9.0F, -7.0F, 20, 16, 16),
                PartPose.offset(0.0F, -13.0F, 0.0F));
        head.addOrReplaceChild("left_tendril",
                CubeListBuilder.create().texOffs(32, 64).addBox(2.0F, -12.0F, 0.0F, 16, 16, 0),
                PartPose.offset(8.0F, -4.0F, 1.0F));
        head.addOrReplaceChild("right_tendril",
                CubeListBuilder.create().texOffs(64, 64).addBox(-18.0F, -12.0F, 0.0F, 16, 16, 0),
                PartPose.offset(-8.0F, -4.0F, 1.0F));

        body.addOrReplaceChild("left_ribcage",
                CubeListBuilder.create().texOffs(72, 0).mirror().addBox(-7.0F, -5.0F, -0.1F, 9, 21, 0).mirror(false),
                PartPose.offset(7.0F, -2.0F, -4.0F));
        body.addOrReplaceChild("right_ribcage",
                CubeListBuilder.create().texOffs(72, 0).addBox(-2.0F, -5.0F, -0.1F, 9, 21, 0),
                PartPose.offset(-7.0F, -2.0F, -4.0F));

        body.addOrReplaceChild("left_arm",
                CubeListBuilder.create().texOffs(0, 62).addBox(-4.0F, 7.0F, -4.0F, 8, 24, 8),
                PartPose.offset(13.0F, -13.0F, 1.0F));
        body.addOrReplaceChild("right_arm",
                CubeListBuilder.create().texOffs(58, 32).addBox(-4.0F, 7.0F, -4.0F, 8, 24, 8),
                PartPose.offset(-13.0F, -13.0F, 1.0F));

        // The legs are children of bone, not body, so body tilt leaves them in place; the boxes
        // run from 48 - 37 + 5 = 16 down to 24 in root space.
        bone.addOrReplaceChild("left_leg",
                CubeListBuilder.create().texOffs(56, 80).addBox(-2.9F, 5.0F, -1.0F, 6, 8, 6),
                PartPose.offset(6.0F, -37.0F, -1.0F));
        bone.addOrReplaceChild("right_leg",
                CubeListBuilder.create().texOffs(32, 80).addBox(-3.1F, 5.0F, -1.0F, 6, 8, 6),
                PartPose.offset(-6.0F, -37.0F, -1.0F));

        return mesh;
    }

    /**
     * Builds a fresh mesh on each call and trims it with retainExactParts, so each overlay keeps
     * the body layer's geometry and positions for the parts it lists.
     */
    private static LayerDefinition retained(String... parts) {
        MeshDefinition mesh = buildMesh();
        mesh.getRoot().retainExactParts(Set.of(parts));
        return LayerDefinition.create(mesh, 128, 128);
    }

    public static LayerDefinition createBioluminescentLayer() {
        // Passes an empty name set, so no part is listed to keep.
        return retained();
    }

    public static LayerDefinition createPulsatingSpotsLayer() {
        // Lists the six parts that carry spots; the ribcage and tendrils are left out.
        return retained("body", "head", "left_arm", "right_arm", "left_leg", "right_leg");
    }

    public static LayerDefinition createHeartLayer() {
        return retained("body");
    }

    public static LayerDefinition createTendrilsLayer() {
        return retained("left_tendril", "right_tendril");
    }
}

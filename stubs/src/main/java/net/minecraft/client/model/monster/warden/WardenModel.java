// Stand-in for Minecraft's WardenModel: exposes the warden's bone, body, arm and leg parts; its pose is reset to the baked one.
package net.minecraft.client.model.monster.warden;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.WardenRenderState;

/**
 * setupAnim only resets the pose here; Minecraft's animates.
 */
public class WardenModel extends EntityModel<WardenRenderState> {
    protected final ModelPart bone, body, leftArm, rightArm, leftLeg, rightLeg;

    public WardenModel(ModelPart root) {
        super(root);
        this.bone = root.getChild("bone");
        this.body = bone.getChild("body");
        this.leftArm = body.getChild("left_arm");
        this.rightArm = body.getChild("right_arm");
        this.leftLeg = bone.getChild("left_leg");
        this.rightLeg = bone.getChild("right_leg");
    }
}

// Stand-in for Minecraft's ModelPart: a tree of boxes with a pose that can be reset to its initial value.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    public void resetPose() {
        x = initialPose.x();
        y = initialPose.y();
        z = initialPose.z();
        xRot = initialPose.xRot();
        yRot = initialPose.yRot();
        zRot = initialPose.zRot();
    }

    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>();
        parts.add(this);
        for (ModelPart child : children.values()) {
            parts.addAll(child.getAllParts());
        }
        return parts;
    }

    public record Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth, boolean mirror) {
    }
}

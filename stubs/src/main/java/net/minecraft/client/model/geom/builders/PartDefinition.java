// Stand-in for Minecraft's PartDefinition: a named tree of cube lists and poses that bakes into ModelParts.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private List<ModelPart.Cube> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<ModelPart.Cube> cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes.getCubes(), pose);
        children.put(name, child);
        return child;
    }

    public PartDefinition getChild(String name) {
        PartDefinition child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void retainExactParts(Set<String> names) {
        cubes = List.of();
        children.forEach((name, child) -> {
            List<ModelPart.Cube> kept = child.cubes;
            child.retainExactParts(names);
            if (names.contains(name)) {
                child.cubes = kept;
            }
        });
    }

    public ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(texWidth, texHeight)));
        // The texture size is passed down but never applied to the cubes, unlike the game, which
        // bakes UV coordinates from it.
        ModelPart part = new ModelPart(cubes, baked);
        part.setInitialPose(pose);
        part.resetPose();
        return part;
    }
}

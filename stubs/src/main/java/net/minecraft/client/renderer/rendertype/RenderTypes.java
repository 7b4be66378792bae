// Stand-in for Minecraft's RenderTypes: factories for the entity render types the mod uses.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType entityTranslucentEmissive(Identifier texture) {
        return new RenderType("entityTranslucentEmissive", texture);
    }

    public static RenderType entityCutoutNoCull(Identifier texture) {
        return new RenderType("entityCutoutNoCull", texture);
    }
}

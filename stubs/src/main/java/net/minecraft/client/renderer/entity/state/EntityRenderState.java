// Stand-in for Minecraft's EntityRenderState: per-frame entity values extracted for rendering.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
    public float ageInTicks;
    public float shadowRadius;
}

// Stand-in for Minecraft's WardenRenderState: adds the tendril and heart animation values.
package net.minecraft.client.renderer.entity.state;

public class WardenRenderState extends LivingEntityRenderState {
    public float tendrilAnimation, heartAnimation;
}

// Stand-in for Minecraft's DolphinRenderState: a living render state with nothing dolphin-specific.
package net.minecraft.client.renderer.entity.state;

public class DolphinRenderState extends LivingEntityRenderState {
}

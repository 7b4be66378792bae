// Stand-in for Minecraft's AxolotlRenderState: a living render state with nothing axolotl-specific.
package net.minecraft.client.renderer.entity.state;

public class AxolotlRenderState extends LivingEntityRenderState {
}

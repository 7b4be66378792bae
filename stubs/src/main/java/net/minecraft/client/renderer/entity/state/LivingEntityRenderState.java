// Stand-in for Minecraft's LivingEntityRenderState: adds whether the entity is a baby.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public boolean isBaby;
}

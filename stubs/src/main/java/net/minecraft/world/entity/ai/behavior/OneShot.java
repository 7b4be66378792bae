// Stand-in for Minecraft's OneShot: a walking behaviour built by WardenAi (not run by the stand-in).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public class OneShot<E extends LivingEntity> implements BehaviorControl<E> {
    public OneShot(float speedModifier) {
    }
}

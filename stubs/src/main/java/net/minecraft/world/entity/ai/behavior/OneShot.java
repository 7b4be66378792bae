// Stand-in for Minecraft's OneShot: a behaviour that walks at a speed modifier (not run by the stand-in).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public class OneShot<E extends LivingEntity> implements BehaviorControl<E> {
    private final float speedModifier;

    public OneShot(float speedModifier) {
        this.speedModifier = speedModifier;
    }
}

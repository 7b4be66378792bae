// Stand-in for Minecraft's BehaviorControl: a brain behaviour (not run by the stand-in).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;

public interface BehaviorControl<E extends LivingEntity> {
}

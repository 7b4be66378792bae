// Stand-in for Minecraft's ActivityData: the behaviours of one brain activity.
package net.minecraft.world.entity.ai;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;

public record ActivityData<E extends LivingEntity>(List<BehaviorControl<? super E>> behaviors) {
}

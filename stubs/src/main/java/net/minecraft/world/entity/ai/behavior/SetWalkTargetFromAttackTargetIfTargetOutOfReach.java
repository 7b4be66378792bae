// Stand-in for Minecraft's SetWalkTargetFromAttackTargetIfTargetOutOfReach: builds the chase behaviour.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.Mob;

public class SetWalkTargetFromAttackTargetIfTargetOutOfReach {
    public static BehaviorControl<Mob> create(float speedModifier) {
        return new OneShot<>(speedModifier);
    }
}

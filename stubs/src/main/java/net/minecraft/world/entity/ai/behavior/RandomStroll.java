// Stand-in for Minecraft's RandomStroll: builds the idle stroll behaviour.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.PathfinderMob;

public class RandomStroll {
    public static OneShot<PathfinderMob> stroll(float speedModifier) {
        return new OneShot<>(speedModifier);
    }
}

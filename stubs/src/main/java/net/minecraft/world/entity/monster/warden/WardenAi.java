// Stand-in for Minecraft's WardenAi: builds the activities the mixin rescales (not run by the stand-in; mixins are not applied).
package net.minecraft.world.entity.monster.warden;

import java.util.List;

import net.minecraft.world.entity.ai.ActivityData;
import net.minecraft.world.entity.ai.behavior.RandomStroll;
import net.minecraft.world.entity.ai.behavior.SetWalkTargetFromAttackTargetIfTargetOutOfReach;

public class WardenAi {
    private static List<ActivityData<Warden>> getActivities(Warden warden) {
        return List.of(initIdleActivity(), initFightActivity());
    }

    private static ActivityData<Warden> initIdleActivity() {
        return new ActivityData<>(List.of(RandomStroll.stroll(0.5F)));
    }

    private static ActivityData<Warden> initFightActivity() {
        return new ActivityData<>(List.of(SetWalkTargetFromAttackTargetIfTargetOutOfReach.create(1.2F)));
    }
}

package net.ixnotia.mobs.mixin;

import java.util.List;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.ActivityData;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.entity.ai.behavior.OneShot;
import net.minecraft.world.entity.ai.behavior.RandomStroll;
import net.minecraft.world.entity.ai.behavior.SetWalkTargetFromAttackTargetIfTargetOutOfReach;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.monster.warden.WardenAi;
import net.ixnotia.mobs.MiniWarden;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Slows a {@link MiniWarden}'s walking AI (idle stroll + surface chase) without affecting vanilla
 * Wardens.
 * <p>
 * {@link MiniWarden} is built on the real {@code Warden} class, so its walking speeds come from the
 * {@code RandomStroll.stroll} and {@code SetWalkTargetFromAttackTargetIfTargetOutOfReach.create}
 * calls inside {@code WardenAi.initIdleActivity} / {@code initFightActivity}. We redirect exactly
 * those two calls and multiply the speed when the warden being built is a {@link MiniWarden}.
 */
@Mixin(WardenAi.class)
public class WardenAiSpeedMixin {

    /**
     * Shared by both redirects; 1.0f would make MiniWardens move at vanilla speed.
     */
    private static final float MINI_SPEED_SCALE = 0.7f;

    /**
     * Set to the {@link MiniWarden} currently having its activities built, or {@code null} for a
     * plain {@code Warden}, so the redirect knows when to scale. {@code WardenAi} is fully static,
     * so `getActivities` is the bottleneck that hands us the warden to scale against.
     */
    private static final ThreadLocal<MiniWarden> xmobs$buildingMini = ThreadLocal.withInitial(() -> null);

    @Inject(method = "getActivities", at = @At("HEAD"))
    private static void xmobs$markBuildingMini(Warden warden, CallbackInfoReturnable<List<ActivityData<Warden>>> cir) {
        // A plain Warden stores null rather than keeping a previous value, so a MiniWarden built
        // earlier on this thread never leaks its scaling into a vanilla build.
        xmobs$buildingMini.set(warden instanceof MiniWarden mini ? mini : null);
    }

    @Inject(method = "getActivities", at = @At("RETURN"))
    private static void xmobs$clearBuildingMini(Warden warden, CallbackInfoReturnable<List<ActivityData<Warden>>> cir) {
        // Clearing on return keeps the thread-local empty between builds, so the redirects only
        // scale calls made during a getActivities pass. This runs only on normal return; a throw
        // inside the build leaves the marker until the next HEAD call overwrites it.
        xmobs$buildingMini.remove();
    }

    /** {@code RandomStroll.stroll} in {@code initIdleActivity} — the free-roaming stroll. */
    @Redirect(method = "initIdleActivity",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/ai/behavior/RandomStroll;stroll(F)Lnet/minecraft/world/entity/ai/behavior/OneShot;"))
    private static OneShot<PathfinderMob> xmobs$scaleStrollSpeed(float speed) {
        // Strolls built while the marker is set use 70% of the requested speed; a vanilla stroll
        // speed of 1.0 becomes 0.7. A plain Warden sees the value unchanged.
        final float scaled = xmobs$buildingMini.get() != null ? speed * MINI_SPEED_SCALE : speed;
        return RandomStroll.stroll(scaled);
    }

    /** {@code SetWalkTargetFromAttackTargetIfTargetOutOfReach.create} in {@code initFightActivity}. */
    @Redirect(method = "initFightActivity",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/ai/behavior/SetWalkTargetFromAttackTargetIfTargetOutOfReach;create(F)Lnet/minecraft/world/entity/ai/behavior/BehaviorControl;"))
    private static BehaviorControl<Mob> xmobs$scaleChaseSpeed(float speed) {
        // Same 0.7 factor as the stroll, so chase speed stays in the same proportion to vanilla as
        // idle movement.
        final float scaled = xmobs$buildingMini.get() != null ? speed * MINI_SPEED_SCALE : speed;
        return SetWalkTargetFromAttackTargetIfTargetOutOfReach.create(scaled);
    }
}

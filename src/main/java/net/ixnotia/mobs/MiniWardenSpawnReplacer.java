/*
 * Replaces a share of plain Wardens with MiniWardens as they load into a server level. onLoad
 * checks the exact class, filters the spawn reason through isReplaceable and rolls the chance. It
 * then builds the MiniWarden with the same spawn reason and copies the Warden's pose and
 * persistence. Finally it removes the Warden, adds the MiniWarden and finalises its spawn.
 */
package net.ixnotia.mobs;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.warden.Warden;

/**
 * Swaps a 10% slice of natural, chunk-generation or trigger-spawned
 * {@code Warden}s for a {@link MiniWarden}, carrying over position,
 * rotation, head rotation and persistence.
 */
public final class MiniWardenSpawnReplacer {

    private static final float REPLACE_CHANCE = 0.1f;

    private static boolean isReplaceable(EntitySpawnReason reason) {
        return reason == EntitySpawnReason.NATURAL || reason == EntitySpawnReason.CHUNK_GENERATION
                || reason == EntitySpawnReason.TRIGGERED;
    }

    private MiniWardenSpawnReplacer() {}

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register(MiniWardenSpawnReplacer::onLoad);
    }

    private static void onLoad(Entity entity, ServerLevel level) {
        // Exact class match: subclasses and the MiniWarden added below fail it, so a replacement
        // never triggers another.
        if (entity.getClass() != Warden.class) return;

        EntitySpawnReason reason = entity.spawnReason();
        // A missing spawn reason counts as not replaceable.
        if (reason == null || !isReplaceable(reason)) return;
        if (level.getRandom().nextFloat() >= REPLACE_CHANCE) return;

        MiniWarden mini = IxnotiaMobs.MINI_WARDEN.create(level, reason);
        if (mini == null) return;

        mini.snapTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
        mini.setYHeadRot(entity.getYHeadRot());
        if (entity instanceof Mob mob && mob.isPersistenceRequired()) mini.setPersistenceRequired();

        entity.discard();

        level.addFreshEntity(mini);
        // Runs after the MiniWarden is in the level, with the local difficulty at its block, the
        // Warden's original reason and no spawn group data.
        mini.finalizeSpawn(level, level.getCurrentDifficultyAt(mini.blockPosition()), reason, null);
    }

}

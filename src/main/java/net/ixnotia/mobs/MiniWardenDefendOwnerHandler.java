/*
 * Reacts on the server after a player has taken damage, and sends that player's nearby MiniWardens
 * after the living, non-player entity responsible for it. Each MiniWarden found in the search box
 * is checked with isOwnedBy, and each match is handed the attacker through defendOwner.
 */
package net.ixnotia.mobs;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * When a player is hurt by a non-player living attacker, every
 * {@link MiniWarden} owned by that player within 64 blocks defends them.
 */
public final class MiniWardenDefendOwnerHandler {

    private MiniWardenDefendOwnerHandler() {}

    public static void register() {
        ServerLivingEntityEvents.AFTER_DAMAGE.register(MiniWardenDefendOwnerHandler::afterDamage);
    }

    private static void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken,
                                     float damageTaken, boolean blocked) {
        if (!(entity instanceof Player owner)) return;
        if (!(owner.level() instanceof ServerLevel level)) return;

        Entity attackerEntity = source.getEntity();
        // getEntity() is the entity responsible for the damage, so a mob that fired a projectile
        // counts, while players and non-living sources are ignored.
        if (!(attackerEntity instanceof LivingEntity attacker) || attacker instanceof Player) return;

        int radius = 64;
        // inflate grows the box by 64 on every side, so the search area is a box, not a sphere,
        // and its corners reach past 64 blocks.
        AABB searchBox = owner.getBoundingBox().inflate(radius);
        for (MiniWarden mini : level.getEntitiesOfClass(MiniWarden.class, searchBox)) {
            if (mini.isOwnedBy(owner)) mini.defendOwner(attacker);
        }
    }
}

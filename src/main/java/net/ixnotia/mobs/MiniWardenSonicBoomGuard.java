package net.ixnotia.mobs;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Players never take {@code sonic_boom} damage from a tamed
 * {@link MiniWarden}. A tamed mini-warden firing a sonic boom at anything
 * OTHER than a Player still damages normally.
 */
public final class MiniWardenSonicBoomGuard {

    private MiniWardenSonicBoomGuard() {}

    public static void register() {
        // Returning false cancels the damage; every other case must return true or unrelated
        // damage would be blocked.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity instanceof Player)) return true;
            if (!source.is(DamageTypes.SONIC_BOOM)) return true;

            Entity attacker = source.getEntity();
            // Only tamed mini-wardens are filtered; an untamed one still hurts players with its
            // sonic boom.
            if (attacker instanceof MiniWarden mini && mini.isTamed()) return false;

            return true;
        });
    }
}

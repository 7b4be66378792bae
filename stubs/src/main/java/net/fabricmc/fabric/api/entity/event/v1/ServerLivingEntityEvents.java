// Stand-in for Fabric's ServerLivingEntityEvents: ALLOW_DAMAGE (any false cancels) and AFTER_DAMAGE.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Only the two damage events exist here; Fabric's class also has death events such as ALLOW_DEATH.
 */
public final class ServerLivingEntityEvents {
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(listeners -> (entity, source, amount) -> {
        for (AllowDamage listener : listeners) {
            if (!listener.allowDamage(entity, source, amount)) {
                return false;
            }
        }
        return true;
    });

    public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>(listeners -> (entity, source, base, taken, blocked) -> {
        for (AfterDamage listener : listeners) {
            listener.afterDamage(entity, source, base, taken, blocked);
        }
    });

    private ServerLivingEntityEvents() {
    }

    @FunctionalInterface
    public interface AllowDamage {
        boolean allowDamage(LivingEntity entity, DamageSource source, float amount);
    }

    @FunctionalInterface
    public interface AfterDamage {
        void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken, float damageTaken, boolean blocked);
    }
}

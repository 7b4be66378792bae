// Stand-in for Fabric's ServerMobEffectEvents: ALLOW_ADD, where any false keeps an effect off.
package net.fabricmc.fabric.api.entity.event.v1.effect;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Only ALLOW_ADD is defined here; Fabric's class also has further add and remove events.
 */
public final class ServerMobEffectEvents {
    public static final Event<AllowAdd> ALLOW_ADD = new Event<>(listeners -> (effect, entity, ctx) -> {
        for (AllowAdd listener : listeners) {
            if (!listener.allowAdd(effect, entity, ctx)) {
                return false;
            }
        }
        return true;
    });

    private ServerMobEffectEvents() {
    }

    @FunctionalInterface
    public interface AllowAdd {
        boolean allowAdd(MobEffectInstance effectInstance, LivingEntity entity, EffectEventContext ctx);
    }
}

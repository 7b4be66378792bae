// Stand-in for Minecraft's MobEffects: the effects the mod and its runs name.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class MobEffects {
    public static final Holder<MobEffect> DARKNESS = register("darkness");
    public static final Holder<MobEffect> SLOWNESS = register("slowness");

    private MobEffects() {
    }

    /**
     * Holders are made directly and never registered, unlike Minecraft's registered effects.
     */
    private static Holder<MobEffect> register(String name) {
        return new Holder.Reference<>(ResourceKey.create(Registries.MOB_EFFECT, Identifier.withDefaultNamespace(name)), new MobEffect());
    }
}

// Stand-in for Minecraft's Attributes: the attributes the mod and the stand-in read.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Defines only three attributes, each with no default or range, unlike Minecraft's full set.
 */
public final class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage");
    public static final Holder<Attribute> MAX_HEALTH = register("max_health");
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed");

    private Attributes() {
    }

    private static Holder<Attribute> register(String name) {
        return new Holder.Reference<>(ResourceKey.create(Registries.ATTRIBUTE, Identifier.withDefaultNamespace(name)), new Attribute());
    }
}

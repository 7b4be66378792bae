// Stand-in for Fabric's FabricDefaultAttributeRegistry: the default attributes of each living entity type, the game's own included.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.dolphin.Dolphin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;

public final class FabricDefaultAttributeRegistry {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Only these five types are filled in here, so get throws for any other living type of the
        // game, unlike the game, which holds default attributes for every one of them.
        register(EntityType.AXOLOTL, Axolotl.createAttributes());
        register(EntityType.DOLPHIN, Dolphin.createAttributes());
        register(EntityType.PLAYER, Player.createAttributes());
        register(EntityType.WARDEN, Warden.createAttributes());
        register(EntityType.ZOMBIE, Zombie.createAttributes());
    }

    private FabricDefaultAttributeRegistry() {
    }

    public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier.Builder builder) {
        SUPPLIERS.put(type, builder.build());
    }

    public static AttributeSupplier get(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No default attributes for " + EntityType.getKey(type));
        }
        return supplier;
    }
}

// Stand-in for Minecraft's Zombie: a hostile mob with a melee attack.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends PathfinderMob {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Lacks the follow range, armor and reinforcement chance that Minecraft's Zombie
        // attributes add.
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.23)
                .add(Attributes.ATTACK_DAMAGE, 3.0);
    }
}

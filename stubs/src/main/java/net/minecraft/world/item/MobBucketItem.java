// Stand-in for Minecraft's MobBucketItem: a bucket holding a mob of one type.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.material.Fluid;

public class MobBucketItem extends Item {
    private final EntityType<? extends Mob> type;

    /**
     * The fluid and sound are dropped here, unlike Minecraft.
     */
    public MobBucketItem(EntityType<? extends Mob> type, Fluid content, SoundEvent emptySound, Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<? extends Mob> getType() {
        return type;
    }
}

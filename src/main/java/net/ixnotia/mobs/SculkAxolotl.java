/*
 * Axolotl subclass with two overrides: bucketing yields the mod's own bucket item, and breeding
 * creates offspring from IxnotiaMobs.SCULK_AXOLOTL; all other axolotl behaviour is inherited
 * unchanged.
 */
package net.ixnotia.mobs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * 幽匿美西螈：装桶时得到专属的桶物品，繁殖产出同类。
 */
public class SculkAxolotl extends Axolotl {

    public SculkAxolotl(EntityType<? extends Axolotl> type, Level level) {
        super(type, level);
    }

    @Override
    public ItemStack getBucketItemStack() {
        // A new one-item stack of SCULK_AXOLOTL_BUCKET is built on each call; anything else done
        // when bucketing is left to the inherited code.
        return new ItemStack(IxnotiaMobs.SCULK_AXOLOTL_BUCKET);
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // The other parent is ignored, so the offspring is created from SCULK_AXOLOTL whichever
        // axolotl this one bred with.
        return IxnotiaMobs.SCULK_AXOLOTL.create(level, EntitySpawnReason.BREEDING);
    }
}

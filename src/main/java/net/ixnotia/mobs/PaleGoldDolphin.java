/*
 * Dolphin subclass that keeps every inherited behaviour and changes only breeding, so that
 * offspring are created from IxnotiaMobs.PALE_GOLD_DOLPHIN with the BREEDING spawn reason.
 */
package net.ixnotia.mobs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.dolphin.Dolphin;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** 苍金海豚：沿用原版海豚行为，繁殖产出苍金海豚。 */
public class PaleGoldDolphin extends Dolphin {

    public PaleGoldDolphin(EntityType<? extends Dolphin> type, Level level) {
        super(type, level);
    }

    @Nullable
    @Override
    public Dolphin getBreedOffspring(ServerLevel level, AgeableMob partner){
        // The partner argument is ignored, so the offspring type is the same whichever dolphin
        // this one bred with.
        return IxnotiaMobs.PALE_GOLD_DOLPHIN.create(level, EntitySpawnReason.BREEDING);
    }
}

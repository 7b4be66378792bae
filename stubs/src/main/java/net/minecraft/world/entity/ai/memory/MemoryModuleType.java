// Stand-in for Minecraft's MemoryModuleType: the memories the mod and the stand-in warden use.
package net.minecraft.world.entity.ai.memory;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.behavior.EntityTracker;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>("attack_target");
    public static final MemoryModuleType<LivingEntity> ROAR_TARGET = new MemoryModuleType<>("roar_target");
    /**
     * Holds a BlockPos in this stub, while Minecraft's walk target memory holds a WalkTarget.
     */
    public static final MemoryModuleType<BlockPos> WALK_TARGET = new MemoryModuleType<>("walk_target");
    public static final MemoryModuleType<List<BlockPos>> PATH = new MemoryModuleType<>("path");
    public static final MemoryModuleType<EntityTracker> LOOK_TARGET = new MemoryModuleType<>("look_target");
    public static final MemoryModuleType<Unit> VIBRATION_COOLDOWN = new MemoryModuleType<>("vibration_cooldown");
    private final String name;

    private MemoryModuleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for Minecraft's Brain: an entity's memories, some with an expiry counted down each tick.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import org.jetbrains.annotations.Nullable;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private final Map<MemoryModuleType<?>, Long> expiries = new HashMap<>();

    public <U> void setMemory(MemoryModuleType<U> type, @Nullable U value) {
        eraseMemory(type);
        if (value != null) {
            memories.put(type, value);
        }
    }

    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long timeToLive) {
        setMemory(type, value);
        expiries.put(type, timeToLive);
    }

    public <U> void eraseMemory(MemoryModuleType<U> type) {
        memories.remove(type);
        expiries.remove(type);
    }

    public boolean hasMemoryValue(MemoryModuleType<?> type) {
        return memories.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
        return Optional.ofNullable((U) memories.get(type));
    }

    public long getTimeUntilExpiry(MemoryModuleType<?> type) {
        return expiries.getOrDefault(type, 0L);
    }

    /**
     * Only counts down expiries and drops expired memories; Minecraft's brain tick also runs
     * sensors and behaviours.
     */
    public void tick(ServerLevel level, E entity) {
        expiries.replaceAll((type, ticks) -> ticks - 1);
        expiries.entrySet().removeIf(entry -> {
            if (entry.getValue() > 0) {
                return false;
            }
            memories.remove(entry.getKey());
            return true;
        });
    }
}

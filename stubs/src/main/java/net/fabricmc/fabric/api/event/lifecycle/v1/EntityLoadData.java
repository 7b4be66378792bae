// Stand-in for Fabric's EntityLoadData: why an entity was spawned, if known.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.minecraft.world.entity.EntitySpawnReason;

import org.jetbrains.annotations.Nullable;

public interface EntityLoadData {
    @Nullable
    EntitySpawnReason spawnReason();
}

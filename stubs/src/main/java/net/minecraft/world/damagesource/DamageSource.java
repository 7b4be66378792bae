// Stand-in for Minecraft's DamageSource: a damage type and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public boolean is(ResourceKey<DamageType> other) {
        return type.equals(other);
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }
}

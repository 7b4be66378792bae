// Stand-in for Minecraft's Item: built from Properties that carry its id, stack size and spawn egg type.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;

public class Item {
    private final int maxStackSize;

    public Item(Properties properties) {
        if (properties.id == null) {
            throw new NullPointerException("Item id not set");
        }
        this.maxStackSize = properties.maxStackSize;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        @Nullable
        ResourceKey<Item> id;
        @Nullable
        EntityType<?> spawnEggType;
        int maxStackSize = 64;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties spawnEgg(EntityType<?> type) {
            this.spawnEggType = type;
            return this;
        }
    }
}

// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under minecraft: ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item APPLE = register("apple", 64);
    /**
     * A plain Item here, where Minecraft's axolotl bucket is a MobBucketItem.
     */
    public static final Item AXOLOTL_BUCKET = register("axolotl_bucket", 1);
    public static final Item ECHO_SHARD = register("echo_shard", 64);
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", 64);
    public static final Item GOLDEN_APPLE = register("golden_apple", 64);
    public static final Item LEAD = register("lead", 64);

    private Items() {
    }

    private static Item register(String name, int maxStackSize) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key).stacksTo(maxStackSize)));
    }
}

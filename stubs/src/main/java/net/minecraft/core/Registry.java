// Stand-in for Minecraft's Registry: an ordered id <-> value map.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jetbrains.annotations.Nullable;

/**
 * Never frozen, unlike Minecraft's registries, which reject registration after freezing.
 */
public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    @Nullable
    public T getValue(Identifier id) {
        return byId.get(id);
    }

    @Nullable
    public Identifier getKey(T value) {
        return ids.get(value);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}

// Stand-in for Minecraft's Holder: a value with the registry key it is known by.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    boolean is(ResourceKey<T> key);

    default boolean is(Holder<T> other) {
        return value() == other.value();
    }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public boolean is(ResourceKey<T> other) {
            return key.equals(other);
        }
    }
}

// Stand-in for Fabric's EntityRendererRegistry: remembers renderer providers per entity type, in registration order.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    private EntityRendererRegistry() {
    }

    public static <E extends Entity> void register(EntityType<? extends E> entityType, EntityRendererProvider<E> provider) {
        PROVIDERS.put(entityType, provider);
    }

    /**
     * Fabric's public class has no such getter; this stub exposes its stored map read-only.
     */
    public static Map<EntityType<?>, EntityRendererProvider<?>> providers() {
        return Collections.unmodifiableMap(PROVIDERS);
    }
}

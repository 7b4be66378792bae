// Stand-in for Minecraft's EntityType: factory, size and category of an entity; create records the spawn reason.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.dolphin.Dolphin;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<Axolotl> AXOLOTL = register("axolotl", Builder.of(Axolotl::new, MobCategory.AXOLOTLS).sized(0.75F, 0.42F));
    public static final EntityType<Dolphin> DOLPHIN = register("dolphin", Builder.of(Dolphin::new, MobCategory.WATER_CREATURE).sized(0.9F, 0.6F));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<Warden> WARDEN = register("warden", Builder.of(Warden::new, MobCategory.MONSTER).sized(0.9F, 2.9F).fireImmune());
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(Builder<T> builder) {
        this.factory = builder.factory;
        this.width = builder.width;
        this.height = builder.height;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    public static Identifier getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    @Nullable
    public T create(Level level, EntitySpawnReason reason) {
        T entity = factory.create(this, level);
        if (entity != null) {
            entity.spawnReason = reason;
        }
        return entity;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped in this stub, while Minecraft's builder keeps it for the built
         * type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Ignores the eye height, unlike Minecraft, which stores it in the type's dimensions.
         */
        public Builder<T> eyeHeight(float eyeHeight) {
            return this;
        }

        /**
         * Does nothing in this stub, so WARDEN is not fire-immune here; in Minecraft this marks
         * the type immune to fire.
         */
        public Builder<T> fireImmune() {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(this);
        }
    }
}

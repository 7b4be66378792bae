// Stand-in for Minecraft's Level: entities, blocks, biome and border, with what the game would show recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    private final boolean clientSide;
    private final RandomSource random;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final DamageSources damageSources = new DamageSources();
    private ResourceKey<Biome> biome = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace("plains"));

    protected Level(boolean clientSide, long seed) {
        this.clientSide = clientSide;
        this.random = RandomSource.create(seed);
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean addFreshEntity(Entity entity) {
        // Always adds and returns true, where Minecraft's server level refuses an entity whose
        // UUID is already present and returns false.
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return entities.stream().filter(entity -> !entity.isRemoved()).toList();
    }

    public void tick() {
        for (Entity entity : getAllEntities()) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getAllEntities().stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box)).toList();
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Returns the one stored biome for every position, unlike Minecraft, where the biome
        // depends on the position.
        return new Holder.Reference<>(biome, new Biome());
    }

    public void setBiome(ResourceKey<Biome> biome) {
        this.biome = biome;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        // A position never set reads as stone below y 0 and as air elsewhere, not from generated
        // chunks.
        return (pos.getY() < 0 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    /**
     * Tests only whole-block collision and ignores the entity argument, unlike Minecraft, which
     * also checks entity collisions.
     */
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        for (int x = Mth.floor(box.minX); x < box.maxX; x++) {
            for (int y = Mth.floor(box.minY); y < box.maxY; y++) {
                for (int z = Mth.floor(box.minZ); z < box.maxZ; z++) {
                    if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }

    public void broadcastEntityEvent(Entity entity, byte id) {
        entityEvents.add(new EntityEvent(entity, id));
        // Runs handleEntityEvent on the same entity at once, where Minecraft's server level sends
        // the event to clients instead.
        entity.handleEntityEvent(id);
    }

    public void addParticle(ParticleOptions type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(type, x, y, z, 1));
    }

    public void playSound(@Nullable Entity source, SoundEvent sound, float volume, float pitch) {
        sounds.add(new Sound(source, sound, volume, pitch));
    }

    public record Particle(ParticleOptions type, double x, double y, double z, int count) {
    }

    public record Sound(@Nullable Entity source, SoundEvent sound, float volume, float pitch) {
    }

    public record EntityEvent(Entity entity, byte id) {
    }
}

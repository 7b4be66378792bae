package net.ixnotia.mobs;

import net.fabricmc.fabric.api.event.lifecycle.v1.EntityLoadData;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.dolphin.Dolphin;
import net.minecraft.world.level.biome.Biome;

/**
 * Swaps half of the regular dolphins spawning in warm oceans for a
 * coloured dolphin variant (pink or pale-gold, 50/50).
 *
 * The {@link EntityLoadData#spawnReason()} gate restricts this to natural
 * and chunk-generation spawns only.
 */
public final class DolphinSpawnReplacer {

    /**
     * Roll passes when nextFloat() is below this, so 0.5 replaces about one in two eligible
     * dolphins.
     */
    private static final float REPLACE_CHANCE = 0.5f;

    private static final ResourceKey<Biome> WARM_OCEAN = ResourceKey.create(
            Registries.BIOME, Identifier.withDefaultNamespace("warm_ocean")
    );

    private DolphinSpawnReplacer() {}

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register(DolphinSpawnReplacer::onLoad);
    }

    private static void onLoad(Entity entity, ServerLevel level) {
        // Exact class only, so subclasses (including our own variants) are left alone.
        if (entity.getClass() != Dolphin.class) return;
        Dolphin dolphin = (Dolphin) entity;

        // Only natural and chunk-generation spawns pass; spawn eggs, commands and breeding keep
        // the vanilla dolphin.
        EntitySpawnReason reason = entity.spawnReason();
        if (reason != EntitySpawnReason.NATURAL && reason != EntitySpawnReason.CHUNK_GENERATION) return;

        // Biome at the dolphin's own block position.
        BlockPos pos = dolphin.blockPosition();
        Holder<Biome> biome = level.getBiome(pos);
        if (!biome.is(WARM_OCEAN)) return;

        // Checked after the cheaper class, reason and biome tests so the random roll only happens
        // for eligible dolphins.
        if (level.getRandom().nextFloat() >= REPLACE_CHANCE) return;

        // Second independent roll: pale-gold and pink each come out about half the time, so each
        // is roughly a quarter of eligible warm-ocean dolphins.
        boolean pale = level.getRandom().nextBoolean();
        // Created with CONVERSION, so the replacement never passes the NATURAL/CHUNK_GENERATION
        // check above on its own load.
        Mob replacement = (pale ? IxnotiaMobs.PALE_GOLD_DOLPHIN : IxnotiaMobs.PINK_DOLPHIN)
                .create(level, EntitySpawnReason.CONVERSION);
        // If the variant cannot be created, the original dolphin stays in place untouched.
        if (replacement == null) return;

        replacement.snapTo(dolphin.getX(), dolphin.getY(), dolphin.getZ(),
                dolphin.getYRot(), dolphin.getXRot());
        replacement.setBaby(dolphin.isBaby());
        // Mirror whatever the original registered as, rather than defaulting to false.
        if (dolphin.isPersistenceRequired()) replacement.setPersistenceRequired();

        // Discard before adding so the original and its replacement never both stay in the level.
        dolphin.discard();
        level.addFreshEntity(replacement);
    }
}

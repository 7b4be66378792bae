/*
 * Checks two mob swaps: echo shards used on an axolotl until it turns into a SculkAxolotl, and
 * dolphins added to a warm-ocean level by natural or chunk-generation spawns that get replaced by
 * pale gold or pink ones. The helpers give each mob a distinct pose, baby state and persistence,
 * so the tests can check that the replacement carries them over. Both swaps are random, so the
 * tests loop until one happens or count outcomes against wide bounds. Each test builds its own
 * level after the single boot in boot.
 */
package net.ixnotia.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.dolphin.Dolphin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SculkAxolotlAndDolphinsTest {

    /**
     * Passed to setBiome to make a level a warm ocean; a level that never gets it serves as the
     * other-biome case.
     */
    static final ResourceKey<net.minecraft.world.level.biome.Biome> WARM_OCEAN =
            ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace("warm_ocean"));

    /**
     * JUnit supplies a temporary directory for the class and runs this once before any test, so
     * the registries are filled before any level is built.
     */
    @BeforeAll
    static void boot(@TempDir Path gameDir) throws Exception {
        TestWorld.boot(gameDir);
    }

    /**
     * The main-hand stack is read back later through getItemInHand, which is how the tests measure
     * how many shards were used.
     */
    static Player holding(Level level, ItemStack stack) {
        Player player = TestWorld.player(level, "Alex", 0, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player;
    }

    /**
     * Yaw 90, pitch 10 and the baby flag differ from the defaults, so a sculk axolotl that copies
     * them can be told apart from a fresh spawn.
     */
    static Axolotl axolotl(Level level) {
        Axolotl axolotl = TestWorld.spawn(level, EntityType.AXOLOTL, EntitySpawnReason.NATURAL, 3, 0, 4);
        axolotl.snapTo(3, 0, 4, 90.0F, 10.0F);
        axolotl.setBaby(true);
        return axolotl;
    }

    /** Feeds shards until the axolotl turns; every failed roll keeps it and shows angry particles. */
    static SculkAxolotl feedUntilConverted(ServerLevel level, Player player, Axolotl axolotl) {
        // The 1000-attempt cap turns a conversion that never happens into a clear failure instead
        // of an endless loop.
        for (int i = 0; i < 1000; i++) {
            // Cleared each round so that index 0 holds the first particle of this interaction
            // only; an empty list makes get(0) throw and fail the test.
            level.particles.clear();
            // Both outcomes must report SUCCESS; only the removal of the old axolotl tells them
            // apart.
            assertEquals(InteractionResult.SUCCESS, player.interactOn(axolotl, InteractionHand.MAIN_HAND));
            if (axolotl.isRemoved()) {
                assertSame(ParticleTypes.SCULK_SOUL, level.particles.get(0).type());
                // The replacement is found by scanning the level; orElseThrow fails if the axolotl
                // vanished without one.
                return (SculkAxolotl) level.getAllEntities().stream().filter(e -> e instanceof SculkAxolotl).findFirst().orElseThrow();
            }
            assertSame(ParticleTypes.ANGRY_VILLAGER, level.particles.get(0).type());
        }
        throw new AssertionError("no conversion in 1000 shards");
    }

    @Test
    void echoShardsTurnAnAxolotlIntoASculkAxolotl() {
        ServerLevel level = new ServerLevel();
        Player player = holding(level, new ItemStack(Items.ECHO_SHARD, 1000));
        Axolotl axolotl = axolotl(level);
        SculkAxolotl sculk = feedUntilConverted(level, player, axolotl);
        // Counts the shards spent: a conversion on the third try leaves 997 in hand, so used is 3.
        int used = 1000 - player.getItemInHand(InteractionHand.MAIN_HAND).getCount();

        // The float rotations are widened to double so that one list equality checks both position
        // and rotation; 90.0F and 10.0F widen exactly.
        assertEquals(List.of(3.0, 0.0, 4.0, 90.0, 10.0),
                List.of(sculk.getX(), sculk.getY(), sculk.getZ(), (double) sculk.getYRot(), (double) sculk.getXRot()));
        assertTrue(sculk.isBaby());
        assertTrue(sculk.isPersistenceRequired());
        assertEquals(EntitySpawnReason.CONVERSION, sculk.spawnReason());
        // In survival with mob drops on, each conversion is expected to leave exactly one orb
        // worth 1 to 7.
        List<ExperienceOrb> orbs = level.getAllEntities().stream().filter(e -> e instanceof ExperienceOrb).map(e -> (ExperienceOrb) e).toList();
        assertEquals(1, orbs.size());
        assertTrue(orbs.get(0).getValue() >= 1 && orbs.get(0).getValue() <= 7);
        assertTrue(used >= 1);
        // The original must be gone from the level's entity list, not just flagged as removed.
        assertFalse(level.getAllEntities().contains(axolotl));
    }

    @Test
    void creativeKeepsTheShardAndNoOrbWithoutMobDrops() {
        ServerLevel level = new ServerLevel();
        level.getGameRules().set(GameRules.MOB_DROPS, false);
        Player player = holding(level, new ItemStack(Items.ECHO_SHARD, 5));
        player.getAbilities().instabuild = true;
        feedUntilConverted(level, player, axolotl(level));
        assertEquals(5, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertTrue(level.getAllEntities().stream().noneMatch(e -> e instanceof ExperienceOrb));
    }

    @Test
    void clientLevelRollsNothingAndOtherTargetsOrItemsPass() {
        // A client level must answer SUCCESS yet spend nothing, remove nothing and show no
        // particles.
        ClientLevel client = new ClientLevel();
        Player clientPlayer = holding(client, new ItemStack(Items.ECHO_SHARD, 5));
        Axolotl clientAxolotl = axolotl(client);
        assertEquals(InteractionResult.SUCCESS, clientPlayer.interactOn(clientAxolotl, InteractionHand.MAIN_HAND));
        assertEquals(5, clientPlayer.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertFalse(clientAxolotl.isRemoved());
        assertTrue(client.particles.isEmpty());

        // On the server, a sculk axolotl, a dolphin, or a non-shard item in the off hand must each
        // give PASS, leaving both stacks at five and no particles.
        ServerLevel level = new ServerLevel();
        Player player = holding(level, new ItemStack(Items.ECHO_SHARD, 5));
        Entity sculk = TestWorld.spawn(level, IxnotiaMobs.SCULK_AXOLOTL, EntitySpawnReason.COMMAND, 0, 0, 0);
        Entity dolphin = TestWorld.spawn(level, EntityType.DOLPHIN, EntitySpawnReason.COMMAND, 0, 0, 0);
        assertEquals(InteractionResult.PASS, player.interactOn(sculk, InteractionHand.MAIN_HAND));
        assertEquals(InteractionResult.PASS, player.interactOn(dolphin, InteractionHand.MAIN_HAND));
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.APPLE, 5));
        assertEquals(InteractionResult.PASS, player.interactOn(axolotl(level), InteractionHand.OFF_HAND));
        assertEquals(5, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertEquals(5, player.getItemInHand(InteractionHand.OFF_HAND).getCount());
        assertTrue(level.particles.isEmpty());
    }

    @Test
    void sculkAxolotlHasItsBucketAndBreedsTrue() {
        // Bucket capture and self-breeding must both stay within the sculk axolotl type.
        ServerLevel level = new ServerLevel();
        SculkAxolotl sculk = TestWorld.spawn(level, IxnotiaMobs.SCULK_AXOLOTL, EntitySpawnReason.COMMAND, 0, 0, 0);
        assertSame(IxnotiaMobs.SCULK_AXOLOTL_BUCKET, sculk.getBucketItemStack().getItem());
        assertInstanceOf(SculkAxolotl.class, sculk.getBreedOffspring(level, sculk));
    }

    /**
     * Builds the dolphin, poses it at (10, 0, -5) with yaw 45 and pitch 5, makes it a persistent
     * baby, then adds it. It returns the level's last entity rather than the dolphin, because
     * adding may leave a coloured replacement in its place; this relies on the level appending
     * that entity at the end of getAllEntities.
     */
    static Entity addDolphin(ServerLevel level, EntityType<? extends Dolphin> type, EntitySpawnReason reason) {
        Dolphin dolphin = type.create(level, reason);
        dolphin.snapTo(10, 0, -5, 45.0F, 5.0F);
        dolphin.setBaby(true);
        dolphin.setPersistenceRequired();
        level.addFreshEntity(dolphin);
        return level.getAllEntities().get(level.getAllEntities().size() - 1);
    }

    @Test
    void warmOceanDolphinsBecomeColouredHalfTheTime() {
        ServerLevel level = new ServerLevel();
        level.setBiome(WARM_OCEAN);
        int kept = 0;
        int pale = 0;
        int pink = 0;
        // Alternating the reasons covers NATURAL and CHUNK_GENERATION with 100 dolphins each.
        for (int i = 0; i < 200; i++) {
            Entity added = addDolphin(level, EntityType.DOLPHIN, i % 2 == 0 ? EntitySpawnReason.NATURAL : EntitySpawnReason.CHUNK_GENERATION);
            // An exact class check, because the coloured dolphins are Dolphin subclasses and
            // instanceof would count them as kept.
            if (added.getClass() == Dolphin.class) {
                kept++;
                continue;
            }
            Mob coloured = (Mob) added;
            pale += coloured instanceof PaleGoldDolphin ? 1 : 0;
            pink += coloured instanceof PinkDolphin ? 1 : 0;
            assertEquals(List.of(10.0, 0.0, -5.0, 45.0, 5.0),
                    List.of(coloured.getX(), coloured.getY(), coloured.getZ(), (double) coloured.getYRot(), (double) coloured.getXRot()));
            assertTrue(coloured.isBaby() && coloured.isPersistenceRequired());
        }
        // Each add leaves exactly one entity, so a swap removes the original dolphin.
        assertEquals(200, level.getAllEntities().size());
        // With a half chance, about 100 of the 200 stay plain; the bounds of 61 to 139, and more
        // than 20 of each colour, leave room for random spread.
        assertTrue(kept > 60 && kept < 140, "kept " + kept);
        assertTrue(pale > 20 && pink > 20, pale + " pale, " + pink + " pink");
    }

    @Test
    void otherBiomesReasonsAndColouredDolphinsAreLeftAlone() {
        // Plain dolphins in a level without the warm-ocean biome, warm-ocean dolphins added by
        // item, breeding or command, and a pink dolphin spawned naturally must all keep their
        // class. Over thirty rounds, a half-chance swap would almost surely show up if any of
        // these cases were rolled.
        ServerLevel plains = new ServerLevel();
        ServerLevel ocean = new ServerLevel();
        ocean.setBiome(WARM_OCEAN);
        for (int i = 0; i < 30; i++) {
            assertEquals(Dolphin.class, addDolphin(plains, EntityType.DOLPHIN, EntitySpawnReason.NATURAL).getClass());
            for (EntitySpawnReason reason : List.of(EntitySpawnReason.SPAWN_ITEM_USE, EntitySpawnReason.BREEDING, EntitySpawnReason.COMMAND)) {
                assertEquals(Dolphin.class, addDolphin(ocean, EntityType.DOLPHIN, reason).getClass());
            }
            assertEquals(PinkDolphin.class, addDolphin(ocean, IxnotiaMobs.PINK_DOLPHIN, EntitySpawnReason.NATURAL).getClass());
        }
    }

    @Test
    void colouredDolphinsBreedTrue() {
        // The offspring of each coloured dolphin with itself keeps its colour class.
        ServerLevel level = new ServerLevel();
        Dolphin pale = IxnotiaMobs.PALE_GOLD_DOLPHIN.create(level, EntitySpawnReason.COMMAND);
        Dolphin pink = IxnotiaMobs.PINK_DOLPHIN.create(level, EntitySpawnReason.COMMAND);
        assertInstanceOf(PaleGoldDolphin.class, pale.getBreedOffspring(level, pale));
        assertInstanceOf(PinkDolphin.class, pink.getBreedOffspring(level, pink));
    }
}

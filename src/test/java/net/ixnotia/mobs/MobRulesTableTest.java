/*
 * Boots once into an empty temporary game directory and checks the built-in rules table along with
 * the player file it writes. answers() reads the five rule queries in a fixed order, and the
 * override test reuses it. A shared level holds every spawned entity. An unlisted living type is
 * answered all false and warned about once, and the written file has a comment header followed by
 * id,category rows sorted by id.
 */
package net.ixnotia.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.zombie.Zombie;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** First start in an empty game directory: the built-in table answers and the player file is written. */
class MobRulesTableTest {

    static Path gameDir;
    /**
     * All tests share this level, so spawns from one test stay in it for the next.
     */
    static final ServerLevel LEVEL = new ServerLevel();

    @BeforeAll
    static void boot(@TempDir Path dir) throws Exception {
        gameDir = dir;
        TestWorld.boot(dir);
    }

    /**
     * The order is fixed: target range, notice, anger, retaliate for itself, retaliate for its
     * owner.
     */
    static List<Boolean> answers(Entity entity) {
        return List.of(MobRules.inTargetRange(entity), MobRules.canNotice(entity), MobRules.canAnger(entity),
                MobRules.retaliateSelf(entity), MobRules.retaliateOwner(entity));
    }

    @Test
    void builtInTableAnswersForActiveConditionalAndIgnoredMobs() {
        Entity zombie = TestWorld.spawn(LEVEL, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 0, 0, 0);
        Entity axolotl = TestWorld.spawn(LEVEL, EntityType.AXOLOTL, EntitySpawnReason.COMMAND, 0, 0, 0);
        Entity mini = TestWorld.spawn(LEVEL, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 0, 0, 0);
        assertEquals(List.of(true, true, true, true, true), answers(zombie));
        // A conditional mob such as the axolotl can be noticed and retaliated against but is
        // neither targeted nor angered at.
        assertEquals(List.of(false, true, false, true, true), answers(axolotl));
        assertEquals(List.of(false, false, false, false, false), answers(TestWorld.player(LEVEL, "Alex", 0, 0, 0)));
        assertEquals(List.of(false, false, false, false, false), answers(TestWorld.spawn(LEVEL, EntityType.WARDEN, EntitySpawnReason.COMMAND, 0, 0, 0)));
        assertEquals(List.of(false, false, false, false, false), answers(mini));
    }

    @Test
    void unlistedLivingTypeIsIgnoredAndWarnedAboutOnce() {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("othermod", "troll"));
        // The troll is registered at runtime under another namespace, so no row exists for it.
        EntityType<Zombie> troll = Registry.register(BuiltInRegistries.ENTITY_TYPE, key,
                EntityType.Builder.of(Zombie::new, MobCategory.MONSTER).build(key));
        FabricDefaultAttributeRegistry.register(troll, Zombie.createAttributes());
        Entity entity = TestWorld.spawn(LEVEL, troll, EntitySpawnReason.COMMAND, 0, 0, 0);

        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            assertEquals(List.of(false, false, false, false, false), answers(entity));
        } finally {
            System.setErr(err);
        }
        // The limit of -1 keeps trailing empty pieces, so pieces minus one counts occurrences;
        // five rule lookups must produce exactly one warning naming the id.
        assertEquals(1, captured.toString(StandardCharsets.UTF_8).split("othermod:troll", -1).length - 1);
    }

    @Test
    void firstStartWritesThePlayerFileSortedById() throws Exception {
        List<String> lines = Files.readAllLines(gameDir.resolve("config/xmobs/tamed_mini_warden_rules.csv"));
        assertTrue(lines.get(0).startsWith("# ===="));
        // indexOf returns -1 when the header is missing, and subList then throws, failing the
        // test.
        int header = lines.indexOf("id,category");
        assertTrue(lines.subList(0, header).stream().allMatch(line -> line.startsWith("#")));
        List<String> rows = lines.subList(header + 1, lines.size());
        List<String> sorted = new ArrayList<>(rows);
        // Sorting with null uses the strings' natural order, so rows must already be in ascending
        // id order.
        sorted.sort(null);
        assertEquals(sorted, rows);
        assertTrue(rows.contains("minecraft:zombie,active"));
        assertTrue(rows.contains("minecraft:axolotl,conditional"));
        assertTrue(rows.contains("minecraft:warden,ignore"));
        assertTrue(rows.contains("xmobs:mini_warden,ignore"));
        // Every row has exactly two comma-separated fields, and the categories are written in
        // lower case.
        assertFalse(rows.stream().anyMatch(row -> row.split(",").length != 2));
    }
}

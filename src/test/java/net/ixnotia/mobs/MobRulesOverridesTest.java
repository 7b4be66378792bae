/*
 * Boots with a player rules file already in the game directory and checks that its rows replace
 * built-in rows by id. The file opens with a byte-order mark and a comment line, and holds one
 * upper-case category, one id without a namespace, one unknown category and one line with a single
 * field. Standard error is captured during boot so the test can check what was reported about
 * these lines.
 */
package net.ixnotia.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A later start: the player's file overrides the built-in rows by id, and bad lines are handled. */
class MobRulesOverridesTest {

    static String log;

    @BeforeAll
    static void boot(@TempDir Path gameDir) throws Exception {
        Path file = gameDir.resolve("config/xmobs/tamed_mini_warden_rules.csv");
        Files.createDirectories(file.getParent());
        // The second line is the column header, which the loader has to skip like the comment
        // line.
        Files.writeString(file, "\uFEFF# my overrides\n"
                + "id,category\n"
                + "minecraft:axolotl,ACTIVE\n"
                + "zombie,ignore\n"
                + "minecraft:dolphin,sometimes\n"
                + "xmobs:sculk_axolotl\n", StandardCharsets.UTF_8);
        // System.err is put back in finally, so a failing boot does not leave later output
        // captured.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            TestWorld.boot(gameDir);
        } finally {
            System.setErr(err);
        }
        log = captured.toString(StandardCharsets.UTF_8);
    }

    @Test
    void playerLinesOverrideAndBadLinesAreHandled() {
        ServerLevel level = new ServerLevel();
        // The upper-case ACTIVE is accepted, and the axolotl answers true to every rule.
        assertEquals(List.of(true, true, true, true, true),
                MobRulesTableTest.answers(TestWorld.spawn(level, EntityType.AXOLOTL, EntitySpawnReason.COMMAND, 0, 0, 0)));
        // A bare zombie id resolves to the zombie and turns it to ignore, although the built-in
        // table marks the zombie active.
        assertEquals(List.of(false, false, false, false, false),
                MobRulesTableTest.answers(TestWorld.spawn(level, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 0, 0, 0)));
        assertEquals(List.of(false, false, false, false, false),
                MobRulesTableTest.answers(TestWorld.spawn(level, EntityType.DOLPHIN, EntitySpawnReason.COMMAND, 0, 0, 0)));
        // The one-field sculk axolotl line changes nothing; its answers match the conditional
        // pattern the plain axolotl gives in MobRulesTableTest.
        assertEquals(List.of(false, true, false, true, true),
                MobRulesTableTest.answers(TestWorld.spawn(level, IxnotiaMobs.SCULK_AXOLOTL, EntitySpawnReason.COMMAND, 0, 0, 0)));
        // The captured log must report an override count of 3, quote the unknown category, and
        // report the one-field line.
        assertTrue(log.contains("玩家覆盖 3 条"), log);
        assertTrue(log.contains("（sometimes）"), log);
        assertTrue(log.contains("字段不足（仅 1 段）"), log);
    }
}

/*
 * Shared setup for the mob tests: starts the launcher in a given directory, adds players and mobs
 * to a level at a set spot, makes a mini warden tamed by loading saved values into it, and runs
 * level ticks. Every entity enters through addFreshEntity, so whatever the level does on add runs
 * as it does for any other entity.
 */
package net.ixnotia.mobs;

import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

/** Boots the mod once per test JVM and sets up levels the way the game would. */
final class TestWorld {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private TestWorld() {
    }

    static void boot(Path gameDir) throws Exception {
        Launcher.boot(gameDir);
    }

    static Player player(Level level, String name, double x, double y, double z) {
        // The UUID is name-based, so one name always maps to the same UUID, and two players made
        // with the same name share it.
        Player player = new Player(level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.snapTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(player);
        return player;
    }

    static <T extends Entity> T spawn(Level level, EntityType<T> type, EntitySpawnReason reason, double x, double y, double z) {
        // Sets the position with zero rotation before adding the entity. It returns the object it
        // created, not what the level holds after the add, so it misses any replacement; the
        // dolphin tests use their own helper for that reason.
        T entity = type.create(level, reason);
        entity.snapTo(x, y, z, 0.0F, 0.0F);
        level.addFreshEntity(entity);
        return entity;
    }

    /** A mini warden as a saved, tamed one loads back into the level. */
    static MiniWarden tamed(Level level, Player owner, double x, double y, double z) {
        // Spawned as an ordinary COMMAND mob, then loaded with Tamed, the owner's UUID as a string
        // and the owner's name. Map.of rejects null values, so the owner must have a name.
        MiniWarden mini = spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, x, y, z);
        mini.load(new ValueInput(Map.of("Tamed", true, "Owner", owner.getUUID().toString(),
                "OwnerName", owner.getGameProfile().name())));
        return mini;
    }

    /**
     * Calls level.tick() the given number of times; a count of zero or less does nothing.
     */
    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}

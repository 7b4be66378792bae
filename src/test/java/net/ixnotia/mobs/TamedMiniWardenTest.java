/*
 * Checks how a tamed mini warden acts for its owner: it catches up when far, follows and looks at
 * the owner when idle, regains health, strikes back at mobs that hurt the owner, and chases mobs
 * that hurt the warden within range and time limits. Each tamed warden comes from TestWorld.tamed,
 * which loads it as a saved tamed mob, and time passes only through TestWorld.tick. Player and
 * warden attackers are expected to be ignored, and what a tamed warden may target differs from
 * what a wild one may.
 */
package net.ixnotia.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TamedMiniWardenTest {

    @BeforeAll
    static void boot(@TempDir Path gameDir) throws Exception {
        TestWorld.boot(gameDir);
    }

    @Test
    void farOwnerPullsTheWardenToAWalkableSpotNearby() {
        ServerLevel level = new ServerLevel();
        // With the owner 30 blocks away along x, after one tick the warden must be within 3 blocks
        // of the owner on both axes, at least 2 away on one of them, and at y 0. For example, (32,
        // 0, 1) gives dx 2 and dz 1 and passes, while (31, 0, 1) fails.
        Player owner = TestWorld.player(level, "Alex", 30, 0, 0);
        MiniWarden mini = TestWorld.tamed(level, owner, 0, 0, 0);
        TestWorld.tick(level, 1);
        int dx = mini.blockPosition().getX() - 30;
        int dz = mini.blockPosition().getZ();
        assertTrue(Math.abs(dx) <= 3 && Math.abs(dz) <= 3 && (Math.abs(dx) >= 2 || Math.abs(dz) >= 2), mini.blockPosition().toString());
        assertEquals(0, mini.blockPosition().getY());

        // The owner stands at y 21 on a 9 by 9 layer of leaves at y 20, and the warden 30 blocks
        // away is expected to stay put.
        Player onLeaves = TestWorld.player(level, "Leafy", 100, 21, 0);
        for (int x = 96; x <= 104; x++) {
            for (int z = -4; z <= 4; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 20, z), Blocks.OAK_LEAVES.defaultBlockState());
            }
        }
        MiniWarden stuck = TestWorld.tamed(level, onLeaves, 70, 0, 0);
        // A spectator owner must not pull its warden, which stays still with no path.
        Player spectator = TestWorld.player(level, "Ghost", -30, 0, 0);
        spectator.setSpectator(true);
        MiniWarden left = TestWorld.tamed(level, spectator, 0, 0, 10);
        TestWorld.tick(level, 5);
        assertEquals(new BlockPos(70, 0, 0), stuck.blockPosition());
        assertEquals(new BlockPos(0, 0, 10), left.blockPosition());
        assertTrue(left.getNavigation().isDone());
    }

    @Test
    void idleWardenWalksToItsOwnerAndLooksAtIt() {
        ServerLevel level = new ServerLevel();
        // With the owner 12 blocks away, within 20 ticks the warden must path to the owner's block
        // at speed 1.0.
        Player owner = TestWorld.player(level, "Alex", 12, 0, 0);
        MiniWarden mini = TestWorld.tamed(level, owner, 0, 0, 0);
        TestWorld.tick(level, 20);
        assertEquals(new BlockPos(12, 0, 0), mini.getNavigation().getTargetPos());
        assertEquals(1.0, mini.getNavigation().getSpeedModifier());

        // Ticks up to 40 more times, stopping once a look target is set, since it need not appear
        // on the same tick as the path.
        for (int i = 0; i < 40 && !mini.getBrain().hasMemoryValue(MemoryModuleType.LOOK_TARGET); i++) {
            TestWorld.tick(level, 1);
        }
        Optional<EntityTracker> look = mini.getBrain().getMemory(MemoryModuleType.LOOK_TARGET);
        assertSame(owner, look.orElseThrow().getEntity());
        // The look memory must point at the owner and last between 19 and 200 ticks.
        long expiry = mini.getBrain().getTimeUntilExpiry(MemoryModuleType.LOOK_TARGET);
        assertTrue(expiry >= 19 && expiry <= 200, "expiry " + expiry);
    }

    @Test
    void hurtTamedWardenRegeneratesOneHealthEveryFortyTicks() {
        ServerLevel level = new ServerLevel();
        MiniWarden mini = TestWorld.tamed(level, TestWorld.player(level, "Alex", 2, 0, 0), 0, 0, 0);
        // Starting from 400 health, 80 ticks must add exactly 2, which is one point per 40 ticks.
        mini.setHealth(400.0F);
        TestWorld.tick(level, 80);
        assertEquals(402.0F, mini.getHealth());
    }

    @Test
    void ownersWardensStrikeBackAtTheMobThatHurtTheOwner() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        Player stranger = TestWorld.player(level, "Steve", 0, 0, 40);
        // The owner has two wardens, one 1 block away and one 50 blocks away, and a stranger's
        // warden sits 2 blocks from the owner.
        MiniWarden near = TestWorld.tamed(level, owner, 1, 0, 0);
        MiniWarden far = TestWorld.tamed(level, owner, 50, 0, 0);
        MiniWarden strangers = TestWorld.tamed(level, stranger, 0, 0, 2);
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 2, 0, 0);
        // A pending roar target on the near warden must be cleared once it switches to defending
        // the owner.
        near.getBrain().setMemory(MemoryModuleType.ROAR_TARGET, zombie);

        // The zombie hits the owner twice; both of the owner's wardens must target it however far
        // away they are, while the stranger's warden stays idle. A zombie health of 16 is the
        // value the chase test expects after one strike.
        zombie.doHurtTarget(level, owner);
        zombie.doHurtTarget(level, owner);
        assertEquals(16.0F, zombie.getHealth());
        assertSame(zombie, near.getTarget());
        assertSame(zombie, far.getTarget());
        assertFalse(near.getBrain().hasMemoryValue(MemoryModuleType.ROAR_TARGET));
        assertNull(strangers.getTarget());

        // In a fresh level, neither a player's hit on the owner nor a vanilla warden's hit may
        // give the mini warden a target, and the warden's 500 health stays untouched.
        ServerLevel other = new ServerLevel();
        Player alex = TestWorld.player(other, "Alex", 0, 0, 0);
        MiniWarden mini = TestWorld.tamed(other, alex, 1, 0, 0);
        Player attacker = TestWorld.player(other, "Steve", 1, 0, 1);
        alex.hurtServer(other, other.damageSources().playerAttack(attacker), 1.0F);
        Warden warden = TestWorld.spawn(other, EntityType.WARDEN, EntitySpawnReason.COMMAND, 2, 0, 0);
        warden.doHurtTarget(other, alex);
        TestWorld.tick(other, 1);
        assertNull(mini.getTarget());
        assertEquals(500.0F, warden.getHealth());
    }

    @Test
    void lockedTargetIsChasedThenHitEveryEighteenTicks() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        MiniWarden mini = TestWorld.tamed(level, owner, 0, 0, 2);
        // The zombie hits the warden from 8 blocks away, which sets the target at once; within 5
        // ticks the warden must path to it at speed 1.4.
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 8, 0, 2);
        zombie.doHurtTarget(level, mini);
        assertSame(zombie, mini.getTarget());
        TestWorld.tick(level, 5);
        assertEquals(new BlockPos(8, 0, 2), mini.getNavigation().getTargetPos());
        assertEquals(1.4, mini.getNavigation().getSpeedModifier());

        // Moved next to the warden, the zombie takes the first strike on the next tick, down to
        // 16. Nothing happens for 17 ticks, then the second strike lands on the 18th, down to 12,
        // with the swing flag set.
        zombie.snapTo(1, 0, 2, 0.0F, 0.0F);
        TestWorld.tick(level, 1);
        assertTrue(mini.getNavigation().isDone());
        assertEquals(16.0F, zombie.getHealth());
        TestWorld.tick(level, 17);
        assertEquals(16.0F, zombie.getHealth());
        TestWorld.tick(level, 1);
        assertEquals(12.0F, zombie.getHealth());
        assertTrue(mini.swinging);

        // Removing the target must clear it within one tick.
        zombie.discard();
        TestWorld.tick(level, 1);
        assertNull(mini.getTarget());
    }

    @Test
    void lockEndsWhenTheTargetStraysOrItsTimeRunsOut() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        MiniWarden mini = TestWorld.tamed(level, owner, 0, 0, 2);
        // An axolotl, normally not a valid target, becomes one after it hurts the warden; moved 26
        // blocks away, the lock is gone within 2 ticks.
        Axolotl axolotl = TestWorld.spawn(level, EntityType.AXOLOTL, EntitySpawnReason.COMMAND, 6, 0, 2);
        axolotl.doHurtTarget(level, mini);
        assertTrue(mini.canTargetEntity(axolotl));
        axolotl.snapTo(26, 0, 2, 0.0F, 0.0F);
        TestWorld.tick(level, 2);
        assertFalse(mini.canTargetEntity(axolotl));
        assertNull(mini.getTarget());

        // Hurt again from 6 blocks, the lock still holds after 599 ticks and is gone after 601, so
        // it lasts about 600 ticks.
        axolotl.snapTo(6, 0, 2, 0.0F, 0.0F);
        axolotl.doHurtTarget(level, mini);
        TestWorld.tick(level, 599);
        assertSame(axolotl, mini.getTarget());
        TestWorld.tick(level, 2);
        assertFalse(mini.canTargetEntity(axolotl));
        assertNull(mini.getTarget());
    }

    @Test
    void tamedWardenLocksOnlyOntoMobsThatHurtIt() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        MiniWarden mini = TestWorld.tamed(level, owner, 0, 0, 2);
        // A player's hit and a vanilla warden's hit leave no target; only the zombie's hit locks
        // one in.
        mini.hurtServer(level, level.damageSources().playerAttack(TestWorld.player(level, "Steve", 1, 0, 2)), 1.0F);
        TestWorld.spawn(level, EntityType.WARDEN, EntitySpawnReason.COMMAND, 1, 0, 3).doHurtTarget(level, mini);
        assertNull(mini.getTarget());
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 1, 0, 2);
        zombie.doHurtTarget(level, mini);
        assertSame(zombie, mini.getTarget());
    }

    @Test
    void tamedGatesForTargetsAngerAndAllies() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        MiniWarden tamed = TestWorld.tamed(level, owner, 0, 0, 2);
        MiniWarden wild = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 0, 0, 4);
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 3, 0, 2);
        Axolotl axolotl = TestWorld.spawn(level, EntityType.AXOLOTL, EntitySpawnReason.COMMAND, 3, 0, 3);
        Warden warden = TestWorld.spawn(level, EntityType.WARDEN, EntitySpawnReason.COMMAND, 3, 0, 4);

        // A tamed warden may not target its owner, an axolotl or a warden, yet may target a
        // zombie; a wild warden may target both the player and the axolotl.
        assertFalse(tamed.canTargetEntity(owner));
        assertTrue(tamed.canTargetEntity(zombie));
        assertFalse(tamed.canTargetEntity(axolotl));
        assertFalse(tamed.canTargetEntity(warden));
        assertTrue(wild.canTargetEntity(owner));
        assertTrue(wild.canTargetEntity(axolotl));

        // Anger follows the same rule: the tamed warden ignores anger at the axolotl, while the
        // wild one keeps it.
        tamed.increaseAngerAt(axolotl, 100, false);
        assertEquals(Optional.empty(), tamed.getEntityAngryAt());
        tamed.increaseAngerAt(zombie);
        assertEquals(Optional.of(zombie), tamed.getEntityAngryAt());
        wild.increaseAngerAt(axolotl);
        assertEquals(Optional.of(axolotl), wild.getEntityAngryAt());

        // With both mobs invulnerable, canAttack passes only for the axolotl, which was set as the
        // attack target without a roar.
        axolotl.setInvulnerable(true);
        zombie.setInvulnerable(true);
        tamed.setAttackTargetNoRoar(axolotl);
        assertTrue(tamed.canAttack(axolotl));
        assertFalse(tamed.canAttack(zombie));

        // Sitting must wipe the anger by the next tick.
        tamed.setOrderedToSit(true);
        TestWorld.tick(level, 1);
        assertEquals(Optional.empty(), tamed.getEntityAngryAt());
    }
}

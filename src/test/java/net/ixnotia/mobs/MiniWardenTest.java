/*
 * Covers the mini warden's life on the server side. Some natural, chunk-generation and triggered
 * warden spawns are replaced by a mini warden, keeping position, rotations and persistence. The
 * tests also cover its attributes, taming with golden apples, healing by the owner, sitting on the
 * owner's empty-hand click, and saving and loading the tamed and sitting state. addWarden places a
 * warden the way each spawn reason would and returns the last entity in the level, so a
 * replacement is what the test sees. Apart from the class-wide boot, each test builds its own
 * level.
 */
package net.ixnotia.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MiniWardenTest {

    @BeforeAll
    static void boot(@TempDir Path gameDir) throws Exception {
        TestWorld.boot(gameDir);
    }

    /**
     * A null reason uses the constructor, so the warden carries no spawn reason at all; otherwise
     * EntityType.create records the given reason.
     */
    static Entity addWarden(ServerLevel level, EntitySpawnReason reason) {
        Warden warden = reason == null ? new Warden(EntityType.WARDEN, level) : EntityType.WARDEN.create(level, reason);
        warden.snapTo(7, 0, 8, 30.0F, 12.0F);
        warden.setYHeadRot(60.0F);
        warden.setPersistenceRequired();
        level.addFreshEntity(warden);
        // The last entity added is returned rather than the warden object, because a replacement
        // mini warden takes the warden's place in the level.
        return level.getAllEntities().get(level.getAllEntities().size() - 1);
    }

    @Test
    void naturalAndTriggeredWardensBecomeMiniWardensOneTimeInTen() {
        // Each reason gets a fresh level with 300 spawns; at one in ten about 30 become mini
        // wardens, and the test accepts 11 to 59 to allow for chance.
        for (EntitySpawnReason reason : List.of(EntitySpawnReason.NATURAL, EntitySpawnReason.CHUNK_GENERATION, EntitySpawnReason.TRIGGERED)) {
            ServerLevel level = new ServerLevel();
            int minis = 0;
            for (int i = 0; i < 300; i++) {
                if (addWarden(level, reason) instanceof MiniWarden mini) {
                    minis++;
                    // The replacement copies position 7, 0, 8, yaw 30, pitch 12 and head yaw 60,
                    // keeps persistence and the spawn reason, and starts emerging only when the
                    // reason is TRIGGERED.
                    assertEquals(List.of(7.0, 0.0, 8.0, 30.0, 12.0, 60.0), List.of(mini.getX(), mini.getY(), mini.getZ(),
                            (double) mini.getYRot(), (double) mini.getXRot(), (double) mini.getYHeadRot()));
                    assertTrue(mini.isPersistenceRequired());
                    assertEquals(reason, mini.spawnReason());
                    assertEquals(reason == EntitySpawnReason.TRIGGERED, mini.hasPose(Pose.EMERGING));
                }
            }
            // The count stays at 300, so a replacement takes the warden's place rather than adding
            // a second entity.
            assertEquals(300, level.getAllEntities().size());
            assertTrue(minis > 10 && minis < 60, reason + ": " + minis);
        }
    }

    @Test
    void otherReasonsMissingReasonAndMiniWardensAreLeftAlone() {
        ServerLevel level = new ServerLevel();
        // Sixty rounds give a one-in-ten roll about a 0.2 percent chance of never firing (0.9^60
        // is about 0.0018), so an unwanted replacement would very likely show up.
        for (int i = 0; i < 60; i++) {
            for (EntitySpawnReason reason : new EntitySpawnReason[] {EntitySpawnReason.SPAWN_ITEM_USE, EntitySpawnReason.COMMAND, null}) {
                // An exact class comparison: item-use, command and missing-reason spawns must stay
                // plain wardens.
                assertEquals(Warden.class, addWarden(level, reason).getClass());
            }
            // A mini warden spawned with NATURAL is not itself replaced or removed.
            MiniWarden mini = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.NATURAL, 0, 0, 0);
            assertFalse(mini.isRemoved());
        }
    }

    @Test
    void miniWardenHasTheWardensAttributesWithAttackDamageFour() {
        ServerLevel level = new ServerLevel();
        MiniWarden mini = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 0, 0, 0);
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 1, 0, 0);
        // It has 500 maximum health and attack damage 4, so one hit takes a zombie from 20 to 16.
        assertEquals(500.0F, mini.getMaxHealth());
        assertEquals(4.0, mini.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertTrue(mini.doHurtTarget(level, zombie));
        assertEquals(16.0F, zombie.getHealth());
    }

    @Test
    void goldenApplesTameAWildMiniWardenFourTimesInAHundred() {
        ServerLevel level = new ServerLevel();
        Player player = TestWorld.player(level, "Alex", 0, 0, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_APPLE, 1000));
        MiniWarden mini = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 1, 0, 0);
        // A target and a path are set before taming so the test can check that taming clears both.
        mini.setAttackTarget(player);
        mini.getNavigation().moveTo(5, 0, 5, 1.0);
        int fed = 0;
        // Feeding stops once tamed or after 1000 apples; at four in a hundred the expected number
        // of feeds is about 25, and the cap matches the stack so the loop always ends.
        while (!mini.isTamed() && fed < 1000) {
            level.entityEvents.clear();
            assertEquals(InteractionResult.SUCCESS, player.interactOn(mini, InteractionHand.MAIN_HAND));
            fed++;
            if (!mini.isTamed()) {
                // Each failed feed still succeeds as an interaction, and entity event 6 is the
                // first event recorded after the clear.
                assertEquals(6, level.entityEvents.get(0).id());
            }
        }
        // Each feed uses one apple, so the stack drops by exactly the number of feeds.
        assertEquals(1000 - fed, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertTrue(mini.isOwnedBy(player));
        assertEquals("Alex", mini.getOwnerName());
        assertEquals(player.getUUID(), mini.getOwnerUuid());
        assertTrue(mini.isPersistenceRequired());
        assertTrue(mini.getNavigation().isDone());
        assertNull(mini.getTarget());
        // Success is marked by entity event 7 and a heart particle as the last one spawned, along
        // with the recorded owner, persistence, a finished path and no target.
        assertEquals(7, level.entityEvents.get(0).id());
        assertSame(ParticleTypes.HEART, level.particles.get(level.particles.size() - 1).type());

        Player other = TestWorld.player(level, "Steve", 0, 0, 0);
        // A player with instabuild still gets SUCCESS, but the stack stays at 3.
        other.getAbilities().instabuild = true;
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_APPLE, 3));
        MiniWarden wild = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 1, 0, 0);
        assertEquals(InteractionResult.SUCCESS, other.interactOn(wild, InteractionHand.MAIN_HAND));
        assertEquals(3, other.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE, 3));
        // A plain apple on a wild mini warden is passed on.
        assertEquals(InteractionResult.PASS, other.interactOn(wild, InteractionHand.MAIN_HAND));

        ClientLevel client = new ClientLevel();
        Player clientPlayer = TestWorld.player(client, "Alex", 0, 0, 0);
        clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_APPLE, 3));
        MiniWarden clientMini = TestWorld.spawn(client, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 1, 0, 0);
        // On the client the feed returns CONSUME, uses no apple and records no entity events, so
        // taming happens on the server only.
        assertEquals(InteractionResult.CONSUME, clientPlayer.interactOn(clientMini, InteractionHand.MAIN_HAND));
        assertEquals(3, clientPlayer.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertTrue(client.entityEvents.isEmpty());
    }

    @Test
    void ownerHealsWithApplesButNotAtFullHealthOrForAStranger() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        Player stranger = TestWorld.player(level, "Steve", 0, 0, 0);
        MiniWarden mini = TestWorld.tamed(level, owner, 1, 0, 0);
        // Healing starts from 400 of 500 so no item reaches full health.
        mini.setHealth(400.0F);
        List<Float> healths = new ArrayList<>();
        for (var item : List.of(Items.APPLE, Items.GOLDEN_APPLE, Items.ENCHANTED_GOLDEN_APPLE)) {
            owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, 2));
            assertEquals(InteractionResult.SUCCESS, owner.interactOn(mini, InteractionHand.MAIN_HAND));
            assertEquals(1, owner.getItemInHand(InteractionHand.MAIN_HAND).getCount());
            healths.add(mini.getHealth());
        }
        // An apple heals 6, a golden apple 12 and an enchanted golden apple 30: 400 → 406 → 418 →
        // 448, each using one item and sending event 7.
        assertEquals(List.of(406.0F, 418.0F, 448.0F), healths);
        assertEquals(List.of((byte) 7, (byte) 7, (byte) 7), level.entityEvents.stream().map(e -> e.id()).toList());

        stranger.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE, 2));
        assertEquals(InteractionResult.PASS, stranger.interactOn(mini, InteractionHand.MAIN_HAND));
        mini.setHealth(500.0F);
        // At full health the owner's last enchanted golden apple is passed on and kept, as is the
        // stranger's apple; the last check reads back the 500 just set.
        assertEquals(InteractionResult.PASS, owner.interactOn(mini, InteractionHand.MAIN_HAND));
        assertEquals(1, owner.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertEquals(2, stranger.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertEquals(448.0F + 52.0F, mini.getHealth());
    }

    @Test
    void ownerMainHandTogglesSittingWhichHoldsTheWardenStill() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        MiniWarden mini = TestWorld.tamed(level, owner, 1, 0, 0);
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 3, 0, 0);

        owner.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        // Neither an empty off hand nor a held lead toggles sitting; only an empty main hand does.
        assertEquals(InteractionResult.PASS, owner.interactOn(mini, InteractionHand.OFF_HAND));
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LEAD));
        assertEquals(InteractionResult.PASS, owner.interactOn(mini, InteractionHand.MAIN_HAND));
        assertFalse(mini.isOrderedToSit());

        owner.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // The order to sit returns SUCCESS without item use.
        assertEquals(InteractionResult.SUCCESS.withoutItem(), owner.interactOn(mini, InteractionHand.MAIN_HAND));
        assertTrue(mini.isOrderedToSit());
        // Targets, walk target, path, navigation and motion are all set before the tick so the
        // test can check that sitting clears each of them.
        mini.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, zombie);
        mini.getBrain().setMemory(MemoryModuleType.ROAR_TARGET, zombie);
        mini.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new BlockPos(3, 0, 0));
        mini.getBrain().setMemory(MemoryModuleType.PATH, List.of(new BlockPos(3, 0, 0)));
        mini.getNavigation().moveTo(zombie, 1.0);
        mini.setDeltaMovement(0.3, -0.1, 0.2);
        TestWorld.tick(level, 1);
        assertTrue(mini.isInSittingPose());
        assertTrue(mini.getNavigation().isDone());
        for (var memory : List.of(MemoryModuleType.ATTACK_TARGET, MemoryModuleType.ROAR_TARGET, MemoryModuleType.WALK_TARGET, MemoryModuleType.PATH)) {
            assertFalse(mini.getBrain().hasMemoryValue(memory), memory.toString());
        }
        // Horizontal motion is zeroed but the vertical -0.1 is kept, so a sitting warden still
        // falls.
        assertEquals(List.of(0.0, -0.1, 0.0), List.of(mini.getDeltaMovement().x, mini.getDeltaMovement().y, mini.getDeltaMovement().z));

        // Lifted 5 blocks, it leaves the sitting pose but keeps the order, and it sits again once
        // back on the ground.
        mini.move(net.minecraft.world.entity.MoverType.SELF, new Vec3(0, 5, 0));
        TestWorld.tick(level, 1);
        assertFalse(mini.isInSittingPose());
        assertTrue(mini.isOrderedToSit());
        mini.move(net.minecraft.world.entity.MoverType.SELF, new Vec3(0, -5, 0));
        TestWorld.tick(level, 1);
        assertTrue(mini.isInSittingPose());

        // A hit blocked by invulnerability keeps the order; a hit that lands cancels both the
        // order and the pose.
        mini.setInvulnerable(true);
        zombie.doHurtTarget(level, mini);
        assertTrue(mini.isOrderedToSit());
        mini.setInvulnerable(false);
        zombie.doHurtTarget(level, mini);
        assertFalse(mini.isOrderedToSit());
        assertFalse(mini.isInSittingPose());
    }

    @Test
    void tamedStateAndSittingOrderAreSavedAndLoaded() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        MiniWarden mini = TestWorld.tamed(level, owner, 1, 0, 0);
        // The new player's main hand is taken to be empty, so this click orders the warden to sit
        // and Sitting saves as true.
        owner.interactOn(mini, InteractionHand.MAIN_HAND);
        ValueOutput saved = new ValueOutput();
        mini.saveWithoutId(saved);
        assertEquals(Map.of("Tamed", true, "Owner", owner.getUUID().toString(), "OwnerName", "Alex", "Sitting", true),
                Map.of("Tamed", saved.values.get("Tamed"), "Owner", saved.values.get("Owner"),
                        "OwnerName", saved.values.get("OwnerName"), "Sitting", saved.values.get("Sitting")));

        MiniWarden loaded = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 2, 0, 0);
        loaded.load(new ValueInput(saved.values));
        assertTrue(loaded.isOwnedBy(owner));
        assertEquals("Alex", loaded.getOwnerName());
        assertTrue(loaded.isOrderedToSit());
        // Loading restores the order, but the sitting pose follows only after a tick.
        TestWorld.tick(level, 1);
        assertTrue(loaded.isInSittingPose());

        // Reloading with Sitting false clears both the order and the pose at once, without a tick.
        saved.values.put("Sitting", false);
        loaded.load(new ValueInput(saved.values));
        assertFalse(loaded.isOrderedToSit());
        assertFalse(loaded.isInSittingPose());
    }
}

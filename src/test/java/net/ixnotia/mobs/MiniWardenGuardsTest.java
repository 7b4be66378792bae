/*
 * Checks the rules that change how a mini warden acts toward players and the world. A tamed mini
 * warden's sonic boom does not hurt players but still hurts mobs. A Darkness pulse is refused near
 * a tamed one, and the warden's vanilla sounds are swapped for the mod's own. A tamed mini warden
 * filters the vibrations it accepts by source and by its own state. Each test builds a new
 * ServerLevel on a world booted once per class; played() captures the sounds a single action
 * produces.
 */
package net.ixnotia.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Unit;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.vibrations.VibrationSystem;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MiniWardenGuardsTest {

    /**
     * There are twenty warden sound suffixes, each expected to map from entity.warden.<suffix> to
     * the mod's entity.mini_warden.<suffix> event.
     */
    static final List<String> SUFFIXES = List.of("agitated", "ambient", "angry", "attack_impact", "death", "dig", "emerge",
            "heartbeat", "hurt", "listening", "listening_angry", "nearby_close", "nearby_closer", "nearby_closest", "roar",
            "sniff", "sonic_boom", "sonic_charge", "step", "tendril_clicks");

    @BeforeAll
    static void boot(@TempDir Path gameDir) throws Exception {
        TestWorld.boot(gameDir);
    }

    @Test
    void tamedMiniWardensSonicBoomSparesPlayersOnly() {
        ServerLevel level = new ServerLevel();
        Player player = TestWorld.player(level, "Alex", 0, 0, 0);
        MiniWarden tamed = TestWorld.tamed(level, player, 3, 0, 0);
        MiniWarden wild = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 0, 0, 3);
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 0, 0, 5);

        // A sonic boom from the tamed mini warden is refused for a player, and the player's health
        // stays at the full 20.
        assertFalse(player.hurtServer(level, level.damageSources().sonicBoom(tamed), 5.0F));
        assertEquals(20.0F, player.getHealth());
        assertTrue(player.hurtServer(level, level.damageSources().sonicBoom(wild), 5.0F));
        // Only the tamed warden's sonic boom is spared: a wild warden's boom and the tamed
        // warden's melee hit both land.
        assertTrue(player.hurtServer(level, level.damageSources().mobAttack(tamed), 5.0F));
        assertTrue(zombie.hurtServer(level, level.damageSources().sonicBoom(tamed), 5.0F));
        // The player takes two hits of 5 (20 - 10 = 10), and the zombie one hit from the tamed
        // boom (20 - 5 = 15).
        assertEquals(List.of(10.0F, 15.0F), List.of(player.getHealth(), zombie.getHealth()));
    }

    @Test
    void darknessPulseIsRefusedNearTamedMiniWardensOnly() {
        ServerLevel level = new ServerLevel();
        Player player = TestWorld.player(level, "Alex", 0, 0, 0);
        TestWorld.tamed(level, player, 20, 0, 0);
        // The duration picks out the pulse: a 260-tick Darkness is refused with a tamed mini
        // warden 20 blocks away, while 200 ticks of Darkness and 260 ticks of Slowness are
        // accepted.
        assertFalse(player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 260)));
        assertFalse(player.hasEffect(MobEffects.DARKNESS));
        assertTrue(player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 200)));
        assertTrue(player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 260)));

        // With a wild mini warden also standing 20 blocks the other way, the same 260-tick pulse
        // is accepted.
        TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, -20, 0, 0);
        assertTrue(player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 260)));
        // A player 100 blocks out, away from both mini wardens, accepts the pulse.
        Player alone = TestWorld.player(level, "Steve", 100, 0, 0);
        assertTrue(alone.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 260)));
    }

    /**
     * Builds a variable-range event in the minecraft namespace, the form of the vanilla warden
     * sounds that the remap should catch.
     */
    static SoundEvent vanilla(String path) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(path));
    }

    /**
     * The level's sound log is cleared first so that only sounds from this action are returned;
     * the copy keeps the result stable when the log is cleared again.
     */
    static List<Level.Sound> played(Level level, Runnable action) {
        level.sounds.clear();
        action.run();
        return List.copyOf(level.sounds);
    }

    @Test
    void wardenSoundsComeOutAsMiniWardenSounds() {
        ServerLevel level = new ServerLevel();
        MiniWarden mini = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 0, 0, 0);
        for (String suffix : SUFFIXES) {
            SoundEvent expected = BuiltInRegistries.SOUND_EVENT.getValue(IxnotiaMobs.id("entity.mini_warden." + suffix));
            // Both playSound overloads are remapped, the one without volume and pitch and the one
            // with them.
            assertEquals(expected, played(level, () -> mini.playSound(vanilla("entity.warden." + suffix))).get(0).sound());
            assertEquals(expected, played(level, () -> mini.playSound(vanilla("entity.warden." + suffix), 2.0F, 1.0F)).get(0).sound());
        }
        // An unlisted warden suffix and a warden path in another namespace both pass through
        // unchanged.
        SoundEvent unknown = vanilla("entity.warden.yawn");
        SoundEvent foreign = SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("othermod", "entity.warden.roar"));
        assertEquals(unknown, played(level, () -> mini.playSound(unknown)).get(0).sound());
        assertEquals(foreign, played(level, () -> mini.playSound(foreign)).get(0).sound());

        // Moving one block plays the mod's step sound at volume 10.
        Level.Sound step = played(level, () -> mini.move(MoverType.SELF, new Vec3(1, 0, 0))).get(0);
        assertEquals(List.of(IxnotiaMobs.MINI_WARDEN_STEP, 10.0F), List.of(step.sound(), step.volume()));
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 2, 0, 0);
        // A zombie's hit makes the mini warden play the mod's hurt sound first, and 1000 damage,
        // over its 500 maximum health, gives the death sound first.
        assertEquals(IxnotiaMobs.MINI_WARDEN_HURT, played(level, () -> zombie.doHurtTarget(level, mini)).get(0).sound());
        assertEquals(IxnotiaMobs.MINI_WARDEN_DEATH,
                played(level, () -> mini.hurtServer(level, level.damageSources().generic(), 1000.0F)).get(0).sound());

        MiniWarden angry = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 0, 0, 4);
        // Anger of 80 at the zombie is enough that within two ticks the first sound is the mod's
        // roar and the zombie becomes the target.
        angry.increaseAngerAt(zombie, 80, false);
        assertEquals(IxnotiaMobs.MINI_WARDEN_ROAR, played(level, () -> TestWorld.tick(level, 2)).get(0).sound());
        assertEquals(zombie, angry.getTarget());
    }

    /**
     * Asks the vibration user whether a STEP event at pos caused by source would be accepted; the
     * context carries no block state.
     */
    static boolean hears(MiniWarden mini, ServerLevel level, BlockPos pos, Entity source) {
        return mini.getVibrationUser().canReceiveVibration(level, pos, GameEvent.STEP, new GameEvent.Context(source, null));
    }

    @Test
    void tamedMiniWardenHearsOnlyWhatItsRulesAllow() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        MiniWarden tamed = TestWorld.tamed(level, owner, 2, 0, 0);
        MiniWarden wild = TestWorld.spawn(level, IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 4, 0, 0);
        Zombie zombie = TestWorld.spawn(level, EntityType.ZOMBIE, EntitySpawnReason.COMMAND, 6, 0, 0);
        BlockPos pos = new BlockPos(6, 0, 0);

        // The tamed warden hears the zombie and sourceless events but not its owner, while a wild
        // warden hears the same player.
        assertTrue(hears(tamed, level, pos, zombie));
        assertFalse(hears(tamed, level, pos, owner));
        assertTrue(hears(tamed, level, pos, null));
        assertTrue(hears(wild, level, pos, owner));

        VibrationSystem.User user = tamed.getVibrationUser();
        // A tamed warden listens within a radius of 16.
        assertEquals(16, user.getListenerRadius());
        // Receiving a vibration broadcasts entity event 61 as the level's first recorded event,
        // and afterwards the same zombie step is no longer heard.
        user.onReceiveVibration(level, pos, GameEvent.STEP, zombie, null, 4.0F);
        assertEquals(61, level.entityEvents.get(0).id());
        assertFalse(hears(tamed, level, pos, zombie));
    }

    @Test
    void tamedMiniWardenRefusesVibrationsWhileUnableToListen() {
        ServerLevel level = new ServerLevel();
        Player owner = TestWorld.player(level, "Alex", 0, 0, 0);
        BlockPos pos = new BlockPos(6, 0, 0);
        // Each state, applied alone to a fresh tamed warden, must make it refuse a sourceless
        // vibration: no AI, zero health, an active 40-tick vibration cooldown, digging, or
        // emerging.
        List<Consumer<MiniWarden>> states = List.of(
                mini -> mini.setNoAi(true),
                mini -> mini.setHealth(0.0F),
                mini -> mini.getBrain().setMemoryWithExpiry(MemoryModuleType.VIBRATION_COOLDOWN, Unit.INSTANCE, 40L),
                mini -> mini.setPose(Pose.DIGGING),
                mini -> mini.setPose(Pose.EMERGING));
        for (var state : states) {
            MiniWarden mini = TestWorld.tamed(level, owner, 2, 0, 0);
            state.accept(mini);
            assertFalse(hears(mini, level, pos, null));
        }
        MiniWarden mini = TestWorld.tamed(level, owner, 2, 0, 0);
        // With the world border at size 10, a vibration at (4, 0, 4) is accepted but one at (6, 0,
        // 0) is refused.
        level.getWorldBorder().setSize(10.0);
        assertTrue(hears(mini, level, new BlockPos(4, 0, 4), null));
        assertFalse(hears(mini, level, pos, null));
    }
}

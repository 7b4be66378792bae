package net.ixnotia.mobs;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.effect.ServerMobEffectEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.PositionSource;
import net.minecraft.world.level.gameevent.vibrations.VibrationSystem;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

/**
 * A tameable {@link Warden}.
 *
 * <p>It inherits the full warden AI and adds taming with golden apples, sit orders, following and
 * teleporting to the owner, defending the owner, an assist lock on its current target, apple
 * healing and natural regeneration. Every vanilla {@code entity.warden.*} sound request is
 * redirected to the matching {@link IxnotiaMobs} mini-warden sound, and
 * {@link #getVibrationUser()} wraps the vanilla vibration user so a tamed warden only reacts to
 * vibrations allowed by {@link MobRules}.
 */
public class MiniWarden extends Warden {
    // -- State sync ------------------------------------------------------------

    /** Tamed status, synced to the client. */
    private static final EntityDataAccessor<Boolean> DATA_TAMED =
        SynchedEntityData.defineId(MiniWarden.class, EntityDataSerializers.BOOLEAN);
    /** Owner's player name, synced to the client. */
    private static final EntityDataAccessor<String> DATA_OWNER_NAME =
        SynchedEntityData.defineId(MiniWarden.class, EntityDataSerializers.STRING);
    /** Whether the player has ordered this warden to sit still. */
    private static final EntityDataAccessor<Boolean> DATA_SITTING =
        SynchedEntityData.defineId(MiniWarden.class, EntityDataSerializers.BOOLEAN);
    /** Whether the warden is currently in its sitting pose. */
    private static final EntityDataAccessor<Boolean> DATA_SITTING_POSE =
        SynchedEntityData.defineId(MiniWarden.class, EntityDataSerializers.BOOLEAN);

    // -- Taming ----------------------------------------------------------------

    /** Chance (percent) that feeding a Golden Apple tames this warden. */
    public static final int TAME_CHANCE_PERCENT = 4;
    /** Cooldown (ticks) between idle look-at-owner checks. */
    private static final int LOOK_COOLDOWN_TICKS = 200;
    /** Chance (0&ndash;1) of looking at the owner on each idle cooldown expiry. */
    private static final float LOOK_CHANCE = 0.35f;
    /** Duration range (ticks) for holding a player look-at-target. */
    private static final int LOOK_DURATION_MIN_TICKS = 20;
    private static final int LOOK_DURATION_MAX_TICKS = 200;
    /** Cooldown (ticks) before the passive look-at-owner can fire again. */
    private int lookCooldown;
    /** UUID of the owner, cached server-side. */
    @Nullable
    private UUID ownerUuid;

    // -- Teleport --------------------------------------------------------------

    /** Blocks of owner distance above which the warden warps back. */
    private static final double TELEPORT_DISTANCE = 24.0;

    // -- Defend owner ----------------------------------------------------------

    /** Timestamp of the last hit on the owner we already reacted to. */
    private int ownerLastHurtByTimestamp;

    // -- Assist lock ------------------------------------------------------------
    /** UUID of the entity the warden is locked onto. */
    @Nullable
    private UUID assistLockUuid;
    /** The locked entity itself. */
    @Nullable
    private LivingEntity assistLockEntity;
    /** Ticks remaining on the assist lock countdown; 0 when no lock is set. */
    private int assistLockTicks;
    /** Tick on which the assist lock countdown last burned. */
    private int assistLockBurnTick;
    /** Initial assist lock countdown (30 s). */
    private static final int ASSIST_LOCK_DURATION_TICKS = 600;
    /** Target-to-owner distance (blocks) beyond which the assist lock is released. */
    private static final int ASSIST_RELEASE_RANGE = 24;

    // ── Combat drive on the locked target ───────────────────────────────────
    /** Cooldown (ticks) between attacks on the locked target. */
    private static final int MANUAL_ATTACK_INTERVAL_TICKS = 18;
    /** Reach (blocks) within which the locked target is attacked. */
    private static final double MANUAL_ATTACK_REACH = 2.5;
    /** Tick of the last manual attack. */
    private int manualLastAttackTick = -MANUAL_ATTACK_INTERVAL_TICKS;
    /** Tick of the last defend-owner reflex hit (reflex has a small dedupe). */
    private int lastReflexTick = -100;
    /** Period (ticks) between navigation re-issues while chasing the assisted target. */
    private static final int MANUAL_WALK_REFRESH_TICKS = 10;
    /** Speed when closing the gap to the assisted target. */
    private static final double MANUAL_CHASE_SPEED = 1.4;
    /** Whether the combat drive is currently engaged. */
    private boolean manualAssist;
    /** Target the combat drive is currently engaged with. */
    private LivingEntity manualAssistTarget;
    /** Ticks spent driving toward the current target. */
    private int manualDriveTicks;
    /** UUID of the target the combat drive is engaged with. */
    private UUID manualAssistUuid;

    // ── Tendril glow ─────────────────────────────────────────────────────────
    /** Ticks since the last active tendril spike. */
    private int tendrilPulsePhase = 0;
    /** Period length in ticks (3 s at 20 tps). */
    private static final int TENDRIL_PULSE_PERIOD = 60;
    /** Peak of the idle breathing alpha. */
    private static final float TENDRIL_PULSE_MAX = 0.60f;
    /** Floor during the idle phase &mdash; enough to keep some segments visible. */
    private static final float TENDRIL_PULSE_MIN = 0.05f;

    // ── Healing ──────────────────────────────────────────────────────────────
    /** Apple / golden / enchanted-golden heal amounts (HP). */
    public static final float HEAL_APPLE = 6.0f;
    public static final float HEAL_GOLDEN_APPLE = 12.0f;
    public static final float HEAL_ENCHANTED_GOLDEN_APPLE = 30.0f;
    /** Passive regen — 1 HP every 2 s. */
    private static final int REGEN_INTERVAL_TICKS = 40;
    /** Reflex dedup window (10 ticks = 0.5s) &mdash; reflexes only fire once per window. */
    private static final int REFLEX_DEDUP_TICKS = 10;
    /**
     * Lazily created wrapper returned by {@link #getVibrationUser()}; untamed wardens defer to the
     * vanilla vibration user.
     */
    @Nullable
    private VibrationSystem.User miniVibrationUser;

    /**
     * Swings the main hand through reflection, picking the {@code swing(InteractionHand, ...)}
     * overload with the fewest parameters and filling extra arguments with defaults.
     */
    private void swingMainHand() {
        // Looks up the hand swing by reflection, so the call is tied to no single signature. Any
        // failure to find or fill an overload makes the swing silently not happen, and the attack
        // that follows still runs.
        try {
            final Class<?> self = LivingEntity.class;
            Method best = null;
            for (final Method method : self.getMethods()) {
                // Only public overloads whose first parameter is an InteractionHand count. Among
                // them, the one with the fewest parameters wins, so a plain swing(hand) is
                // preferred when it exists.
                if ("swing".equals(method.getName()) && method.getParameterCount() >= 1
                        && method.getParameterTypes()[0] == InteractionHand.class
                        && (best == null || method.getParameterCount() < best.getParameterCount())) {
                    best = method;
                }
            }
            if (best == null) {
                return;
            }
            final Class<?>[] types = best.getParameterTypes();
            final Object[] args = new Object[types.length];
            args[0] = InteractionHand.MAIN_HAND;
            for (int i = 1; i < types.length; i++) {
                // Extra boolean parameters get false. Any other extra parameter type must expose a
                // public static DEFAULT field, or the whole swing is abandoned.
                if ("boolean".equals(types[i].getName())) {
                    args[i] = Boolean.FALSE;
                } else {
                    try {
                        args[i] = types[i].getField("DEFAULT").get(null);
                    } catch (ReflectiveOperationException e) {
                        return;
                    }
                }
            }
            // args[0] is always the main hand. Every later slot was filled above, or the method
            // already returned.
            best.invoke(this, args);
        } catch (ReflectiveOperationException e) {
            return;
        }
    }

    public MiniWarden(final EntityType<? extends MiniWarden> type, final Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Defaults: untamed, no owner name, not ordered to sit and not in the sitting pose.
        builder.define(DATA_TAMED, false);
        builder.define(DATA_OWNER_NAME, "");
        builder.define(DATA_SITTING, false);
        builder.define(DATA_SITTING_POSE, false);
    }

    public boolean isTamed() {
        return this.entityData.get(DATA_TAMED);
    }

    public void setTamed(final boolean tamed) {
        this.entityData.set(DATA_TAMED, tamed);
    }

    public boolean isOrderedToSit() {
        return this.entityData.get(DATA_SITTING);
    }

    /** Order the warden to sit or stand; standing up also drops the sitting pose and stops navigation. */
    public void setOrderedToSit(final boolean orderedToSit) {
        this.entityData.set(DATA_SITTING, orderedToSit);
        if (!orderedToSit) {
            this.setSittingPose(false);
            this.getNavigation().stop();
        }
    }

    public boolean isInSittingPose() {
        return this.entityData.get(DATA_SITTING_POSE);
    }

    /** Client: predict the sitting pose and advance the tendril pulse. */
    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            // The client sets the pose ahead of the server using the same ground, water and
            // passenger conditions as tickSitting. The server's synced value still overwrites it.
            if (!this.isInSittingPose() && this.isOrderedToSit() && this.onGround() && !this.isInWater() && !this.isPassenger()) {
                this.setSittingPose(true);
            }
            this.tickTendrilGlowPulse();
        }
    }

    // -- Tendril pulse ---------------------------------------------------------

    /**
     * Pulse envelope value at {@code phaseTick}.
     *
     * <p>Shape: {@code sin(π * phase)²} over the period. Starts at 0, peaks at 1 mid-period,
     * returns to 0 at the end.
     */
    private static float tendrilPulseEnvelope(final int phaseTick) {
        // Maps the tick into [0, 1) of the period. For example, tick 15 gives 0.25, sin(π/4)² =
        // 0.5; tick 30 gives 0.5 and the peak of 1; tick 60 wraps back to 0.
        final float phase = (phaseTick % TENDRIL_PULSE_PERIOD) / (float) TENDRIL_PULSE_PERIOD;
        final float s = Mth.sin((float) (phase * Math.PI));
        return s * s;
    }

    /**
     * Tendril glow alpha for the renderer. The given {@code tendrilAnimation} value still drives
     * the bright active state; the pulse keeps the tendrils breathing while idle.
     *
     * <p>Breathing range: [{@link #TENDRIL_PULSE_MIN}, {@link #TENDRIL_PULSE_MAX}].
     */
    public float getTendrilGlowAlpha(final float tendrilAnimation) {
        // Scale the envelope so the breath alone ranges from TENDRIL_PULSE_MIN to TENDRIL_PULSE_MAX.
        final float breath = TENDRIL_PULSE_MIN + tendrilPulseEnvelope(tendrilPulsePhase) * (TENDRIL_PULSE_MAX - TENDRIL_PULSE_MIN);
        // The active tendril value wins whenever it is brighter. With envelope 0.5 the breath is
        // 0.05 + 0.5 × 0.55 = 0.325, so an animation value of 0.8 shows as 0.8 and 0.1 shows as
        // 0.325.
        return Math.max(tendrilAnimation, breath);
    }

    /** Client: advance the phase counter, reset on active spikes. */
    private void tickTendrilGlowPulse() {
        // Any nonzero active animation restarts the breath at phase 0. The idle pulse therefore
        // always begins from its floor after a spike.
        if (super.getTendrilAnimation(0.0f) > 0.0f) {
            tendrilPulsePhase = 0;
        } else {
            tendrilPulsePhase++;
        }
    }

    /** Set the synced sitting pose flag. */
    private void setSittingPose(final boolean sitting) {
        this.entityData.set(DATA_SITTING_POSE, sitting);
    }

    /**
     * Server-side: each tick, sync the sitting pose to the command state and, while sitting, keep
     * the warden fully still &mdash; no navigation, attack intent, or drift.
     */
    private void tickSitting() {
        // The order is kept even when the pose is not shown. A warden ordered to sit while
        // falling, swimming or riding resumes the pose once the conditions hold again.
        final boolean sitting = isOrderedToSit() && onGround() && !isInWater() && !isPassenger();
        setSittingPose(sitting);
        if (sitting) {
            getNavigation().stop();
            // The attack, roar, walk and path memories are wiped every tick while sitting. Any the
            // brain sets in between are dropped again on the next tick.
            getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
            getBrain().eraseMemory(MemoryModuleType.ROAR_TARGET);
            getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            getBrain().eraseMemory(MemoryModuleType.PATH);
            // Only horizontal motion is zeroed, so a sitting warden still falls and settles under
            // gravity.
            setDeltaMovement(0.0D, getDeltaMovement().y, 0.0D);
        }
    }

    /**
     * The cached owner UUID, or null if there is none.
     */
    @Nullable
    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    /**
     * Set the attack target without triggering a roar: a tamed warden clears any standing roar
     * target first, then locks onto the target.
     */
    public void setAttackTargetNoRoar(@Nullable final LivingEntity target) {
        // The roar is cleared only for a tamed warden and a non-null target. Clearing the lock
        // with null leaves the roar memory alone.
        if (target != null && isTamed()) {
            getBrain().eraseMemory(MemoryModuleType.ROAR_TARGET);
        }
        // Apply the assist lock first; setAttackTarget then writes the memory.
        setAssistLock(target);
        setAttackTarget(target);
    }

    /** Scrub any standing ROAR_TARGET on a tamed warden that has an attack target. */
    private void suppressTamedRoar() {
        // A sitting warden is skipped here because tickSitting already clears the roar target.
        if (!isTamed() || isInSittingPose()) {
            return;
        }
        // No active attack = leave whatever was there.
        if (getBrain().hasMemoryValue(MemoryModuleType.ATTACK_TARGET)) {
            getBrain().eraseMemory(MemoryModuleType.ROAR_TARGET);
        }
    }

    /**
     * Set the cached owner UUID, paired with {@link #setOwnerName}, or pass null to clear.
     */
    public void setOwnerUuid(@Nullable final UUID uuid) {
        this.ownerUuid = uuid;
    }

    /** Owner's player name; empty when unknown. */
    public String getOwnerName() {
        return this.entityData.get(DATA_OWNER_NAME);
    }

    /**
     * Write the owner name to sync, paired with {@link #setOwnerUuid}; null is stored as empty.
     */
    public void setOwnerName(@Nullable final String name) {
        // The synced value is never null, so readers can test with isEmpty.
        this.entityData.set(DATA_OWNER_NAME, name == null ? "" : name);
    }

    /**
     * Resolve the owner {@link Player} from the cached UUID, or null if offline/client-side/untamed.
     */
    @Nullable
    public Player getOwner() {
        if (this.ownerUuid == null || !(this.level() instanceof ServerLevel serverLevel)) {
            return null;
        }
        // Looks the owner up by uuid on every call. An offline owner gives null, so
        // owner-dependent steps skip that tick.
        return serverLevel.getServer().getPlayerList().getPlayer(this.ownerUuid);
    }

    /**
     * Whether {@code player} is this warden's owner.
     */
    public boolean isOwnedBy(final Player player) {
        return this.isTamed() && this.ownerUuid != null && this.ownerUuid.equals(player.getUUID());
    }

    /** Owner's live profile name, else the synced name, else null. */
    @Nullable
    public String getOwnerDisplayName() {
        final var owner = getOwner();
        if (owner != null) {
            return owner.getGameProfile().name();
        }
        final var synced = getOwnerName();
        // An empty synced name is reported as null, so callers only need to handle one absent
        // case.
        return synced.isEmpty() ? null : synced;
    }

    // -- Mob interaction (taming / healing) ------------------------------------

    /**
     * Tamed: the owner heals with apples or toggles sitting with an empty-ish main hand.
     * Untamed: a Golden Apple has a {@link #TAME_CHANCE_PERCENT}% chance to tame.
     */
    @Override
    protected InteractionResult mobInteract(final Player player, final InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);
        if (this.isTamed()) {
            final float heal = healAmountFor(stack);
            if (heal > 0.0f) {
                if (!this.isOwnedBy(player)) {
                    return InteractionResult.PASS;
                }
                // The client answers CONSUME before the full-health check, which only the server
                // can judge. The server then still decides whether the apple is spent.
                if (this.level().isClientSide()) {
                    return InteractionResult.CONSUME;
                }
                // At full health nothing is consumed and the interaction passes on, so the apple
                // is kept.
                if (this.getHealth() >= this.getMaxHealth()) {
                    return InteractionResult.PASS;
                }
                if (!player.getAbilities().instabuild) {
                    stack.shrink(1);
                }
                this.heal(heal);
                this.level().broadcastEntityEvent(this, (byte) 7);
                return InteractionResult.SUCCESS;
            }
            // A lead is excluded so that leashing falls through to the default handling instead of
            // toggling sit.
            if (this.isOwnedBy(player) && !stack.is(Items.LEAD)) {
                // Only the main hand toggles sitting, so one click does not flip it twice through
                // both hands.
                if (hand != InteractionHand.MAIN_HAND) {
                    return InteractionResult.PASS;
                }
                if (this.level().isClientSide()) {
                    return InteractionResult.CONSUME;
                }
                this.setOrderedToSit(!this.isOrderedToSit());
                // Clearing the jump flag, navigation and combat memories makes the new sit state
                // take effect at once, without a pending jump or chase.
                this.jumping = false;
                this.getNavigation().stop();
                this.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                this.getBrain().eraseMemory(MemoryModuleType.ROAR_TARGET);
                return InteractionResult.SUCCESS.withoutItem();
            }
            return super.mobInteract(player, hand);
        }
        if (!stack.is(Items.GOLDEN_APPLE)) {
            return super.mobInteract(player, hand);
        }
        if (this.level().isClientSide()) {
            return InteractionResult.CONSUME;
        }
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        // nextInt(100) yields 0 to 99, so values 0 to 3 tame, which is 4 of 100 outcomes. The
        // apple is spent whether the roll succeeds or not.
        if (this.random.nextInt(100) < TAME_CHANCE_PERCENT) {
            this.setTamed(true);
            this.setOwnerUuid(player.getUUID());
            this.setOwnerName(player.getGameProfile().name());
            // A tamed warden must not despawn with its owner data.
            this.setPersistenceRequired();
            this.getNavigation().stop();
            // A fresh tame drops whatever the warden was fighting, including the feeding player if
            // it was the target.
            this.setAttackTarget(null);
            this.level().broadcastEntityEvent(this, (byte) 7);
        } else {
            this.level().broadcastEntityEvent(this, (byte) 6);
        }
        return InteractionResult.SUCCESS;
    }

    /** Heal amount for a fed item, or 0 if it doesn't heal. */
    private static float healAmountFor(final ItemStack stack) {
        if (stack.is(Items.ENCHANTED_GOLDEN_APPLE)) {
            return HEAL_ENCHANTED_GOLDEN_APPLE;
        }
        if (stack.is(Items.GOLDEN_APPLE)) {
            return HEAL_GOLDEN_APPLE;
        }
        if (stack.is(Items.APPLE)) {
            return HEAL_APPLE;
        }
        return 0.0f;
    }

    /** Event 7 shows hearts, event 6 shows smoke. */
    @Override
    public void handleEntityEvent(final byte id) {
        // Both ids are handled here and never reach the warden's own event handling.
        if (id == 7) {
            this.spawnTamingParticles(true);
            return;
        }
        if (id == 6) {
            this.spawnTamingParticles(false);
            return;
        }
        super.handleEntityEvent(id);
    }

    private void spawnTamingParticles(final boolean success) {
        final ParticleOptions particle = success ? ParticleTypes.HEART : ParticleTypes.SMOKE;
        for (int i = 0; i < 7; i++) {
            final double dx = this.random.nextGaussian() * 0.02;
            final double dy = this.random.nextGaussian() * 0.02;
            final double dz = this.random.nextGaussian() * 0.02;
            this.level().addParticle(particle, this.getRandomX(1.0), this.getRandomY() + 0.5, this.getRandomZ(1.0), dx, dy, dz);
        }
    }

    /**
     * Block the warden darkness pulse (260 ticks) on a player with a tamed mini warden within 24
     * blocks, unless an untamed one is nearby as well.
     */
    public static void registerDarknessSuppressor() {
        ServerMobEffectEvents.ALLOW_ADD.register((effectInstance, entity, ctx) -> {
            if (!effectInstance.getEffect().is(MobEffects.DARKNESS)) {
                return true;
            }
            if (entity instanceof Player player && player.level() instanceof ServerLevel level) {
                // Only a darkness effect of exactly 260 ticks is considered. Darkness of any other
                // length is always allowed.
                if (effectInstance.getDuration() != 260) {
                    return true;
                }
                boolean untamedNearby = false;
                boolean tamedNearby = false;
                for (final MiniWarden mini : level.getEntitiesOfClass(MiniWarden.class,
                        player.getBoundingBox().inflate(24.0))) {
                    if (mini.isTamed()) {
                        tamedNearby = true;
                        continue;
                    }
                    untamedNearby = true;
                }
                // Darkness is blocked only when at least one tamed mini warden and no untamed one
                // is inside the box. Any untamed mini warden nearby lets the effect through.
                return !tamedNearby || untamedNearby;
            }
            return true;
        });
    }

    // ── Anger / retaliation gates ────────────────────────────────────────────
    // Tamed-only restrictions on increaseAngerAt, locked-target bypass of canTargetEntity,
    // canAttack override for locked targets, and getEntityAngryAt suppression during sit.

    /** Wardens treat each other as allies. */
    @Override
    protected boolean considersEntityAsAlly(final Entity entity) {
        if (entity instanceof Warden) {
            return true;
        }
        return super.considersEntityAsAlly(entity);
    }

    /**
     * If tamed, anger only ticks against entities allowed by {@link MobRules}; untamed falls
     * through.
     */
    @Override
    public void increaseAngerAt(final Entity entity) {
        // MobRules decides for tamed wardens only. An untamed warden always reaches the vanilla
        // anger logic.
        if (this.isTamed() && !MobRules.canAnger(entity)) {
            return;
        }
        super.increaseAngerAt(entity);
    }

    @Override
    public void increaseAngerAt(final Entity entity, final int anger, final boolean ignoreChanceToGetAngry) {
        if (this.isTamed() && !MobRules.canAnger(entity)) {
            return;
        }
        super.increaseAngerAt(entity, anger, ignoreChanceToGetAngry);
    }

    /**
     * Tamed: never target players, and only target entities in {@link MobRules#inTargetRange}
     * unless they are the assist-locked entity.
     */
    @Override
    public boolean canTargetEntity(final Entity entity) {
        if (this.isTamed()) {
            if (entity instanceof Player) {
                return false;
            }
            // The assist-locked entity bypasses the MobRules range check but not the player check
            // above it. A player can never be targeted while tamed, even when locked.
            final boolean locked = this.assistLockUuid != null && this.assistLockUuid.equals(entity.getUUID());
            if (!locked && !MobRules.inTargetRange(entity)) {
                return false;
            }
        }
        return super.canTargetEntity(entity);
    }

    /**
     * A tamed warden may always attack its assist-locked target; vanilla behavior otherwise.
     */
    @Override
    public boolean canAttack(final LivingEntity target) {
        // The locked target skips every vanilla canAttack condition.
        if (this.isTamed() && this.assistLockUuid != null && this.assistLockUuid.equals(target.getUUID())) {
            return true;
        }
        return super.canAttack(target);
    }

    /**
     * Lock onto {@code target} (uuid + entity ref + countdown), or clear the lock with null.
     */
    private void setAssistLock(@Nullable final LivingEntity target) {
        // All three lock fields change together. A null uuid always means a null entity and a
        // countdown of 0.
        this.assistLockUuid = target == null ? null : target.getUUID();
        this.assistLockEntity = target;
        this.assistLockTicks = target == null ? 0 : ASSIST_LOCK_DURATION_TICKS;
    }

    /** Each tick, burn down the lock and re-assert the target so the brain can&rsquo;t drop or swap it. */
    private void tickAssistLock() {
        if (this.assistLockUuid == null) return;
        final LivingEntity locked = this.assistLockEntity;
        // A dead, removed or missing entity ends the lock before the memory is rewritten, so a
        // stale target is never pinned.
        if (locked == null || !locked.isAlive() || locked.isRemoved()) {
            this.setAssistLock(null);
            return;
        }
        // The lock ends when its countdown runs out. Both tamed steps of a tick run this, so the
        // countdown burns only on the first of them.
        if (this.assistLockTicks > 0 && this.assistLockBurnTick != this.tickCount) {
            this.assistLockBurnTick = this.tickCount;
            if (--this.assistLockTicks == 0) {
                this.setAssistLock(null);
                return;
            }
        }
        // Keep ATTACK_TARGET pinned to the locked entity.
        this.getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, locked);
        this.getBrain().eraseMemory(MemoryModuleType.ROAR_TARGET);
    }

    /**
     * Release the lock on the current target when it strays more than {@link #ASSIST_RELEASE_RANGE}
     * blocks from the owner, or more than 32 blocks from this warden.
     */
    private void releaseAssistLockIfTooFar() {
        final UUID lockId = this.assistLockUuid;
        if (lockId == null) return;
        final LivingEntity currentTarget = this.getTarget();
        // The lock is judged only while the current target is the locked entity itself.
        if (currentTarget == null || !lockId.equals(currentTarget.getUUID())) return;
        // getOwner() returns null when offline.
        final Player owner = this.getOwner();
        // 24² = 576 squared blocks. The owner check applies only when the owner is online and in
        // the same level as the target.
        if (owner != null && owner.level() == currentTarget.level()
                && currentTarget.distanceToSqr(owner) > ASSIST_RELEASE_RANGE * ASSIST_RELEASE_RANGE) {
            this.setAssistLock(null);
            return;
        }
        // 1024 is 32² squared blocks. This check applies even with no owner online.
        if (this.distanceToSqr(currentTarget) > 1024.0) {
            this.setAssistLock(null);
        }
    }

    /** Drop the lock only when the entity was killed/despawned. */
    private void clearAssistLockIfStale() {
        if (this.assistLockUuid == null) return;
        final LivingEntity locked = this.assistLockEntity;
        if (locked == null || !locked.isAlive() || locked.isRemoved()) {
            this.setAssistLock(null);
        }
    }

    /**
     * No anger target while sitting; otherwise vanilla behavior.
     */
    @Override
    public Optional<LivingEntity> getEntityAngryAt() {
        if (this.isInSittingPose()) {
            return Optional.empty();
        }
        return super.getEntityAngryAt();
    }

    // -- Tamed AI tick -----------------------------------------------------------

    /**
     * Server-side per-tick for tamed wardens: tamed behavior plus natural regen.
     */
    @Override
    public void aiStep() {
        // Tamed logic runs after the vanilla step, so it can override the memories that step just
        // set.
        super.aiStep();
        if (!this.level().isClientSide() && this.isTamed()) {
            this.tickTamedBehavior();
            this.tickNaturalRegen();
        }
    }

    /**
     * Heal 1 HP every {@link #REGEN_INTERVAL_TICKS} ticks while below max health.
     */
    private void tickNaturalRegen() {
        // Runs only on ticks divisible by 40, so full health is regained at 1 HP per 2 s.
        if (this.tickCount % REGEN_INTERVAL_TICKS != 0) return;
        if (this.getHealth() >= this.getMaxHealth()) return;
        this.heal(1.0f);
    }

    /**
     * After the vanilla brain tick, run the tamed behavior again unless sitting.
     */
    @Override
    protected void customServerAiStep(final ServerLevel level) {
        super.customServerAiStep(level);
        // Sitting is checked here as well. Once in the pose the warden runs only the vanilla brain
        // and the tamed step from aiStep.
        if (this.isTamed() && !this.isInSittingPose()) {
            this.tickTamedBehavior();
        }
    }

    /**
     * The tamed-only execution path, shared by {@link #aiStep()} and {@link #customServerAiStep}:
     * sit-stay returns early, then teleport, owner defense, following, gaze, lock release,
     * lock upkeep and the combat drive.
     */
    private void tickTamedBehavior() {
        // Kill any just-acquired ROAR_TARGET before the brain's roar path can walk us to roar.
        this.suppressTamedRoar();
        // Sit-stay: hold still and yield; nothing below runs while sitting.
        this.tickSitting();
        // The pose, not the order, is what stops the rest. An ordered warden in the air or in
        // water still teleports, defends and follows.
        if (this.isInSittingPose()) {
            return;
        }
        // Teleport back if the owner is 24 blocks or more away.
        this.tryTeleportToOwner();
        // Retaliate against whoever hurt the owner.
        this.tickDefendOwner();
        // Return to the owner when idle and far, instead of staying put wherever you parted.
        this.followOwnerWhenIdle();
        // Orient toward the owner when idle.
        this.lookAtOwner();
        // Release the lock when the target has strayed too far.
        this.releaseAssistLockIfTooFar();
        // Re-assert the assist-lock target so only the locked entity is ever pursued & attacked.
        this.tickAssistLock();
        this.tickManualDrive();
    }

    /**
     * Combat drive for the currently-locked target.
     *
     * <p>Walks toward it with speed modifier {@link #MANUAL_CHASE_SPEED}, re-issuing the path every
     * {@link #MANUAL_WALK_REFRESH_TICKS} ticks, and hits it every
     * {@link #MANUAL_ATTACK_INTERVAL_TICKS} ticks once it&rsquo;s within reach.
     *
     * <p>Inert when there is no live assist-lock.
     */
    private void tickManualDrive() {
        final LivingEntity locked = this.assistLockEntity;
        // All three conditions are needed: a lock, an entity matching its uuid, and a living
        // entity. Otherwise the drive state is cleared and nothing moves or attacks.
        if (this.assistLockUuid == null || locked == null || !this.assistLockUuid.equals(locked.getUUID()) || !locked.isAlive()) {
            this.manualAssist = false;
            this.manualAssistTarget = null;
            this.manualAssistUuid = null;
            return;
        }

        final var lockUuid = locked.getUUID();
        // A new target resets the drive counter and back-dates the last attack by one interval.
        // The first hit can then land as soon as the target is in reach.
        if (this.manualAssistUuid == null || !this.manualAssistUuid.equals(lockUuid)) {
            this.manualAssistUuid = lockUuid;
            this.manualDriveTicks = 0;
            this.manualLastAttackTick = this.tickCount - MANUAL_ATTACK_INTERVAL_TICKS;
        }

        this.manualAssistTarget = locked;
        this.manualAssist = true;
        // The counter is incremented before the refresh check. After a reset, the first path is
        // issued on the 10th drive tick and again every 10 after that.
        this.manualDriveTicks++;

        final double reachSqr = MANUAL_ATTACK_REACH * MANUAL_ATTACK_REACH;
        // 2.5² = 6.25 squared blocks, compared against the center distance.
        final boolean inReach = this.distanceToSqr(locked) <= reachSqr;

        if (!inReach) {
            if (this.manualDriveTicks % MANUAL_WALK_REFRESH_TICKS == 0) {
                this.getNavigation().moveTo(locked, MANUAL_CHASE_SPEED);
            }
        } else {
            // Inside reach the warden stands still so that navigation does not push it past the
            // target.
            this.getNavigation().stop();
        }

        // With an interval of 18, hits come at most every 18 ticks, about 0.9 s at 20 tps.
        if (inReach && (this.tickCount - this.manualLastAttackTick) >= MANUAL_ATTACK_INTERVAL_TICKS) {
            if (this.level() instanceof ServerLevel serverLevel) {
                // The attack time is recorded before the swing and hit, so a swing that fails does
                // not cause a retry on the next tick.
                this.manualLastAttackTick = this.tickCount;
                this.swingMainHand();
                this.doHurtTarget(serverLevel, locked);
            }
        }
    }

    /**
     * Idle look-at-owner while tamed.
     *
     * <p>Skipped while in combat, when the owner is more than 16 blocks away, or on cooldown.
     * Otherwise a {@link #LOOK_CHANCE} roll sets LOOK_TARGET on the owner for a random duration
     * and restarts the cooldown.
     */
    private void lookAtOwner() {
        final Player owner = this.getOwner();
        if (owner == null || owner.level() != this.level() || owner.isSpectator()) {
            return;
        }
        if (this.getTarget() != null) {
            return; // don't gaze while in combat
        }
        // 16² = 256 squared blocks.
        if (this.distanceToSqr(owner) > 16.0 * 16.0) {
            return; // only within range
        }
        // The cooldown counts down only while every condition above holds. Time spent in combat or
        // out of range does not shorten it.
        if (this.lookCooldown > 0) {
            this.lookCooldown--;
            return;
        }
        // A failed 35% roll does not restart the cooldown, so the roll is repeated on every later
        // eligible tick.
        if (this.random.nextFloat() >= LOOK_CHANCE) {
            return;
        }

        this.getBrain().setMemoryWithExpiry(
            MemoryModuleType.LOOK_TARGET, new EntityTracker(owner, true, true), this.random.nextIntBetweenInclusive(LOOK_DURATION_MIN_TICKS, LOOK_DURATION_MAX_TICKS));
        this.lookCooldown = LOOK_COOLDOWN_TICKS;
    }

    /**
     * Teleport to the owner if the distance is at least {@link #TELEPORT_DISTANCE} blocks.
     */
    private void tryTeleportToOwner() {
        final Player owner = this.getOwner();
        if (owner == null) return;
        if (owner.level() != this.level() || owner.isSpectator()) return;
        // At 24 blocks or more, since 24² = 576 squared blocks is the threshold.
        if (this.distanceToSqr(owner) < TELEPORT_DISTANCE * TELEPORT_DISTANCE) return;
        this.teleportToAroundBlockPos(owner.blockPosition());
    }

    /** Try up to 10 random offsets (±3, excluding |dx|<2 && |dz|<2) around {@code pos}. */
    private void teleportToAroundBlockPos(final BlockPos pos) {
        for (int i = 0; i < 10; i++) {
            final int dx = this.random.nextIntBetweenInclusive(-3, 3);
            final int dz = this.random.nextIntBetweenInclusive(-3, 3);
            // At least one axis offset must be 2 or 3, which skips the inner 3×3 around the owner.
            // After 10 failed or skipped tries the warden simply stays where it is.
            if (Math.abs(dx) >= 2 || Math.abs(dz) >= 2) {
                final int dy = this.random.nextIntBetweenInclusive(-1, 1);
                if (this.maybeTeleportTo(pos.getX() + dx, pos.getY() + dy, pos.getZ() + dz)) {
                    return;
                }
            }
        }
    }

    /** Teleport to (x,y,z) if it is a walkable tile with no leaf-block below and no collision. */
    private boolean maybeTeleportTo(final int x, final int y, final int z) {
        final BlockPos target = new BlockPos(x, y, z);
        if (!this.canTeleportTo(target)) return false;
        // The warden is placed at the block center with its rotation kept. Navigation is stopped
        // and fall distance cleared, so the old path and the drop are not carried over.
        this.snapTo(x + 0.5, y, z + 0.5, this.getYRot(), this.getXRot());
        this.getNavigation().stop();
        this.resetFallDistance();
        return true;
    }

    /** Reject non-walkable tiles (WalkNodeEvaluator.getPathTypeStatic), leaves-below, or blocked AABB. */
    private boolean canTeleportTo(final BlockPos pos) {
        final PathType pathType = WalkNodeEvaluator.getPathTypeStatic(this, pos);
        if (pathType != PathType.WALKABLE) return false;
        final BlockState below = this.level().getBlockState(pos.below());
        if (below.getBlock() instanceof LeavesBlock) return false;
        // The current bounding box is shifted by the whole-block offset, so the collision test
        // uses the warden's true size at the destination.
        final BlockPos delta = pos.subtract(this.blockPosition());
        return this.level().noCollision(this, this.getBoundingBox().move(delta));
    }

    // -- Defend owner ----------------------------------------------------------

    /**
     * Retaliate against the owner's latest attacker while tamed (unless already locked onto it).
     */
    private void tickDefendOwner() {
        // A dead or removed lock target is dropped first, so a new attacker is not mistaken for
        // the old lock.
        clearAssistLockIfStale();
        final Player owner = this.getOwner();
        if (owner == null) return;
        final LivingEntity attacker = owner.getLastHurtByMob();
        final int stamp = owner.getLastHurtByMobTimestamp();
        // The owner's hurt timestamp marks each hit. The same hit is answered only once, however
        // many ticks it stays the latest.
        if (attacker == null || stamp == this.ownerLastHurtByTimestamp) return;
        this.ownerLastHurtByTimestamp = stamp;
        // The stamp is stored before this return, so a hit from the entity already locked is
        // consumed without a new reaction.
        if (this.assistLockUuid != null && this.assistLockUuid.equals(attacker.getUUID())) return;
        this.defendOwner(attacker);
    }

    /**
     * Strike back at {@code attacker} if {@link MobRules#retaliateOwner} allows it, then lock onto it.
     */
    public void defendOwner(final LivingEntity attacker) {
        if (!this.isTamed() || attacker == null) return;
        if (!MobRules.retaliateOwner(attacker)) return;
        this.snapReflex(attacker);
        // The reflex strike still happens for an attacker that is already locked. Only the lock
        // reset is skipped.
        if (this.assistLockUuid != null && this.assistLockUuid.equals(attacker.getUUID())) return;
        this.setAttackTargetNoRoar(attacker);
    }

    /** Immediate hit on an attacker already in reach, at most once per {@link #REFLEX_DEDUP_TICKS}. */
    private void snapReflex(final LivingEntity attacker) {
        if (attacker == null) return;
        final double reachSqr = MANUAL_ATTACK_REACH * MANUAL_ATTACK_REACH;
        if (this.distanceToSqr(attacker) > reachSqr) return;
        // The starting value of -100 fails the first condition, so the first reflex is never held
        // back.
        if (this.lastReflexTick >= 0 && this.tickCount - this.lastReflexTick < REFLEX_DEDUP_TICKS) return;
        this.lastReflexTick = this.tickCount;
        // A reflex counts as the drive's last attack, so the drive waits a full interval before
        // its next hit.
        this.manualLastAttackTick = this.tickCount;
        this.swingMainHand();
        if (this.level() instanceof ServerLevel serverLevel) {
            this.doHurtTarget(serverLevel, attacker);
        }
    }

    protected boolean canRide(final Entity vehicle) {
        return !this.isShiftKeyDown() && this.boardingCooldown <= 0;
    }

    /**
     * A tamed warden stands up when hurt and locks onto a non-player, non-warden attacker that
     * {@link MobRules#retaliateSelf} allows.
     */
    @Override
    public boolean hurtServer(final ServerLevel level, final DamageSource source, final float amount) {
        // The warden stands up before the damage is applied, and only when the source can hurt it,
        // so a blocked hit leaves it sitting.
        if (this.isTamed() && !this.isInvulnerableTo(level, source)) {
            this.setOrderedToSit(false);
        }
        final boolean hurt = super.hurtServer(level, source, amount);
        if (hurt && this.isTamed()) {
            final Entity attackerEntity = source.getEntity();
            // Players and other wardens are never taken as retaliation targets here.
            if (attackerEntity instanceof LivingEntity attacker && !(attacker instanceof Player)
                    && !(attacker instanceof Warden) && MobRules.retaliateSelf(attacker)) {
                this.setAttackTargetNoRoar(attacker);
            }
        }
        return hurt;
    }

    // -- Sound -----------------------------------------------------------------

    public float getVoicePitch() {
        // The difference of two random floats lies in (-1, 1), so the pitch falls between about
        // 1.3 and 1.7.
        return (this.random.nextFloat() - this.random.nextFloat()) * 0.2f + 1.5f;
    }

    @Override
    public void playSound(final SoundEvent sound, final float volume, final float pitch) {
        super.playSound(remapWardenSound(sound), volume, pitch);
    }

    @Override
    public void playSound(final SoundEvent sound) {
        super.playSound(remapWardenSound(sound));
    }

    /** Map a vanilla {@code minecraft:entity.warden.*} sound to its mini-warden counterpart. */
    private static SoundEvent remapWardenSound(final SoundEvent sound) {
        if (sound == null) {
            return null;
        }
        final Identifier location = sound.location();
        // Only sounds in the minecraft namespace are remapped. Sounds from any other namespace
        // pass through unchanged.
        if (location == null || !"minecraft".equals(location.getNamespace())) {
            return sound;
        }
        final String path = location.getPath();
        if (!path.startsWith("entity.warden.")) {
            return sound;
        }
        final String suffix = path.substring("entity.warden.".length());
        final SoundEvent mapped = switch (suffix) {
            case "agitated" -> IxnotiaMobs.MINI_WARDEN_AGITATED;
            case "ambient" -> IxnotiaMobs.MINI_WARDEN_AMBIENT;
            case "angry" -> IxnotiaMobs.MINI_WARDEN_ANGRY;
            case "attack_impact" -> IxnotiaMobs.MINI_WARDEN_ATTACK_IMPACT;
            case "death" -> IxnotiaMobs.MINI_WARDEN_DEATH;
            case "dig" -> IxnotiaMobs.MINI_WARDEN_DIG;
            case "emerge" -> IxnotiaMobs.MINI_WARDEN_EMERGE;
            case "heartbeat" -> IxnotiaMobs.MINI_WARDEN_HEARTBEAT;
            case "hurt" -> IxnotiaMobs.MINI_WARDEN_HURT;
            case "listening" -> IxnotiaMobs.MINI_WARDEN_LISTENING;
            case "listening_angry" -> IxnotiaMobs.MINI_WARDEN_LISTENING_ANGRY;
            case "nearby_close" -> IxnotiaMobs.MINI_WARDEN_NEARBY_CLOSE;
            case "nearby_closer" -> IxnotiaMobs.MINI_WARDEN_NEARBY_CLOSER;
            case "nearby_closest" -> IxnotiaMobs.MINI_WARDEN_NEARBY_CLOSEST;
            case "roar" -> IxnotiaMobs.MINI_WARDEN_ROAR;
            case "sniff" -> IxnotiaMobs.MINI_WARDEN_SNIFF;
            case "sonic_boom" -> IxnotiaMobs.MINI_WARDEN_SONIC_BOOM;
            case "sonic_charge" -> IxnotiaMobs.MINI_WARDEN_SONIC_CHARGE;
            case "step" -> IxnotiaMobs.MINI_WARDEN_STEP;
            case "tendril_clicks" -> IxnotiaMobs.MINI_WARDEN_TENDRIL_CLICKS;
            default -> null;
        };
        // An unknown warden sound suffix keeps the vanilla sound rather than going silent.
        return mapped != null ? mapped : sound;
    }

    protected SoundEvent getAmbientSound() {
        return IxnotiaMobs.MINI_WARDEN_AMBIENT;
    }

    protected SoundEvent getHurtSound(final DamageSource source) {
        return IxnotiaMobs.MINI_WARDEN_HURT;
    }

    protected SoundEvent getDeathSound() {
        return IxnotiaMobs.MINI_WARDEN_DEATH;
    }

    protected void playStepSound(final BlockPos pos, final BlockState state) {
        // Volume 10 makes the step audible from far away.
        this.playSound(IxnotiaMobs.MINI_WARDEN_STEP, 10.0f, 1.0f);
    }

    // -- Vibrations ------------------------------------------------------------

    @Override
    public VibrationSystem.User getVibrationUser() {
        if (this.miniVibrationUser == null) {
            // The wrapper is built once, around whatever user the parent class returns on the
            // first call, and that same wrapper is returned afterwards.
            this.miniVibrationUser = new MiniVibrationUser(super.getVibrationUser());
        }
        return this.miniVibrationUser;
    }

    /**
     * Delegates to the vanilla vibration user; while tamed, vibrations from living entities are
     * only received if {@link MobRules#canNotice} allows them.
     */
    private final class MiniVibrationUser implements VibrationSystem.User {
        private final VibrationSystem.User delegate;

        private MiniVibrationUser(final VibrationSystem.User delegate) {
            this.delegate = delegate;
        }

        @Override
        public int getListenerRadius() {
            return this.delegate.getListenerRadius();
        }

        @Override
        public PositionSource getPositionSource() {
            return this.delegate.getPositionSource();
        }

        @Override
        public boolean canReceiveVibration(final ServerLevel level, final BlockPos pos, final Holder<GameEvent> gameEvent,
                final GameEvent.Context context) {
            if (!MiniWarden.this.isTamed()) {
                return this.delegate.canReceiveVibration(level, pos, gameEvent, context);
            }
            // For a tamed warden these refusal checks replace the delegate's check entirely. No
            // AI, dying, cooldown, digging, emerging and out-of-border positions are all refused.
            if (MiniWarden.this.isNoAi() || MiniWarden.this.isDeadOrDying()
                    || MiniWarden.this.getBrain().hasMemoryValue(MemoryModuleType.VIBRATION_COOLDOWN)
                    || MiniWarden.this.hasPose(Pose.DIGGING) || MiniWarden.this.hasPose(Pose.EMERGING)
                    || !level.getWorldBorder().isWithinBounds(pos)) {
                return false;
            }
            final Entity source = context.sourceEntity();
            if (source instanceof LivingEntity) {
                return MobRules.canNotice(source);
            }
            // Vibrations with no living source, such as blocks or items, are always received while
            // tamed.
            return true;
        }

        @Override
        public void onReceiveVibration(final ServerLevel level, final BlockPos pos, final Holder<GameEvent> gameEvent,
                @Nullable final Entity sourceEntity, @Nullable final Entity projectileOwner, final float distance) {
            this.delegate.onReceiveVibration(level, pos, gameEvent, sourceEntity, projectileOwner, distance);
        }

        @Override
        public TagKey<GameEvent> getListenableEvents() {
            return this.delegate.getListenableEvents();
        }

        @Override
        public boolean canTriggerAvoidVibration() {
            return this.delegate.canTriggerAvoidVibration();
        }
    }

    /** Walk back to the owner every 20 ticks while idle and at least 10 blocks away. */
    private void followOwnerWhenIdle() {
        final Player owner = this.getOwner();
        if (owner == null || owner.level() != this.level() || owner.isSpectator()) return;
        if (this.getTarget() != null) return;
        final double distSqr = this.distanceToSqr(owner);
        // 100 is 10² squared blocks, so the warden follows only from 10 blocks away or more. Paths
        // are issued every 20 ticks instead of every tick.
        if (distSqr < 100.0) return;
        if (this.tickCount % 20 != 0) return;
        this.getNavigation().moveTo(owner, 1.0);
    }

    // -- Persistence -------------------------------------------------------------

    @Override
    protected void addAdditionalSaveData(final ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("Tamed", this.isTamed());
        if (this.ownerUuid != null) {
            output.putString("Owner", this.ownerUuid.toString());
        }
        // An empty owner name is not written, and loading turns a missing name back into empty.
        if (this.getOwnerName() != null && !this.getOwnerName().isEmpty()) {
            output.putString("OwnerName", this.getOwnerName());
        }
        output.putBoolean("Sitting", this.isOrderedToSit());
    }

    @Override
    protected void readAdditionalSaveData(final ValueInput input) {
        super.readAdditionalSaveData(input);
        this.setTamed(input.getBooleanOr("Tamed", false));
        final String owner = input.getStringOr("Owner", "");
        // A malformed stored owner string makes UUID.fromString throw during loading.
        this.ownerUuid = owner.isEmpty() ? null : UUID.fromString(owner);
        final String name = input.getStringOr("OwnerName", "");
        // An empty stored name goes through the null path and is stored as empty again.
        this.setOwnerName(name.isEmpty() ? null : name);
        // Loading with sitting false also clears the pose and stops navigation through
        // setOrderedToSit.
        this.setOrderedToSit(input.getBooleanOr("Sitting", false));
    }
}

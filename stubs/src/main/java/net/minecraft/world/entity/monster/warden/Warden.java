// Stand-in for Minecraft's Warden: brain-held attack target, anger per entity with a roar, vibration user, tendril and heart animation.
package net.minecraft.world.entity.monster.warden;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.Unit;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.PositionSource;
import net.minecraft.world.level.gameevent.vibrations.VibrationSystem;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Warden extends PathfinderMob implements VibrationSystem {
    private static final int ANGRY = 80;
    private final Map<Entity, Integer> anger = new LinkedHashMap<>();
    private final VibrationSystem.User vibrationUser = new VibrationUser();
    private int tendrilAnimation;
    private int tendrilAnimationO;
    private int heartAnimation;
    private int heartAnimationO;

    public Warden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Leaves out knockback resistance, attack knockback and follow range, which Minecraft's
        // warden also sets.
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 500.0).add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 30.0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Brain<Warden> getBrain() {
        return (Brain<Warden>) super.getBrain();
    }

    @Nullable
    public LivingEntity getTarget() {
        return getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
    }

    public void setAttackTarget(@Nullable LivingEntity target) {
        getBrain().setMemory(MemoryModuleType.ATTACK_TARGET, target);
    }

    public boolean canTargetEntity(@Nullable Entity entity) {
        // Checks less than Minecraft, which also rejects creative or spectator players, other
        // wardens, invulnerable targets and targets outside the world border.
        return entity instanceof LivingEntity living && living.isAlive() && living.level() == level() && !isAlliedTo(entity);
    }

    public void increaseAngerAt(@Nullable Entity entity) {
        increaseAngerAt(entity, 35, true);
    }

    public void increaseAngerAt(@Nullable Entity entity, int amount, boolean ignoreChanceToGetAngry) {
        if (!isNoAi() && canTargetEntity(entity)) {
            // The third argument is ignored in this stub; Minecraft also resets the dig cooldown
            // and may play the listening sound.
            anger.merge(entity, amount, (old, added) -> Math.min(150, old + added));
        }
    }

    public Optional<LivingEntity> getEntityAngryAt() {
        return anger.entrySet().stream().filter(entry -> entry.getKey().isAlive())
                .max(Comparator.comparingInt(Map.Entry::getValue)).map(entry -> (LivingEntity) entry.getKey());
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        // Anger never decays here, and the roar sets the target at once; Minecraft lowers anger
        // over time and roars through a timed behaviour.
        getBrain().tick(level, this);
        if (getTarget() != null && !canTargetEntity(getTarget())) {
            getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
        }
        Optional<LivingEntity> roarTarget = getBrain().getMemory(MemoryModuleType.ROAR_TARGET);
        if (roarTarget.isPresent()) {
            playSound(SoundEvents.WARDEN_ROAR, 3.0F, 1.0F);
            getBrain().eraseMemory(MemoryModuleType.ROAR_TARGET);
            setAttackTarget(roarTarget.get());
        } else if (getTarget() == null) {
            getEntityAngryAt().filter(entity -> anger.get(entity) >= ANGRY)
                    .ifPresent(entity -> getBrain().setMemory(MemoryModuleType.ROAR_TARGET, entity));
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) {
            tendrilAnimationO = tendrilAnimation;
            if (tendrilAnimation > 0) {
                tendrilAnimation--;
            }
            heartAnimationO = heartAnimation;
            if (heartAnimation > 0) {
                heartAnimation--;
            } else if (tickCount % 40 == 0) {
                heartAnimation = 10;
            }
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        if (id == 61) {
            tendrilAnimation = 10;
        } else {
            super.handleEntityEvent(id);
        }
    }

    public float getTendrilAnimation(float partialTick) {
        return Mth.lerp(partialTick, tendrilAnimationO, tendrilAnimation) / 10.0F;
    }

    public float getHeartAnimation(float partialTick) {
        return Mth.lerp(partialTick, heartAnimationO, heartAnimation) / 10.0F;
    }

    @Override
    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason,
                                        @Nullable SpawnGroupData groupData) {
        if (reason == EntitySpawnReason.TRIGGERED) {
            // Only sets the pose here; Minecraft also stores an emerging memory and plays a sound.
            setPose(Pose.EMERGING);
        }
        return super.finalizeSpawn(level, difficulty, reason, groupData);
    }

    @Override
    public VibrationSystem.User getVibrationUser() {
        return vibrationUser;
    }

    private class VibrationUser implements VibrationSystem.User {
        @Override
        public int getListenerRadius() {
            return 16;
        }

        @Override
        public PositionSource getPositionSource() {
            return level -> Optional.of(new Vec3(getX(), getY(), getZ()));
        }

        @Override
        public boolean canReceiveVibration(ServerLevel level, BlockPos pos, Holder<GameEvent> gameEvent, GameEvent.Context context) {
            return !isNoAi() && !isDeadOrDying() && !getBrain().hasMemoryValue(MemoryModuleType.VIBRATION_COOLDOWN)
                    && !hasPose(Pose.DIGGING) && !hasPose(Pose.EMERGING) && level.getWorldBorder().isWithinBounds(pos);
        }

        @Override
        public void onReceiveVibration(ServerLevel level, BlockPos pos, Holder<GameEvent> gameEvent, @Nullable Entity sourceEntity,
                                       @Nullable Entity projectileOwner, float distance) {
            getBrain().setMemoryWithExpiry(MemoryModuleType.VIBRATION_COOLDOWN, Unit.INSTANCE, 40L);
            level.broadcastEntityEvent(Warden.this, (byte) 61);
            playSound(SoundEvents.WARDEN_TENDRIL_CLICKS, 5.0F, 1.0F);
            increaseAngerAt(projectileOwner != null ? projectileOwner : sourceEntity);
        }

        @Override
        public TagKey<GameEvent> getListenableEvents() {
            return TagKey.create(Registries.GAME_EVENT, Identifier.withDefaultNamespace("warden_can_listen"));
        }

        @Override
        public boolean canTriggerAvoidVibration() {
            return true;
        }
    }
}

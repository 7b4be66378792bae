// Stand-in for Minecraft's LivingEntity: attributes, health, damage and effect events, hands, brain and the AI step.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.effect.EffectEventContext;
import net.fabricmc.fabric.api.entity.event.v1.effect.ServerMobEffectEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    public boolean swinging;
    @Nullable
    public InteractionHand swingingArm;
    protected boolean jumping;
    protected final Brain<?> brain = new Brain<>();
    private final AttributeSupplier attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health;
    private float yHeadRot;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = FabricDefaultAttributeRegistry.get(type);
        this.health = getMaxHealth();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /**
     * Saves nothing in this stub, while Minecraft writes health, active effects and more.
     */
    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public void heal(float amount) {
        if (health > 0.0F) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public boolean isBaby() {
        return false;
    }

    @Override
    public float getYHeadRot() {
        return yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    /**
     * Only sets the two fields in this stub; Minecraft also restarts the swing timer and, on a
     * server, broadcasts the animation.
     */
    public void swing(InteractionHand hand) {
        swinging = true;
        swingingArm = hand;
    }

    public Brain<?> getBrain() {
        return brain;
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public boolean canAttack(LivingEntity target) {
        return target.isAlive() && !target.isInvulnerable();
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerableTo(level, source) || isDeadOrDying()
                || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // Takes off the raw amount in this stub; Minecraft first applies armour, absorption and
        // the hurt cooldown, and calls die once health reaches zero.
        setHealth(health - amount);
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        playSound(isDeadOrDying() ? getDeathSound() : getHurtSound(source));
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
        return true;
    }

    @Nullable
    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent getDeathSound() {
        return null;
    }

    public boolean addEffect(MobEffectInstance effect) {
        if (!ServerMobEffectEvents.ALLOW_ADD.invoker().allowAdd(effect, this, new EffectEventContext())) {
            return false;
        }
        // An existing instance of the same effect is replaced outright here, where Minecraft
        // merges the two.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public void aiStep() {
        if (level() instanceof ServerLevel serverLevel) {
            customServerAiStep(serverLevel);
        }
    }

    protected void customServerAiStep(ServerLevel level) {
    }
}

// Stand-in for Minecraft's Mob: persistence, baby flag, no-AI flag, navigation, interaction and melee attack.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private boolean persistenceRequired;
    private boolean noAi;
    private boolean baby;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    @Override
    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Deals only the bare attack damage in this stub; Minecraft also adds weapon enchantment
        // bonuses and knockback.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        return target.hurtServer(level, level.damageSources().mobAttack(this), damage);
    }

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason,
                                        @Nullable SpawnGroupData groupData) {
        return groupData;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Only the persistence flag is saved in this stub; Minecraft's mob also saves NoAI,
        // handedness and equipment.
        output.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        persistenceRequired = input.getBooleanOr("PersistenceRequired", false);
    }
}

// Stand-in for Minecraft's Entity: position, rotations, synched data, removal, riding, saving and sounds as the mod uses them.
package net.minecraft.world.entity;

import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.EntityLoadData;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Entity implements EntityLoadData {
    public int tickCount;
    public double fallDistance;
    protected int boardingCooldown;
    protected final RandomSource random;
    protected final SynchedEntityData entityData;
    @Nullable
    EntitySpawnReason spawnReason;
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Pose pose = Pose.STANDING;
    private boolean removed;
    private boolean invulnerable;
    private boolean shiftKeyDown;
    @Nullable
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = RandomSource.create(level.getRandom().nextLong());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    /**
     * Saves only the UUID, as a string, plus subclass data; Minecraft also saves position, motion,
     * rotation and more.
     */
    public void saveWithoutId(ValueOutput output) {
        output.putString("UUID", uuid.toString());
        addAdditionalSaveData(output);
    }

    /**
     * Reads back only the UUID and subclass data, matching what saveWithoutId writes in this stub.
     */
    public void load(ValueInput input) {
        String saved = input.getStringOr("UUID", "");
        if (!saved.isEmpty()) {
            uuid = UUID.fromString(saved);
        }
        readAdditionalSaveData(input);
    }

    @Override
    @Nullable
    public EntitySpawnReason spawnReason() {
        return spawnReason;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public void tick() {
        tickCount++;
        if (boardingCooldown > 0) {
            boardingCooldown--;
        }
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYHeadRot() {
        return 0.0F;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double getRandomX(double scale) {
        return x + getBbWidth() * (2.0 * random.nextDouble() - 1.0) * scale;
    }

    public double getRandomY() {
        return y + getBbHeight() * random.nextDouble();
    }

    public double getRandomZ(double scale) {
        return z + getBbWidth() * (2.0 * random.nextDouble() - 1.0) * scale;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    /**
     * Moves by the whole delta with no collision, unlike Minecraft, which clips movement against
     * blocks and entities.
     */
    public void move(MoverType type, Vec3 delta) {
        setPos(x + delta.x, y + delta.y, z + delta.z);
        if (onGround() && (delta.x != 0.0 || delta.z != 0.0)) {
            BlockPos below = blockPosition().below();
            playStepSound(below, level.getBlockState(below));
        }
    }

    /**
     * Worked out from the block just below on each call, while Minecraft keeps a flag that
     * movement sets.
     */
    public boolean onGround() {
        return level.getBlockState(BlockPos.containing(x, y - 1.0E-3, z)).blocksMotion();
    }

    public boolean isInWater() {
        return level.getBlockState(blockPosition()).is(Blocks.WATER);
    }

    public void resetFallDistance() {
        fallDistance = 0.0;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean hasPose(Pose pose) {
        return this.pose == pose;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /**
     * Only sets the vehicle; Minecraft also adds this entity to the vehicle's passengers and
     * refuses invalid riding chains.
     */
    public boolean startRiding(Entity vehicle) {
        if (!canRide(vehicle)) {
            return false;
        }
        this.vehicle = vehicle;
        return true;
    }

    protected boolean canRide(Entity vehicle) {
        return !isShiftKeyDown() && boardingCooldown <= 0;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    /**
     * Only sets the flag; Minecraft also removes the entity from its level.
     */
    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /**
     * The source is ignored, unlike Minecraft, where damage that bypasses invulnerability still
     * gets through.
     */
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return removed || invulnerable;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void handleEntityEvent(byte id) {
    }

    public boolean isAlliedTo(Entity other) {
        return considersEntityAsAlly(other) || other.considersEntityAsAlly(this);
    }

    protected boolean considersEntityAsAlly(Entity other) {
        return false;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (sound != null) {
            level.playSound(this, sound, volume, pitch);
        }
    }

    public void playSound(SoundEvent sound) {
        playSound(sound, 1.0F, 1.0F);
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }
}

/*
 * Hooks into entity right-clicks and, on the server, rolls a chance to turn a clicked axolotl into
 * a Sculk Axolotl when the player holds an Echo Shard. onUseEntity first checks the target and the
 * held item. On the client it answers SUCCESS without rolling. On the server it rolls, shows
 * sculk-soul or angry-villager particles, and uses up one shard unless the player can build
 * instantly. transform builds the replacement, copies its pose and age, marks it persistent, swaps
 * it in and may drop experience.
 */
package net.ixnotia.mobs;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Right-clicking an axolotl with an Echo Shard has a small chance
 * of converting it into a Sculk Axolotl, with matching particles,
 * item-consumption, and an experience drop on success.
 *
 * Any {@link Axolotl} is accepted except a Sculk Axolotl itself.
 */
public final class EchoShardFeedHandler {

    /**
     * Compared against nextFloat() in [0, 1), so about one use in 25 converts.
     */
    private static final float TRANSFORM_CHANCE = 0.04f;

    private EchoShardFeedHandler() {}

    public static void register() {
        UseEntityCallback.EVENT.register(EchoShardFeedHandler::onUseEntity);
    }

    private static InteractionResult onUseEntity(Player player, Level level, InteractionHand hand, Entity entity,
                                                  EntityHitResult hitResult) {
        // Sculk Axolotls get PASS so a shard on one is left to other handling rather than
        // converting it again.
        if (!(entity instanceof Axolotl axolotl) || entity instanceof SculkAxolotl) {
            return InteractionResult.PASS;
        }

        ItemStack stack = player.getItemInHand(hand);
        if (!stack.is(Items.ECHO_SHARD)) {
            return InteractionResult.PASS;
        }

        if (level.isClientSide()) {
            // The client only reports success; the roll happens on the server.
            return InteractionResult.SUCCESS;
        }

        // The cast holds here because the client branch has already returned.
        ServerLevel serverLevel = (ServerLevel) level;
        boolean success = serverLevel.getRandom().nextFloat() < TRANSFORM_CHANCE;

        if (success) {
            transform(serverLevel, axolotl);
            serverLevel.sendParticles(ParticleTypes.SCULK_SOUL,
                    axolotl.getX(), axolotl.getY() + 0.5, axolotl.getZ(),
                    12, 0.4, 0.4, 0.4, 0.02);
        } else {
            serverLevel.sendParticles(ParticleTypes.ANGRY_VILLAGER,
                    axolotl.getX(), axolotl.getY() + 0.6, axolotl.getZ(),
                    6, 0.35, 0.35, 0.35, 0.0);
        }

        // The shard is spent on both success and failure; only instant-build players keep it.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * If creation yields null, nothing is swapped, yet the caller still shows the success
     * particles and spends the shard.
     */
    private static void transform(ServerLevel level, Axolotl old) {
        SculkAxolotl sculk = IxnotiaMobs.SCULK_AXOLOTL.create(level, EntitySpawnReason.CONVERSION);
        if (sculk == null) return;

        sculk.snapTo(old.getX(), old.getY(), old.getZ(), old.getYRot(), old.getXRot());
        sculk.setBaby(old.isBaby());
        sculk.setPersistenceRequired();

        old.discard();
        level.addFreshEntity(sculk);

        // Experience depends on the mob-drops game rule; nextInt(7) + 1 gives 1 to 7 points, so a
        // roll of 0 drops one point and a roll of 6 drops seven.
        if (level.getGameRules().get(GameRules.MOB_DROPS)) {
            level.addFreshEntity(new ExperienceOrb(level,
                    old.getX(), old.getY(), old.getZ(),
                    level.getRandom().nextInt(7) + 1));
        }
    }
}

// Stand-in for Minecraft's Player: profile, abilities, spectator flag and entity interaction.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Abilities abilities = new Abilities();
    private boolean spectator;

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.id());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_DAMAGE, 1.0);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        // Fires Fabric's UseEntityCallback itself; Minecraft's interactOn does not, as Fabric
        // fires it before the interaction gets there.
        InteractionResult result = UseEntityCallback.EVENT.invoker().interact(this, level(), hand, entity, new EntityHitResult(entity));
        if (result != InteractionResult.PASS) {
            return result;
        }
        // Skips the spectator check and the held item's interactLivingEntity step that Minecraft's
        // interactOn also runs.
        return entity.interact(this, hand);
    }
}

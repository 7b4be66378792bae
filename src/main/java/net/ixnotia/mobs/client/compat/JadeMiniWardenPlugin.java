/*
 * Adds one line to Jade's hover tooltip for MiniWarden entities: the owner's name when tamed,
 * otherwise a translatable wild line. The plugin registers a single provider for the MiniWarden
 * class, and Jade then calls that provider for each hovered entity.
 */
package net.ixnotia.mobs.client.compat;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.ixnotia.mobs.MiniWarden;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * Jade tooltip for {@link MiniWarden} showing the owner's name when tamed, or a "wild" line
 * otherwise.
 */
@WailaPlugin("xmobs")
public class JadeMiniWardenPlugin implements IWailaPlugin {

    private static final Identifier OWNER_INFO =
            Identifier.fromNamespaceAndPath("xmobs", "mini_warden_owner");

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEntityComponent(new OwnerProvider(), MiniWarden.class);
    }

    private static final class OwnerProvider implements IEntityComponentProvider {

        @Override
        public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
            final Entity entity = accessor.getEntity();
            // Entities that are not a MiniWarden return early with nothing added.
            if (!(entity instanceof MiniWarden mini)) return;

            final String ownerName = mini.getOwnerDisplayName();
            // A tamed mini whose owner name is null or empty still gets the wild line.
            if (mini.isTamed() && ownerName != null && !ownerName.isEmpty()) {
                // The text is literal, not translated, so an owner named Alex shows "Alex's
                // MiniWarden".
                tooltip.add(Component.literal(ownerName + "'s MiniWarden"));
            } else {
                tooltip.add(Component.translatable("jade.xmobs.mini_warden.wild"));
            }
        }

        @Override
        public Identifier getUid() {
            // Returns the same fixed identifier on every call, so Jade sees one id for this
            // provider.
            return OWNER_INFO;
        }
    }
}

// Stand-in for Minecraft's ModelLayers: the warden's model layer locations.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    /**
     * Only the warden's layers are defined here, unlike the game, which names layers for every
     * entity model.
     */
    public static final ModelLayerLocation WARDEN = new ModelLayerLocation(Identifier.withDefaultNamespace("warden"), "main");
    public static final ModelLayerLocation WARDEN_BIOLUMINESCENT = new ModelLayerLocation(Identifier.withDefaultNamespace("warden"), "bioluminescent");
    public static final ModelLayerLocation WARDEN_PULSATING_SPOTS = new ModelLayerLocation(Identifier.withDefaultNamespace("warden"), "pulsating_spots");
    public static final ModelLayerLocation WARDEN_TENDRILS = new ModelLayerLocation(Identifier.withDefaultNamespace("warden"), "tendrils");
    public static final ModelLayerLocation WARDEN_HEART = new ModelLayerLocation(Identifier.withDefaultNamespace("warden"), "heart");

    private ModelLayers() {
    }
}

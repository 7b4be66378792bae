// Stand-in for Fabric's EffectEventContext: the context of an effect event.
package net.fabricmc.fabric.api.entity.event.v1.effect;

public record EffectEventContext() {
}

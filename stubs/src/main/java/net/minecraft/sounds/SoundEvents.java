// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod and the stand-in warden play.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BUCKET_EMPTY_FISH = register("item.bucket.empty_fish");
    public static final SoundEvent WARDEN_ROAR = register("entity.warden.roar");
    public static final SoundEvent WARDEN_TENDRIL_CLICKS = register("entity.warden.tendril_clicks");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}

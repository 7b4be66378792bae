// Stand-in for Minecraft's GameEvent: a vibration-making event and its context.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class GameEvent {
    /**
     * Not registered anywhere, where Minecraft registers STEP in the game event registry.
     */
    public static final Holder.Reference<GameEvent> STEP =
            new Holder.Reference<>(ResourceKey.create(Registries.GAME_EVENT, Identifier.withDefaultNamespace("step")), new GameEvent());

    public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
    }
}

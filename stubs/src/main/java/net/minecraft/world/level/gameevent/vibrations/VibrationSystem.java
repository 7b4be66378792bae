// Stand-in for Minecraft's VibrationSystem: a vibration listener and the user that decides what it hears.
package net.minecraft.world.level.gameevent.vibrations;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gameevent.PositionSource;

import org.jetbrains.annotations.Nullable;

public interface VibrationSystem {
    User getVibrationUser();

    interface User {
        int getListenerRadius();

        PositionSource getPositionSource();

        boolean canReceiveVibration(ServerLevel level, BlockPos pos, Holder<GameEvent> gameEvent, GameEvent.Context context);

        void onReceiveVibration(ServerLevel level, BlockPos pos, Holder<GameEvent> gameEvent, @Nullable Entity sourceEntity,
                                @Nullable Entity projectileOwner, float distance);

        /**
         * Abstract here, so every user must give it, where Minecraft defaults it to the vibrations
         * tag.
         */
        TagKey<GameEvent> getListenableEvents();

        default boolean canTriggerAvoidVibration() {
            return false;
        }
    }
}

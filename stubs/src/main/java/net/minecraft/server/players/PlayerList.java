// Stand-in for Minecraft's PlayerList: finds an online player (one in any of the server's levels) by UUID.
package net.minecraft.server.players;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    @Nullable
    public Player getPlayer(UUID uuid) {
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof Player player && uuid.equals(player.getUUID())) {
                    return player;
                }
            }
        }
        return null;
    }
}

// Stand-in for Minecraft's MinecraftServer: the levels it runs and its player list.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);

    public void addLevel(ServerLevel level) {
        levels.add(level);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}

// Stand-in for Minecraft's ServerLevel: a server-side level that fires ENTITY_LOAD and records particles sent.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
        server.addLevel(this);
    }

    public ServerLevel() {
        this(new MinecraftServer(), 0L);
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    /**
     * Spread and speed are ignored and the particle is only recorded; this returns count, while
     * Minecraft returns how many players it was sent to.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        particles.add(new Particle(type, x, y, z, count));
        return count;
    }
}

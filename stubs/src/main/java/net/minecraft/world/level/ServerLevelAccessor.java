// Stand-in for Minecraft's ServerLevelAccessor: a view that reaches its server level.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
    ServerLevel getLevel();
}

// Stand-in for Jade's IWailaClientRegistration: where plugins register entity tooltip providers.
package snownee.jade.api;

import net.minecraft.world.entity.Entity;

public interface IWailaClientRegistration {
    void registerEntityComponent(IEntityComponentProvider provider, Class<? extends Entity> entityClass);
}

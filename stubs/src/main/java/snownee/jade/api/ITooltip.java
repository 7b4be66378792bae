// Stand-in for Jade's ITooltip: a tooltip that lines can be added to.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    void add(Component component);
}

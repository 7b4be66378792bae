// Stand-in for Minecraft's RenderType: a named render type bound to a texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}

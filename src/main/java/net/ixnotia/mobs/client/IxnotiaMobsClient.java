/*
 * Client entry point that, when the client initializes, binds each of the four custom entity types
 * to the renderer that draws it.
 */
package net.ixnotia.mobs.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.ixnotia.mobs.IxnotiaMobs;

/**
 * client 入口：注册六角恐龙（灵幽）/苍金海豚/粉色海豚/Mini Warden 的渲染器。
 */
public class IxnotiaMobsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Each constructor reference acts as a provider, which receives an
        // EntityRendererProvider.Context whenever the game builds the renderer for that entity
        // type.
        EntityRendererRegistry.register(IxnotiaMobs.SCULK_AXOLOTL, SculkAxolotlRenderer::new);
        EntityRendererRegistry.register(IxnotiaMobs.PALE_GOLD_DOLPHIN, PaleGoldDolphinRenderer::new);
        EntityRendererRegistry.register(IxnotiaMobs.PINK_DOLPHIN, PinkDolphinRenderer::new);
        EntityRendererRegistry.register(IxnotiaMobs.MINI_WARDEN, MiniWardenRenderer::new);
    }
}

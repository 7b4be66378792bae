/*
 * Checks what booting the mod leaves behind: four entity types, a sculk axolotl bucket that stacks
 * to one, a spawn egg matched to each type, twenty mini warden sound events, a creative tab with a
 * fixed item order and the bucket as icon, renderers in registration order, and a Jade tooltip for
 * the mini warden.
 */
package net.ixnotia.mobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MobBucketItem;
import net.minecraft.world.item.SpawnEggItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @BeforeAll
    static void boot(@TempDir Path gameDir) throws Exception {
        TestWorld.boot(gameDir);
    }

    @Test
    void bootRegistersEntitiesItemsSoundsTabRenderersAndJadeProvider() {
        for (String path : List.of("sculk_axolotl", "pale_gold_dolphin", "pink_dolphin", "mini_warden")) {
            // The path is passed as the failure message, so a failure names the missing type.
            assertTrue(BuiltInRegistries.ENTITY_TYPE.keySet().contains(IxnotiaMobs.id(path)), path);
        }
        MobBucketItem bucket = assertInstanceOf(MobBucketItem.class, BuiltInRegistries.ITEM.getValue(IxnotiaMobs.id("sculk_axolotl_bucket")));
        // One list equality checks both that the bucket holds the sculk axolotl and that it stacks
        // to 1.
        assertEquals(List.of(IxnotiaMobs.SCULK_AXOLOTL, 1), List.of(bucket.getType(), bucket.getDefaultMaxStackSize()));
        for (String path : List.of("sculk_axolotl", "pale_gold_dolphin", "pink_dolphin", "mini_warden")) {
            SpawnEggItem egg = assertInstanceOf(SpawnEggItem.class, BuiltInRegistries.ITEM.getValue(IxnotiaMobs.id(path + "_spawn_egg")));
            assertEquals(BuiltInRegistries.ENTITY_TYPE.getValue(IxnotiaMobs.id(path)), egg.getType());
        }
        List<Identifier> sounds = BuiltInRegistries.SOUND_EVENT.keySet().stream()
                .filter(id -> id.getNamespace().equals("xmobs")).toList();
        assertEquals(20, sounds.size());
        assertTrue(sounds.stream().allMatch(id -> id.getPath().startsWith("entity.mini_warden.")));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(IxnotiaMobs.id("main"));
        // Order matters here: the list must match the tab's display items one by one.
        assertEquals(List.of(IxnotiaMobs.SCULK_AXOLOTL_BUCKET, IxnotiaMobs.SCULK_AXOLOTL_SPAWN_EGG,
                        IxnotiaMobs.PALE_GOLD_DOLPHIN_SPAWN_EGG, IxnotiaMobs.PINK_DOLPHIN_SPAWN_EGG, IxnotiaMobs.MINI_WARDEN_SPAWN_EGG),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals(IxnotiaMobs.SCULK_AXOLOTL_BUCKET, tab.getIconItem().getItem());

        // The key order of RENDERERS is compared, so the four renderers must be registered in
        // exactly this order.
        assertEquals(List.of(IxnotiaMobs.SCULK_AXOLOTL, IxnotiaMobs.PALE_GOLD_DOLPHIN, IxnotiaMobs.PINK_DOLPHIN, IxnotiaMobs.MINI_WARDEN),
                List.copyOf(Launcher.RENDERERS.keySet()));
        MiniWarden mini = TestWorld.spawn(new ServerLevel(), IxnotiaMobs.MINI_WARDEN, EntitySpawnReason.COMMAND, 0, 0, 0);
        // The Jade tooltip built for a fresh, untamed mini warden must hold exactly one entry.
        assertEquals(1, Launcher.JADE.tooltip(mini).size());
    }
}

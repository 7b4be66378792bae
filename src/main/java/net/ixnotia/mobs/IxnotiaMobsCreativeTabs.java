package net.ixnotia.mobs;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * 本模组专用创造模式物品栏：顶行第一列。
 */
public final class IxnotiaMobsCreativeTabs {

    private IxnotiaMobsCreativeTabs() {
    }

    /**
     * Call this only after IxnotiaMobs has assigned its item fields. The lambdas read those fields
     * later, when the tab is built or shown, and any field still null at that point breaks the
     * icon or the entry list.
     */
    public static void register() {
        Registry.register(
                BuiltInRegistries.CREATIVE_MODE_TAB,
                IxnotiaMobs.id("main"),
                CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                        .title(Component.translatable("itemGroup.xmobs.main"))
                        .icon(() -> new ItemStack(IxnotiaMobs.SCULK_AXOLOTL_BUCKET))
                        .displayItems((parameters, output) -> {
                            // Entries appear in this order in the tab: bucket first, then the
                            // spawn eggs in the order their entities are registered.
                            output.accept(IxnotiaMobs.SCULK_AXOLOTL_BUCKET);
                            output.accept(IxnotiaMobs.SCULK_AXOLOTL_SPAWN_EGG);
                            output.accept(IxnotiaMobs.PALE_GOLD_DOLPHIN_SPAWN_EGG);
                            output.accept(IxnotiaMobs.PINK_DOLPHIN_SPAWN_EGG);
                            output.accept(IxnotiaMobs.MINI_WARDEN_SPAWN_EGG);
                        })
                        .build());
    }
}

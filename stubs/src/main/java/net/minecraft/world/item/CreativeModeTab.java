// Stand-in for Minecraft's CreativeModeTab: title, icon and the entries its generator puts in, in order.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder(Row row, int column) {
        // Ignores row and column, which Minecraft's builder keeps as the tab's position.
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        return iconGenerator.get();
    }

    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        // Adds each item as a one-item stack and accepts repeats, where Minecraft's output throws
        // on the same stack added twice.
        displayItemsGenerator.accept(parameters, item -> displayItems.add(new ItemStack(item)));
    }

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public enum Row {
        TOP,
        BOTTOM
    }

    public record ItemDisplayParameters() {
    }

    @FunctionalInterface
    public interface Output {
        void accept(Item item);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component displayName = Component.literal("");
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
        };

        public Builder title(Component displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder icon(Supplier<ItemStack> iconGenerator) {
            this.iconGenerator = iconGenerator;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator displayItemsGenerator) {
            this.displayItemsGenerator = displayItemsGenerator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}

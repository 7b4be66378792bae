// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    @Nullable
    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    @Nullable
    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    /**
     * Has no air item, so only a null item or a count of zero or less is empty; Minecraft also
     * treats air as empty.
     */
    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public void shrink(int amount) {
        count -= amount;
    }
}

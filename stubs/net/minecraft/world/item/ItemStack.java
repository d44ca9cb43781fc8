package net.minecraft.world.item;

/** Stand-in for the game's ItemStack: a count of one item; empty when it holds none. */
public final class ItemStack {

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    public Item getItem() { return item; }
}

package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.world.item.Item;

/** Stand-in for the game's BuiltInRegistries: the item registry, filled by whoever plays the game. */
public final class BuiltInRegistries {

    public static final DefaultedRegistry<Item> ITEM = new MappedRegistry<>();

    private BuiltInRegistries() {}
}

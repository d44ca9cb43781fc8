package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Stand-in for the game's Registries: the keys of the registries. */
public final class Registries {

    public static final ResourceKey<Registry<Item>> ITEM =
            new ResourceKey<>(ResourceLocation.parse("root"), ResourceLocation.parse("item"));

    private Registries() {}
}

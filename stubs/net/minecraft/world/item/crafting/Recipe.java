package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;

/** Stand-in for the game's Recipe: only its ingredients are asked for. */
public interface Recipe<T> {

    NonNullList<Ingredient> getIngredients();
}

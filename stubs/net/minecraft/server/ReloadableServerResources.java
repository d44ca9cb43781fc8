package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

/** Stand-in for the game's ReloadableServerResources: what one data-pack reload loads. */
public class ReloadableServerResources {

    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager getRecipeManager() { return recipeManager; }
}

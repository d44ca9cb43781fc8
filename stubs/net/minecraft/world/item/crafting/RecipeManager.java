package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

/** Stand-in for the game's RecipeManager: the recipes that the last data-pack load gave. */
public class RecipeManager {

    private List<RecipeHolder<?>> recipes = List.of();

    public void replaceRecipes(Collection<RecipeHolder<?>> recipes) {
        this.recipes = List.copyOf(recipes);
    }

    public Collection<RecipeHolder<?>> getRecipes() { return recipes; }
}

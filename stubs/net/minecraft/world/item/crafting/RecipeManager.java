package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the game's RecipeManager: the recipes that the last data-pack load gave. */
public class RecipeManager {

    private List<RecipeHolder<?>> recipes = List.of();

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        List<RecipeHolder<?>> loaded = new ArrayList<>();
        recipes.forEach(loaded::add);
        this.recipes = List.copyOf(loaded);
    }

    public Collection<RecipeHolder<?>> getRecipes() { return recipes; }
}

package jeb.accessor;

import net.minecraft.world.item.crafting.RecipeManager;

/**
 * Ultimo RecipeManager caricato, letto dal mixin che genera gli advancement delle ricette.
 */
public class MyAdvHelper {

    /**
     * Stays null until a manager is stored; the advancement mixin then adds nothing.
     */
    public static RecipeManager lastLoadedRecipeManager;

}

package net.minecraft.stats;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's RecipeBook: the ids of the recipes a player knows. */
public class RecipeBook {

    protected final Set<ResourceLocation> known = new HashSet<>();
}

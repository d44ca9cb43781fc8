/*
 * Mixin accessor that exposes RecipeBook's field named known, a set of recipe ids, through
 * jeb$getKnown.
 */
package jeb.mixin;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.RecipeBook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accesso alle ricette conosciute del RecipeBook.
 */
@Mixin(RecipeBook.class)
public interface RecipeBookAccessor {

    @Accessor("known")
    Set<ResourceLocation> jeb$getKnown();
}

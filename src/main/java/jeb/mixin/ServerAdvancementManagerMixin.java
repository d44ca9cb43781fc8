/*
 * Injected at the start of ServerAdvancementManager.apply, it adds generated advancements to the
 * map that method goes on to load. Each generated advancement unlocks one recipe once the player
 * holds a chosen ingredient. Recipes come from the RecipeManager stored in
 * MyAdvHelper.lastLoadedRecipeManager, so that field must be set before advancements are applied;
 * while it is null nothing is added. Namespaces that already have any recipes/ advancement are
 * left alone. Each generated id sits under a category folder that is found by reflection and
 * cached per recipe class.
 */
package jeb.mixin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeb.Jeb;
import jeb.accessor.MyAdvHelper;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerAdvancementManager.class)
public class ServerAdvancementManagerMixin {

    /**
     * Shared across all instances and reloads; maps each recipe class to its folder name so the
     * reflective lookup runs once per class.
     */
    private static final Map<Class<?>, String> categoryCache = new HashMap<>();

    @Inject(method = "apply", at = @At("HEAD"))
    private void addAutoAdvancements(Map<ResourceLocation, JsonElement> advancements, ResourceManager resourceManager,
                                     ProfilerFiller profiler, CallbackInfo ci) {
        long startTime = System.currentTimeMillis();
        Jeb.LOGGER.info("[JEB] advancements adding started at {}", new Date(startTime));

        Jeb.LOGGER.info("[JEB] advancements list size: {}", advancements.size());
        // A namespace counts as covered if any advancement path starts with recipes/, e.g.
        // ns:recipes/misc/foo causes every recipe in ns to be skipped.
        Set<String> presentNamespaces = new HashSet<>();
        for (ResourceLocation adv : advancements.keySet()) {
            String path = adv.getPath();
            if (path.startsWith("recipes/")) {
                presentNamespaces.add(adv.getNamespace());
            }
        }

        // Get the last loaded RecipeManager
        RecipeManager recipeManager = MyAdvHelper.lastLoadedRecipeManager;
        // With no recipe manager stored there is nothing to generate, and the map passed to apply
        // is left unchanged.
        if (recipeManager == null) return;

        int added = 0;
        int skipped = 0;
        for (RecipeHolder<?> recipeHolder : recipeManager.getRecipes()) {
            ResourceLocation recipeId = recipeHolder.id();
            String recipeNamespace = recipeId.getNamespace();

            // If the namespace already has recipe advancements, skip
            if (presentNamespaces.contains(recipeNamespace)) {
                skipped++;
                continue;
            }

            String category = getCategorySafe(recipeHolder);

            // For example, recipe ns:iron_gear whose category folder is "misc" gets the id
            // ns:recipes/misc/iron_gear.
            ResourceLocation advId = ResourceLocation.fromNamespaceAndPath(
                    recipeNamespace, "recipes/" + category + "/" + recipeId.getPath()
            );

            JsonObject advJson = buildVanillaLikeAdvancementJson(recipeHolder);

            if (advJson != null) {
                JsonObject criteriaObj = advJson.getAsJsonObject("criteria");
                // Only recipes for which a trigger item was found get an entry; put replaces any
                // existing entry with the same id.
                if (criteriaObj != null && !criteriaObj.entrySet().isEmpty()) {
                    advancements.put(advId, advJson);
                    added++;

                    Jeb.LOGGER.info("[JEB] advancement has been added for {} - {}", recipeId, advJson);
                }
            }
        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        Jeb.LOGGER.info("[JEB] advancements adding done at {} ({} ms, {} added, {} skipped)",
                new Date(endTime), duration, added, skipped);
    }

    /**
     * Picks one trigger item from all alternatives of all ingredients, returning null when the
     * recipe lists no items. Vanilla items win over modded ones, and items whose path looks like a
     * stick, plank or log come last; within a group the first in ingredient order is used.
     * Example: ingredients [oak_planks] and [iron_ingot] give minecraft:iron_ingot, while a recipe
     * made only of planks uses the planks.
     */
    private JsonObject buildVanillaLikeAdvancementJson(RecipeHolder<?> recipeHolder) {
        // Priorities: 1) vanilla, 2) modded, 3) excluded (sticks, planks, logs)
        List<String> vanillaItems = new ArrayList<>();
        List<String> modItems = new ArrayList<>();
        List<String> excluded = new ArrayList<>();

        for (Ingredient ing : recipeHolder.value().getIngredients()) {
            for (ItemStack stack : ing.getItems()) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
                // Items without a registry key are not candidates.
                if (id == null) continue;
                String idStr = id.toString();
                if (isStickPlankOrLog(id)) {
                    excluded.add(idStr);
                } else if ("minecraft".equals(id.getNamespace())) {
                    vanillaItems.add(idStr);
                } else {
                    modItems.add(idStr);
                }
            }
        }

        // Choose a trigger item in the desired order
        String chosenItem = null;
        if (!vanillaItems.isEmpty()) {
            chosenItem = vanillaItems.get(0);
        } else if (!modItems.isEmpty()) {
            chosenItem = modItems.get(0);
        } else if (!excluded.isEmpty()) {
            chosenItem = excluded.get(0);
        }

        // Null tells the caller to skip this recipe.
        if (chosenItem == null) return null;

        JsonObject advancement = new JsonObject();
        advancement.addProperty("parent", "minecraft:recipes/root");

        // criteria
        JsonObject criteria = new JsonObject();

        // Inventory change
        String critName = "has_" + chosenItem.replace(':', '_');
        criteria.add(critName, makeInventoryCriterion(chosenItem));

        // requirements
        JsonArray requirements = new JsonArray();
        JsonArray arr = new JsonArray();
        arr.add(critName);
        // requirements is [[critName]], one group holding the single criterion, so obtaining that
        // item alone completes the advancement.
        requirements.add(arr);

        advancement.add("criteria", criteria);
        advancement.add("requirements", requirements);

        // rewards with the recipe
        JsonObject rewards = new JsonObject();
        JsonArray recipes = new JsonArray();
        // The reward lists the recipe id, which unlocks the recipe when the advancement is
        // granted.
        recipes.add(recipeHolder.id().toString());
        rewards.add("recipes", recipes);

        advancement.add("rewards", rewards);

        return advancement;
    }

    // Check for sticks, planks, logs
    private static boolean isStickPlankOrLog(ResourceLocation id) {
        String path = id.getPath();
        // Excluded keywords
        return path.contains("stick") ||
                path.contains("plank") ||
                (path.contains("log") && !path.contains("dialog"));
    }

    /**
     * Returns {"trigger":"minecraft:inventory_changed","conditions":{"items":[{"item":idStr}]}},
     * which is met when the inventory contains that item.
     */
    private JsonObject makeInventoryCriterion(String idStr) {
        JsonObject criterion = new JsonObject();
        criterion.addProperty("trigger", "minecraft:inventory_changed");
        JsonObject conditions = new JsonObject();
        JsonArray items = new JsonArray();
        JsonObject itemObj = new JsonObject();
        itemObj.addProperty("item", idStr);
        items.add(itemObj);
        conditions.add("items", items);
        criterion.add("conditions", conditions);
        return criterion;
    }

    // Get the folder name for the recipe category, with cache
    private static String getCategorySafe(RecipeHolder<?> holder) {
        Recipe<?> recipe = holder.value();
        Class<?> clazz = recipe.getClass();

        if (categoryCache.containsKey(clazz)) {
            return categoryCache.get(clazz);
        }
        // Try to call category() and getFolderName() if exists
        try {
            // getMethod finds only public methods, so a recipe class without a public category()
            // falls through to misc.
            Method m = clazz.getMethod("category");
            Object categoryObj = m.invoke(recipe);
            if (categoryObj != null) {
                Method getFolderName = categoryObj.getClass().getMethod("getFolderName");
                // The folder is cached exactly as getFolderName returns it.
                String folder = (String) getFolderName.invoke(categoryObj);
                categoryCache.put(clazz, folder);
                return folder;
            }
        } catch (Exception ignored) {}
        // Fallback
        categoryCache.put(clazz, "misc");
        // Reached when category() is missing, returns null, or any reflective call fails; the
        // fallback is cached too, so the class is not probed again.
        return "misc";
    }
}

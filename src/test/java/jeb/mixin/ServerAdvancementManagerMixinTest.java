/*
 * Drives the advancement mixin's handler through ReloadExample. Jeb's listener stores each
 * reload's recipe manager in MyAdvHelper.lastLoadedRecipeManager, and the handler then adds
 * advancements to the map. The tests pin down the added advancement's id
 * (namespace:recipes/folder/path) and its shape, which trigger item is chosen, and the skipping of
 * a namespace that already has recipe advancements. They also check the case where no manager is
 * stored.
 */
package jeb.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.ReloadExample;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jeb.Jeb;
import jeb.accessor.MyAdvHelper;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerAdvancementManagerMixinTest {

    /**
     * The record component is named getFolderName, so its accessor has that exact name; the folder
     * test expects the value to become the advancement's folder.
     */
    public record Category(String getFolderName) {}

    /**
     * The Recipe stub asks only for getIngredients, which the record component supplies; category
     * is the extra data the folder test relies on.
     */
    public record CategorisedRecipe(NonNullList<Ingredient> getIngredients, Category category) implements Recipe<Object> {}

    @BeforeAll
    static void startGame() {
        // The items go into the shared static registry once per class. new Jeb() adds its listener
        // to the static event bus, so every later reload posts to it.
        ReloadExample.registerItems(json("{items: {'minecraft:iron_ingot': [], 'minecraft:stick': [], 'modid:cog': []}}"));
        new Jeb();
    }

    @Test
    void reloadAddsARecipeUnlockAdvancementThroughTheModsListener() throws Exception {
        // The only existing advancement belongs to othermod, so modid still gets one. It lands
        // under recipes/misc, has one criterion on iron_ingot rather than cog, unlocks the recipe,
        // and has minecraft:recipes/root as parent.
        Map<ResourceLocation, JsonElement> added = reload("{'modid:gear': [['modid:cog'], ['minecraft:iron_ingot']]}", "'othermod:recipes/misc/thing'");
        assertEquals(Map.of(ResourceLocation.parse("modid:recipes/misc/gear"), json("{parent: 'minecraft:recipes/root', "
                + "criteria: {has_minecraft_iron_ingot: {trigger: 'minecraft:inventory_changed', conditions: {items: [{item: 'minecraft:iron_ingot'}]}}}, "
                + "requirements: [['has_minecraft_iron_ingot']], rewards: {recipes: ['modid:gear']}}")), added);
    }

    @Test
    void aNamespaceWithAnyRecipesAdvancementIsSkippedWhole() throws Exception {
        // modid:recipes/tools/a already exists, so neither modid:a nor modid:b is added, while
        // other:c still is.
        Map<ResourceLocation, JsonElement> added = reload("{'modid:a': [['modid:cog']], 'modid:b': [['minecraft:iron_ingot']], "
                + "'other:c': [['minecraft:iron_ingot']]}", "'modid:recipes/tools/a'");
        assertEquals(Set.of(ResourceLocation.parse("other:recipes/misc/c")), added.keySet());
    }

    @Test
    void triggerItemIsVanillaThenModdedThenStickPlankOrLog() throws Exception {
        // For v, iron_ingot wins over cog and stick even though it comes last. For m, the modded
        // cog wins over stick, which comes first.
        Map<ResourceLocation, JsonElement> added = reload("{'modid:v': [['modid:cog'], ['minecraft:stick'], ['minecraft:iron_ingot']], "
                + "'modid:m': [['minecraft:stick'], ['modid:cog']]}", "");
        assertEquals(Set.of("has_minecraft_iron_ingot"), criteria(added, "modid:recipes/misc/v"));
        assertEquals(Set.of("has_modid_cog"), criteria(added, "modid:recipes/misc/m"));
    }

    @Test
    void aRecipeWhoseIngredientsHoldNoItemGetsNoAdvancement() throws Exception {
        // modid:unregistered is not registered, so the slot becomes an ingredient with no items.
        assertEquals(Map.of(), reload("{'modid:ghost': [['modid:unregistered']]}", ""));
    }

    @Test
    void theFolderComesFromTheCategorysFolderName() throws Exception {
        Ingredient cog = Ingredient.of(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse("modid:cog")).orElseThrow());
        // Sets the manager directly instead of posting a reload, so that the recipe can be a
        // CategorisedRecipe; its folder, building, takes the place of misc.
        MyAdvHelper.lastLoadedRecipeManager = new RecipeManager();
        MyAdvHelper.lastLoadedRecipeManager.replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.parse("modid:bricks"),
                new CategorisedRecipe(NonNullList.copyOf(List.of(cog)), new Category("building")))));
        assertEquals(Set.of(ResourceLocation.parse("modid:recipes/building/bricks")), ReloadExample.applyAdvancements(new HashMap<>()).keySet());
    }

    @Test
    void withNoManagerStoredTheMapIsLeftAsItWas() throws Exception {
        // With no manager stored, the handler must neither add nor remove entries; the existing
        // a:b entry checks that nothing is removed.
        MyAdvHelper.lastLoadedRecipeManager = null;
        Map<ResourceLocation, JsonElement> advancements = new HashMap<>(Map.of(ResourceLocation.parse("a:b"), new JsonObject()));
        ReloadExample.applyAdvancements(advancements);
        assertEquals(Map.of(ResourceLocation.parse("a:b"), new JsonObject()), advancements);
    }

    private static Map<ResourceLocation, JsonElement> reload(String recipes, String advancements) throws Exception {
        // Each listed advancement id is given an empty JSON object; only the keys matter, as the
        // ones that already exist.
        return ReloadExample.reloadDataPacks(json("{recipes: " + recipes + ", advancements: [" + advancements + "]}"));
    }

    private static Set<String> criteria(Map<ResourceLocation, JsonElement> added, String id) {
        // Fails with a NullPointerException if id was not added.
        return added.get(ResourceLocation.parse(id)).getAsJsonObject().getAsJsonObject("criteria").keySet();
    }

    private static JsonObject json(String lenient) {
        // JsonParser.parseString is lenient, so the single-quoted strings and bare keys in the
        // tests parse.
        return JsonParser.parseString(lenient).getAsJsonObject();
    }
}

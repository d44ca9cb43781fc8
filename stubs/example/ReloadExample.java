package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import jeb.Jeb;
import jeb.mixin.ServerAdvancementManagerMixin;

import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Example, not part of the mod: plays the game's part for a content file (see README).
 */
public final class ReloadExample {

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args.length > 0 ? args[0] : "stubs/example/content.json");
        JsonObject content = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        registerItems(content);
        new Jeb();
        reloadDataPacks(content).forEach((id, json) -> System.out.println("Added advancement " + id + ": " + json));
    }

    /** Registers the content's items and binds their tags. */
    public static Map<ResourceLocation, Item> registerItems(JsonObject content) {
        Map<ResourceLocation, Item> items = new LinkedHashMap<>();
        Map<TagKey<Item>, List<Holder<Item>>> tags = new HashMap<>();
        content.getAsJsonObject("items").entrySet().forEach(entry -> {
            ResourceLocation id = ResourceLocation.parse(entry.getKey());
            Item item = Registry.register(BuiltInRegistries.ITEM, id, new Item());
            items.put(id, item);
            entry.getValue().getAsJsonArray().forEach(tag -> tags.computeIfAbsent(
                    TagKey.create(Registries.ITEM, ResourceLocation.parse(tag.getAsString())),
                    key -> new ArrayList<>()).add(Holder.direct(item)));
        });
        BuiltInRegistries.ITEM.bindTags(tags);
        return items;
    }

    /** One data-pack reload of the content's recipes and advancements; returns those the mod added. */
    public static Map<ResourceLocation, JsonElement> reloadDataPacks(JsonObject content) throws Exception {
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(new ReloadableServerResources()));
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : content.getAsJsonObject("recipes").entrySet()) {
            List<Ingredient> ingredients = new ArrayList<>();
            entry.getValue().getAsJsonArray().forEach(slot -> ingredients.add(Ingredient.of(
                    slot.getAsJsonArray().asList().stream().flatMap(e -> items(e.getAsString())).toArray(Item[]::new))));
            NonNullList<Ingredient> list = NonNullList.copyOf(ingredients);
            Recipe<?> recipe = () -> list;
            recipes.add(new RecipeHolder<>(ResourceLocation.parse(entry.getKey()), recipe));
        }
        event.getServerResources().getRecipeManager().replaceRecipes(recipes);

        Map<ResourceLocation, JsonElement> advancements = new LinkedHashMap<>();
        content.getAsJsonArray("advancements").forEach(id -> advancements.put(ResourceLocation.parse(id.getAsString()), new JsonObject()));
        return applyAdvancements(advancements);
    }

    /** Calls the mixin's handler as Mixin would at the head of apply; returns what it added. */
    public static Map<ResourceLocation, JsonElement> applyAdvancements(Map<ResourceLocation, JsonElement> advancements)
            throws Exception {
        Set<ResourceLocation> before = Set.copyOf(advancements.keySet());
        Method handler = ServerAdvancementManagerMixin.class.getDeclaredMethod("addAutoAdvancements",
                Map.class, ResourceManager.class, ProfilerFiller.class, CallbackInfo.class);
        handler.setAccessible(true);
        handler.invoke(new ServerAdvancementManagerMixin(), advancements, new ResourceManager() {},
                new ProfilerFiller() {}, new CallbackInfo("apply", false));
        Map<ResourceLocation, JsonElement> added = new LinkedHashMap<>(advancements);
        added.keySet().removeAll(before);
        return added;
    }

    /** The items of an ingredient entry: an item id, or "#tag". */
    private static Stream<Item> items(String entry) {
        if (!entry.startsWith("#")) return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(entry)).stream();
        return BuiltInRegistries.ITEM.getTag(TagKey.create(Registries.ITEM, ResourceLocation.parse(entry.substring(1))))
                .stream().flatMap(tag -> StreamSupport.stream(tag.spliterator(), false)).map(Holder::value);
    }
}

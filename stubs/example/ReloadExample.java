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

import jeb.Jeb;
import jeb.client.HiddenItems;
import jeb.mixin.ServerAdvancementManagerMixin;

import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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

    /**
     * Holds only the item registry, so registryOrThrow throws for any other key, whereas the
     * game's access holds every registry.
     */
    public static final RegistryAccess ACCESS = new RegistryAccess.ImmutableRegistryAccess(Map.of(Registries.ITEM, BuiltInRegistries.ITEM));

    public static void main(String[] args) throws Exception {
        Path file = Path.of(args.length > 0 ? args[0] : "stubs/example/content.json");
        JsonObject content = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        Map<ResourceLocation, Item> items = registerItems(content);
        new Jeb();
        reloadDataPacks(content).forEach((id, json) -> System.out.println("Added advancement " + id + ": " + json));

        HiddenItems.reload(ACCESS);
        printHidden("After reload:", items);
        List<Item> runtime = new ArrayList<>();
        content.getAsJsonArray("hide_at_runtime").forEach(id -> runtime.add(items.get(ResourceLocation.parse(id.getAsString()))));
        HiddenItems.hideAtRuntime(runtime);
        printHidden("After hideAtRuntime:", items);
        System.out.println("Rules: " + HiddenItems.currentRules());
    }

    private static void printHidden(String title, Map<ResourceLocation, Item> items) {
        System.out.println(title);
        items.forEach((id, item) -> System.out.println("  " + id + " hidden: " + HiddenItems.isHidden(new ItemStack(item, 1), ACCESS)));
    }

    /** Registers the content's items and binds their tags. */
    public static Map<ResourceLocation, Item> registerItems(JsonObject content) {
        Map<ResourceLocation, Item> items = new LinkedHashMap<>();
        Map<TagKey<Item>, List<Holder<Item>>> tags = new HashMap<>();
        content.getAsJsonObject("items").entrySet().forEach(entry -> {
            ResourceLocation id = ResourceLocation.parse(entry.getKey());
            Item item = Registry.register(BuiltInRegistries.ITEM, id, new Item());
            items.put(id, item);
            entry.getValue().getAsJsonArray().forEach(tag ->
                    tags.computeIfAbsent(tag(tag.getAsString()), key -> new ArrayList<>()).add(Holder.direct(item)));
        });
        BuiltInRegistries.ITEM.bindTags(tags);
        return items;
    }

    /** One data-pack reload of the content's recipes and advancements; returns those the mod added. */
    public static Map<ResourceLocation, JsonElement> reloadDataPacks(JsonObject content) throws Exception {
        // Recipes are set on the posted event's manager rather than parsed from data packs, and no
        // reload listener runs.
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(new ReloadableServerResources()));
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : content.getAsJsonObject("recipes").entrySet()) {
            List<Ingredient> ingredients = new ArrayList<>();
            entry.getValue().getAsJsonArray().forEach(slot -> ingredients.add(Ingredient.of(
                    slot.getAsJsonArray().asList().stream().flatMap(e -> items(e.getAsString()).stream()).toArray(Item[]::new))));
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
        // The resource manager and profiler are empty implementations, and the callback is made
        // not cancellable.
        handler.invoke(new ServerAdvancementManagerMixin(), advancements, new ResourceManager() {},
                new ProfilerFiller() {}, new CallbackInfo("apply", false));
        Map<ResourceLocation, JsonElement> added = new LinkedHashMap<>(advancements);
        added.keySet().removeAll(before);
        return added;
    }

    /** The items of an ingredient entry: an item id, or "#tag". */
    private static List<Item> items(String entry) {
        List<Item> items = new ArrayList<>();
        if (entry.startsWith("#")) {
            BuiltInRegistries.ITEM.getTag(tag(entry.substring(1))).ifPresent(tag -> tag.forEach(holder -> items.add(holder.value())));
        } else {
            BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(entry)).ifPresent(items::add);
        }
        return items;
    }

    private static TagKey<Item> tag(String id) {
        return TagKey.create(Registries.ITEM, ResourceLocation.parse(id));
    }
}

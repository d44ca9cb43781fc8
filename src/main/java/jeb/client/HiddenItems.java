/*
 * Maintains a client-side item blacklist built from a JSON config of rule strings. reload creates
 * the file if it is absent and reads the hide_items array. It then splits the rules into a
 * concrete item set (exact ids plus tag members, resolved against the registry at that moment) and
 * anchored regexes for wildcard rules, and isHidden checks a stack against both. Each of the three
 * static fields is replaced with a newly built collection rather than changed in place.
 * hideAtRuntime adds items in memory only, so the next reload rebuilds the set from the file and
 * drops them.
 */
package jeb.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Regole: /config/jeb/blacklist.json
 *
 * - ID esatto: "modid:item"
 * - Wildcard: "modid:*" oppure "modid:item_*"
 * - Tag: "#namespace:path"  (es: "#minecraft:saplings")
 */
public final class HiddenItems {

    private static final Gson GSON = new Gson();
    private static final Path CONFIG_DIR  = FMLPaths.CONFIGDIR.get().resolve("jeb");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("blacklist.json");

    // Runtime index
    private static volatile Set<Item> EXACT_OR_TAG_ITEMS = Set.of();
    /**
     * Compiled wildcard patterns, each matched against an item's full id string.
     */
    private static volatile List<Pattern> WILDCARDS = List.of();
    /**
     * Rules exactly as read from the file, blank ones included, before any parsing; only
     * currentRules reads it.
     */
    private static volatile List<String>  RAW_RULES = List.of();

    private HiddenItems() {}

    // ---------- Public API ----------
    /** Ricostruisce l'indice leggendo dal file JSON. */
    public static void reload(RegistryAccess access) {
        ensureFileExists();
        List<String> rules = readRulesFromConfig();

        // Raw rules are stored before parsing, so currentRules also reports rules that resolve to
        // nothing.
        RAW_RULES = rules;

        Set<Item> exact = new HashSet<>();
        List<Pattern> wildcardPatterns = new ArrayList<>();

        Registry<Item> itemReg = access.registryOrThrow(Registries.ITEM);

        for (String raw : rules) {
            // Entries are trimmed, so " #minecraft:saplings " still works, and blank entries are
            // skipped.
            String s = raw == null ? "" : raw.trim();
            if (s.isEmpty()) continue;

            if (s.startsWith("#")) {
                // Tag
                String tagName = s.substring(1);
                // An unparseable name makes safeParse return null and the rule is dropped
                // silently; a well-formed tag that the registry lacks adds nothing.
                ResourceLocation tagRL = safeParse(tagName);
                if (tagRL == null) continue;
                TagKey<Item> key = TagKey.create(Registries.ITEM, tagRL);
                // Tag members are copied into the set now, so items added to the tag later are
                // only seen after another reload.
                itemReg.getTag(key).ifPresent(tag -> tag.forEach(h -> exact.add(h.value())));
                continue;
            }

            // The # test runs first, so a rule starting with # is never treated as a wildcard.
            if (s.contains("*")) {
                // Wildcard
                wildcardPatterns.add(wildcardToRegex(s));
                continue;
            }

            // ID esatto
            ResourceLocation rl = safeParse(s);
            if (rl != null) {
                // Ids not present in the item registry are ignored.
                itemReg.getOptional(rl).ifPresent(exact::add);
            }
        }

        EXACT_OR_TAG_ITEMS = Collections.unmodifiableSet(exact);
        WILDCARDS = List.copyOf(wildcardPatterns);

        System.out.println("[JEB] HiddenItems reload: exact/tag=" + EXACT_OR_TAG_ITEMS.size()
                + ", wildcard=" + WILDCARDS.size());
    }

    /** Check per un ItemStack. */
    public static boolean isHidden(ItemStack stack, RegistryAccess access) {
        // Null and empty stacks are never hidden.
        if (stack == null || stack.isEmpty()) return false;
        Item item = stack.getItem();

        // The set lookup runs first, so wildcards are only tried for items not already listed.
        if (EXACT_OR_TAG_ITEMS.contains(item)) return true;

        // Wildcard match su ResourceLocation
        Registry<Item> itemReg = access.registryOrThrow(Registries.ITEM);
        ResourceLocation id = itemReg.getKey(item);
        // An item with no registry key cannot match any wildcard.
        if (id == null) return false;
        String s = id.toString();
        // matches() requires the whole id to fit, e.g. "minecraft:oak_*" matches
        // "minecraft:oak_log" but not "minecraft:stripped_oak_log".
        for (Pattern p : WILDCARDS) if (p.matcher(s).matches()) return true;

        return false;
    }

    /** Runtime: unisce questi item alla blacklist (non scrive su file). */
    public static void hideAtRuntime(Collection<Item> items) {
        if (items == null || items.isEmpty()) return;
        // Copies the current set, adds to the copy, then publishes it, so a published set is never
        // changed in place.
        Set<Item> merged = new HashSet<>(EXACT_OR_TAG_ITEMS);
        merged.addAll(items);
        EXACT_OR_TAG_ITEMS = Collections.unmodifiableSet(merged);
    }

    /** Copia delle regole lette dal file. */
    public static List<String> currentRules() { return List.copyOf(RAW_RULES); }

    // ---------- Internals ----------
    private static ResourceLocation safeParse(String s) {
        // Any parse failure, such as bad characters or format, becomes null, which callers treat
        // as "skip this rule".
        try { return ResourceLocation.parse(s); } catch (Exception e) { return null; }
    }

    /** "minecraft:*" -> ^minecraft:.*$ ; "*:stone*" -> ^.*:stone.*$  */
    private static Pattern wildcardToRegex(String pattern) {
        // Splitting with limit -1 keeps empty pieces at the ends: "*:stone*" gives "", ":stone",
        // "". Each piece is quoted literally and joined with ".*", so only the asterisk acts as a
        // wildcard and dots match themselves.
        String regex = Arrays.stream(pattern.split("\\*", -1))
                .map(Pattern::quote)
                .collect(Collectors.joining(".*"));
        return Pattern.compile("^" + regex + "$");
    }

    /**
     * Creates the config folder and, only when the file is missing, writes a default with an empty
     * hide_items array; CREATE_NEW refuses to overwrite. I/O errors are swallowed, so the
     * following read fails and yields no rules.
     */
    private static void ensureFileExists() {
        try {
            Files.createDirectories(CONFIG_DIR);
            if (!Files.exists(CONFIG_FILE)) {
                String def = """
                {
                  "hide_items": [
                  ]
                }
                """;
                try (BufferedWriter w = Files.newBufferedWriter(CONFIG_FILE, StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE)) {
                    w.write(def);
                }
            }
        } catch (IOException ignored) {}
    }

    private static List<String> readRulesFromConfig() {
        try (BufferedReader r = Files.newBufferedReader(CONFIG_FILE, StandardCharsets.UTF_8)) {
            // An empty file parses to null, giving no rules.
            JsonObject root = GSON.fromJson(r, JsonObject.class);
            if (root == null) return List.of();
            if (root.has("hide_items") && root.get("hide_items").isJsonArray()) {
                JsonArray arr = root.getAsJsonArray("hide_items");
                List<String> out = new ArrayList<>(arr.size());
                arr.forEach(e -> {
                    // Non-primitive entries such as objects or nested arrays are skipped, while
                    // numbers and booleans are kept in their string form.
                    if (e != null && e.isJsonPrimitive()) out.add(e.getAsString());
                });
                return out;
            }
        } catch (Exception e) {
            System.out.println("[JEB] HiddenItems: failed to read " + CONFIG_FILE + " :: " + e.getMessage());
        }
        // Reached when hide_items is missing or not an array, or when reading or parsing failed,
        // so a broken file hides nothing.
        return List.of();
    }
}

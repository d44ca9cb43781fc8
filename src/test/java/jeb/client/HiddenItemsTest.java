/*
 * Exercises HiddenItems through a real file. Each test writes a hide_items array into the
 * blacklist file, calls reload, and then asks isHidden about a one-count stack of each of five
 * items registered once for the class. Alongside which items end up hidden, it checks that
 * currentRules reports the rules as written and that hideAtRuntime lasts only until the next
 * reload.
 */
package jeb.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonParser;

import example.ReloadExample;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HiddenItemsTest {

    /**
     * The path is relative to the working directory and shared by every test; each test deletes or
     * rewrites the file before it reloads.
     */
    private static final Path FILE = Path.of("config/jeb/blacklist.json");
    private static Map<ResourceLocation, Item> items;

    @BeforeAll
    static void registerItems() {
        // Gson's lenient parser accepts the bare key and the single quotes. Each item id maps to
        // the tags it joins, so oak_sapling is the only item in minecraft:saplings.
        items = ReloadExample.registerItems(JsonParser.parseString("{items: {'minecraft:oak_sapling': ['minecraft:saplings'], "
                + "'minecraft:stone': [], 'minecraft:dirt': [], 'modid:cog': [], 'modid:gear': []}}").getAsJsonObject());
    }

    @Test
    void reloadHidesExactIdsWildcardsAndTags() throws Exception {
        // The expected order is the registration order from registerItems, not the rule order.
        // Stone matches by exact id, cog and gear by the modid:* wildcard, and the sapling through
        // its tag; dirt matches nothing.
        assertEquals(List.of("minecraft:oak_sapling", "minecraft:stone", "modid:cog", "modid:gear"),
                reload("'minecraft:stone', 'modid:*', '#minecraft:saplings'"));
    }

    @Test
    void blankMalformedAndUnknownRulesHideNothingButAreKept() throws Exception {
        // 42 is a JSON number, yet it comes back as the string "42". Every rule here matches no
        // item, the blank one included, but all are still listed.
        assertEquals(List.of(), reload("' ', 'Bad Id', 'no:such_item', '#no:such_tag', 42"));
        assertEquals(List.of(" ", "Bad Id", "no:such_item", "#no:such_tag", "42"), HiddenItems.currentRules());
    }

    @Test
    void aMissingFileIsWrittenEmptyAndAFileThatIsNotJsonGivesNoRules() throws Exception {
        Files.deleteIfExists(FILE);
        HiddenItems.reload(ReloadExample.ACCESS);
        // Comparing parsed JSON rather than text lets the rewritten file differ in spacing or
        // quoting.
        assertEquals(JsonParser.parseString("{hide_items: []}"), JsonParser.parseString(Files.readString(FILE)));

        // Stone is hidden first, so the truncated file below must also clear the earlier rule.
        reload("'minecraft:stone'");
        Files.writeString(FILE, "{hide_items: [");
        HiddenItems.reload(ReloadExample.ACCESS);
        assertEquals(List.of(), hidden());
        assertEquals(List.of(), HiddenItems.currentRules());
    }

    @Test
    void anEmptyStackIsNeverHidden() throws Exception {
        reload("'modid:cog'");
        // A count of zero makes the stack empty, even though cog matches a rule.
        assertFalse(HiddenItems.isHidden(new ItemStack(items.get(ResourceLocation.parse("modid:cog")), 0), ReloadExample.ACCESS));
    }

    @Test
    void runtimeItemsAreHiddenUntilTheNextReload() throws Exception {
        // Starting from no rules means only the runtime hide can show; the second empty reload
        // must then drop it.
        reload("");
        HiddenItems.hideAtRuntime(List.of(items.get(ResourceLocation.parse("minecraft:dirt"))));
        assertEquals(List.of("minecraft:dirt"), hidden());
        assertEquals(List.of(), reload(""));
    }

    /**
     * Creates the config folder if needed, wraps the rules in a hide_items array, reloads, and
     * returns the ids now hidden.
     */
    private static List<String> reload(String rules) throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{hide_items: [" + rules + "]}");
        HiddenItems.reload(ReloadExample.ACCESS);
        return hidden();
    }

    private static List<String> hidden() {
        return items.entrySet().stream().filter(e -> HiddenItems.isHidden(new ItemStack(e.getValue(), 1), ReloadExample.ACCESS))
                .map(e -> e.getKey().toString()).toList();
    }
}

/*
 * Checks that the packaged resources match the compiled code. The mods.toml must carry the id read
 * from Jeb's @Mod annotation and name jeb.mixins.json as its mixin config. That config must give
 * jeb.mixin as its package and list exactly the top-level classes compiled into jeb/mixin.
 */
package jeb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.neoforged.fml.common.Mod;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void modsTomlNamesTheModIdAndAMixinConfigListingEveryMixin() throws Exception {
        String toml = read("META-INF/neoforge.mods.toml");
        assertTrue(toml.contains("modId = \"" + Jeb.class.getAnnotation(Mod.class).value() + "\""), toml);
        assertTrue(toml.contains("config = \"jeb.mixins.json\""), toml);

        JsonObject mixins = JsonParser.parseString(read("jeb.mixins.json")).getAsJsonObject();
        assertEquals("jeb.mixin", mixins.get("package").getAsString());
        // Resolves jeb/mixin next to Jeb's compiled class, so the test expects the classes to sit
        // in a directory on the class path, not in a jar.
        try (Stream<Path> files = Files.list(Path.of(Jeb.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("jeb/mixin"))) {
            // Nested and anonymous classes have a $ in their file names and are skipped. Both
            // lists are sorted, so the order in the JSON does not matter, but a name listed twice
            // still fails.
            assertEquals(files.map(f -> f.getFileName().toString()).filter(n -> !n.contains("$")).map(n -> n.replace(".class", "")).sorted().toList(),
                    mixins.getAsJsonArray("mixins").asList().stream().map(JsonElement::getAsString).sorted().toList());
        }
    }

    /**
     * A missing resource makes getResourceAsStream return null, so the read fails with a
     * NullPointerException.
     */
    private static String read(String resource) throws Exception {
        try (InputStream in = Jeb.class.getClassLoader().getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

package jeb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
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
        Set<String> listed = new TreeSet<>();
        mixins.getAsJsonArray("mixins").forEach(e -> listed.add(e.getAsString()));
        Set<String> classes;
        try (Stream<Path> files = Files.list(Path.of(Jeb.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("jeb/mixin"))) {
            classes = files.map(f -> f.getFileName().toString()).filter(n -> !n.contains("$"))
                    .map(n -> n.replace(".class", "")).collect(Collectors.toCollection(TreeSet::new));
        }
        assertEquals(classes, listed);
    }

    private static String read(String resource) throws Exception {
        try (InputStream in = Jeb.class.getClassLoader().getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

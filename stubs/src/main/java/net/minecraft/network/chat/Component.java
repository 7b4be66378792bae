// Stand-in for Minecraft's Component: literal or translated text; keys resolve through assets/*/lang/en_us.json.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key) {
        return () -> translate(key);
    }

    /**
     * Reads only the en_us.json of namespaces that own a registered item, in alphabetical order,
     * on every call, unlike Minecraft, which uses its loaded language.
     */
    private static String translate(String key) {
        Set<String> namespaces = new TreeSet<>();
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            namespaces.add(id.getNamespace());
        }
        for (String namespace : namespaces) {
            try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                if (in == null) {
                    continue;
                }
                JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (lang.has(key)) {
                    return lang.get(key).getAsString();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return key;
    }
}

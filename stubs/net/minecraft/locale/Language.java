// Stand-in for Minecraft's language table, filled from the mods' en_us.json.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class Language {
    private static final Map<String, String> TABLE = new HashMap<>();

    private Language() {
    }

    public static void load(InputStream json) {
        TABLE.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(json, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType()));
    }

    /** The text of a key, or the key itself when the table has none, as the game shows it. */
    public static String getOrDefault(String key) {
        return TABLE.getOrDefault(key, key);
    }
}

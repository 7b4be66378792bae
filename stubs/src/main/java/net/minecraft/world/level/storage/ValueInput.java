// Stand-in for Minecraft's ValueInput: named values an entity loads from a map.
package net.minecraft.world.level.storage;

import java.util.Map;

public class ValueInput {
    private final Map<String, Object> values;

    public ValueInput(Map<String, Object> values) {
        this.values = values;
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return values.get(key) instanceof Boolean value ? value : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return values.get(key) instanceof String value ? value : fallback;
    }
}

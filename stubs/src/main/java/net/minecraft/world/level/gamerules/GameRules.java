// Stand-in for Minecraft's GameRules: a level's rule values, defaulting to each rule's default.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

public final class GameRules {
    public static final GameRule<Boolean> MOB_DROPS = new GameRule<>("mob_drops", true);
    private final Map<GameRule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    public <T> void set(GameRule<T> rule, T value) {
        values.put(rule, value);
    }
}

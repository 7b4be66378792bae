// Stand-in for Minecraft's Mth: the math helpers the mod and the stand-in use.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /**
     * Exact, unlike Minecraft's table sine.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}

// Stand-in for Minecraft's Minecraft: a single client instance with nothing on it.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}

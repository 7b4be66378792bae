// Stand-in for Minecraft's Unit: the value of a memory that only needs to be present.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}

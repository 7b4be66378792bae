// Stand-in for Minecraft's Biome: known only by its key here.
package net.minecraft.world.level.biome;

public class Biome {
}

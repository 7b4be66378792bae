// Stand-in for Minecraft's Fluids: the water a mob bucket holds.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid WATER = new Fluid();

    private Fluids() {
    }
}

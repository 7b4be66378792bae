// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType SCULK_SOUL = new SimpleParticleType("sculk_soul");
    public static final SimpleParticleType ANGRY_VILLAGER = new SimpleParticleType("angry_villager");
    public static final SimpleParticleType HEART = new SimpleParticleType("heart");
    public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");

    private ParticleTypes() {
    }
}

// Stand-in for Minecraft's RandomSource: a seeded random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create(long seed) {
        return new Seeded(new Random(seed));
    }

    long nextLong();

    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    boolean nextBoolean();

    double nextGaussian();

    default int nextIntBetweenInclusive(int min, int max) {
        return min + nextInt(max - min + 1);
    }

    record Seeded(Random random) implements RandomSource {
        public long nextLong() {
            return random.nextLong();
        }

        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        public float nextFloat() {
            return random.nextFloat();
        }

        public double nextDouble() {
            return random.nextDouble();
        }

        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}

package com.jalvetor.mutter.ui.present.view.fall;

import java.util.Random;

/**
 * Random numbers for the emoji rain: one shared generator, reseeded by setSeed before each rain so
 * the drift and speed of the falling icons follow from the seed.
 */
final class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    static void setSeed(long seed) {
        RANDOM.setSeed(seed);
    }

    /** A float between the two bounds; lower may be above upper (then the range runs downwards). */
    static float nextFloat(float lower, float upper) {
        return lower + RANDOM.nextFloat() * (upper - lower);
    }
}

package com.jalvetor.mutter;

/**
 * Boxed Boolean and Long, so callers receive objects rather than primitives.
 */
public final class Constants {
    public static final Boolean FLAG_FALSE = false;
    public static final Long APP_ID = 0L;

}

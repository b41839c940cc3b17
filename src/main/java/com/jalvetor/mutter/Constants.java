package com.jalvetor.mutter;

/**
 * Boxed Boolean and Long, so callers receive objects rather than primitives.
 */
public final class Constants {
    public static final Boolean FLAG_FALSE = false;
    public static final Long APP_ID = 0L;
    /** Whether profiles show the voice-CP space; its relation types replace the older ones when on. */
    public static final boolean SHOW_VOICE_CP_SPACE = false;

}

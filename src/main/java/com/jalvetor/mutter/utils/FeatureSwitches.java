package com.jalvetor.mutter.utils;

/**
 * Client-side switches of optional features, kept in the preferences so a server config can turn
 * them off: {@link #setLuckDrawEnabled(boolean)} stores the room lucky-draw button's switch, which
 * is on until set.
 */
public final class FeatureSwitches {

    public static final FeatureSwitches INSTANCE = new FeatureSwitches();

    private static final String KEY_LUCK_DRAW = "FEATURE_ROOM_LUCK_DRAW_ENABLED";

    private FeatureSwitches() {
    }

    public boolean isLuckDrawEnabled() {
        return SpHelper.getInstance().getBooleanOrDefault(KEY_LUCK_DRAW, true);
    }

    public void setLuckDrawEnabled(boolean enabled) {
        SpHelper.getInstance().putBoolean(KEY_LUCK_DRAW, enabled);
    }
}

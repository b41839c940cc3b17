package com.jalvetor.mutter.utils;

/**
 * Shared click timing: the interval, in ms, within which repeated clicks on a throttled view are
 * dropped.
 */
public class ClickConstants {

    public static final int INTERVAL = 500;

    private ClickConstants() {
    }
}

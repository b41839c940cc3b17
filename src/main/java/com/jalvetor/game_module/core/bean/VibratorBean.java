package com.jalvetor.game_module.core.bean;

/**
 * A game's request to vibrate the device for duration milliseconds.
 */
public class VibratorBean {
    private long duration;

    public long getDuration() {
        return duration;
    }
}

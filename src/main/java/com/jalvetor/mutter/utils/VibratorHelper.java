/*
 * Wraps one lazily created Vibrator. init must run before any vibration takes effect; before init
 * or after release() every method does nothing. vibrate turns a 100 ms request into 60 ms, while
 * vibrateFor passes its duration through unchanged.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动工具类
 */
public class VibratorHelper {

    private Vibrator vibrator;

    private static VibratorHelper instance;

    public static VibratorHelper getInstance() {
        if (instance == null) {
            instance = new VibratorHelper();
        }
        return instance;
    }

    public void release() {
        vibrator = null;
    }

    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate(long timeMS) {
        if (timeMS == 100L) {
            timeMS = 60L;
        }
        if (vibrator != null) {
            vibrator.vibrate(timeMS);
        }
    }

    public void vibrateFor(long ms) {
        if (vibrator != null) {
            vibrator.vibrate(ms);
        }
    }

    public void vibratePattern() {
        // Durations alternate off and on, starting with off: no wait, 150 ms buzz, 100 ms pause,
        // 150 ms buzz. Repeat index -1 plays the pattern once.
        long[] pattern = {0, 150L, 100L, 150L};
        if (vibrator != null) {
            vibrator.vibrate(pattern, -1);
        }
    }
}

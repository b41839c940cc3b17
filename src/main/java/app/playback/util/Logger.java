package app.playback.util;

import android.util.Log;

/**
 * Log output of the voice and playback layer (RTC engine, KTV players).
 */
public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

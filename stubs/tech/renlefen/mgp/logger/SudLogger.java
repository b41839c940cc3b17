/*
 * Stand-in for the Sud game SDK (package tech.sud.mgp, here under the app's renamed package
 * tech.renlefen.mgp; not served by any registry): SudLogger, the SDK's log output (to the Android log).
 */
package tech.renlefen.mgp.logger;

import android.util.Log;

/**
 * Log output of the game SDK layer.
 */
public class SudLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

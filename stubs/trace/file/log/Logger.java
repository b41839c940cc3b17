/*
 * Stand-in for the trace logger of the Sud game SDK (package trace.file, served by no registry and
 * not found under another name): log lines go to the Android log.
 */
package trace.file.log;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.i(tag, message == null ? "null" : message);
    }
}

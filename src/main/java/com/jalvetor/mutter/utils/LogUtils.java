/*
 * Every logging method forwards to out with a fixed priority, so the many names differ only in
 * level: v and verbose log VERBOSE; i and info log INFO; w, warn and logWarn log WARN; e, error
 * and logError log ERROR; all the others log DEBUG. out applies the enabled switch and the
 * one-argument rule, and join flattens the parts. save adds the file copy through one executor,
 * made on first use and shared by every later call.
 */
package com.jalvetor.mutter.utils;

import android.util.Log;

import com.jalvetor.mutter.base.app.NanApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's log: a tag and any number of message parts (joined with spaces) at a level of
 * android.util.Log. {@link #save} also appends the line to a file of the tag in the app's files
 * folder (log/), written on a background thread.
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "mutter";
    /** Switches all output off (e.g. in release builds). */
    public static boolean enabled = true;

    /**
     * Made by the first save and then reused; its single thread writes lines in the order save
     * handed them over.
     */
    private static ExecutorService fileWriter;

    private LogUtils() {
    }

    /**
     * Nested arrays are joined recursively and nulls print as "null": join("a", new Object[]{1,
     * 2}, null) gives "a 1 2 null".
     */
    private static String join(Object... msgs) {
        if (msgs == null || msgs.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (msg instanceof Object[]) {
                sb.append(join((Object[]) msg));
            } else {
                sb.append(msg);
            }
        }
        return sb.toString();
    }

    private static void out(int priority, String tag, Object... msgs) {
        if (!enabled) {
            return;
        }
        String message;
        if (msgs == null || msgs.length == 0) {
            // A single argument is the message itself.
            message = String.valueOf(tag);
            tag = DEFAULT_TAG;
        } else {
            message = join(msgs);
        }
        // A null tag with message parts still lands under DEFAULT_TAG; with no parts, a null tag
        // is printed as the message "null".
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, message);
    }

    public static void v(String tag, Object... msgs) {
        out(Log.VERBOSE, tag, msgs);
    }

    public static void verbose(String tag, Object... msgs) {
        out(Log.VERBOSE, tag, msgs);
    }

    public static void d(String tag, Object... msgs) {
        out(Log.DEBUG, tag, msgs);
    }

    public static void debug(String tag, Object... msgs) {
        out(Log.DEBUG, tag, msgs);
    }

    public static void log(String tag, Object... msgs) {
        out(Log.DEBUG, tag, msgs);
    }

    public static void l(String tag, Object... msgs) {
        out(Log.DEBUG, tag, msgs);
    }

    public static void m(String tag, Object... msgs) {
        out(Log.DEBUG, tag, msgs);
    }

    public static void t(String tag, Object... msgs) {
        out(Log.DEBUG, tag, msgs);
    }

    public static void trace(String tag, Object... msgs) {
        out(Log.DEBUG, tag, msgs);
    }

    public static void logLine(String tag, Object... msgs) {
        out(Log.DEBUG, tag, msgs);
    }

    public static void printLog(String tag, Object... msgs) {
        out(Log.DEBUG, tag, msgs);
    }

    public static void print(String tag, Object... msgs) {
        out(Log.DEBUG, tag, msgs);
    }

    public static void i(String tag, Object... msgs) {
        out(Log.INFO, tag, msgs);
    }

    public static void info(String tag, Object... msgs) {
        out(Log.INFO, tag, msgs);
    }

    public static void w(String tag, Object... msgs) {
        out(Log.WARN, tag, msgs);
    }

    public static void warn(String tag, Object... msgs) {
        out(Log.WARN, tag, msgs);
    }

    public static void logWarn(String tag, Object... msgs) {
        out(Log.WARN, tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        out(Log.ERROR, tag, msgs);
    }

    public static void error(String tag, Object... msgs) {
        out(Log.ERROR, tag, msgs);
    }

    public static void logError(String tag, Object... msgs) {
        out(Log.ERROR, tag, msgs);
    }

    /** Logs the line and appends it, with the time, to files/log/&lt;tag&gt;.log. */
    public static void save(String tag, Object... msgs) {
        out(Log.INFO, tag, msgs);
        if (NanApplication.appContext == null) {
            return;
        }
        final File dir = new File(NanApplication.appContext.getFilesDir(), "log");
        // Name and line repeat out's one-argument rule, so the file follows the logcat tag:
        // save("started") appends to mutter.log.
        final String name = (msgs == null || msgs.length == 0 ? DEFAULT_TAG : tag) + ".log";
        // Built on the caller's thread, so the timestamp is the time of the call, not of the
        // write. A new SimpleDateFormat is made each time because the class holds mutable state,
        // and it is not shared between threads here.
        final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + (msgs == null || msgs.length == 0 ? tag : join(msgs)) + "\n";
        // The lock keeps two concurrent first callers from each creating an executor.
        synchronized (LogUtils.class) {
            if (fileWriter == null) {
                fileWriter = Executors.newSingleThreadExecutor();
            }
        }
        fileWriter.execute(() -> {
            // If the folder can't be made, or the write fails, only this line is dropped; nothing
            // reaches the caller.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            try (FileWriter writer = new FileWriter(new File(dir, name), true)) {
                writer.write(line);
            } catch (IOException ignored) {
            }
        });
    }
}

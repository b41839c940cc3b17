/*
 * Stand-in for the file logger of the Sud game SDK (package logging, served by no registry and
 * not found under another name): log lines go to the Android log; param and stackTraceOf format
 * their pieces.
 */
package logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {
    public static void log(String tag, String message) {
        Log.i(tag, message == null ? "null" : message);
    }

    public static String param(String name, Object value) {
        return " " + name + "=" + value;
    }

    public static String stackTraceOf(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}

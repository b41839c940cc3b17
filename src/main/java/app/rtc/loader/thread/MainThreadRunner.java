/*
 * Runs tasks on the Android main thread through a handler bound to the main looper.
 */
package app.rtc.loader.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // A task with no delay runs inline when the caller is already on the main thread; every
        // other case is queued.
        if (isMainThread() && delayMillis <= 0) {
            runnable.run();
        } else {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }
}

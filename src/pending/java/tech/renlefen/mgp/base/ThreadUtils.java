package tech.renlefen.mgp.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs game SDK callbacks on the UI thread.
 */
public class ThreadUtils {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void postUITask(Runnable task) {
        UI_HANDLER.post(task);
    }
}

/*
 * Stand-in for the Sud game SDK (package tech.sud.mgp, here under the app's renamed package
 * tech.renlefen.mgp; not served by any registry): ThreadUtils.postUITask, running SDK callbacks on the UI thread.
 */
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

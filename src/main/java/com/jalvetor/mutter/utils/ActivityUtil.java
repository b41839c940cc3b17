package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Checks made before touching a page from a callback: an activity that is null, finishing or
 * destroyed is "gone" and must not get views, dialogs or Glide loads.
 */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    public static boolean isFinished(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    public static boolean isFinishing(Context context) {
        return isFinished(context);
    }

    public static boolean isActivityGone(Context context) {
        return isFinished(context);
    }
}

/*
 * Every public method returns gone(context) or its negation, so all the aliases give the same
 * answer. gone walks the context's wrapper chain to find the activity behind it. A wrapper around
 * an activity is therefore judged by that activity, not treated like the application.
 */
package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether a screen can still be used (for dialogs, fragments and callbacks that arrive late).
 * A context is "gone" when it is null or is (wraps) an activity that is finishing or destroyed;
 * a context that is no activity (the application) is never gone.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Steps through getBaseContext until it meets an Activity. It returns null when the chain
     * reaches a context that isn't a ContextWrapper, or a null base.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would loop forever, so the search stops and reports
            // no activity.
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }

    /**
     * Null is gone. A context with no activity behind it, such as the Application, is never gone.
     */
    private static boolean gone(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        // isDestroyed is checked as well because an activity can be destroyed while isFinishing is
        // false, as when it is recreated after a configuration change.
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isDestroyed(Context context) {
        return gone(context);
    }

    public static boolean isDestroy(Context context) {
        return gone(context);
    }

    public static boolean isActivityDestroyed(Context context) {
        return gone(context);
    }

    public static boolean isActivityInvalid(Context context) {
        return gone(context);
    }

    public static boolean isFinishing(Context context) {
        return gone(context);
    }

    public static boolean isActivityFinished(Context context) {
        return gone(context);
    }

    public static boolean isActivityFinishing(Context context) {
        return gone(context);
    }

    public static boolean isUnavailable(Context context) {
        return gone(context);
    }

    public static boolean isActivityUnavailable(Context context) {
        return gone(context);
    }

    public static boolean isInvalid(Context context) {
        return gone(context);
    }

    public static boolean isContextDestroyed(Context context) {
        return gone(context);
    }

    public static boolean isContextInvalid(Context context) {
        return gone(context);
    }

    public static boolean isContextFinished(Context context) {
        return gone(context);
    }

    public static boolean isFinished(Context context) {
        return gone(context);
    }

    public static boolean isFinishedOrDestroyed(Context context) {
        return gone(context);
    }

    public static boolean isFinishingOrDestroyed(Context context) {
        return gone(context);
    }

    public static boolean isNullOrIsFinishing(Context context) {
        return gone(context);
    }

    /**
     * The positive aliases are the exact negation, so a null context is not alive.
     */
    public static boolean isAlive(Context context) {
        return !gone(context);
    }

    public static boolean isActivityAlive(Context context) {
        return !gone(context);
    }

    public static boolean isActivityValid(Context context) {
        return !gone(context);
    }

    public static boolean isContextValid(Context context) {
        return !gone(context);
    }
}

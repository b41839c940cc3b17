package com.jalvetor.mutter.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of live activities (NanApplication registers it for the activity callbacks):
 * the one on top, whether the app is in the foreground, and whether the home screen was reached
 * in this process.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final ActivityTracker instance = new ActivityTracker();

    private static final List<Activity> activities = new ArrayList<>();
    private int startedCount;
    private boolean appLaunched;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    /** The live activities, oldest first (a copy). */
    public static List<Activity> getActivities() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }

    /** The activity on top of the stack, or null. */
    public Activity getCurrentActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    /** True once the home screen was created in this process. */
    public boolean isAppLaunched() {
        return appLaunched;
    }

    public boolean hasHomeActivity() {
        return find(HomeActivity.class) != null;
    }

    public RoomActivity getRoomActivity() {
        return (RoomActivity) find(RoomActivity.class);
    }

    /** Finishes every activity (the app closes). */
    public void clearAll() {
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity above the home screen. */
    public void finishExceptHome() {
        for (Activity activity : getActivities()) {
            if (!(activity instanceof HomeActivity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities of the session being left (on logout or restart the caller starts
     * the next screen itself); the home screen has to be reached again.
     */
    public void logoutAndFinish() {
        appLaunched = false;
        clearAll();
    }

    private Activity find(Class<? extends Activity> cls) {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (cls.isInstance(activity) && !activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
        if (activity instanceof HomeActivity) {
            appLaunched = true;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (activities) {
            // The resumed activity is the current one, even if it was created earlier.
            if (activities.remove(activity)) {
                activities.add(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }
}

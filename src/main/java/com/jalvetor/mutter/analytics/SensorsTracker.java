package com.jalvetor.mutter.analytics;

import android.text.TextUtils;

import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Product analytics: named events with properties, attributed to the signed-in user (login /
 * logout / reset). Events go out at once through the app's analytics (AnalyticsManager), so
 * flush has nothing left to send.
 */
public class SensorsTracker {

    private static final String TAG = "SensorsTracker";
    private static final String KEY_USER = "user_id";
    private static String distinctId;

    private SensorsTracker() {
    }

    public static void track(String event, Map<String, ?> params) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                values.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        if (distinctId != null && !values.containsKey(KEY_USER)) {
            values.put(KEY_USER, distinctId);
        }
        LogUtils.d(TAG, event, values);
        try {
            AnalyticsManager.getInstance().reportEventWithParams(event, values);
        } catch (Throwable e) {
            LogUtils.e(TAG, "cannot report " + event + ": " + e);
        }
    }

    /** The app was opened (after the privacy agreement). */
    public static void trackAppOpen() {
        track("App Open", null);
    }

    public static void login(User user) {
        if (user != null) {
            distinctId = String.valueOf(user.uid);
        }
    }

    public static void logout() {
        distinctId = null;
    }

    /** Forgets the user of this device (a new sign-up starts). */
    public static void reset() {
        distinctId = null;
    }

    public static void flush() {
    }
}

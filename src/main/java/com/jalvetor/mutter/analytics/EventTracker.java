/*
 * Funnels every public overload into send, which builds a string map from optional extra
 * parameters and one optional key/value pair and reports it through AnalyticsManager. The
 * overloads differ only in which of these inputs they pass. An event with no parameters goes out
 * through reportEvent, any other through reportEventWithParams.
 */
package com.jalvetor.mutter.analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Click and page events of the app's analytics (AnalyticsManager): an event id with an optional
 * key/value (mostly page_from) and optional extra parameters.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";
    /**
     * Assigned only by init.
     */
    private static Application application;

    private EventTracker() {
    }

    /** Called by the session once the server's config has arrived. */
    public static void init(Application app) {
        application = app;
    }

    private static void send(String event, String key, String value, Map<String, String> extra) {
        // A null or empty event id is dropped without reporting.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // A fresh map, so the caller's extra map is not changed.
        Map<String, String> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        if (!TextUtils.isEmpty(key)) {
            // Put after extra, so it overrides an extra entry with the same key: extra
            // {page_from=x, a=1} with page_from=home gives {page_from=home, a=1}. A null value is
            // sent as "", and with an empty key the value is dropped.
            params.put(key, value == null ? "" : value);
        }
        try {
            // An event with neither key nor extras uses the parameterless call.
            if (params.isEmpty()) {
                AnalyticsManager.getInstance().reportEvent(event);
            } else {
                AnalyticsManager.getInstance().reportEventWithParams(event, params);
            }
        } catch (Throwable e) {
            LogUtils.e(TAG, "cannot report " + event + ": " + e);
        }
    }

    public static void report(Context context, String event, String key, String value) {
        send(event, key, value, null);
    }

    public static void onEvent(Context context, String event, String key, String value) {
        send(event, key, value, null);
    }

    public static void trackEvent(Context context, String event, String key, String value) {
        send(event, key, value, null);
    }

    public static void trackWithParam(Context context, String event, String key, String value) {
        send(event, key, value, null);
    }

    public static void track(Context context, String event, String key, String value) {
        send(event, key, value, null);
    }

    public static void track(Context context, String event, Map<String, String> params) {
        send(event, null, null, params);
    }

    public static void track(Context context, String event, String key, String value, Map<String, String> params) {
        send(event, key, value, params);
    }

    public static void reportWithParams(Context context, String event, String key, String value, Map<String, String> params) {
        send(event, key, value, params);
    }

    public static void trackWithParams(Context context, String event, String key, String value, Map<String, String> params) {
        send(event, key, value, params);
    }

    public static void reportMap(Context context, String event, Map<String, String> params) {
        send(event, null, null, params);
    }

    public static void reportUmengWithParams(Context context, String event, Map<String, String> params) {
        send(event, null, null, params);
    }

    /** A diagnostic text (e.g. a memory report) as the event "app_log". */
    public static void reportLog(String info) {
        // A null info is still reported, with content "".
        send("app_log", "content", info, null);
    }
}

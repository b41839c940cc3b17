package com.jalvetor.mutter.utils;

import android.content.Context;

/**
 * Keeps the app's unread message count (IM plus feed news), which the home screen and the square
 * write whenever they recount it and which is reset to 0 on logout (AppSettings.saveSetting).
 */
public class SettingUtils {

    private static final String PREFS = "app_settings";
    private static final String KEY_UNREAD_COUNT = "unread_count";

    private SettingUtils() {
    }

    public static void save(Context context, int unreadCount) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_UNREAD_COUNT, unreadCount).apply();
    }
}

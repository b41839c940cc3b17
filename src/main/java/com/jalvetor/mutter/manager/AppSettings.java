package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.utils.SettingUtils;

/**
 * Created on the first call without any locking.
 */
public class AppSettings {
    private static AppSettings instance;
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }
    /**
     * Set while a feed notice waits for the next feed load; that load then asks for the feed room.
     */
    private boolean feedNoticePending;

    public boolean isFeedNoticePending() {
        return feedNoticePending;
    }

    public void clearFeedNoticePending() {
        feedNoticePending = false;
    }

    public void saveSetting(int key) {
        // Persists the key through SettingUtils, using the application instance as the context.
        SettingUtils.save(NanApplication.getInstance(), key);
    }
}

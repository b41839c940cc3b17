package com.jalvetor.mutter.mvp.view;

import com.jalvetor.mutter.net.callback.ApiObserver;

/**
 * Reporting a user or a content, and loading the report reasons (RoomControlApi).
 */
public interface ReportCallback {
    void reportUser(String userReport, ApiObserver callback);

    void reportContent(String userReport, String result, ApiObserver callback);

    void reportReasons(ApiObserver callback);
}

/*
 * Stores string data by key in one private SharedPreferences file, "http_data_cache", through the
 * application context.
 */
package com.jalvetor.mutter.storage;

import android.content.Context;

import com.jalvetor.mutter.base.app.NanApplication;

public class HttpCache {
    public static void clear() {
        NanApplication.appContext.getSharedPreferences("http_data_cache", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String get(String key) {
        // A missing key gives an empty string rather than null.
        return NanApplication.appContext.getSharedPreferences("http_data_cache", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void put(String key, String data) {
        // apply() writes to disk in the background, so a failed write is not reported here.
        NanApplication.appContext.getSharedPreferences("http_data_cache", Context.MODE_PRIVATE).edit().putString(key, data).apply();
    }
}

package com.jalvetor.mutter.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's file cache: clearCache empties the internal cache folder and, when there is one, the
 * external cache folder (the folders themselves stay).
 */
public class CacheUtils {

    private CacheUtils() {
    }

    public static void clearCache(Context context) {
        if (context == null) {
            return;
        }
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}

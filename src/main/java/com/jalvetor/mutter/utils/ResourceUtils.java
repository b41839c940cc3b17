/*
 * Both lookups read NanApplication.appContext directly, so they need the application to have set
 * it before they are called; clipboard copying is handed on to AppUtils.
 */
package com.jalvetor.mutter.utils;

import androidx.core.content.ContextCompat;

import com.jalvetor.mutter.base.app.NanApplication;

/** Strings and colours of the app's resources, and the clipboard. */
public class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int id) {
        return NanApplication.appContext.getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(NanApplication.appContext, id);
    }

    public static void copyToClipboard(String text) {
        AppUtils.copyToClipboard(text);
    }
}

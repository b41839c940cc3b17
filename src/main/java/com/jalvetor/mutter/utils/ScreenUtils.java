package com.jalvetor.mutter.utils;

import android.content.res.Resources;

import com.jalvetor.mutter.base.app.NanApplication;

/** Screen sizes in pixels, read from the application's resources. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dp2px(float dp) {
        return DisplayUtils.dp2px(dp);
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DisplayUtils.getScreenHeight();
    }

    /** The status bar's height from the system dimension status_bar_height; 0 when it has none. */
    public static int getStatusBarHeight() {
        Resources res = NanApplication.appContext.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

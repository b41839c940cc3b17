/*
 * Converts between dp and pixels and reads the screen size. Every method except px2dp uses the
 * application context held in NanApplication.appContext, so that field must be set before they are
 * called; px2dp reads the system Resources instead.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * 显示相关的帮助类。
 */
public class DisplayUtils {

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(float dp) {
        final float scale = NanApplication.appContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) NanApplication.appContext
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        // From API 17 the real size covers the whole display, including system bar areas. Older
        // versions use getSize, which may leave out system decor, so the result can be smaller
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(outSize);
        } else {
            wm.getDefaultDisplay().getSize(outSize);
        }
        return outSize.y;
    }

    /** The display width in pixels, the same as {@link #getScreenWidth()} (the notice lamp's run length). */
    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) NanApplication.appContext
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        // Uses the same API-level choice as getScreenHeight, returning the x extent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(outSize);
        } else {
            wm.getDefaultDisplay().getSize(outSize);
        }
        return outSize.x;
    }

    /**
     * 像素转成dp
     * @param pxValue 像素
     * @return 返回值
     */
    public static int px2dp(float pxValue) {
            // Divides by the system density and truncates without rounding. For example, 28 px at
            // density 2.75 gives 10.18, returned as 10.
            final float scale = Resources.getSystem().getDisplayMetrics().density;
            return (int) (pxValue / scale);
    }
}

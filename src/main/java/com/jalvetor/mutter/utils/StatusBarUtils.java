package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar of a window: its height, colour, dark or light icons, and layouts that draw behind
 * it (immersive).
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Height of the status bar in pixels (0 when the system names none). */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** How far a page drawn behind the status bar has to move its content down. */
    public static int getStatusBarOffset() {
        return getStatusBarHeight();
    }

    private static Window window(Activity activity) {
        return activity == null ? null : activity.getWindow();
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(window(activity), color);
    }

    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarDefaultColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Dark status bar icons (for light pages) when dark is true, light icons otherwise. */
    public static void setLightStatusBar(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        setLightStatusBar(window(activity), dark);
    }

    public static void setStatusBarLight(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setStatusBarDarkFont(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setStatusBarStyle(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setStatusBarStyle(Window window, boolean dark) {
        setLightStatusBar(window, dark);
    }

    /** The page draws behind a transparent status bar. */
    public static void applyToWindow(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Draws behind a transparent status bar, with dark icons when dark is true. */
    public static void setImmersive(Window window, boolean dark) {
        applyToWindow(window);
        setLightStatusBar(window, dark);
    }

    public static void setTranslucentStatusBar(Activity activity, boolean dark) {
        setImmersive(window(activity), dark);
    }

    public static void setTransparentStatusBar(Activity activity, boolean dark) {
        setImmersive(window(activity), dark);
    }

    public static void setTranslucentStatus(Activity activity, boolean dark) {
        setImmersive(window(activity), dark);
    }

    /** Hides the status bar (full screen) or shows it again. */
    public static void setStatusBarFullscreen(Activity activity, boolean fullscreen) {
        Window window = window(activity);
        if (window == null) {
            return;
        }
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Whether the page's root view leaves room for the system bars. */
    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fits);
        }
    }
}

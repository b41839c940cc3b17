/*
 * Shows and hides the soft keyboard and estimates its height from how far the decor view extends
 * below the window's visible frame. getDecorViewInvisibleHeight does the measuring. A gap small
 * enough to be system bars is stored in the static baseHeight and reported as 0; larger gaps are
 * reported minus that stored value. isKeyboardShowing and the global-layout listener installed by
 * observeWindowHeight both call it, so each measurement can update baseHeight, which is shared
 * across all windows.
 */
package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.base.app.NanApplication;

/**
 * @describe: 键盘工具类
 */
public final class KeyboardUtils2 {

    /**
     * Holds the last gap seen that fit within the status plus navigation bar height. It starts at
     * 0, so a first reading taken with the keyboard already open subtracts nothing.
     */
    private static int baseHeight;

    /**
     * 获得上下文环境
     */
    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Walks down the chain of base contexts until an Activity is found, and returns null when
        // the chain ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 获取DecorView底部隐藏的高度
     *
     * @return 高度px
     */
    private static int getDecorViewInvisibleHeight(@NonNull final Window window) {
        final View decorView = window.getDecorView();
        if (decorView == null) {
            return 0;
        }
        final Rect outRect = new Rect();
        // The visible frame excludes the area covered by the keyboard and system bars, so its
        // bottom rises when the keyboard opens.
        decorView.getWindowVisibleDisplayFrame(outRect);
        String s = "getDecorViewInvisibleHeight: " + (decorView.getBottom() - outRect.bottom);
        // Example: with a 126 px navigation bar and a 72 px status bar the threshold is 198. A gap
        // of 126 is stored as baseHeight and 0 is returned; a later gap of 900 returns 900 - 126 =
        // 774.
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        if (delta <= getNavigationBarHeight() + getStatusBarHeight()) {
            baseHeight = delta;
            return 0;
        }
        return delta - baseHeight;
    }

    /**
     * 获取底部导航栏的高度
     *
     * @return 找不到导航栏高度资源时返回0
     */
    private static int getNavigationBarHeight() {
        // Looks the platform dimension up by name. An identifier of 0 means the resource was not
        // found, and 0 is returned.
        Resources resources = NanApplication.appContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId != 0) {
            //获取NavigationBar的高度
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取状态栏的高度
     *
     * @return 返回
     */
    private static int getStatusBarHeight() {
        Resources resources = NanApplication.appContext.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static void hideSoftInput(@NonNull final View view) {
        final InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Flag 0 requests an unconditional hide for the window that holds the view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 判断键盘是否显示
     *
     * @param activity 当前页面
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isKeyboardShowing(@NonNull final Activity activity) {
        // Also refreshes baseHeight as a side effect of the measurement.
        return getDecorViewInvisibleHeight(activity.getWindow()) > 0;
    }

    /**
     * 监听键盘高度的变化
     *
     * @param activity 当前页面
     * @param listener 返回键盘高度(不包括导航栏)
     */
    public static void observeKeyboardHeight(@NonNull final Activity activity, @NonNull final OnHeightChangedListener listener) {
        observeWindowHeight(activity.getWindow(), listener);
    }

    /**
     * 观察Window高度变化
     */
    public static void observeWindowHeight(@NonNull final Window window, @NonNull final OnHeightChangedListener listener) {
        // 判断当前Window是否设置了布局无边界标志
        int flags = window.getAttributes().flags;
        // The flag is cleared on the window before measuring and stays cleared after this returns.
        if ((flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); //清除该标志
        }
        final FrameLayout contentView = window.findViewById(android.R.id.content);
        // The starting gap is measured now, so the listener fires only for changes after
        // registration. The one-element array lets the anonymous listener update it.
        final int[] lastHeight = {getDecorViewInvisibleHeight(window)};
        // Each call registers another listener, so observing one window twice reports each change
        // twice.
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = getDecorViewInvisibleHeight(window);
                        if (lastHeight[0] != height) { // 判断最近一次的高度有没有发生变化
                            listener.onHeightChanged(height);
                            lastHeight[0] = height;
                        }
                    }
                });
    }

    /**
     * 显示键盘
     *
     * @param view 焦点View
     */
    public static void showSoftInput(@NonNull View view) {
        if (view == null) return;
        //获取焦点
        view.requestFocus();
        final InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // The view was focused first because the input method shows for the focused view; flag 0
        // requests a plain show.
        imm.showSoftInput(view, 0);
    }

    /**
     * Receives the keyboard gap in pixels with baseHeight subtracted, or 0 when only the bars are
     * hidden.
     */
    public interface OnHeightChangedListener {

        void onHeightChanged(int height);
    }
}

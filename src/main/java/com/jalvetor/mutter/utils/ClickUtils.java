/*
 * Aliases over ViewClickUtils. The four plain binders and bindWithFlag call throttleClick with its
 * own interval. setOnClickWithInterval calls throttleClickWithInterval with the caller's interval.
 */
package com.jalvetor.mutter.utils;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * Click handlers that ignore repeated taps (see {@link ViewClickUtils}); bindWithFlag binds only
 * while a feature flag is on.
 */
public class ClickUtils {

    private ClickUtils() {
    }

    public static void bind(View view, Consumer<View> clicker) {
        ViewClickUtils.throttleClick(view, clicker);
    }

    public static void bindClick(View view, Consumer<View> clicker) {
        ViewClickUtils.throttleClick(view, clicker);
    }

    public static void setClick(View view, Consumer<View> clicker) {
        ViewClickUtils.throttleClick(view, clicker);
    }

    public static void setOnClick(View view, Consumer<View> clicker) {
        ViewClickUtils.throttleClick(view, clicker);
    }

    public static void setOnClickWithInterval(View view, Consumer<View> clicker, int interval) {
        ViewClickUtils.throttleClickWithInterval(view, clicker, interval);
    }

    /**
     * When enabled is false nothing is bound, so whatever listener the view already has stays in
     * place.
     */
    public static void bindWithFlag(View view, Consumer<View> clicker, boolean enabled) {
        if (enabled) {
            ViewClickUtils.throttleClick(view, clicker);
        }
    }
}

package com.jalvetor.mutter.utils;

import android.view.View;

/** Shows and hides the soft keyboard for a field (see {@link KeyboardUtils2}). */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** Focuses the field and shows the keyboard for it. */
    public static void showKeyboard(View view) {
        view.requestFocus();
        KeyboardUtils2.showSoftInput(view);
    }

    public static void showSoftInput(View view) {
        KeyboardUtils2.showSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        KeyboardUtils2.hideSoftInput(view);
    }
}

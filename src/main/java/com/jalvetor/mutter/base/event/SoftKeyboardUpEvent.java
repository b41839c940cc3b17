package com.jalvetor.mutter.base.event;

import android.content.Context;

/**
 * Posted when the soft keyboard opens over a screen: the screen's context and the keyboard's
 * height in pixels.
 */
public class SoftKeyboardUpEvent {
    public Context context;
    public int keyboardHeight;

    public SoftKeyboardUpEvent(Context context, int keyboardHeight) {
        this.context = context;
        this.keyboardHeight = keyboardHeight;
    }
}

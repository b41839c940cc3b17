/*
 * Event value object holding a single Context supplied at construction.
 */
package com.jalvetor.mutter.base.event;

import android.content.Context;

public class SoftKeyboardDownEvent {
    public Context context;

    public SoftKeyboardDownEvent(Context context) {
        this.context = context;
    }
}

/*
 * Calls the subclass hook onBeforeShow every time show runs, just before the animated show, and
 * supplies an empty initViews.
 */
package com.jalvetor.mutter.common.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 可以在show之前做一些操作的dialog
 *
 */
public abstract class BeforeShowDialog extends AnimatedBaseDialog {
    public BeforeShowDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void show() {
        onBeforeShow();
        super.show();
    }

    @Override
    protected void initViews() {
    }

    public abstract void onBeforeShow();
}

package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;

import com.jalvetor.mutter.base.app.ActivityTracker;

/** 没有上下文的dialog
 *
 */
public abstract class NoContextDialog extends Dialog {
    /**
     * Subclasses pass no context: the dialog takes the activity on top of the stack.
     */
    protected NoContextDialog() {
        super(ActivityTracker.getInstance().getCurrentActivity());
    }
}

package com.jalvetor.mutter.common.dialog;

import android.app.Dialog;

/** 没有上下文的dialog
 *
 */
public abstract class NoContextDialog extends Dialog {
    /**
     * Dialog receives a null context here, and subclasses get no context from this constructor.
     */
    protected NoContextDialog() {
        super(null);
    }
}

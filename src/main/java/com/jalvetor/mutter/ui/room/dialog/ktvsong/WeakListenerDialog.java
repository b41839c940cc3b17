/*
 * Dialog whose three listener setters wrap the listener through WeakListeners before passing it
 * on, so the dialog holds it only weakly; a caller must keep its own strong reference, or its
 * callbacks may stop.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WeakListenerDialog extends Dialog {

    public WeakListenerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        // A null listener still becomes a wrapper, one that never forwards.
        super.setOnCancelListener(WeakListeners.wrapCancelListener(listener));
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(WeakListeners.wrapDismissListener(listener));
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        super.setOnShowListener(WeakListeners.wrapShowListener(listener));
    }
}

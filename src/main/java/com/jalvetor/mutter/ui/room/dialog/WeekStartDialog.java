/*
 * Abstract dialog on BeforeShowDialog whose createContentView throws AbstractMethodError, so a
 * subclass has to supply the content view; the constructor passes null to the super constructor.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.BeforeShowDialog;

import io.reactivex.functions.Consumer;

public abstract class WeekStartDialog extends BeforeShowDialog implements Consumer<View> {

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    protected WeekStartDialog() {
        super(null);
    }
}

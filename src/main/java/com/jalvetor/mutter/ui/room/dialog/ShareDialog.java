/*
 * Dialog built on AnimatedBaseDialog that supplies the base class's content-view and view-setup
 * hooks, and is also an RxJava Consumer of View, so the dialog itself can be passed as a click
 * handler.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;

import io.reactivex.functions.Consumer;

/**
 * Every override here throws AbstractMethodError, and the constructor passes null to AnimatedBaseDialog.
 */
public class ShareDialog extends AnimatedBaseDialog implements Consumer<View> {

    protected ShareDialog() {
        super(null);
    }

    @Override
    protected View createContentView(ViewGroup viewGroup) {
        throw new AbstractMethodError();
    }

    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }

    @Override
    public void accept(View view) throws Exception {
        throw new AbstractMethodError();
    }
}

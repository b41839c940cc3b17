/*
 * Abstract dialog that passes a null context to BeforeShowDialog and ignores clicks.
 * createContentView throws AbstractMethodError, so a concrete subclass must override it.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.BeforeShowDialog;

import io.reactivex.functions.Consumer;

public abstract class LuckDrawRulesDialog extends BeforeShowDialog implements Consumer<View> {

    protected LuckDrawRulesDialog() {
        super(null);
    }

    @Override
    public void accept(View view) throws Exception {

    }

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }
}

/*
 * Declares a dialog that also listens for clicks and key events. Its content creation throws
 * AbstractMethodError, and its pre-show hook and click handler do nothing. onKey returns false for
 * every key, so no event is consumed.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.BeforeShowDialog;

import io.reactivex.functions.Consumer;

public class HealthPasswordPerDialog extends BeforeShowDialog
        implements Consumer<View>,
                                   View.OnKeyListener    {

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    protected HealthPasswordPerDialog() {
        // Hands the base dialog a null context.
        super(null);
    }

    @Override
    public void onBeforeShow() {
    }

    @Override
    public void accept(View view) throws Exception {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}

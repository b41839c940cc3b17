/*
 * Declares a dialog that takes view clicks as a Consumer. Its view setup and content creation
 * throw AbstractMethodError, and its click handler does nothing with the view it receives.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;

import io.reactivex.functions.Consumer;

public class ConfirmDeleteDialog extends AnimatedBaseDialog
        implements Consumer<View>  {

    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    protected ConfirmDeleteDialog() {
        // Hands the base dialog a null context.
        super(null);
    }

    @Override
    public void accept(View view) throws Exception {

    }
}

/*
 * Declares an animated dialog whose view setup and content creation both throw
 * AbstractMethodError, and whose constructor passes a null context to the base dialog.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;

public class OpenLuckyPerDialog extends AnimatedBaseDialog   {

    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    protected OpenLuckyPerDialog() {
        super(null);
    }

}

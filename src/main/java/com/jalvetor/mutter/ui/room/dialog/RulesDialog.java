/*
 * Abstract dialog base on AnimatedBaseDialog whose initViews and createContentView throw
 * AbstractMethodError, so a subclass has to override both; the constructor passes null to the
 * super constructor.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;

import io.reactivex.functions.Consumer;

public abstract class RulesDialog extends AnimatedBaseDialog implements Consumer<View> {
    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

    protected RulesDialog() {
        super(null);
    }
}

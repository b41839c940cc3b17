/*
 * A dialog built on AnimatedBaseDialog that also takes View clicks as an RxJava Consumer; accept
 * does nothing, while initViews and createContentView each throw AbstractMethodError when called.
 */
package com.jalvetor.mutter.ui.room.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;

import io.reactivex.functions.Consumer;

public class CallFansDialog extends AnimatedBaseDialog implements Consumer<View> {

    protected CallFansDialog() {
        super(null);
    }

    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }

    @Override
    public void accept(View view) throws Exception {
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        throw new AbstractMethodError();
    }

}

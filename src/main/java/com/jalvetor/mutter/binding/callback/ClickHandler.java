package com.jalvetor.mutter.binding.callback;

import ai.zile.app.base.binding.BindingClickListener;

/**
 * Click listener of the data-binding layouts whose binding implements {@link ClickCallback}.
 */
public class ClickHandler extends BindingClickListener {

    public interface ClickCallback extends BindingClickListener.Callback {
    }

    public ClickHandler(ClickCallback callback, int sourceId) {
        super(callback, sourceId);
    }
}

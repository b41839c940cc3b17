package com.jalvetor.mutter.generated.callback;

import ai.zile.app.base.binding.BindingClickListener;

/**
 * Click listener of the data-binding layouts (the form the data-binding compiler generates:
 * the binding's Listener gets _internalCallbackOnClick with the id of the clicked view's
 * listener; bindings written against {@link ClickCallback} get onClick).
 */
public class ClickHandler extends BindingClickListener {

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }

    public interface ClickCallback extends BindingClickListener.Callback {
    }

    public ClickHandler(Listener listener, int sourceId) {
        super(listener::_internalCallbackOnClick, sourceId);
    }

    public ClickHandler(ClickCallback callback, int sourceId) {
        super(callback, sourceId);
    }
}

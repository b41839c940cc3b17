/*
 * Base binding for a layout with no named views and no variables; it only passes its arguments up.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemAtSearchUserBinding extends ViewDataBinding {

    protected ItemAtSearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

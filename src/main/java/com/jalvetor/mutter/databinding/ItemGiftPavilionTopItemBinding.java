package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Holds the id'd views of item_gift_pavilion_top_item.
 */
public abstract class ItemGiftPavilionTopItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View inflate;

    protected ItemGiftPavilionTopItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View inflate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inflate = inflate;
    }

    @NonNull
    public static ItemGiftPavilionTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftPavilionTopItemBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_top_item, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGiftPavilionTopItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftPavilionTopItemBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_top_item, null, false, component);
    }

    public static ItemGiftPavilionTopItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGiftPavilionTopItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGiftPavilionTopItemBinding) bind(component, view, R.layout.item_gift_pavilion_top_item);
    }
}

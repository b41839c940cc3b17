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
 * Holds the id'd views of mine_profile_accompany_item.
 */
public abstract class MineProfileAccompanyItemBinding extends ViewDataBinding {
    protected MineProfileAccompanyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MineProfileAccompanyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineProfileAccompanyItemBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_item, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileAccompanyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineProfileAccompanyItemBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_item, null, false, component);
    }

    public static MineProfileAccompanyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileAccompanyItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MineProfileAccompanyItemBinding) bind(component, view, R.layout.mine_profile_accompany_item);
    }
}

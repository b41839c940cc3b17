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
 * Holds the id'd views of mine_profile_accompany_accompanyrank_item.
 */
public abstract class MineProfileAccompanyAccompanyrankItemBinding extends ViewDataBinding {
    protected MineProfileAccompanyAccompanyrankItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MineProfileAccompanyAccompanyrankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyAccompanyrankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineProfileAccompanyAccompanyrankItemBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_accompanyrank_item, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileAccompanyAccompanyrankItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileAccompanyAccompanyrankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineProfileAccompanyAccompanyrankItemBinding>inflateInternal(inflater, R.layout.mine_profile_accompany_accompanyrank_item, null, false, component);
    }

    public static MineProfileAccompanyAccompanyrankItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileAccompanyAccompanyrankItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MineProfileAccompanyAccompanyrankItemBinding) bind(component, view, R.layout.mine_profile_accompany_accompanyrank_item);
    }
}

/*
 * Binding type for mine_expectencounter_managetactic_settingtactic_item_03, a row with one Button,
 * save, and a single bindable variable, the OnItemBindListener. The setter is abstract and
 * MineExpectencounterManagetacticSettingtacticItem03BindingImpl implements it; getBindListener
 * reads the field back. The static factories inflate the layout or wrap a view built from it. The
 * component-less ones forward to the deprecated overloads with
 * DataBindingUtil.getDefaultComponent().
 */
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
 * Holds the id'd views of mine_expectencounter_managetactic_settingtactic_item_03.
 */
public abstract class MineExpectencounterManagetacticSettingtacticItem03Binding extends ViewDataBinding {
    /**
     * Written only by the subclass's setBindListener; while it is null, a save tap does nothing.
     */
    @Bindable
    protected ai.zile.app.base.adapter.OnItemBindListener mBindListener;

    @NonNull
    public final android.widget.Button save;

    /**
     * save arrives from the subclass's mapped index 1.
     */
    protected MineExpectencounterManagetacticSettingtacticItem03Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button save) {
        super(_bindingComponent, _root, _localFieldCount);
        this.save = save;
    }

    /**
     * The subclass stores the listener without requesting a rebind; the save handler reads it when
     * tapped.
     */
    public abstract void setBindListener(@Nullable ai.zile.app.base.adapter.OnItemBindListener bindListener);

    @Nullable
    public ai.zile.app.base.adapter.OnItemBindListener getBindListener() {
        return mBindListener;
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticItem03Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticItem03Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticItem03Binding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic_item_03, root, attachToRoot, component);
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticItem03Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticItem03Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticItem03Binding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic_item_03, null, false, component);
    }

    /**
     * Wraps a view inflated from item_03 with the default component.
     */
    public static MineExpectencounterManagetacticSettingtacticItem03Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticItem03Binding bind(@NonNull View view, @Nullable Object component) {
        return (MineExpectencounterManagetacticSettingtacticItem03Binding) bind(component, view, R.layout.mine_expectencounter_managetactic_settingtactic_item_03);
    }
}

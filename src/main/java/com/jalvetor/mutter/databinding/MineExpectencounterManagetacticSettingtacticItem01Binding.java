/*
 * Binding type for mine_expectencounter_managetactic_settingtactic_item_01, which holds one
 * EditText, tacticName, and declares no bindable variables. The static factories inflate that
 * layout or wrap a view built from it. Those without a component argument forward to the
 * deprecated overloads with DataBindingUtil.getDefaultComponent(), and those pass the layout id to
 * ViewDataBinding.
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
 * Holds the id'd views of mine_expectencounter_managetactic_settingtactic_item_01.
 */
public abstract class MineExpectencounterManagetacticSettingtacticItem01Binding extends ViewDataBinding {
    /**
     * Set once in the constructor; the subclass passes the view mapped at index 1.
     */
    @NonNull
    public final android.widget.EditText tacticName;

    protected MineExpectencounterManagetacticSettingtacticItem01Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText tacticName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tacticName = tacticName;
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticItem01Binding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic_item_01, root, attachToRoot, component);
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticItem01Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticItem01Binding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic_item_01, null, false, component);
    }

    /**
     * For a view already inflated from item_01. The cast in the overload below throws if the
     * returned binding is of another type.
     */
    public static MineExpectencounterManagetacticSettingtacticItem01Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticItem01Binding bind(@NonNull View view, @Nullable Object component) {
        return (MineExpectencounterManagetacticSettingtacticItem01Binding) bind(component, view, R.layout.mine_expectencounter_managetactic_settingtactic_item_01);
    }
}

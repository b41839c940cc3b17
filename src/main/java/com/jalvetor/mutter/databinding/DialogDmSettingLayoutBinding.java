/*
 * Gives typed access to the views of dialog_dm_setting_layout and static ways to obtain such a
 * binding. The inflate overloads create a new view tree through ViewDataBinding.inflateInternal.
 * The bind overloads attach to a tree already inflated from that layout through ViewDataBinding's
 * static bind. Both cast the result to this type, and the overloads without a component parameter
 * pass DataBindingUtil's default component to the deprecated ones.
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
 * Holds the id'd views of dialog_dm_setting_layout.
 */
public abstract class DialogDmSettingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.view.CenterSeekBar a;

    @NonNull
    public final android.widget.TextView b;

    @NonNull
    public final android.widget.TextView c;

    @NonNull
    public final android.widget.SeekBar d;

    @NonNull
    public final android.view.View f;

    @NonNull
    public final android.view.View g;

    @NonNull
    public final android.widget.TextView j;

    /**
     * The base class first keeps the binding component, the root and the count of observed local
     * fields. Each view handed in by the subclass then goes into a final field, so this
     * constructor is the only place those fields are ever assigned.
     */
    protected DialogDmSettingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.view.CenterSeekBar a, android.widget.TextView b, android.widget.TextView c, android.widget.SeekBar d, android.view.View f, android.view.View g, android.widget.TextView j) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.f = f;
        this.g = g;
        this.j = j;
    }

    @NonNull
    public static DialogDmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent() is null unless the app has set one. When root is
        // non-null and attachToRoot is true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogDmSettingLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_dm_setting_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DialogDmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDmSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, so the returned root gets no layout params
        // from a container and the caller must add it to one.
        return (DialogDmSettingLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_dm_setting_layout, null, false, component);
    }

    public static DialogDmSettingLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDmSettingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a root inflated from dialog_dm_setting_layout, because the layout id
        // passed here is what the view tree is matched against.
        return (DialogDmSettingLayoutBinding) bind(component, view, R.layout.dialog_dm_setting_layout);
    }
}

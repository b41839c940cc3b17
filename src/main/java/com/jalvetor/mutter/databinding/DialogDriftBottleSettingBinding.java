/*
 * Exposes the two id'd TextViews of dialog_drift_bottle_setting and static factories that yield
 * this binding. A factory either inflates the layout through ViewDataBinding.inflateInternal or
 * binds to a tree inflated from it through ViewDataBinding's static bind. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() on to their deprecated
 * counterparts.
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
 * Holds the id'd views of dialog_drift_bottle_setting.
 */
public abstract class DialogDriftBottleSettingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView dialogPaperAircraftSettingTv;

    @NonNull
    public final android.widget.TextView dialogPaperAircraftSettingRtv;

    /**
     * After the base class has kept the component, root and observed-field count, both final
     * fields are assigned here and nowhere else.
     */
    protected DialogDriftBottleSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView dialogPaperAircraftSettingTv, android.widget.TextView dialogPaperAircraftSettingRtv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogPaperAircraftSettingTv = dialogPaperAircraftSettingTv;
        this.dialogPaperAircraftSettingRtv = dialogPaperAircraftSettingRtv;
    }

    @NonNull
    public static DialogDriftBottleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDriftBottleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets inflateInternal return this type without a cast. With a
        // non-null root and attachToRoot true, the new view is added to root.
        return ViewDataBinding.<DialogDriftBottleSettingBinding>inflateInternal(inflater, R.layout.dialog_drift_bottle_setting, root, attachToRoot, component);
    }

    @NonNull
    public static DialogDriftBottleSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDriftBottleSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent view and never attaches, so the caller has to add the returned
        // root to a container itself.
        return ViewDataBinding.<DialogDriftBottleSettingBinding>inflateInternal(inflater, R.layout.dialog_drift_bottle_setting, null, false, component);
    }

    public static DialogDriftBottleSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDriftBottleSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of a tree inflated from dialog_drift_bottle_setting, since
        // that layout id drives the lookup.
        return (DialogDriftBottleSettingBinding) bind(component, view, R.layout.dialog_drift_bottle_setting);
    }
}

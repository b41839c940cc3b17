/*
 * Exposes a TextView and a plain View from dialog_paper_aircraft_setting as final, non-null
 * fields. inflate creates a new tree and bind wraps an existing root. Every path ends in
 * ViewDataBinding, and the overloads without a component pass DataBindingUtil's default one.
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
 * Holds the id'd views of dialog_paper_aircraft_setting.
 */
public abstract class DialogPaperAircraftSettingBinding extends ViewDataBinding {
    /**
     * TextView, so its text can be set without a cast.
     */
    @NonNull
    public final android.widget.TextView settingTv;

    /**
     * Typed as View; callers needing more must cast to the layout's actual class.
     */
    @NonNull
    public final android.view.View dialogPaperAircraftSettingRtv;

    /**
     * The subclass passes 0 for _localFieldCount since it observes no fields.
     */
    protected DialogPaperAircraftSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView settingTv, android.view.View dialogPaperAircraftSettingRtv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingTv = settingTv;
        this.dialogPaperAircraftSettingRtv = dialogPaperAircraftSettingRtv;
    }

    /**
     * attachToRoot true adds the tree to root; false uses root only for layout params.
     */
    @NonNull
    public static DialogPaperAircraftSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPaperAircraftSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With the explicit type argument the compiler checks the result against this class.
        return ViewDataBinding.<DialogPaperAircraftSettingBinding>inflateInternal(inflater, R.layout.dialog_paper_aircraft_setting, root, attachToRoot, component);
    }

    /**
     * Without a parent the root's layout_ attributes are not applied.
     */
    @NonNull
    public static DialogPaperAircraftSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPaperAircraftSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogPaperAircraftSettingBinding>inflateInternal(inflater, R.layout.dialog_paper_aircraft_setting, null, false, component);
    }

    public static DialogPaperAircraftSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * component may be null; view must be the root of this layout.
     */
    @Deprecated
    public static DialogPaperAircraftSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPaperAircraftSettingBinding) bind(component, view, R.layout.dialog_paper_aircraft_setting);
    }
}

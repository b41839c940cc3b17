/*
 * Gives the cancel and confirm views of dialog_paper_aircraft_not_times as final, non-null fields.
 * The inflate overloads go through ViewDataBinding.inflateInternal with an explicit type argument
 * in place of a cast, while bind goes through the protected bind and casts. The forms without a
 * component pass DataBindingUtil's default one.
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
 * Holds the id'd views of dialog_paper_aircraft_not_times.
 */
public abstract class DialogPaperAircraftNotTimesBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so a click listener can be set without knowing the layout's class.
     */
    @NonNull
    public final android.view.View dialogPaperAircraftNotTimesCancel;

    @NonNull
    public final android.view.View dialogPaperAircraftNotTimesConfirm;

    /**
     * The subclass passes 0 for _localFieldCount since it observes no fields.
     */
    protected DialogPaperAircraftNotTimesBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View dialogPaperAircraftNotTimesCancel, android.view.View dialogPaperAircraftNotTimesConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogPaperAircraftNotTimesCancel = dialogPaperAircraftNotTimesCancel;
        this.dialogPaperAircraftNotTimesConfirm = dialogPaperAircraftNotTimesConfirm;
    }

    /**
     * attachToRoot true adds the inflated tree to root; false only borrows root's layout params.
     */
    @NonNull
    public static DialogPaperAircraftNotTimesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPaperAircraftNotTimesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets the result be returned without a written cast; the
        // compiler still checks it against this type.
        return ViewDataBinding.<DialogPaperAircraftNotTimesBinding>inflateInternal(inflater, R.layout.dialog_paper_aircraft_not_times, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the inflater ignores the root's layout_ attributes.
     */
    @NonNull
    public static DialogPaperAircraftNotTimesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPaperAircraftNotTimesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogPaperAircraftNotTimesBinding>inflateInternal(inflater, R.layout.dialog_paper_aircraft_not_times, null, false, component);
    }

    /**
     * view must be the root of an inflated dialog_paper_aircraft_not_times.
     */
    public static DialogPaperAircraftNotTimesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPaperAircraftNotTimesBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPaperAircraftNotTimesBinding) bind(component, view, R.layout.dialog_paper_aircraft_not_times);
    }
}

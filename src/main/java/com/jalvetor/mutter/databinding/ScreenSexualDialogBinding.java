/*
 * Declares the three TextView handles of screen_sexual_dialog, a bindable callback slot typed as
 * SexualFilterPopup, and the entry points that build the binding. Each inflate or bind overload
 * narrows to a deprecated overload that takes an explicit component and calls ViewDataBinding with
 * this layout id. The callback is stored through the abstract setCallback, which a subclass must
 * provide, and read back through getCallback.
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
 * Holds the id'd views of screen_sexual_dialog.
 */
public abstract class ScreenSexualDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView centerText;

    @NonNull
    public final android.widget.TextView leftText;

    @NonNull
    public final android.widget.TextView rightText;

    @Bindable
    protected com.jalvetor.mutter.ui.home.dialog.SexualFilterPopup mCallback;

    /**
     * centerText, leftText and rightText are all TextViews, so only their parameter order decides
     * which field gets which view.
     */
    protected ScreenSexualDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView centerText, android.widget.TextView leftText, android.widget.TextView rightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerText = centerText;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    /**
     * Subclasses must implement this; the contract for storing the value and any rebinding it
     * triggers lives there.
     */
    public abstract void setCallback(@Nullable com.jalvetor.mutter.ui.home.dialog.SexualFilterPopup callback);

    /**
     * Returns whatever mCallback currently holds, which is null if nothing has been stored.
     */
    @Nullable
    public com.jalvetor.mutter.ui.home.dialog.SexualFilterPopup getCallback() {
        return mCallback;
    }

    @NonNull
    public static ScreenSexualDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScreenSexualDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast works because the library's mapping creates the concrete class for this layout
        // id.
        return (ScreenSexualDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.screen_sexual_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static ScreenSexualDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload below with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScreenSexualDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the root's layout params are not
        // resolved against any parent.
        return (ScreenSexualDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.screen_sexual_dialog, null, false, component);
    }

    public static ScreenSexualDialogBinding bind(@NonNull View view) {
        // Delegates to the overload below with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScreenSexualDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // This calls ViewDataBinding's static bind with this layout id, so view should be the root
        // of screen_sexual_dialog.
        return (ScreenSexualDialogBinding) bind(component, view, R.layout.screen_sexual_dialog);
    }
}

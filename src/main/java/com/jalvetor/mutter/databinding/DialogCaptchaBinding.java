/*
 * Exposes the one WebView of dialog_captcha as a final field, with static factories that inflate
 * the layout or bind an inflated root. Each factory reaches ViewDataBinding.inflateInternal or
 * bind with R.layout.dialog_captcha, and the non-deprecated overloads supply the default
 * component.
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
 * Holds the id'd views of dialog_captcha.
 */
public abstract class DialogCaptchaBinding extends ViewDataBinding {
    /**
     * Exposed as it is. Settings, the loaded page and any JavaScript bridge are left to the
     * caller.
     */
    @NonNull
    public final android.webkit.WebView webView;

    /**
     * Receives slot 1 of the subclass's bindings array.
     */
    protected DialogCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount, android.webkit.WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    @NonNull
    public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, which is null unless the app installs one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.dialog_captcha and returns its binding. component may
        // be null.
        return ViewDataBinding.<DialogCaptchaBinding>inflateInternal(inflater, R.layout.dialog_captcha, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in the two-argument overload, which inflates with a null parent and attachToRoot
        // false, so the root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogCaptchaBinding>inflateInternal(inflater, R.layout.dialog_captcha, null, false, component);
    }

    public static DialogCaptchaBinding bind(@NonNull View view) {
        // The view must be the root of an inflated dialog_captcha.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCaptchaBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup by this layout id returning this binding type.
        return (DialogCaptchaBinding) bind(component, view, R.layout.dialog_captcha);
    }
}

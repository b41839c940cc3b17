/*
 * Exposes the one id'd view of activity_group_talk_setting, a SwitchView, and the static ways to
 * obtain a binding for it. The inflate overloads without a component pass DataBindingUtil's
 * default one to the deprecated forms, which call inflateInternal with the layout id. bind wraps a
 * root view inflated elsewhere, and the subclass supplies the switch through the protected
 * constructor.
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
 * Holds the id'd views of activity_group_talk_setting.
 */
public abstract class ActivityGroupTalkSettingBinding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.view.SwitchView switchView;

    /**
     * _localFieldCount goes straight to ViewDataBinding; switchView is stored as given.
     */
    protected ActivityGroupTalkSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.view.SwitchView switchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchView = switchView;
    }

    /**
     * attachToRoot true adds the new root to root; false only borrows its layout parameters.
     */
    @NonNull
    public static ActivityGroupTalkSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGroupTalkSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGroupTalkSettingBinding>inflateInternal(inflater, R.layout.activity_group_talk_setting, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach, so the caller places the root.
     */
    @NonNull
    public static ActivityGroupTalkSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGroupTalkSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGroupTalkSettingBinding>inflateInternal(inflater, R.layout.activity_group_talk_setting, null, false, component);
    }

    public static ActivityGroupTalkSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes view is the root of activity_group_talk_setting.
     */
    @Deprecated
    public static ActivityGroupTalkSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGroupTalkSettingBinding) bind(component, view, R.layout.activity_group_talk_setting);
    }
}

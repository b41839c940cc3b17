/*
 * Abstract binding for fragment_voice_card_list_layout, a layout with no id'd views and no
 * variables, so the class holds nothing beyond ViewDataBinding's own state. Its static inflate and
 * bind methods all reach ViewDataBinding with this layout id. The overloads without a component
 * pass DataBindingUtil's default one, and plain inflate(inflater) passes no parent and does not
 * attach.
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
 * Holds the id'd views of fragment_voice_card_list_layout.
 */
public abstract class FragmentVoiceCardListLayoutBinding extends ViewDataBinding {
    /**
     * Takes no views, since the layout names none; only the root is reachable, through getRoot.
     */
    protected FragmentVoiceCardListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentVoiceCardListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, so callers do not need the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentVoiceCardListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentVoiceCardListLayoutBinding>inflateInternal(inflater, R.layout.fragment_voice_card_list_layout, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentVoiceCardListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentVoiceCardListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentVoiceCardListLayoutBinding>inflateInternal(inflater, R.layout.fragment_voice_card_list_layout, null, false, component);
    }

    public static FragmentVoiceCardListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentVoiceCardListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing the component first matches the protected ViewDataBinding.bind signature, whose
        // argument order differs from this public method.
        return (FragmentVoiceCardListLayoutBinding) bind(component, view, R.layout.fragment_voice_card_list_layout);
    }
}

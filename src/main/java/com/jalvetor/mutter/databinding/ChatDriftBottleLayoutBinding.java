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
 * Holds the id'd views of chat_drift_bottle_layout.
 */
public abstract class ChatDriftBottleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View size;

    @NonNull
    public final android.view.View contentLayout;

    @NonNull
    public final android.view.View rootLayout;

    @NonNull
    public final android.view.View group;

    @NonNull
    public final android.widget.TextView tvChatDriftBottleOnlyVoiceFlag;

    @NonNull
    public final android.widget.TextView tvChatDriftBottleTime;

    @NonNull
    public final android.widget.TextView tvChatDriftBottleTimeBig;

    @NonNull
    public final android.view.View actionLayout;

    protected ChatDriftBottleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View size, android.view.View contentLayout, android.view.View rootLayout, android.view.View group, android.widget.TextView tvChatDriftBottleOnlyVoiceFlag, android.widget.TextView tvChatDriftBottleTime, android.widget.TextView tvChatDriftBottleTimeBig, android.view.View actionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.size = size;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.group = group;
        this.tvChatDriftBottleOnlyVoiceFlag = tvChatDriftBottleOnlyVoiceFlag;
        this.tvChatDriftBottleTime = tvChatDriftBottleTime;
        this.tvChatDriftBottleTimeBig = tvChatDriftBottleTimeBig;
        this.actionLayout = actionLayout;
    }

    @NonNull
    public static ChatDriftBottleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatDriftBottleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ChatDriftBottleLayoutBinding>inflateInternal(inflater, R.layout.chat_drift_bottle_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ChatDriftBottleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatDriftBottleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ChatDriftBottleLayoutBinding>inflateInternal(inflater, R.layout.chat_drift_bottle_layout, null, false, component);
    }

    public static ChatDriftBottleLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatDriftBottleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ChatDriftBottleLayoutBinding) bind(component, view, R.layout.chat_drift_bottle_layout);
    }
}

/*
 * Gives typed access to the five views of chat_drift_bottle_reply_layout that carry ids: two
 * TextViews, an ImageView, a LinearLayout and a Lottie animation view. Static factories inflate or
 * bind that layout. Each factory resolves to ViewDataBinding.inflateInternal or bind with
 * R.layout.chat_drift_bottle_reply_layout, and the non-deprecated overloads supply the default
 * component. The fields are final and set only by the constructor.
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
 * Holds the id'd views of chat_drift_bottle_reply_layout.
 */
public abstract class ChatDriftBottleReplyLayoutBinding extends ViewDataBinding {
    /**
     * Has the same name as a field of ChatDriftBottleLayoutBinding, but each binding looks its ids
     * up only inside its own inflated tree.
     */
    @NonNull
    public final android.widget.TextView tvChatDriftBottleOnlyVoiceFlag;

    @NonNull
    public final android.widget.TextView tvChatDriftBottleReplyTime;

    @NonNull
    public final android.widget.ImageView redDotIcon;

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * Exposed without setup. Loading and playing the animation is left to the caller.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lvChatDriftBottleReply;

    /**
     * Parameters arrive from the subclass in slot order 1 to 5, so reordering them means
     * reordering the casts there too.
     */
    protected ChatDriftBottleReplyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvChatDriftBottleOnlyVoiceFlag, android.widget.TextView tvChatDriftBottleReplyTime, android.widget.ImageView redDotIcon, android.widget.LinearLayout rootLayout, com.airbnb.lottie.LottieAnimationView lvChatDriftBottleReply) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvChatDriftBottleOnlyVoiceFlag = tvChatDriftBottleOnlyVoiceFlag;
        this.tvChatDriftBottleReplyTime = tvChatDriftBottleReplyTime;
        this.redDotIcon = redDotIcon;
        this.rootLayout = rootLayout;
        this.lvChatDriftBottleReply = lvChatDriftBottleReply;
    }

    @NonNull
    public static ChatDriftBottleReplyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and keeps the caller's parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatDriftBottleReplyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the reply layout and returns its binding. component may be
        // null.
        return ViewDataBinding.<ChatDriftBottleReplyLayoutBinding>inflateInternal(inflater, R.layout.chat_drift_bottle_reply_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ChatDriftBottleReplyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Ends in the two-argument overload, which inflates with a null parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatDriftBottleReplyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout params are not applied until the caller attaches the
        // view.
        return ViewDataBinding.<ChatDriftBottleReplyLayoutBinding>inflateInternal(inflater, R.layout.chat_drift_bottle_reply_layout, null, false, component);
    }

    public static ChatDriftBottleReplyLayoutBinding bind(@NonNull View view) {
        // The view must be the root of an inflated chat_drift_bottle_reply_layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatDriftBottleReplyLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup by this layout id returning this binding type.
        return (ChatDriftBottleReplyLayoutBinding) bind(component, view, R.layout.chat_drift_bottle_reply_layout);
    }
}

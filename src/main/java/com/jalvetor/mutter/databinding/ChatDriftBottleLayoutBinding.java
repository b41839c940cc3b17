/*
 * Gives typed access to the twelve views of chat_drift_bottle_layout that carry ids: three
 * LinearLayouts, three TextViews, two Lottie animation views, an ImageView and three plain Views.
 * Static entry points inflate or bind the layout. Each factory funnels into one of the deprecated
 * overloads that take an explicit component, and these pass the layout id to the ViewDataBinding
 * base class. The non-deprecated forms only supply the default component. The fields are final and
 * set only by the constructor, so one binding always refers to the views of a single inflated
 * tree.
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
 * Holds the id'd views of chat_drift_bottle_layout.
 */
public abstract class ChatDriftBottleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * Typed as a plain View, so anything beyond View methods needs a cast by the caller.
     */
    @NonNull
    public final android.view.View group;

    @NonNull
    public final android.widget.TextView tvChatDriftBottleOnlyVoiceFlag;

    @NonNull
    public final android.widget.TextView tvChatDriftBottleTime;

    /**
     * The layout holds a regular and a Big variant of both the time text and the animation. This
     * class only exposes them, so choosing which one to show is left to callers.
     */
    @NonNull
    public final android.widget.TextView tvChatDriftBottleTimeBig;

    @NonNull
    public final android.widget.LinearLayout actionLayout;

    @NonNull
    public final android.view.View firstDivider;

    @NonNull
    public final android.view.View secondDivider;

    /**
     * Lottie views are exposed as they are. Starting, stopping or loading an animation is up to
     * the caller.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lvChatDriftBottle;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lvChatDriftBottleBig;

    @NonNull
    public final android.widget.ImageView leftImage;

    /**
     * Fields are assigned in parameter order. The subclass fills that order from bindings slots 1
     * to 12, so the two lists must stay aligned.
     */
    protected ChatDriftBottleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout contentLayout, android.widget.LinearLayout rootLayout, android.view.View group, android.widget.TextView tvChatDriftBottleOnlyVoiceFlag, android.widget.TextView tvChatDriftBottleTime, android.widget.TextView tvChatDriftBottleTimeBig, android.widget.LinearLayout actionLayout, android.view.View firstDivider, android.view.View secondDivider, com.airbnb.lottie.LottieAnimationView lvChatDriftBottle, com.airbnb.lottie.LottieAnimationView lvChatDriftBottleBig, android.widget.ImageView leftImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.group = group;
        this.tvChatDriftBottleOnlyVoiceFlag = tvChatDriftBottleOnlyVoiceFlag;
        this.tvChatDriftBottleTime = tvChatDriftBottleTime;
        this.tvChatDriftBottleTimeBig = tvChatDriftBottleTimeBig;
        this.actionLayout = actionLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.lvChatDriftBottle = lvChatDriftBottle;
        this.lvChatDriftBottleBig = lvChatDriftBottleBig;
        this.leftImage = leftImage;
    }

    @NonNull
    public static ChatDriftBottleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, which is null unless the app installs one, and keeps the
        // given parent and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatDriftBottleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.chat_drift_bottle_layout and returns the binding
        // created for it. component may be null.
        return ViewDataBinding.<ChatDriftBottleLayoutBinding>inflateInternal(inflater, R.layout.chat_drift_bottle_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ChatDriftBottleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which passes a null parent and attachToRoot
        // false, leaving the root detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatDriftBottleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout params from the layout are not applied until the
        // caller adds the view somewhere.
        return ViewDataBinding.<ChatDriftBottleLayoutBinding>inflateInternal(inflater, R.layout.chat_drift_bottle_layout, null, false, component);
    }

    public static ChatDriftBottleLayoutBinding bind(@NonNull View view) {
        // The view must be the root of an inflated chat_drift_bottle_layout, not one of its
        // children.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatDriftBottleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the inherited static ViewDataBinding.bind with the component first. The cast
        // relies on the lookup by this layout id returning this type.
        return (ChatDriftBottleLayoutBinding) bind(component, view, R.layout.chat_drift_bottle_layout);
    }
}

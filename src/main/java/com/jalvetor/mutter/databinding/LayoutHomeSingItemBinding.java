/*
 * Exposes eighteen id'd views of layout_home_sing_item as final public fields, plus the static
 * inflate and bind entry points. Each inflate path ends in ViewDataBinding.inflateInternal, and
 * each bind path ends in ViewDataBinding.bind, both with R.layout.layout_home_sing_item.
 * DataBindingUtil.getDefaultComponent() is filled in whenever the caller gives no component. The
 * subclass maps the views and passes them in slot order to the protected constructor.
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
 * Holds the id'd views of layout_home_sing_item.
 */
public abstract class LayoutHomeSingItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView chorusTag;

    @NonNull
    public final android.widget.ImageView ivChorusFirst;

    @NonNull
    public final android.widget.ImageView ivChorusSecond;

    @NonNull
    public final android.widget.ImageView ivChorusThird;

    @NonNull
    public final android.widget.ImageView ivLuckBag;

    @NonNull
    public final android.widget.ImageView ivRoomCover;

    @NonNull
    public final android.widget.ImageView ivTagIcon;

    @NonNull
    public final android.widget.ImageView ivUserAvatar;

    @NonNull
    public final android.widget.LinearLayout llChorus;

    @NonNull
    public final android.widget.LinearLayout llSong;

    /**
     * A Lottie LottieAnimationView rather than a platform widget, filled from slot 11 of the
     * mapped array.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView redPackView;

    @NonNull
    public final android.widget.TextView tvGameState;

    @NonNull
    public final android.widget.TextView tvHot;

    @NonNull
    public final android.widget.TextView tvPlayerCount;

    @NonNull
    public final android.widget.TextView tvRoomTitle;

    @NonNull
    public final android.widget.TextView tvSongName;

    @NonNull
    public final android.widget.TextView tvType;

    @NonNull
    public final android.widget.TextView tvUserName;

    /**
     * The parameter order must match the casts in LayoutHomeSingItemBindingImpl, which passes
     * bindings[1] through bindings[18] in this order. Swapping two views of the same type, such as
     * two TextViews, would still compile but wire the wrong view to a field.
     */
    protected LayoutHomeSingItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView chorusTag, android.widget.ImageView ivChorusFirst, android.widget.ImageView ivChorusSecond, android.widget.ImageView ivChorusThird, android.widget.ImageView ivLuckBag, android.widget.ImageView ivRoomCover, android.widget.ImageView ivTagIcon, android.widget.ImageView ivUserAvatar, android.widget.LinearLayout llChorus, android.widget.LinearLayout llSong, com.airbnb.lottie.LottieAnimationView redPackView, android.widget.TextView tvGameState, android.widget.TextView tvHot, android.widget.TextView tvPlayerCount, android.widget.TextView tvRoomTitle, android.widget.TextView tvSongName, android.widget.TextView tvType, android.widget.TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chorusTag = chorusTag;
        this.ivChorusFirst = ivChorusFirst;
        this.ivChorusSecond = ivChorusSecond;
        this.ivChorusThird = ivChorusThird;
        this.ivLuckBag = ivLuckBag;
        this.ivRoomCover = ivRoomCover;
        this.ivTagIcon = ivTagIcon;
        this.ivUserAvatar = ivUserAvatar;
        this.llChorus = llChorus;
        this.llSong = llSong;
        this.redPackView = redPackView;
        this.tvGameState = tvGameState;
        this.tvHot = tvHot;
        this.tvPlayerCount = tvPlayerCount;
        this.tvRoomTitle = tvRoomTitle;
        this.tvSongName = tvSongName;
        this.tvType = tvType;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static LayoutHomeSingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutHomeSingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutHomeSingItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_sing_item, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutHomeSingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Unlike the three-argument path, this goes through the two-argument overload, which fixes
        // the parent to null and attachToRoot to false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutHomeSingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached view that the caller has to add
        // to a container.
        return (LayoutHomeSingItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_home_sing_item, null, false, component);
    }

    public static LayoutHomeSingItemBinding bind(@NonNull View view) {
        // Uses the default component. The cast assumes the lookup by layout id returns this
        // layout's binding type for the given view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHomeSingItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutHomeSingItemBinding) bind(component, view, R.layout.layout_home_sing_item);
    }
}

/*
 * Declares typed handles for the twelve id'd views of fragment_super_star_rank_list_item_01, plus
 * one bindable slot for a CurrentGiftRank item. The subclass fills the final view fields once,
 * from the array that mapBindings builds, and implements setItem. getItem here returns the same
 * protected field. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_super_star_rank_list_item_01, and bind resolves an already inflated view
 * against that id.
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
 * Holds the id'd views of fragment_super_star_rank_list_item_01.
 */
public abstract class FragmentSuperStarRankListItem01Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView rankNum;

    @NonNull
    public final android.widget.ImageView rankIcon;

    @NonNull
    public final android.widget.ImageView avatar;

    @NonNull
    public final android.widget.TextView userName;

    @NonNull
    public final android.widget.RelativeLayout roomTagLayout;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView roomAnim;

    @NonNull
    public final android.widget.TextView tagName;

    @NonNull
    public final android.widget.ImageView levelIcon;

    @NonNull
    public final android.widget.TextView levelText;

    @NonNull
    public final android.widget.TextView spaceLabel;

    @NonNull
    public final android.widget.ImageView giftIcon;

    @NonNull
    public final android.widget.TextView giftNumSpace;

    /**
     * Set only by the subclass's setItem. It stays null until an item is given.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.bean.CurrentGiftRank mItem;

    /**
     * The twelve views arrive in the order of the subclass's bindings[1] to bindings[12].
     * Same-typed neighbours, such as levelText and spaceLabel or the three ImageViews, would
     * silently trade places if only one side were reordered.
     */
    protected FragmentSuperStarRankListItem01Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView rankNum, android.widget.ImageView rankIcon, android.widget.ImageView avatar, android.widget.TextView userName, android.widget.RelativeLayout roomTagLayout, com.airbnb.lottie.LottieAnimationView roomAnim, android.widget.TextView tagName, android.widget.ImageView levelIcon, android.widget.TextView levelText, android.widget.TextView spaceLabel, android.widget.ImageView giftIcon, android.widget.TextView giftNumSpace) {
        // The parent sizes its observed-field listener table from _localFieldCount. The subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rankNum = rankNum;
        this.rankIcon = rankIcon;
        this.avatar = avatar;
        this.userName = userName;
        this.roomTagLayout = roomTagLayout;
        this.roomAnim = roomAnim;
        this.tagName = tagName;
        this.levelIcon = levelIcon;
        this.levelText = levelText;
        this.spaceLabel = spaceLabel;
        this.giftIcon = giftIcon;
        this.giftNumSpace = giftNumSpace;
    }

    /**
     * Implemented by the subclass. Passing null clears the stored item.
     */
    public abstract void setItem(@Nullable com.jalvetor.mutter.ui.home.bean.CurrentGiftRank item);

    @Nullable
    public com.jalvetor.mutter.ui.home.bean.CurrentGiftRank getItem() {
        // Returns the last value given to setItem, or null if none was given.
        return mItem;
    }

    @NonNull
    public static FragmentSuperStarRankListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which stays null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSuperStarRankListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true, the row view is added to root. If false, root only supplies
        // layout params and may be null.
        return (FragmentSuperStarRankListItem01Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_super_star_rank_list_item_01, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSuperStarRankListItem01Binding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and leaves the
        // view detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSuperStarRankListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root, the new view gets no layout params from a container, and the caller
        // must add getRoot() itself.
        return (FragmentSuperStarRankListItem01Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_super_star_rank_list_item_01, null, false, component);
    }

    public static FragmentSuperStarRankListItem01Binding bind(@NonNull View view) {
        // Uses the default component and goes through the deprecated two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSuperStarRankListItem01Binding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_super_star_rank_list_item_01. The result is cast
        // to this abstract type.
        return (FragmentSuperStarRankListItem01Binding) bind(component, view, R.layout.fragment_super_star_rank_list_item_01);
    }
}

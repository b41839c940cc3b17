/*
 * Exposes the fifteen id'd views of the friend list row as public final fields, and carries one
 * UserInfo variable that a concrete subclass stores. Instances come only from the static inflate
 * and bind methods. Each inflate overload ends in ViewDataBinding.inflateInternal with this row's
 * layout id. Each bind overload ends in ViewDataBinding.bind with the same id. Both use the
 * default binding component when the caller passes none. The protected constructor only stores the
 * views it is handed, so the subclass decides which inflated view fills which field.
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
 * Holds the id'd views of fragment_home_seek_friend_list_item_01.
 */
public abstract class FragmentHomeSeekFriendListItem01Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.TextView tvUserName;

    @NonNull
    public final android.widget.TextView tvOnline;

    @NonNull
    public final android.view.View onlineDot;

    @NonNull
    public final android.widget.ImageView ivSex;

    @NonNull
    public final android.widget.TextView tvAgeInfo;

    @NonNull
    public final android.widget.TextView tvSignature;

    @NonNull
    public final android.widget.TextView tvTag1;

    @NonNull
    public final android.widget.TextView tvTag2;

    @NonNull
    public final android.widget.TextView tvTag3;

    @NonNull
    public final android.widget.LinearLayout roomTagLayout;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView roomAnimView;

    @NonNull
    public final android.widget.TextView tvRoomTag;

    @NonNull
    public final android.widget.TextView tvAction;

    @NonNull
    public final android.widget.ImageView ivHi;

    /**
     * Backing field for getUserInfo. This class never writes it; only the subclass's setUserInfo
     * does, so it is null until that runs.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.bean.UserInfo mUserInfo;

    /**
     * _localFieldCount goes to ViewDataBinding and tells it how many observable fields to track.
     * Each view argument is assigned to the field of the same name, so the arguments must arrive
     * in parameter order.
     */
    protected FragmentHomeSeekFriendListItem01Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvUserName, android.widget.TextView tvOnline, android.view.View onlineDot, android.widget.ImageView ivSex, android.widget.TextView tvAgeInfo, android.widget.TextView tvSignature, android.widget.TextView tvTag1, android.widget.TextView tvTag2, android.widget.TextView tvTag3, android.widget.LinearLayout roomTagLayout, com.airbnb.lottie.LottieAnimationView roomAnimView, android.widget.TextView tvRoomTag, android.widget.TextView tvAction, android.widget.ImageView ivHi) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvUserName = tvUserName;
        this.tvOnline = tvOnline;
        this.onlineDot = onlineDot;
        this.ivSex = ivSex;
        this.tvAgeInfo = tvAgeInfo;
        this.tvSignature = tvSignature;
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
        this.tvTag3 = tvTag3;
        this.roomTagLayout = roomTagLayout;
        this.roomAnimView = roomAnimView;
        this.tvRoomTag = tvRoomTag;
        this.tvAction = tvAction;
        this.ivHi = ivHi;
    }

    /**
     * Left to the subclass. getUserInfo returns whatever it last stored, or null before any call.
     */
    public abstract void setUserInfo(@Nullable com.jalvetor.mutter.ui.home.bean.UserInfo userInfo);

    @Nullable
    public com.jalvetor.mutter.ui.home.bean.UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * When attachToRoot is true, the inflated row is added to root. When it is false, root only
     * supplies layout parameters and the caller adds the row itself.
     */
    @NonNull
    public static FragmentHomeSeekFriendListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the three-argument form, but the caller chooses the binding component instead of
     * getting the default one.
     */
    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentHomeSeekFriendListItem01Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_list_item_01, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the row root gets no layout parameters from a parent until
     * someone adds it to one.
     */
    @NonNull
    public static FragmentHomeSeekFriendListItem01Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSeekFriendListItem01Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentHomeSeekFriendListItem01Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_seek_friend_list_item_01, null, false, component);
    }

    /**
     * Wraps a view already inflated from this row's layout instead of inflating a new one.
     */
    public static FragmentHomeSeekFriendListItem01Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells the library which binding type to look up, and the cast then exposes
     * this class's fields.
     */
    @Deprecated
    public static FragmentHomeSeekFriendListItem01Binding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHomeSeekFriendListItem01Binding) bind(component, view, R.layout.fragment_home_seek_friend_list_item_01);
    }
}

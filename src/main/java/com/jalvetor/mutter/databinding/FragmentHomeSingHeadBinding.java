/*
 * Exposes the banner and four image views of the fragment_home_sing_head layout as public final
 * fields, and offers inflate and bind factories for it. Each factory that takes no component asks
 * DataBindingUtil for the default one and delegates to the deprecated overload of the same name.
 * Those overloads hand the layout id to ViewDataBinding, either to inflate the layout or to bind
 * an existing view, and cast what comes back to this class.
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
 * Holds the id'd views of fragment_home_sing_head.
 */
public abstract class FragmentHomeSingHeadBinding extends ViewDataBinding {
    @NonNull
    public final com.youth.banner.Banner banner;

    @NonNull
    public final android.widget.ImageView ivRoomFriends;

    @NonNull
    public final android.widget.ImageView ivRoomJoinFamily;

    @NonNull
    public final android.widget.ImageView ivRoomListenSong;

    @NonNull
    public final android.widget.ImageView ivFreedomSing;

    /**
     * Stores the five views in the order given. A subclass must pass them in exactly this order:
     * four share the ImageView type, so a swap would still compile.
     */
    protected FragmentHomeSingHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, com.youth.banner.Banner banner, android.widget.ImageView ivRoomFriends, android.widget.ImageView ivRoomJoinFamily, android.widget.ImageView ivRoomListenSong, android.widget.ImageView ivFreedomSing) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.ivRoomFriends = ivRoomFriends;
        this.ivRoomJoinFamily = ivRoomJoinFamily;
        this.ivRoomListenSong = ivRoomListenSong;
        this.ivFreedomSing = ivFreedomSing;
    }

    @NonNull
    public static FragmentHomeSingHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSingHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the new view is added to root. The binding is returned either
        // way.
        return (FragmentHomeSingHeadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_sing_head, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeSingHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSingHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the returned root view has no parent until the caller adds it.
        return (FragmentHomeSingHeadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_sing_head, null, false, component);
    }

    public static FragmentHomeSingHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeSingHeadBinding bind(@NonNull View view, @Nullable Object component) {
        // Intended for a view already inflated from fragment_home_sing_head; the binding found for
        // it is cast to this type.
        return (FragmentHomeSingHeadBinding) bind(component, view, R.layout.fragment_home_sing_head);
    }
}

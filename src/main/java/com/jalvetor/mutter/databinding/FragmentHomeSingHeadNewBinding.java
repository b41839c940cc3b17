/*
 * Holds the same banner and four room image views as the plain sing head binding, plus ivHomeGame1
 * to ivHomeGame4. That makes nine public view fields for the fragment_home_sing_head_new layout.
 * The factories without a component fetch DataBindingUtil's default and forward to deprecated
 * variants. Those variants pass R.layout.fragment_home_sing_head_new to ViewDataBinding and cast
 * the result. The protected constructor just records the nine views it receives, so a subclass
 * must locate them first.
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
 * Holds the id'd views of fragment_home_sing_head_new.
 */
public abstract class FragmentHomeSingHeadNewBinding extends ViewDataBinding {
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

    @NonNull
    public final android.widget.ImageView ivHomeGame1;

    @NonNull
    public final android.widget.ImageView ivHomeGame2;

    @NonNull
    public final android.widget.ImageView ivHomeGame3;

    @NonNull
    public final android.widget.ImageView ivHomeGame4;

    /**
     * Nine views arrive by position and eight of them are ImageView. Swapping two arguments
     * compiles and silently exchanges the fields, so a subclass must keep the declaration order.
     */
    protected FragmentHomeSingHeadNewBinding(Object _bindingComponent, View _root, int _localFieldCount, com.youth.banner.Banner banner, android.widget.ImageView ivRoomFriends, android.widget.ImageView ivRoomJoinFamily, android.widget.ImageView ivRoomListenSong, android.widget.ImageView ivFreedomSing, android.widget.ImageView ivHomeGame1, android.widget.ImageView ivHomeGame2, android.widget.ImageView ivHomeGame3, android.widget.ImageView ivHomeGame4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.ivRoomFriends = ivRoomFriends;
        this.ivRoomJoinFamily = ivRoomJoinFamily;
        this.ivRoomListenSong = ivRoomListenSong;
        this.ivFreedomSing = ivFreedomSing;
        this.ivHomeGame1 = ivHomeGame1;
        this.ivHomeGame2 = ivHomeGame2;
        this.ivHomeGame3 = ivHomeGame3;
        this.ivHomeGame4 = ivHomeGame4;
    }

    @NonNull
    public static FragmentHomeSingHeadNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. When root is null, the root element's layout
        // attributes are not turned into LayoutParams from a parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSingHeadNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for this layout id is not this
        // type.
        return (FragmentHomeSingHeadNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_sing_head_new, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeSingHeadNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeSingHeadNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, so the returned root view has no parent
        // until the caller adds it.
        return (FragmentHomeSingHeadNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_sing_head_new, null, false, component);
    }

    public static FragmentHomeSingHeadNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeSingHeadNewBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for a view inflated from fragment_home_sing_head_new and casts it
        // to this type.
        return (FragmentHomeSingHeadNewBinding) bind(component, view, R.layout.fragment_home_sing_head_new);
    }
}

/*
 * Declares the typed view fields of the friend-room item layout and the static factories that
 * create its binding. Each default-component inflate and bind overload delegates to a deprecated
 * twin that takes a component. As a result, every path reaches inflateInternal or bind with
 * R.layout.item_friend_room.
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
 * Holds the id'd views of item_friend_room.
 */
public abstract class ItemFriendRoomBinding extends ViewDataBinding {
    /**
     * Comes from slot 1 of the subclass's array, a separate slot from the root that the subclass
     * keeps at slot 0.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.LinearLayout layoutTag;

    @NonNull
    public final android.widget.TextView tvTagName;

    @NonNull
    public final android.widget.TextView tvUserName;

    /**
     * Parameter order matches slots 1 to 5 of the subclass table; changing one means changing the
     * other.
     */
    protected ItemFriendRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView ivAvatar, android.widget.LinearLayout layoutTag, android.widget.TextView tvTagName, android.widget.TextView tvUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivAvatar = ivAvatar;
        this.layoutTag = layoutTag;
        this.tvTagName = tvTagName;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static ItemFriendRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFriendRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFriendRoomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_friend_room, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFriendRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument deprecated overload, which inflates with no parent and no
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFriendRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the view comes back detached.
        return (ItemFriendRoomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_friend_room, null, false, component);
    }

    public static ItemFriendRoomBinding bind(@NonNull View view) {
        // Passes the default component to the deprecated two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFriendRoomBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of the base bind for R.layout.item_friend_room.
        return (ItemFriendRoomBinding) bind(component, view, R.layout.item_friend_room);
    }
}

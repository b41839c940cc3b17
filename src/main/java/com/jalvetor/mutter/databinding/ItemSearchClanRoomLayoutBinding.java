/*
 * Holds the seven id'd views of item_search_clan_room_layout and provides the static ways to
 * create or attach this binding. Every public inflate and bind overload without a component
 * forwards to a deprecated twin, passing DataBindingUtil's default component. Those twins do the
 * work: they inflate through ViewDataBinding.inflateInternal with the layout id, or bind through
 * the base class's bind with the same id. The concrete binding passes its views into the protected
 * constructor once, so the final fields are set before any caller can read them.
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
 * Holds the id'd and bound views of item_search_clan_room_layout and the variables its ItemSearchClanRoomLayoutBindingImpl binds.
 */
public abstract class ItemSearchClanRoomLayoutBinding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.view.RoundImageView rivSearchClanRoomCover;

    @NonNull
    public final com.jalvetor.mutter.view.RoundImageView rivSearchClanRoomUserHeadCover;

    @NonNull
    public final android.widget.TextView tvSearchClanRoomApply;

    @NonNull
    public final android.widget.TextView tvSearchClanRoomCount;

    @NonNull
    public final android.widget.TextView tvSearchClanRoomDes;

    @NonNull
    public final android.widget.TextView tvSearchClanRoomName;

    @NonNull
    public final android.widget.TextView tvSearchClanRoomNickname;

    /**
     * Takes the views in the order declared here: two RoundImageViews, then five TextViews. A
     * subclass that swapped two of the TextViews would still compile but would wire the wrong view
     * to a field.
     */
    protected ItemSearchClanRoomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.view.RoundImageView rivSearchClanRoomCover, com.jalvetor.mutter.view.RoundImageView rivSearchClanRoomUserHeadCover, android.widget.TextView tvSearchClanRoomApply, android.widget.TextView tvSearchClanRoomCount, android.widget.TextView tvSearchClanRoomDes, android.widget.TextView tvSearchClanRoomName, android.widget.TextView tvSearchClanRoomNickname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rivSearchClanRoomCover = rivSearchClanRoomCover;
        this.rivSearchClanRoomUserHeadCover = rivSearchClanRoomUserHeadCover;
        this.tvSearchClanRoomApply = tvSearchClanRoomApply;
        this.tvSearchClanRoomCount = tvSearchClanRoomCount;
        this.tvSearchClanRoomDes = tvSearchClanRoomDes;
        this.tvSearchClanRoomName = tvSearchClanRoomName;
        this.tvSearchClanRoomNickname = tvSearchClanRoomNickname;
    }

    @NonNull
    public static ItemSearchClanRoomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSearchClanRoomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit cast narrows the ViewDataBinding that inflateInternal returns to this type.
        // With attachToRoot true, the new root view is added to root right away.
        return (ItemSearchClanRoomLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_search_clan_room_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSearchClanRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSearchClanRoomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent with attachToRoot false, which leaves the view detached, so its root
        // layout params are not resolved against any parent.
        return (ItemSearchClanRoomLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_search_clan_room_layout, null, false, component);
    }

    public static ItemSearchClanRoomLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchClanRoomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls the base class's static bind, which uses the layout id to pick the binding for
        // view; the result is cast to this type.
        return (ItemSearchClanRoomLayoutBinding) bind(component, view, R.layout.item_search_clan_room_layout);
    }
}

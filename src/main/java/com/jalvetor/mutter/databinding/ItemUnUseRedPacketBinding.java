/*
 * Gives typed access to the avatar image and the name and time texts of the item_un_use_red_packet
 * layout, with static factories for it. The inflate overloads without a component pass the default
 * one to a deprecated overload. That overload calls inflateInternal with an explicit type argument
 * instead of a cast. bind works the same way for a view that is already inflated.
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
 * Holds the id'd views of item_un_use_red_packet.
 */
public abstract class ItemUnUseRedPacketBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView avatar;

    @NonNull
    public final android.widget.TextView name;

    @NonNull
    public final android.widget.TextView time;

    /**
     * _localFieldCount is how many observable fields the subclass tracks;
     * ItemUnUseRedPacketBindingImpl passes 0.
     */
    protected ItemUnUseRedPacketBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView avatar, android.widget.TextView name, android.widget.TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.name = name;
        this.time = time;
    }

    @NonNull
    public static ItemUnUseRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUnUseRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemUnUseRedPacketBinding>inflateInternal(inflater, R.layout.item_un_use_red_packet, root, attachToRoot, component);
    }

    @NonNull
    public static ItemUnUseRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates with no parent and without
        // attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUnUseRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the inflater does not apply layout params set on the layout's root
        // element.
        return ViewDataBinding.<ItemUnUseRedPacketBinding>inflateInternal(inflater, R.layout.item_un_use_red_packet, null, false, component);
    }

    public static ItemUnUseRedPacketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUnUseRedPacketBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever binding the library returns for the view to this type.
        return (ItemUnUseRedPacketBinding) bind(component, view, R.layout.item_un_use_red_packet);
    }
}

/*
 * Abstract binding for item_sub_room_main_them that exposes its single id'd view, a TextView, as a
 * final field set by a subclass constructor. The inflate methods build the layout through
 * ViewDataBinding.inflateInternal with R.layout.item_sub_room_main_them, and the bind methods wrap
 * a view that was already inflated. Each short overload forwards DataBindingUtil's default
 * component to a deprecated overload that takes it.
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
 * Holds the id'd views of item_sub_room_main_them.
 */
public abstract class ItemSubRoomMainThemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView topicNameTv;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; topicNameTv comes
     * from slot 1.
     */
    protected ItemSubRoomMainThemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView topicNameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topicNameTv = topicNameTv;
    }

    @NonNull
    public static ItemSubRoomMainThemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component, which stays null unless one was installed through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSubRoomMainThemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on the mapper returning this layout's binding subclass.
        return (ItemSubRoomMainThemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_room_main_them, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSubRoomMainThemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSubRoomMainThemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false yields a detached root without parent layout params.
        return (ItemSubRoomMainThemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sub_room_main_them, null, false, component);
    }

    public static ItemSubRoomMainThemBinding bind(@NonNull View view) {
        // Wraps a view inflated elsewhere.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSubRoomMainThemBinding bind(@NonNull View view, @Nullable Object component) {
        // The lookup is keyed by this layout id, so view must be the root of this layout.
        return (ItemSubRoomMainThemBinding) bind(component, view, R.layout.item_sub_room_main_them);
    }
}

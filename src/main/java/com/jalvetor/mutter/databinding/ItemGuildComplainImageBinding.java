/*
 * Holds the delete icon, duration text and image view of item_guild_complain_image as public final
 * fields and offers static factories for that layout. The inflate overloads without a component
 * forward with the default component to the deprecated ones, which pass the layout id to
 * inflateInternal. The one-argument inflate uses no parent and does not attach. bind forwards the
 * view with the same layout id to the inherited bind and casts the result.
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
 * Holds the id'd views of item_guild_complain_image.
 */
public abstract class ItemGuildComplainImageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivDelete;

    @NonNull
    public final android.widget.TextView tvDuration;

    @NonNull
    public final android.widget.ImageView ivImage;

    /**
     * Views come in the order ivDelete, tvDuration, ivImage; the two ImageViews share a type, so
     * swapped arguments would compile and silently mix them up.
     */
    protected ItemGuildComplainImageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivDelete, android.widget.TextView tvDuration, android.widget.ImageView ivImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDelete = ivDelete;
        this.tvDuration = tvDuration;
        this.ivImage = ivImage;
    }

    @NonNull
    public static ItemGuildComplainImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGuildComplainImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGuildComplainImageBinding>inflateInternal(inflater, R.layout.item_guild_complain_image, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGuildComplainImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGuildComplainImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGuildComplainImageBinding>inflateInternal(inflater, R.layout.item_guild_complain_image, null, false, component);
    }

    public static ItemGuildComplainImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGuildComplainImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the binding built for this layout id being of this type.
        return (ItemGuildComplainImageBinding) bind(component, view, R.layout.item_guild_complain_image);
    }
}

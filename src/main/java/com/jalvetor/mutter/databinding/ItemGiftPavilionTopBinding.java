/*
 * Exposes the banner, right and left views of item_gift_pavilion_top as public final fields and
 * offers static inflate and bind entry points for that layout. The overloads without a component
 * argument look up the library's default component and forward to the deprecated overloads. Those
 * deprecated overloads call inflateInternal with the layout id. bind likewise forwards to the
 * inherited bind, passing the same layout id, and casts the result to this type.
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
 * Holds the id'd views of item_gift_pavilion_top.
 */
public abstract class ItemGiftPavilionTopBinding extends ViewDataBinding {
    @NonNull
    public final com.youth.banner.Banner banner;

    @NonNull
    public final android.view.View right;

    @NonNull
    public final android.view.View left;

    /**
     * The subclass passes in views it has already looked up from the layout, so these fields are
     * set once here and never reassigned.
     */
    protected ItemGiftPavilionTopBinding(Object _bindingComponent, View _root, int _localFieldCount, com.youth.banner.Banner banner, android.view.View right, android.view.View left) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.right = right;
        this.left = left;
    }

    @NonNull
    public static ItemGiftPavilionTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftPavilionTopBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_top, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGiftPavilionTopBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftPavilionTopBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_top, null, false, component);
    }

    public static ItemGiftPavilionTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGiftPavilionTopBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGiftPavilionTopBinding) bind(component, view, R.layout.item_gift_pavilion_top);
    }
}

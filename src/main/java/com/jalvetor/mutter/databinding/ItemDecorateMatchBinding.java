/*
 * Abstract binding for item_decorate_match that holds the row's four id'd views as public final
 * fields. It also offers factories that inflate the layout or bind an existing view. The concrete
 * subclass supplies the views from its slot array when it is constructed. The non-deprecated
 * factories add the default component and forward to the deprecated ones.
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
 * Holds the id'd views of item_decorate_match.
 */
public abstract class ItemDecorateMatchBinding extends ViewDataBinding {
    /**
     * Filled from slot 1 of the subclass's binding array; the other three fields take slots 2, 3
     * and 4 in declaration order.
     */
    @NonNull
    public final android.widget.ImageView ivGoods;

    @NonNull
    public final android.widget.ImageView ivCurrency;

    @NonNull
    public final android.widget.TextView tvPrice;

    /**
     * Its text is the name written by the subclass's binding pass when the item is a
     * ShopInfoPurBean, and empty otherwise.
     */
    @NonNull
    public final android.widget.TextView tvChatBubble;

    protected ItemDecorateMatchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivGoods, android.widget.ImageView ivCurrency, android.widget.TextView tvPrice, android.widget.TextView tvChatBubble) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGoods = ivGoods;
        this.ivCurrency = ivCurrency;
        this.tvPrice = tvPrice;
        this.tvChatBubble = tvChatBubble;
    }

    @NonNull
    public static ItemDecorateMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDecorateMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it when attachToRoot is true,
        // and returns the binding made for it.
        return ViewDataBinding.<ItemDecorateMatchBinding>inflateInternal(inflater, R.layout.item_decorate_match, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDecorateMatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDecorateMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and no attach, so the caller must place the returned root in a
        // container.
        return ViewDataBinding.<ItemDecorateMatchBinding>inflateInternal(inflater, R.layout.item_decorate_match, null, false, component);
    }

    public static ItemDecorateMatchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDecorateMatchBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemDecorateMatchBinding) bind(component, view, R.layout.item_decorate_match);
    }
}

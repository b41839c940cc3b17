/*
 * Holds seven views of item_gift_pavilion_top_item as public final fields: a title, light count,
 * progress bar, tip, user and next score texts, and an icon. It also supplies static factories for
 * the layout. Each inflate overload without a component forwards with the default component to its
 * deprecated twin, which calls inflateInternal with the layout id; the one-argument form passes a
 * null parent and does not attach. Both bind overloads end in the inherited bind with the same
 * layout id and cast the result to this type.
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
 * Holds the id'd views of item_gift_pavilion_top_item.
 */
public abstract class ItemGiftPavilionTopItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView lightCount;

    @NonNull
    public final android.widget.ProgressBar progress;

    @NonNull
    public final android.widget.TextView tip;

    @NonNull
    public final android.widget.TextView userScore;

    @NonNull
    public final android.widget.TextView nextScore;

    @NonNull
    public final android.widget.ImageView icon;

    /**
     * Takes the views in a fixed order that the subclass must match by position; swapping two
     * TextView arguments would compile but put text in the wrong field.
     */
    protected ItemGiftPavilionTopItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView title, android.widget.TextView lightCount, android.widget.ProgressBar progress, android.widget.TextView tip, android.widget.TextView userScore, android.widget.TextView nextScore, android.widget.ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.lightCount = lightCount;
        this.progress = progress;
        this.tip = tip;
        this.userScore = userScore;
        this.nextScore = nextScore;
        this.icon = icon;
    }

    @NonNull
    public static ItemGiftPavilionTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftPavilionTopItemBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_top_item, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGiftPavilionTopItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGiftPavilionTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGiftPavilionTopItemBinding>inflateInternal(inflater, R.layout.item_gift_pavilion_top_item, null, false, component);
    }

    public static ItemGiftPavilionTopItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGiftPavilionTopItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding built for this layout id being of this type.
        return (ItemGiftPavilionTopItemBinding) bind(component, view, R.layout.item_gift_pavilion_top_item);
    }
}

/*
 * Declares the three typed views of the item_top_gift_face_big layout, a LinearLayout, an
 * ImageView and a TextView, plus the static factories that produce its binding. inflate builds a
 * new tree, and bind attaches to a tree already inflated from this layout. Either way, the call
 * reaches ViewDataBinding with R.layout.item_top_gift_face_big and a component, which is the
 * default one in the non-deprecated forms. No variables are declared, so calling code fills the
 * views through the public fields.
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
 * Holds the id'd views of item_top_gift_face_big.
 */
public abstract class ItemTopGiftFaceBigBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout background;

    @NonNull
    public final android.widget.ImageView faceImage;

    @NonNull
    public final android.widget.TextView faceText;

    /**
     * Called by the subclass after it has resolved the three views from the inflated root.
     */
    protected ItemTopGiftFaceBigBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout background, android.widget.ImageView faceImage, android.widget.TextView faceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.faceImage = faceImage;
        this.faceText = faceText;
    }

    @NonNull
    public static ItemTopGiftFaceBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTopGiftFaceBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTopGiftFaceBigBinding>inflateInternal(inflater, R.layout.item_top_gift_face_big, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTopGiftFaceBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTopGiftFaceBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent, so the caller must attach the returned root and supply its layout
        // params.
        return ViewDataBinding.<ItemTopGiftFaceBigBinding>inflateInternal(inflater, R.layout.item_top_gift_face_big, null, false, component);
    }

    public static ItemTopGiftFaceBigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTopGiftFaceBigBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (ItemTopGiftFaceBigBinding) bind(component, view, R.layout.item_top_gift_face_big);
    }
}

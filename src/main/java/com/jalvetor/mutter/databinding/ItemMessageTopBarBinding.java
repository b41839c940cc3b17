/*
 * Declares the three id'd views of item_message_top_bar and the factories that create or attach a
 * binding for that layout. Non-deprecated overloads fill in DataBindingUtil's default component
 * and forward to the deprecated ones. Those pass R.layout.item_message_top_bar to ViewDataBinding,
 * which creates the concrete subclass. The subclass then hands the views to the protected
 * constructor.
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
 * Holds the id'd views of item_message_top_bar.
 */
public abstract class ItemMessageTopBarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivImage;

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaImage;

    @NonNull
    public final android.view.View viewRedDot;

    /**
     * Views must come in the order ivImage, svgaImage, viewRedDot, matching slots 1 to 3 of the
     * subclass.
     */
    protected ItemMessageTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivImage, com.opensource.svgaplayer.SVGAImageView svgaImage, android.view.View viewRedDot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.svgaImage = svgaImage;
        this.viewRedDot = viewRedDot;
    }

    @NonNull
    public static ItemMessageTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is needed because inflateInternal is called here without a type argument.
        return (ItemMessageTopBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_message_top_bar, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMessageTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Routes through the two-argument overload, which inflates with no parent and no
        // attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root's XML layout params are not applied until the caller adds
        // the view to a parent.
        return (ItemMessageTopBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_message_top_bar, null, false, component);
    }

    public static ItemMessageTopBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageTopBarBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding's static bind with the layout id, which selects the binding class
        // for that layout.
        return (ItemMessageTopBarBinding) bind(component, view, R.layout.item_message_top_bar);
    }
}

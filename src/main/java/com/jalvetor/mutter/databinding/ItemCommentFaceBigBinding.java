/*
 * Exposes the image and text views of item_comment_face_big as final fields and offers static
 * factories to inflate or bind that layout. The non-deprecated inflate and bind overloads add the
 * library's default binding component and pass it to their deprecated counterparts. Those
 * counterparts call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id and
 * return the result as this type. No variables are declared, so a binding carries only its two
 * views.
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
 * Holds the id'd views of item_comment_face_big.
 */
public abstract class ItemCommentFaceBigBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView faceImage;

    @NonNull
    public final android.widget.TextView faceText;

    /**
     * Each view is stored once here and never reassigned.
     */
    protected ItemCommentFaceBigBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView faceImage, android.widget.TextView faceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faceImage = faceImage;
        this.faceText = faceText;
    }

    @NonNull
    public static ItemCommentFaceBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCommentFaceBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with this layout id.
        return ViewDataBinding.<ItemCommentFaceBigBinding>inflateInternal(inflater, R.layout.item_comment_face_big, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCommentFaceBigBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, which inflates with no parent and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCommentFaceBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemCommentFaceBigBinding>inflateInternal(inflater, R.layout.item_comment_face_big, null, false, component);
    }

    public static ItemCommentFaceBigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCommentFaceBigBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding the library returns for this layout id, so the view should be this
        // layout's root.
        return (ItemCommentFaceBigBinding) bind(component, view, R.layout.item_comment_face_big);
    }
}

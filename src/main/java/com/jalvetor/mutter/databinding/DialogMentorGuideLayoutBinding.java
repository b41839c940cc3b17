/*
 * Gives typed access to the seven id'd views of dialog_mentor_guide_layout, stored once by the
 * protected constructor in the order its implementation passes them. The static inflate and bind
 * methods reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The
 * overloads without a component supply DataBindingUtil's default, and those that take one are
 * deprecated.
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
 * Holds the id'd views of dialog_mentor_guide_layout.
 */
public abstract class DialogMentorGuideLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backgroundImage;

    /**
     * Typed as a plain View, so only View methods such as setOnClickListener are available without
     * a cast, whatever widget the layout uses.
     */
    @NonNull
    public final android.view.View closeButton;

    @NonNull
    public final android.widget.TextView contentText;

    @NonNull
    public final android.widget.TextView guideText;

    @NonNull
    public final android.widget.ImageView headImage;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.ImageView titleImage;

    /**
     * Three ImageViews and three TextViews mean a misordering within either type compiles
     * unnoticed; the parameter order must match the slots the implementation reads.
     */
    protected DialogMentorGuideLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backgroundImage, android.view.View closeButton, android.widget.TextView contentText, android.widget.TextView guideText, android.widget.ImageView headImage, android.widget.TextView nameText, android.widget.ImageView titleImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.closeButton = closeButton;
        this.contentText = contentText;
        this.guideText = guideText;
        this.headImage = headImage;
        this.nameText = nameText;
        this.titleImage = titleImage;
    }

    @NonNull
    public static DialogMentorGuideLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMentorGuideLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast narrows inflateInternal's result to this class; with attachToRoot false, root
        // only supplies layout parameters.
        return (DialogMentorGuideLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_mentor_guide_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DialogMentorGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives a detached root without parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMentorGuideLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogMentorGuideLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_mentor_guide_layout, null, false, component);
    }

    public static DialogMentorGuideLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogMentorGuideLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base-type result of ViewDataBinding.bind for a view already inflated from this
        // layout.
        return (DialogMentorGuideLayoutBinding) bind(component, view, R.layout.dialog_mentor_guide_layout);
    }
}

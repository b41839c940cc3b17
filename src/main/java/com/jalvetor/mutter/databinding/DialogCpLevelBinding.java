/*
 * Exposes the eleven views with ids in dialog_cp_level as public final fields: three image views,
 * four text views, a progress bar, a plain view and two RecyclerViews. Static factories either
 * inflate that layout or bind to a view inflated from it. All factories go through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_cp_level, and the
 * forms without a component use DataBindingUtil.getDefaultComponent(). The protected constructor
 * fills the fields once and they never change afterwards.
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
 * Holds the id'd views of dialog_cp_level.
 */
public abstract class DialogCpLevelBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivUserAvatar;

    @NonNull
    public final android.widget.ImageView ivPartnerAvatar;

    @NonNull
    public final android.widget.TextView tvNames;

    @NonNull
    public final android.widget.TextView tvLevel;

    @NonNull
    public final android.widget.ImageView ivLevelIcon;

    @NonNull
    public final android.widget.TextView tvCurrentLevel;

    @NonNull
    public final android.widget.TextView tvNextLevel;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final android.view.View layoutContent;

    /**
     * This class attaches no adapter or layout manager to either RecyclerView.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvReward;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvUpgradeWay;

    /**
     * Assigns each view in parameter order. _localFieldCount goes to the base class, and the
     * subclass passes 0.
     */
    protected DialogCpLevelBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivUserAvatar, android.widget.ImageView ivPartnerAvatar, android.widget.TextView tvNames, android.widget.TextView tvLevel, android.widget.ImageView ivLevelIcon, android.widget.TextView tvCurrentLevel, android.widget.TextView tvNextLevel, android.widget.ProgressBar progressBar, android.view.View layoutContent, androidx.recyclerview.widget.RecyclerView rvReward, androidx.recyclerview.widget.RecyclerView rvUpgradeWay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivUserAvatar = ivUserAvatar;
        this.ivPartnerAvatar = ivPartnerAvatar;
        this.tvNames = tvNames;
        this.tvLevel = tvLevel;
        this.ivLevelIcon = ivLevelIcon;
        this.tvCurrentLevel = tvCurrentLevel;
        this.tvNextLevel = tvNextLevel;
        this.progressBar = progressBar;
        this.layoutContent = layoutContent;
        this.rvReward = rvReward;
        this.rvUpgradeWay = rvUpgradeWay;
    }

    /**
     * Inflates under the given parent using the default component. The parent supplies layout
     * params and, if attachToRoot is true, also receives the root view.
     */
    @NonNull
    public static DialogCpLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCpLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates dialog_cp_level and returns its binding, typed by the type argument.
        return ViewDataBinding.<DialogCpLevelBinding>inflateInternal(inflater, R.layout.dialog_cp_level, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCpLevelBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogCpLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogCpLevelBinding>inflateInternal(inflater, R.layout.dialog_cp_level, null, false, component);
    }

    public static DialogCpLevelBinding bind(@NonNull View view) {
        // Use on a view already inflated from dialog_cp_level; the default component is forwarded.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCpLevelBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base class's result, which holds only when the view came from this layout.
        return (DialogCpLevelBinding) bind(component, view, R.layout.dialog_cp_level);
    }
}

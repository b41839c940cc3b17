/*
 * Gives typed access to the four id'd views of mine_profile_custom_gift_help_dialog, three
 * TextViews and one ImageView, which the constructor stores from whatever a subclass passes in.
 * The layout declares no variables, so there are no setters and the caller fills these views
 * directly after inflating. The static inflate and bind overloads end in
 * ViewDataBinding.inflateInternal or bind with this layout id, using DataBindingUtil's default
 * component when none is given.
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
 * Holds the id'd views of mine_profile_custom_gift_help_dialog.
 */
public abstract class MineProfileCustomGiftHelpDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvGiftHelpConfirm;

    @NonNull
    public final android.widget.TextView tvGiftHelpName;

    @NonNull
    public final android.widget.TextView tvGiftHelpTip;

    @NonNull
    public final android.widget.ImageView ivGiftHelpPic;

    /**
     * _localFieldCount is the number of observed fields; the subclass passes 0.
     */
    protected MineProfileCustomGiftHelpDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvGiftHelpConfirm, android.widget.TextView tvGiftHelpName, android.widget.TextView tvGiftHelpTip, android.widget.ImageView ivGiftHelpPic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvGiftHelpConfirm = tvGiftHelpConfirm;
        this.tvGiftHelpName = tvGiftHelpName;
        this.tvGiftHelpTip = tvGiftHelpTip;
        this.ivGiftHelpPic = ivGiftHelpPic;
    }

    /**
     * attachToRoot true adds the inflated root to root; false only uses root for the layout
     * parameters.
     */
    @NonNull
    public static MineProfileCustomGiftHelpDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileCustomGiftHelpDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineProfileCustomGiftHelpDialogBinding>inflateInternal(inflater, R.layout.mine_profile_custom_gift_help_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static MineProfileCustomGiftHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineProfileCustomGiftHelpDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout parameters are not applied, so the caller must attach
        // the returned view.
        return ViewDataBinding.<MineProfileCustomGiftHelpDialogBinding>inflateInternal(inflater, R.layout.mine_profile_custom_gift_help_dialog, null, false, component);
    }

    public static MineProfileCustomGiftHelpDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineProfileCustomGiftHelpDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds the binding for this layout id on a view that is already inflated, and casts it to
        // this type.
        return (MineProfileCustomGiftHelpDialogBinding) bind(component, view, R.layout.mine_profile_custom_gift_help_dialog);
    }
}

/*
 * Holds typed references to the five id-tagged views of the item_select_follow layout, including a
 * GenderDynamicView and a RoundImageView. Both inflate overloads go through
 * ViewDataBinding.inflateInternal. That call builds the concrete subclass, which finds the views
 * and passes them into the protected constructor. The public fields are final, so the view
 * references stay fixed for the life of the binding.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.GenderDynamicView;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class ItemSelectFollowBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final GenderDynamicView ivGender;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSelect;

    /**
     * _localFieldCount is handed straight to ViewDataBinding as the number of observable fields to
     * track; the subclass passes 0.
     */
    protected ItemSelectFollowBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView ivAvatar, GenderDynamicView ivGender, TextView tvDesc, TextView tvName, TextView tvSelect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivGender = ivGender;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvSelect = tvSelect;
    }

    @NonNull
    public static ItemSelectFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default binding component, for callers with no custom one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSelectFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // R.layout.item_select_follow selects the concrete binding, and the result is cast to this
        // type. attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return (ItemSelectFollowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_follow, root, attachToRoot, component);
    }
}

/*
 * Holds typed references to the five views of the item_room_wish_layout resource and creates them
 * by inflating that layout. Both inflate overloads end in ViewDataBinding.inflateInternal. That
 * call builds a concrete subclass whose constructor looks up the views and passes them into the
 * protected constructor here. So the public final fields are set once, during construction, and
 * cannot be reassigned.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.RoundImageView;

public abstract class ItemRoomWishLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivGift;
    @NonNull
    public final RoundImageView ivHead;
    @NonNull
    public final TextView tvWishGift;
    @NonNull
    public final TextView tvWishNum;
    @NonNull
    public final TextView tvWishNumAll;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding and is the number of observable fields
     * the binding tracks; the subclass in this package passes 0.
     */
    protected ItemRoomWishLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivGift, RoundImageView ivHead, TextView tvWishGift, TextView tvWishNum, TextView tvWishNumAll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGift = ivGift;
        this.ivHead = ivHead;
        this.tvWishGift = tvWishGift;
        this.tvWishNum = tvWishNum;
        this.tvWishNumAll = tvWishNumAll;
    }

    @NonNull
    public static ItemRoomWishLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil, so callers that have no custom
        // component can use this overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRoomWishLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource id decides which concrete binding is built, and the result is cast
        // to this type. With attachToRoot true the inflated view is added to root; otherwise root
        // only supplies layout parameters.
        return (ItemRoomWishLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_room_wish_layout, root, attachToRoot, component);
    }
}

/*
 * Exposes the six id'd views of layout_chat_send_ring, five text views and one image, and offers
 * static factories that yield the binding. The inflate overloads funnel into
 * ViewDataBinding.inflateInternal with R.layout.layout_chat_send_ring, and the bind overloads
 * funnel into ViewDataBinding.bind. Callers that pass no component get
 * DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of layout_chat_send_ring.
 */
public abstract class LayoutChatSendRingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvEnergy;

    @NonNull
    public final android.widget.TextView tvPledgeContentTitle;

    @NonNull
    public final android.widget.TextView tvGoodsDesc;

    @NonNull
    public final android.widget.ImageView ivGoodsIcon;

    @NonNull
    public final android.widget.TextView tvWear;

    /**
     * Assigns each view as passed, so a subclass must supply them in parameter order.
     * _localFieldCount tells the base class how many observed fields there are.
     */
    protected LayoutChatSendRingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvEnergy, android.widget.TextView tvPledgeContentTitle, android.widget.TextView tvGoodsDesc, android.widget.ImageView ivGoodsIcon, android.widget.TextView tvWear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvEnergy = tvEnergy;
        this.tvPledgeContentTitle = tvPledgeContentTitle;
        this.tvGoodsDesc = tvGoodsDesc;
        this.ivGoodsIcon = ivGoodsIcon;
        this.tvWear = tvWear;
    }

    @NonNull
    public static LayoutChatSendRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. attachToRoot decides whether the inflated view is added to
        // root or only takes root's layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatSendRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation and binding creation happen together in inflateInternal, with the given
        // component supplying binding adapters.
        return ViewDataBinding.<LayoutChatSendRingBinding>inflateInternal(inflater, R.layout.layout_chat_send_ring, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutChatSendRingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the returned view is detached and has no parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutChatSendRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null and false tell inflateInternal to inflate without attaching.
        return ViewDataBinding.<LayoutChatSendRingBinding>inflateInternal(inflater, R.layout.layout_chat_send_ring, null, false, component);
    }

    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static LayoutChatSendRingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutChatSendRingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only succeeds when the view is the root of layout_chat_send_ring.
        return (LayoutChatSendRingBinding) bind(component, view, R.layout.layout_chat_send_ring);
    }
}

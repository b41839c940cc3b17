/*
 * Declares the typed view fields of the dialog_un_use_red_packet layout and the static entry
 * points that produce a binding for it. The inflate overloads pass the layout id to
 * ViewDataBinding.inflateInternal. When the caller leaves them out, they fill in the default
 * component and a null parent that is not attached. bind wraps a view that is already inflated,
 * and a concrete subclass supplies the views through the protected constructor.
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
 * Holds the id'd views of dialog_un_use_red_packet.
 */
public abstract class DialogUnUseRedPacketBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View rootLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRedPacket;

    /**
     * Order matters: the subclass passes the root-layout view first and the RecyclerView second,
     * matching these parameters.
     */
    protected DialogUnUseRedPacketBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View rootLayout, androidx.recyclerview.widget.RecyclerView rvRedPacket) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.rvRedPacket = rvRedPacket;
    }

    @NonNull
    public static DialogUnUseRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogUnUseRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogUnUseRedPacketBinding>inflateInternal(inflater, R.layout.dialog_un_use_red_packet, root, attachToRoot, component);
    }

    @NonNull
    public static DialogUnUseRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogUnUseRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogUnUseRedPacketBinding>inflateInternal(inflater, R.layout.dialog_un_use_red_packet, null, false, component);
    }

    /**
     * Uses the default component, which is null unless one was set through DataBindingUtil.
     */
    public static DialogUnUseRedPacketBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogUnUseRedPacketBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogUnUseRedPacketBinding) bind(component, view, R.layout.dialog_un_use_red_packet);
    }
}

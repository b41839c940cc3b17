/*
 * Gives typed access to two id'd views of item_paper_aircraft_new_reply_adapter, an ImageView and
 * a View field named inflate, along with factories to create the binding. The inflate and bind
 * overloads without a component add DataBindingUtil.getDefaultComponent() and pass to the
 * deprecated overloads that take one. Those overloads call ViewDataBinding.inflateInternal or the
 * inherited three-argument bind with this layout id. The inflate field and the inflate methods
 * share a name; Java resolves binding.inflate to the field and calls with arguments to a method.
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
 * Holds the id'd views of item_paper_aircraft_new_reply_adapter.
 */
public abstract class ItemPaperAircraftNewReplyAdapterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView rivHeader;

    @NonNull
    public final android.view.View inflate;

    /**
     * The parameter order matches slots 1 and 2 as passed by
     * ItemPaperAircraftNewReplyAdapterBindingImpl.
     */
    protected ItemPaperAircraftNewReplyAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView rivHeader, android.view.View inflate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rivHeader = rivHeader;
        this.inflate = inflate;
    }

    @NonNull
    public static ItemPaperAircraftNewReplyAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPaperAircraftNewReplyAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument makes inflateInternal return this type without a written
        // cast.
        return ViewDataBinding.<ItemPaperAircraftNewReplyAdapterBinding>inflateInternal(inflater, R.layout.item_paper_aircraft_new_reply_adapter, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPaperAircraftNewReplyAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // The result has no parent and is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPaperAircraftNewReplyAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout params of the layout's root element are not built.
        return ViewDataBinding.<ItemPaperAircraftNewReplyAdapterBinding>inflateInternal(inflater, R.layout.item_paper_aircraft_new_reply_adapter, null, false, component);
    }

    public static ItemPaperAircraftNewReplyAdapterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPaperAircraftNewReplyAdapterBinding bind(@NonNull View view, @Nullable Object component) {
        // Three arguments resolve to the inherited ViewDataBinding.bind, not this overload, so the
        // call does not recurse.
        return (ItemPaperAircraftNewReplyAdapterBinding) bind(component, view, R.layout.item_paper_aircraft_new_reply_adapter);
    }
}

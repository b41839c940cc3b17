/*
 * Gives typed access to the views of the activity_request_number layout. The static inflate and
 * bind methods hand this layout id to ViewDataBinding, which builds the implementation class and
 * returns it cast to this type. The one public field holds the container frame, set once through
 * the protected constructor and never reassigned afterwards.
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
 * Holds the id'd views of activity_request_number.
 */
public abstract class ActivityRequestNumberBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout fl_container;

    /**
     * Only subclasses call this; the implementation finds fl_container in the inflated tree and
     * passes it in here, so the field is final from construction on.
     */
    protected ActivityRequestNumberBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout fl_container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fl_container = fl_container;
    }

    @NonNull
    public static ActivityRequestNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the process-wide default component and forwards to the four-argument overload,
        // so most callers never pass a component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRequestNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the library maps this layout id to the implementation of this
        // type.
        return (ActivityRequestNumberBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_request_number, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRequestNumberBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root gets no layout params from
        // a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRequestNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and a false attach flag give a detached tree that the caller places
        // itself.
        return (ActivityRequestNumberBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_request_number, null, false, component);
    }

    public static ActivityRequestNumberBinding bind(@NonNull View view) {
        // The view should be the root inflated from this layout, since the layout id passed on
        // decides which binding class is built for it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRequestNumberBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRequestNumberBinding) bind(component, view, R.layout.activity_request_number);
    }
}

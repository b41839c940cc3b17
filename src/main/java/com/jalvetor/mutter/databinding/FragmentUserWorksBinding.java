/*
 * Abstract binding for fragment_user_works that exposes five views: a RecyclerView, a
 * SmartRefreshLayout, two no-data views and a publish view. The last three are typed only as View.
 * The static inflate and bind methods all end in ViewDataBinding with the fragment_user_works
 * layout id, and the overloads without a component pass DataBindingUtil's default one. The
 * concrete subclass supplies the views through the protected constructor, in the order of its
 * parameters.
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
 * Holds the id'd views of fragment_user_works.
 */
public abstract class FragmentUserWorksBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

    /**
     * Typed as plain View, so callers must cast it to reach anything the underlying widget adds.
     */
    @NonNull
    public final android.view.View selfNoDateLayout;

    @NonNull
    public final android.view.View otherNoDateLayout;

    @NonNull
    public final android.view.View publishView;

    /**
     * The view parameters are stored in the order given. A subclass that swapped two of the
     * same-typed View arguments would silently swap selfNoDateLayout, otherNoDateLayout and
     * publishView.
     */
    protected FragmentUserWorksBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout, android.view.View selfNoDateLayout, android.view.View otherNoDateLayout, android.view.View publishView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.selfNoDateLayout = selfNoDateLayout;
        this.otherNoDateLayout = otherNoDateLayout;
        this.publishView = publishView;
    }

    @NonNull
    public static FragmentUserWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated root is added to the given parent. With false, the
        // parent is used only to supply layout params.
        return ViewDataBinding.<FragmentUserWorksBinding>inflateInternal(inflater, R.layout.fragment_user_works, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUserWorksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentUserWorksBinding>inflateInternal(inflater, R.layout.fragment_user_works, null, false, component);
    }

    public static FragmentUserWorksBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUserWorksBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentUserWorksBinding) bind(component, view, R.layout.fragment_user_works);
    }
}

/*
 * Abstract binding for fragment_user_group_works_layout that exposes its MTabLayout and ViewPager2
 * as final fields and offers static entry points to inflate or attach it. Each inflate overload
 * without a component falls through to the deprecated one, passing DataBindingUtil's default
 * component, and that one calls inflateInternal with this layout id. bind works the same way for a
 * view that already exists. The concrete subclass fills the two fields through the protected
 * constructor.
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
 * Holds the id'd views of fragment_user_group_works_layout.
 */
public abstract class FragmentUserGroupWorksLayoutBinding extends ViewDataBinding {
    @NonNull
    public final com.jalvetor.mutter.view.tab.MTabLayout tabLayout;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    /**
     * _localFieldCount is passed straight to ViewDataBinding. The concrete subclass passes 0
     * because the layout observes nothing.
     */
    protected FragmentUserGroupWorksLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.jalvetor.mutter.view.tab.MTabLayout tabLayout, androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentUserGroupWorksLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserGroupWorksLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentUserGroupWorksLayoutBinding>inflateInternal(inflater, R.layout.fragment_user_group_works_layout, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUserGroupWorksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserGroupWorksLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root takes no layout params from a container and is not
        // attached to one.
        return ViewDataBinding.<FragmentUserGroupWorksLayoutBinding>inflateInternal(inflater, R.layout.fragment_user_group_works_layout, null, false, component);
    }

    public static FragmentUserGroupWorksLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUserGroupWorksLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind is keyed on this layout id, and its result is cast to this type.
        return (FragmentUserGroupWorksLayoutBinding) bind(component, view, R.layout.fragment_user_group_works_layout);
    }
}

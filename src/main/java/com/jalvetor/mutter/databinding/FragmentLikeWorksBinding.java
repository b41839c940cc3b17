/*
 * Gives typed access to the list, the refresh layout, the publish text view and the lyNoDate view
 * of the fragment_like_works layout. It also provides factories that inflate the layout or bind an
 * existing view. Factories without a component use DataBindingUtil's default and forward to the
 * deprecated overloads. The inflate overloads pass an explicit type argument to inflateInternal
 * instead of casting, while the bind overload still casts the result of ViewDataBinding.bind.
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
 * Holds the id'd views of fragment_like_works.
 */
public abstract class FragmentLikeWorksBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvLikeWorks;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout srlLikeWorks;

    @NonNull
    public final android.widget.TextView tvPublish;

    /**
     * Typed only as View, so this field offers no subclass methods; it is whatever view carries
     * the lyNoDate id in the layout.
     */
    @NonNull
    public final android.view.View lyNoDate;

    /**
     * Stores the four views as passed. Their types all differ, so a misordered argument fails to
     * compile unless it lands on the View-typed lyNoDate.
     */
    protected FragmentLikeWorksBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvLikeWorks, com.scwang.smart.refresh.layout.SmartRefreshLayout srlLikeWorks, android.widget.TextView tvPublish, android.view.View lyNoDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvLikeWorks = rvLikeWorks;
        this.srlLikeWorks = srlLikeWorks;
        this.tvPublish = tvPublish;
        this.lyNoDate = lyNoDate;
    }

    @NonNull
    public static FragmentLikeWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLikeWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument sets the return type. Because of erasure, the value is still checked
        // against this class at runtime and fails the same way a cast would.
        return ViewDataBinding.<FragmentLikeWorksBinding>inflateInternal(inflater, R.layout.fragment_like_works, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLikeWorksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentLikeWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must place the returned root in a hierarchy
        // itself.
        return ViewDataBinding.<FragmentLikeWorksBinding>inflateInternal(inflater, R.layout.fragment_like_works, null, false, component);
    }

    public static FragmentLikeWorksBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLikeWorksBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for a view inflated from fragment_like_works and casts it to this
        // type.
        return (FragmentLikeWorksBinding) bind(component, view, R.layout.fragment_like_works);
    }
}

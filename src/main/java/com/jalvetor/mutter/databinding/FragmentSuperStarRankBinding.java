/*
 * Declares typed handles for eight id'd views of fragment_super_star_rank: a list, a refresh
 * layout and three avatar-and-name pairs. It also holds one bindable slot for a
 * SuperStarRankFragment. The subclass writes the view fields once in its constructor and
 * implements setFragment, while getFragment here reads the same protected field. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_super_star_rank. The
 * overloads without a component pass DataBindingUtil's default one.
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
 * Holds the id'd views of fragment_super_star_rank.
 */
public abstract class FragmentSuperStarRankBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final android.widget.ImageView avatar1;

    @NonNull
    public final android.widget.TextView name1;

    @NonNull
    public final android.widget.ImageView avatar2;

    @NonNull
    public final android.widget.TextView name2;

    @NonNull
    public final android.widget.ImageView avatar3;

    @NonNull
    public final android.widget.TextView name3;

    /**
     * Written only through the subclass's setFragment. It stays null until a fragment is set.
     */
    @Bindable
    protected com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment mFragment;

    /**
     * Parameters follow the subclass's bindings[1] to bindings[8]. Swapping two of the same type,
     * such as avatar1 and avatar2, would compile and cast without error but point at the wrong
     * view.
     */
    protected FragmentSuperStarRankBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout, android.widget.ImageView avatar1, android.widget.TextView name1, android.widget.ImageView avatar2, android.widget.TextView name2, android.widget.ImageView avatar3, android.widget.TextView name3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.avatar1 = avatar1;
        this.name1 = name1;
        this.avatar2 = avatar2;
        this.name2 = name2;
        this.avatar3 = avatar3;
        this.name3 = name3;
    }

    /**
     * Implemented by the subclass. A null argument clears the stored fragment.
     */
    public abstract void setFragment(@Nullable com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment fragment);

    @Nullable
    public com.jalvetor.mutter.ui.home.fragment.rank.superstar.SuperStarRankFragment getFragment() {
        // Returns the last value given to setFragment, or null.
        return mFragment;
    }

    @NonNull
    public static FragmentSuperStarRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSuperStarRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true, the view is added to root. If false, root only supplies layout
        // params and may be null.
        return (FragmentSuperStarRankBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_super_star_rank, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSuperStarRankBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and does not
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSuperStarRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the caller must add getRoot() to a container
        // itself.
        return (FragmentSuperStarRankBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_super_star_rank, null, false, component);
    }

    public static FragmentSuperStarRankBinding bind(@NonNull View view) {
        // Uses the default component and goes through the deprecated two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSuperStarRankBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_super_star_rank. The result is cast to this abstract
        // type.
        return (FragmentSuperStarRankBinding) bind(component, view, R.layout.fragment_super_star_rank);
    }
}

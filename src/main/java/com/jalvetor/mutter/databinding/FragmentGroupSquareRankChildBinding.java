/*
 * Abstract base binding for fragment_group_square_rank_child. It holds four id'd views: a
 * SmartRefreshLayout, a RecyclerView, a PagePlaceholderView and a LoadStateView, and declares no
 * bindable variables. The static factories come in pairs: the shorter form supplies the default
 * component, and the deprecated form passes an explicit component to
 * ViewDataBinding.inflateInternal or bind with this layout id. The subclass shown later fills the
 * fields in constructor order.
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
 * Holds the id'd views of fragment_group_square_rank_child.
 */
public abstract class FragmentGroupSquareRankChildBinding extends ViewDataBinding {
    /**
     * A public final view field despite the m prefix; its value comes from slot 1 of the
     * subclass's mapped array.
     */
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout mRefreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    @NonNull
    public final com.jalvetor.mutter.view.PagePlaceholderView tipView;

    @NonNull
    public final com.jalvetor.mutter.ui.home.view.LoadStateView loadStateView;

    /**
     * Parameter order must match the subclass, which passes slots 1 to 4 as the refresh layout,
     * recycler view, placeholder view and load-state view; each type is distinct, so a reorder
     * fails to compile.
     */
    protected FragmentGroupSquareRankChildBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout mRefreshLayout, androidx.recyclerview.widget.RecyclerView recyclerview, com.jalvetor.mutter.view.PagePlaceholderView tipView, com.jalvetor.mutter.ui.home.view.LoadStateView loadStateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRefreshLayout = mRefreshLayout;
        this.recyclerview = recyclerview;
        this.tipView = tipView;
        this.loadStateView = loadStateView;
    }

    @NonNull
    public static FragmentGroupSquareRankChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGroupSquareRankChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A null root makes attachToRoot meaningless, since there is no parent to attach to.
        return (FragmentGroupSquareRankChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_group_square_rank_child, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGroupSquareRankChildBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload below, which inflates with no parent and no
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGroupSquareRankChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The caller must add the returned root view, because it is inflated without a parent.
        return (FragmentGroupSquareRankChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_group_square_rank_child, null, false, component);
    }

    public static FragmentGroupSquareRankChildBinding bind(@NonNull View view) {
        // Supplies the default component to the deprecated overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGroupSquareRankChildBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves to the inherited three-argument ViewDataBinding.bind, not to this class's own
        // overload.
        return (FragmentGroupSquareRankChildBinding) bind(component, view, R.layout.fragment_group_square_rank_child);
    }
}

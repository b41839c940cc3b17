/*
 * Exposes the nine id'd views of activity_pretend_cp_match_layout with no bindable variables.
 * These are back and settings icons, a TabLayout, a match panel with two TextViews, and a task
 * panel with a RecyclerView and an empty-state TextView. Callers reach it through inflate, which
 * builds a new view tree, or bind, which attaches to an existing root. Each path passes
 * R.layout.activity_pretend_cp_match_layout to ViewDataBinding, which builds the concrete binding
 * and hands these views to the protected constructor.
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
 * Holds the id'd views of activity_pretend_cp_match_layout.
 */
public abstract class ActivityPretendCpMatchLayoutBinding extends ViewDataBinding {
    /**
     * Final and assigned once in the constructor from the view mapped under this id.
     */
    @NonNull
    public final android.widget.ImageView ivPretendCpBack;

    @NonNull
    public final android.widget.ImageView ivPretendCpSetting;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabPretendCp;

    @NonNull
    public final android.widget.LinearLayout layoutPretendCpMatch;

    @NonNull
    public final android.widget.TextView tvPretendCpMatchInfo;

    @NonNull
    public final android.widget.TextView tvPretendCpMatch;

    @NonNull
    public final android.widget.FrameLayout layoutPretendCpTask;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvPretendCpTask;

    @NonNull
    public final android.widget.TextView tvPretendCpTaskEmpty;

    /**
     * The parameter order is the order in which the concrete binding passes slots 1 to 9, so both
     * must change together.
     */
    protected ActivityPretendCpMatchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivPretendCpBack, android.widget.ImageView ivPretendCpSetting, com.google.android.material.tabs.TabLayout tabPretendCp, android.widget.LinearLayout layoutPretendCpMatch, android.widget.TextView tvPretendCpMatchInfo, android.widget.TextView tvPretendCpMatch, android.widget.FrameLayout layoutPretendCpTask, androidx.recyclerview.widget.RecyclerView rvPretendCpTask, android.widget.TextView tvPretendCpTaskEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPretendCpBack = ivPretendCpBack;
        this.ivPretendCpSetting = ivPretendCpSetting;
        this.tabPretendCp = tabPretendCp;
        this.layoutPretendCpMatch = layoutPretendCpMatch;
        this.tvPretendCpMatchInfo = tvPretendCpMatchInfo;
        this.tvPretendCpMatch = tvPretendCpMatch;
        this.layoutPretendCpTask = layoutPretendCpTask;
        this.rvPretendCpTask = rvPretendCpTask;
        this.tvPretendCpTaskEmpty = tvPretendCpTaskEmpty;
    }

    @NonNull
    public static ActivityPretendCpMatchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params, and with attachToRoot true the tree is also added to it.
        // The default component is null unless set through DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPretendCpMatchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates and binds in one call. The layout id picks the concrete binding
        // class, and the cast narrows it to this type.
        return (ActivityPretendCpMatchLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pretend_cp_match_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPretendCpMatchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPretendCpMatchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: with no parent, the root gets default layout params until it is
        // added somewhere, for example by setContentView.
        return (ActivityPretendCpMatchLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pretend_cp_match_layout, null, false, component);
    }

    public static ActivityPretendCpMatchLayoutBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, which must be the layout's root.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPretendCpMatchLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // component may be null, and the result is cast to this class.
        return (ActivityPretendCpMatchLayoutBinding) bind(component, view, R.layout.activity_pretend_cp_match_layout);
    }
}

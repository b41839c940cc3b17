/*
 * Gives typed access to the four id'd views of layout_talk_pretend_cp_task, two ImageViews and two
 * TextViews, set once in the protected constructor. Every factory hands that layout resource to
 * the library's inflateInternal or bind, and defaults the component through DataBindingUtil. No
 * bindable variables are declared.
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
 * Holds the id'd views of layout_talk_pretend_cp_task.
 */
public abstract class LayoutTalkPretendCpTaskBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivPretendTaskIcon;

    @NonNull
    public final android.widget.ImageView ivPretendTaskStatus;

    @NonNull
    public final android.widget.TextView tvPretendTaskDay;

    @NonNull
    public final android.widget.TextView tvPretendTaskName;

    /**
     * Parameters come in pairs of one type, two ImageViews and then two TextViews. A swap within a
     * pair compiles but attaches the wrong view to a field, so the caller's argument order must
     * match.
     */
    protected LayoutTalkPretendCpTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivPretendTaskIcon, android.widget.ImageView ivPretendTaskStatus, android.widget.TextView tvPretendTaskDay, android.widget.TextView tvPretendTaskName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPretendTaskIcon = ivPretendTaskIcon;
        this.ivPretendTaskStatus = ivPretendTaskStatus;
        this.tvPretendTaskDay = tvPretendTaskDay;
        this.tvPretendTaskName = tvPretendTaskName;
    }

    @NonNull
    public static LayoutTalkPretendCpTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the tree is added to root; with false, root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutTalkPretendCpTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTalkPretendCpTaskBinding>inflateInternal(inflater, R.layout.layout_talk_pretend_cp_task, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutTalkPretendCpTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, which inflates without a parent, so layout_
        // attributes on the root element are dropped.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutTalkPretendCpTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutTalkPretendCpTaskBinding>inflateInternal(inflater, R.layout.layout_talk_pretend_cp_task, null, false, component);
    }

    public static LayoutTalkPretendCpTaskBinding bind(@NonNull View view) {
        // Uses the default component to bind a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTalkPretendCpTaskBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves to the inherited ViewDataBinding.bind(Object, View, int), since this class
        // declares no three-argument bind.
        return (LayoutTalkPretendCpTaskBinding) bind(component, view, R.layout.layout_talk_pretend_cp_task);
    }
}

/*
 * Exposes the views of the activity_online_friend layout as final fields, plus one activity
 * reference that the layout's expressions read. Each static inflate or bind entry point ends in a
 * ViewDataBinding call keyed by R.layout.activity_online_friend. That call builds the concrete
 * binding, walks the view tree and passes the views it finds to the protected constructor in a
 * fixed order. Callers hand over the activity with setActivity once they hold the binding.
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
 * Holds the id'd and bound views of activity_online_friend and the variables its ActivityOnlineFriendBindingImpl binds.
 */
public abstract class ActivityOnlineFriendBinding extends ViewDataBinding {
    /**
     * Final view references, assigned once by the constructor from the mapped view array and not
     * reassignable afterwards.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout RL01;

    @NonNull
    public final android.widget.TextView tvRefresh;

    @NonNull
    public final android.widget.RelativeLayout bar;

    @NonNull
    public final com.jalvetor.mutter.view.PagePlaceholderView emptyView;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    @NonNull
    public final android.widget.TextView tvTitle;

    @Bindable
    protected com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity mActivity;

    /**
     * _localFieldCount tells the base class how many observables to track. The view arguments must
     * arrive in the same order as the fields they are assigned to, so this signature and the
     * concrete binding's call change together.
     */
    protected ActivityOnlineFriendBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout RL01, android.widget.TextView tvRefresh, android.widget.RelativeLayout bar, com.jalvetor.mutter.view.PagePlaceholderView emptyView, android.widget.ImageView ivBack, androidx.recyclerview.widget.RecyclerView rvContent, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.RL01 = RL01;
        this.tvRefresh = tvRefresh;
        this.bar = bar;
        this.emptyView = emptyView;
        this.ivBack = ivBack;
        this.rvContent = rvContent;
        this.tvTitle = tvTitle;
    }

    public abstract void setActivity(@Nullable com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity activity);

    @Nullable
    public com.jalvetor.mutter.ui.home.activity.onlinefriend.OnlineFriendActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityOnlineFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, which is null unless
        // DataBindingUtil.setDefaultComponent set one. root supplies layout params, and with
        // attachToRoot true the inflated tree is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOnlineFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and binds it in one call, and the layout id picks
        // which binding class is built.
        return (ActivityOnlineFriendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_online_friend, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityOnlineFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOnlineFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false inflates a detached tree with default layout params, for example
        // so that the root can later be given to setContentView.
        return (ActivityOnlineFriendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_online_friend, null, false, component);
    }

    public static ActivityOnlineFriendBinding bind(@NonNull View view) {
        // view must be the root of a tree already inflated from activity_online_friend.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOnlineFriendBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityOnlineFriendBinding) bind(component, view, R.layout.activity_online_friend);
    }
}

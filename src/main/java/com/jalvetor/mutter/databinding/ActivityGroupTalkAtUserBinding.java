/*
 * Declares the eight typed views of activity_group_talk_at_user: a refresh layout, a search
 * EditText, two RecyclerViews, two image views and two containers. The concrete subclass passes
 * them in through the protected constructor. Every inflate and bind overload resolves to
 * inflateInternal or the base bind with that layout id, and the overloads without a component use
 * DataBindingUtil's default one. No layout variables are declared, so the binding only exposes
 * views.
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
 * Holds the id'd views of activity_group_talk_at_user.
 */
public abstract class ActivityGroupTalkAtUserBinding extends ViewDataBinding {
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final android.widget.EditText vSearch;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView searchResultView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView userListView;

    @NonNull
    public final android.widget.ImageView leftImageView;

    @NonNull
    public final android.widget.ImageView rightImageView;

    @NonNull
    public final android.widget.FrameLayout containerLayout;

    @NonNull
    public final android.widget.LinearLayout talkListLayout;

    /**
     * Arguments follow the subclass's slot order 1 to 8; _localFieldCount is 0 there since nothing
     * is observed.
     */
    protected ActivityGroupTalkAtUserBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, android.widget.EditText vSearch, androidx.recyclerview.widget.RecyclerView searchResultView, androidx.recyclerview.widget.RecyclerView userListView, android.widget.ImageView leftImageView, android.widget.ImageView rightImageView, android.widget.FrameLayout containerLayout, android.widget.LinearLayout talkListLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.vSearch = vSearch;
        this.searchResultView = searchResultView;
        this.userListView = userListView;
        this.leftImageView = leftImageView;
        this.rightImageView = rightImageView;
        this.containerLayout = containerLayout;
        this.talkListLayout = talkListLayout;
    }

    /**
     * Passing a parent lets the inflater use its layout parameters; attachToRoot decides whether
     * the root is also added to it.
     */
    @NonNull
    public static ActivityGroupTalkAtUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGroupTalkAtUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGroupTalkAtUserBinding>inflateInternal(inflater, R.layout.activity_group_talk_at_user, root, attachToRoot, component);
    }

    /**
     * No parent and no attach: the returned binding's root must be placed by the caller.
     */
    @NonNull
    public static ActivityGroupTalkAtUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityGroupTalkAtUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the three-argument path with a null parent and attachToRoot false.
        return ViewDataBinding.<ActivityGroupTalkAtUserBinding>inflateInternal(inflater, R.layout.activity_group_talk_at_user, null, false, component);
    }

    /**
     * Works only on a view inflated from activity_group_talk_at_user; the cast assumes that
     * layout.
     */
    public static ActivityGroupTalkAtUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form for callers that choose their own component.
     */
    @Deprecated
    public static ActivityGroupTalkAtUserBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGroupTalkAtUserBinding) bind(component, view, R.layout.activity_group_talk_at_user);
    }
}

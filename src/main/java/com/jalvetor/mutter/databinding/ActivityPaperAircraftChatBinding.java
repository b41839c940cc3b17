/*
 * Exposes three views of activity_paper_aircraft_chat as final fields with no bindable variables:
 * a back view, a RecyclerView and a SmartRefreshLayout. Callers get it through inflate, which
 * builds a fresh tree, or through bind, which uses an existing root. Both paths resolve the layout
 * id to the concrete binding through ViewDataBinding and return it typed as this class.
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
 * Holds the id'd views of activity_paper_aircraft_chat.
 */
public abstract class ActivityPaperAircraftChatBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so the layout may use any view class under this id.
     */
    @NonNull
    public final android.view.View paperAircraftChatBack;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    /**
     * Arguments arrive in the order of the concrete binding's slot table. _localFieldCount is how
     * many observables the base class should watch.
     */
    protected ActivityPaperAircraftChatBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View paperAircraftChatBack, androidx.recyclerview.widget.RecyclerView recyclerView, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paperAircraftChatBack = paperAircraftChatBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static ActivityPaperAircraftChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params, and attachToRoot true also adds the inflated tree to root.
        // The default component is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPaperAircraftChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument makes inflateInternal return this class without a cast.
        return ViewDataBinding.<ActivityPaperAircraftChatBinding>inflateInternal(inflater, R.layout.activity_paper_aircraft_chat, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPaperAircraftChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPaperAircraftChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the tree is built detached with default layout params.
        return ViewDataBinding.<ActivityPaperAircraftChatBinding>inflateInternal(inflater, R.layout.activity_paper_aircraft_chat, null, false, component);
    }

    public static ActivityPaperAircraftChatBinding bind(@NonNull View view) {
        // view must be the root inflated from activity_paper_aircraft_chat.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPaperAircraftChatBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPaperAircraftChatBinding) bind(component, view, R.layout.activity_paper_aircraft_chat);
    }
}

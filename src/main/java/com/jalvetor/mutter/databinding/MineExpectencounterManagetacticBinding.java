/*
 * Gives typed access to the add view, the recycler view and the accost count text of
 * mine_expectencounter_managetactic, plus an activity variable typed as Object. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(), and the four-argument inflate
 * lets the caller choose the parent and whether to attach. The subclass stores the activity and
 * checks its type only when a click arrives.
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
 * Holds the id'd views of mine_expectencounter_managetactic.
 */
public abstract class MineExpectencounterManagetacticBinding extends ViewDataBinding {
    /**
     * Any object may be stored here. The subclass acts on it only when it is a
     * ManageTacticActivity.
     */
    @Bindable
    protected Object activity;

    /**
     * This is typed as a plain View, so only View methods such as setOnClickListener are available
     * without a cast.
     */
    @NonNull
    public final android.view.View add;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView accostCount;

    protected MineExpectencounterManagetacticBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View add, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView accostCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.add = add;
        this.recyclerView = recyclerView;
        this.accostCount = accostCount;
    }

    /**
     * The subclass stores the value without requesting a rebind, because its click handlers read
     * the field at tap time.
     */
    public abstract void setActivity(@Nullable Object activity);

    @Nullable
    public Object getActivity() {
        return activity;
    }

    @NonNull
    public static MineExpectencounterManagetacticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticBinding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic, root, attachToRoot, component);
    }

    @NonNull
    public static MineExpectencounterManagetacticBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the root comes back standalone and without layout params.
        return ViewDataBinding.<MineExpectencounterManagetacticBinding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic, null, false, component);
    }

    public static MineExpectencounterManagetacticBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineExpectencounterManagetacticBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a mine_expectencounter_managetactic layout, since that
        // layout id is passed here.
        return (MineExpectencounterManagetacticBinding) bind(component, view, R.layout.mine_expectencounter_managetactic);
    }
}

/*
 * Gives typed access to one tactic row of mine_expectencounter_managetactic_item: its edit, delete
 * and reviewing views, name and type texts and an RMPerSwitch, plus the DataInfo the row shows.
 * The inflate methods produce a row that is either given a parent or left standalone, and bind
 * wraps a row that is already inflated. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The subclass supplies setInfo and decides how taps on the
 * edit and delete views reach the row's listener.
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
 * Holds the id'd views of mine_expectencounter_managetactic_item.
 */
public abstract class MineExpectencounterManagetacticItemBinding extends ViewDataBinding {
    /**
     * These are plain View types. The subclass puts click listeners on edt and del, while
     * reviewing gets none here.
     */
    @NonNull
    public final android.view.View edt;

    @NonNull
    public final android.view.View del;

    @NonNull
    public final android.view.View reviewing;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView typeText;

    @NonNull
    public final com.jalvetor.mutter.view.swtich.RMPerSwitch switchStatus;

    /**
     * This is null until setInfo runs, and the subclass ignores edit and delete taps while it is
     * null.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo mInfo;

    protected MineExpectencounterManagetacticItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View edt, android.view.View del, android.view.View reviewing, android.widget.TextView nameText, android.widget.TextView typeText, com.jalvetor.mutter.view.swtich.RMPerSwitch switchStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edt = edt;
        this.del = del;
        this.reviewing = reviewing;
        this.nameText = nameText;
        this.typeText = typeText;
        this.switchStatus = switchStatus;
    }

    /**
     * The subclass implements this by storing the row's data without requesting a rebind.
     */
    public abstract void setInfo(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo info);

    /**
     * This returns null until setInfo has run.
     */
    public com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.bean.DataInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static MineExpectencounterManagetacticItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A list adapter typically passes its parent and false, so the row gets the parent's
        // layout params while the adapter itself adds the row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MineExpectencounterManagetacticItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MineExpectencounterManagetacticItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_item, root, attachToRoot, component);
    }

    @NonNull
    public static MineExpectencounterManagetacticItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MineExpectencounterManagetacticItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the row is returned standalone and without layout params.
        return (MineExpectencounterManagetacticItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_item, null, false, component);
    }

    public static MineExpectencounterManagetacticItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineExpectencounterManagetacticItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a mine_expectencounter_managetactic_item layout.
        return (MineExpectencounterManagetacticItemBinding) bind(component, view, R.layout.mine_expectencounter_managetactic_item);
    }
}

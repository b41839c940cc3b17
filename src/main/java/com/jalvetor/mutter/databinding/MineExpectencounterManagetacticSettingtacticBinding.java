/*
 * Binding type for the layout mine_expectencounter_managetactic_settingtactic: it keeps a bindable
 * SettingTacticActivity and the layout's RecyclerView. Its static factories either inflate that
 * layout or bind a view already inflated from it. Each factory without a component argument
 * forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(), and the twin hands
 * the layout id to ViewDataBinding. MineExpectencounterManagetacticSettingtacticBindingImpl
 * implements setActivity and passes the RecyclerView up through the constructor.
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
 * Holds the id'd views of mine_expectencounter_managetactic_settingtactic.
 */
public abstract class MineExpectencounterManagetacticSettingtacticBinding extends ViewDataBinding {
    /**
     * Read back by getActivity; only the subclass's setActivity writes it.
     */
    @Bindable
    protected com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.SettingTacticActivity activity;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * _localFieldCount is the number of observable fields the binding tracks; the subclass passes
     * 0.
     */
    protected MineExpectencounterManagetacticSettingtacticBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setActivity(@Nullable com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.SettingTacticActivity activity);

    @Nullable
    public com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.SettingTacticActivity getActivity() {
        return activity;
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticBinding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic, root, attachToRoot, component);
    }

    @NonNull
    public static MineExpectencounterManagetacticSettingtacticBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticSettingtacticBinding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_settingtactic, null, false, component);
    }

    /**
     * Wraps a view that was inflated from this layout, using the default component.
     */
    public static MineExpectencounterManagetacticSettingtacticBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineExpectencounterManagetacticSettingtacticBinding bind(@NonNull View view, @Nullable Object component) {
        return (MineExpectencounterManagetacticSettingtacticBinding) bind(component, view, R.layout.mine_expectencounter_managetactic_settingtactic);
    }
}

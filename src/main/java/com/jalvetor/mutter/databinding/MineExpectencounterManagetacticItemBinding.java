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
    @NonNull
    public final android.view.View info;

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
    public final android.widget.CheckBox switchStatus;

    protected MineExpectencounterManagetacticItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View info, android.view.View edt, android.view.View del, android.view.View reviewing, android.widget.TextView nameText, android.widget.TextView typeText, android.widget.CheckBox switchStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.info = info;
        this.edt = edt;
        this.del = del;
        this.reviewing = reviewing;
        this.nameText = nameText;
        this.typeText = typeText;
        this.switchStatus = switchStatus;
    }

    @NonNull
    public static MineExpectencounterManagetacticItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticItemBinding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_item, root, attachToRoot, component);
    }

    @NonNull
    public static MineExpectencounterManagetacticItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineExpectencounterManagetacticItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MineExpectencounterManagetacticItemBinding>inflateInternal(inflater, R.layout.mine_expectencounter_managetactic_item, null, false, component);
    }

    public static MineExpectencounterManagetacticItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineExpectencounterManagetacticItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MineExpectencounterManagetacticItemBinding) bind(component, view, R.layout.mine_expectencounter_managetactic_item);
    }
}

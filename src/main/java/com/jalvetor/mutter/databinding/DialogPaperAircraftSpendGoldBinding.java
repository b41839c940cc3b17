/*
 * Exposes four views of dialog_paper_aircraft_spend_gold as final, non-null fields: a title
 * TextView, a CheckBox and two plain Views. inflate builds a new tree and bind wraps an existing
 * root. Both go through ViewDataBinding, using DataBindingUtil's default component unless one is
 * given.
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
 * Holds the id'd views of dialog_paper_aircraft_spend_gold.
 */
public abstract class DialogPaperAircraftSpendGoldBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleTv;

    /**
     * The binding sets no listener on it; read isChecked or add a listener from the caller.
     */
    @NonNull
    public final android.widget.CheckBox checkbox;

    /**
     * Typed as View, so a click listener can be set without a cast.
     */
    @NonNull
    public final android.view.View dialogPaperAircraftSpendGoldCancel;

    @NonNull
    public final android.view.View dialogPaperAircraftSpendGoldConfirm;

    /**
     * The subclass passes 0 for _localFieldCount since it observes nothing; the views arrive in
     * field order.
     */
    protected DialogPaperAircraftSpendGoldBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleTv, android.widget.CheckBox checkbox, android.view.View dialogPaperAircraftSpendGoldCancel, android.view.View dialogPaperAircraftSpendGoldConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.checkbox = checkbox;
        this.dialogPaperAircraftSpendGoldCancel = dialogPaperAircraftSpendGoldCancel;
        this.dialogPaperAircraftSpendGoldConfirm = dialogPaperAircraftSpendGoldConfirm;
    }

    /**
     * attachToRoot true adds the tree to root; false only borrows root's layout params.
     */
    @NonNull
    public static DialogPaperAircraftSpendGoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPaperAircraftSpendGoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets the compiler check the result against this class without
        // a written cast.
        return ViewDataBinding.<DialogPaperAircraftSpendGoldBinding>inflateInternal(inflater, R.layout.dialog_paper_aircraft_spend_gold, root, attachToRoot, component);
    }

    /**
     * No parent, so the inflater ignores the root's layout_ attributes.
     */
    @NonNull
    public static DialogPaperAircraftSpendGoldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPaperAircraftSpendGoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogPaperAircraftSpendGoldBinding>inflateInternal(inflater, R.layout.dialog_paper_aircraft_spend_gold, null, false, component);
    }

    /**
     * view must be the root of an inflated dialog_paper_aircraft_spend_gold tree.
     */
    public static DialogPaperAircraftSpendGoldBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPaperAircraftSpendGoldBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPaperAircraftSpendGoldBinding) bind(component, view, R.layout.dialog_paper_aircraft_spend_gold);
    }
}

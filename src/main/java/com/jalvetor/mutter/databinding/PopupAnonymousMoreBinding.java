/*
 * Abstract binding for the popup_anonymous_more layout. It exposes the finish and report text
 * views and the viewLine view as public final fields, which the subclass constructor fills. The
 * static inflate methods build the view tree and return the concrete binding.
 */
package com.jalvetor.mutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public abstract class PopupAnonymousMoreBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvFinish;
    @NonNull
    public final TextView tvReport;
    @NonNull
    public final View viewLine;

    @NonNull
    @Deprecated
    public static PopupAnonymousMoreBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object root) {
        // Passes null as the parent and false for attach, so the returned view tree is detached.
        // The argument named root is handed on as the binding component.
        return (PopupAnonymousMoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_anonymous_more, null, false, root);
    }

    /**
     * _localFieldCount is the number of observed fields the subclass tracks; the shown subclass
     * passes 0.
     */
    protected PopupAnonymousMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvFinish, TextView tvReport, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvFinish = tvFinish;
        this.tvReport = tvReport;
        this.viewLine = viewLine;
    }

    @NonNull
    public static PopupAnonymousMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component set through DataBindingUtil, which is null unless the app has
        // set one.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}

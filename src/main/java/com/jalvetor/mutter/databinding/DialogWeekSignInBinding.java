/*
 * Abstract base binding for dialog_week_sign_in that holds five id'd views: two plain Views, a
 * RecyclerView and two TextViews. It declares no bindable variables. The static factories come in
 * pairs: the shorter form fills in the default component, and the deprecated form takes an
 * explicit component and calls ViewDataBinding.inflateInternal or bind with this layout id. The
 * subclass shown next supplies the views in constructor order.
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
 * Holds the id'd views of dialog_week_sign_in.
 */
public abstract class DialogWeekSignInBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View layoutParent;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvWeekSignIn;

    @NonNull
    public final android.widget.TextView tvSignDay;

    @NonNull
    public final android.widget.TextView tvSignIn;

    @NonNull
    public final android.view.View viewClose;

    /**
     * Parameter order must match the subclass call, which passes slots 1 to 5 in this order;
     * tvSignDay and tvSignIn share a type, so swapping them would compile but bind each field to
     * the other view.
     */
    protected DialogWeekSignInBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View layoutParent, androidx.recyclerview.widget.RecyclerView rvWeekSignIn, android.widget.TextView tvSignDay, android.widget.TextView tvSignIn, android.view.View viewClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutParent = layoutParent;
        this.rvWeekSignIn = rvWeekSignIn;
        this.tvSignDay = tvSignDay;
        this.tvSignIn = tvSignIn;
        this.viewClose = viewClose;
    }

    @NonNull
    public static DialogWeekSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogWeekSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogWeekSignInBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_week_sign_in, root, attachToRoot, component);
    }

    @NonNull
    public static DialogWeekSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload below, which inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogWeekSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false leaves the inflated root without a parent, so the
        // caller must add it.
        return (DialogWeekSignInBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_week_sign_in, null, false, component);
    }

    public static DialogWeekSignInBinding bind(@NonNull View view) {
        // Supplies the default component to the deprecated overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogWeekSignInBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves to the inherited three-argument ViewDataBinding.bind, not to this class's own
        // two-argument bind.
        return (DialogWeekSignInBinding) bind(component, view, R.layout.dialog_week_sign_in);
    }
}

/*
 * Exposes six id'd views of the signature layout and a SignatureDialog variable that a subclass
 * sets. The views are a ConstraintLayout, a close image, the sign, day and tip text views, and a
 * RecyclerView. Every static factory resolves R.layout.mine_main_signature through
 * ViewDataBinding, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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
 * Holds the id'd views of mine_main_signature.
 */
public abstract class MineMainSignatureBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout CL;

    @NonNull
    public final android.widget.ImageView closeView;

    @NonNull
    public final android.widget.TextView signView;

    @NonNull
    public final android.widget.TextView day;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    @NonNull
    public final android.widget.TextView tip;

    /**
     * The views are stored in parameter order. signView, day and tip are all TextViews, so the
     * compiler cannot catch them being passed in the wrong order.
     */
    protected MineMainSignatureBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout CL, android.widget.ImageView closeView, android.widget.TextView signView, android.widget.TextView day, androidx.recyclerview.widget.RecyclerView recyclerview, android.widget.TextView tip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.CL = CL;
        this.closeView = closeView;
        this.signView = signView;
        this.day = day;
        this.recyclerview = recyclerview;
        this.tip = tip;
    }

    @NonNull
    public static MineMainSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so this and the deprecated overload build the same binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineMainSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null; then the view is inflated without being attached.
        return ViewDataBinding.<MineMainSignatureBinding>inflateInternal(inflater, R.layout.mine_main_signature, root, attachToRoot, component);
    }

    @NonNull
    public static MineMainSignatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineMainSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the view is returned detached for the caller to
        // place.
        return ViewDataBinding.<MineMainSignatureBinding>inflateInternal(inflater, R.layout.mine_main_signature, null, false, component);
    }

    public static MineMainSignatureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineMainSignatureBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, so the view must come from this layout for the
        // cast to hold.
        return (MineMainSignatureBinding) bind(component, view, R.layout.mine_main_signature);
    }

    /**
     * Protected so the subclass's setDialog can store it; it starts as null.
     */
    @Nullable
    protected com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureDialog dialog;

    /**
     * Abstract here; getDialog only returns what the implementation stored.
     */
    public abstract void setDialog(@Nullable com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureDialog dialog);

    @Nullable
    public com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureDialog getDialog() {
        return dialog;
    }
}

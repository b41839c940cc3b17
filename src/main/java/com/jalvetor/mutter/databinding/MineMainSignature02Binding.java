/*
 * Exposes the fourteen id'd views of the second signature layout and a SignatureDialog2 variable
 * that a subclass sets. The views are three ConstraintLayouts, five ImageViews, five TextViews
 * (day, day2, num, resultView and submitView) and an SVGAImageView from the svgaplayer library.
 * The static inflate and bind overloads resolve R.layout.mine_main_signature02 through
 * ViewDataBinding. The overloads without a component pass DataBindingUtil.getDefaultComponent(),
 * so both paths build the same binding.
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
 * Holds the id'd views of mine_main_signature02.
 */
public abstract class MineMainSignature02Binding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout CL;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout CLBase01;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout CLBase02;

    @NonNull
    public final android.widget.ImageView bg;

    @NonNull
    public final android.widget.ImageView bg02;

    @NonNull
    public final android.widget.ImageView closeView;

    @NonNull
    public final android.widget.ImageView backView;

    @NonNull
    public final android.widget.TextView resultView;

    @NonNull
    public final android.widget.TextView submitView;

    @NonNull
    public final android.widget.TextView day;

    @NonNull
    public final android.widget.TextView day2;

    @NonNull
    public final android.widget.ImageView imgSignPic;

    /**
     * An SVGAImageView from the svgaplayer library rather than a plain ImageView, so it is typed
     * separately from bg, bg02 and imgSignPic.
     */
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView ivSVGAImageView;

    @NonNull
    public final android.widget.TextView num;

    /**
     * The subclass must pass the views in exactly this order. day and day2 are both TextViews, so
     * passing them swapped would compile and silently exchange them. The same holds for bg and
     * bg02 and for the three ConstraintLayouts.
     */
    protected MineMainSignature02Binding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout CL, androidx.constraintlayout.widget.ConstraintLayout CLBase01, androidx.constraintlayout.widget.ConstraintLayout CLBase02, android.widget.ImageView bg, android.widget.ImageView bg02, android.widget.ImageView closeView, android.widget.ImageView backView, android.widget.TextView resultView, android.widget.TextView submitView, android.widget.TextView day, android.widget.TextView day2, android.widget.ImageView imgSignPic, com.opensource.svgaplayer.SVGAImageView ivSVGAImageView, android.widget.TextView num) {
        super(_bindingComponent, _root, _localFieldCount);
        this.CL = CL;
        this.CLBase01 = CLBase01;
        this.CLBase02 = CLBase02;
        this.bg = bg;
        this.bg02 = bg02;
        this.closeView = closeView;
        this.backView = backView;
        this.resultView = resultView;
        this.submitView = submitView;
        this.day = day;
        this.day2 = day2;
        this.imgSignPic = imgSignPic;
        this.ivSVGAImageView = ivSVGAImageView;
        this.num = num;
    }

    @NonNull
    public static MineMainSignature02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineMainSignature02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null. With a non-null root and attachToRoot true, the inflated view is added
        // to it.
        return ViewDataBinding.<MineMainSignature02Binding>inflateInternal(inflater, R.layout.mine_main_signature02, root, attachToRoot, component);
    }

    @NonNull
    public static MineMainSignature02Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineMainSignature02Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the view is returned detached.
        return ViewDataBinding.<MineMainSignature02Binding>inflateInternal(inflater, R.layout.mine_main_signature02, null, false, component);
    }

    public static MineMainSignature02Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineMainSignature02Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the mapper which binding class to build, so the view must be the
        // root of this layout.
        return (MineMainSignature02Binding) bind(component, view, R.layout.mine_main_signature02);
    }

    /**
     * Protected so the subclass's setDialog can store it; it starts as null.
     */
    @Nullable
    protected com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureDialog2 dialog;

    /**
     * Abstract here; getDialog only returns what the implementation stored.
     */
    public abstract void setDialog(@Nullable com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureDialog2 dialog);

    @Nullable
    public com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureDialog2 getDialog() {
        return dialog;
    }
}

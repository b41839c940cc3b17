/*
 * Exposes eight views of dialog_paper_aircraft_send as final, non-null fields: an EditText, two
 * RecyclerViews, two TextViews, an ImageView, a RoundTextView and a ConstraintLayout. Callers
 * obtain it through inflate, which builds a new tree, or through bind, which wraps an existing
 * root. Each path ends in ViewDataBinding and yields this type. The constructor stores the views
 * once, so a binding always points into the single tree it was made from.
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
 * Holds the id'd views of dialog_paper_aircraft_send.
 */
public abstract class DialogPaperAircraftSendBinding extends ViewDataBinding {
    /**
     * EditText, so its text can be read or watched without a cast.
     */
    @NonNull
    public final android.widget.EditText dialogPaperAircraftEdit;

    /**
     * Both lists stay empty until the caller sets an adapter and a layout manager on each.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView dialogPaperAircraftBlockRv;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView dialogPaperAircraftTypeRv;

    @NonNull
    public final android.widget.TextView dialogPaperAircraftTitleTv;

    @NonNull
    public final android.widget.TextView dialogPaperAircraftNumTv;

    @NonNull
    public final android.widget.ImageView dialogPaperAircraftBackIv;

    /**
     * Declared with its exact class, so its own methods need no cast.
     */
    @NonNull
    public final ai.zile.app.base.view.round.RoundTextView dialogPaperAircraftSendRtv;

    /**
     * Declared as ConstraintLayout, so its children and constraints can be changed without a cast.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout dialogPaperAircraftSwitchCl;

    /**
     * _localFieldCount sizes the base class's table of observed fields, and the subclass passes 0;
     * the views follow the order of the fields above.
     */
    protected DialogPaperAircraftSendBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText dialogPaperAircraftEdit, androidx.recyclerview.widget.RecyclerView dialogPaperAircraftBlockRv, androidx.recyclerview.widget.RecyclerView dialogPaperAircraftTypeRv, android.widget.TextView dialogPaperAircraftTitleTv, android.widget.TextView dialogPaperAircraftNumTv, android.widget.ImageView dialogPaperAircraftBackIv, ai.zile.app.base.view.round.RoundTextView dialogPaperAircraftSendRtv, androidx.constraintlayout.widget.ConstraintLayout dialogPaperAircraftSwitchCl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogPaperAircraftEdit = dialogPaperAircraftEdit;
        this.dialogPaperAircraftBlockRv = dialogPaperAircraftBlockRv;
        this.dialogPaperAircraftTypeRv = dialogPaperAircraftTypeRv;
        this.dialogPaperAircraftTitleTv = dialogPaperAircraftTitleTv;
        this.dialogPaperAircraftNumTv = dialogPaperAircraftNumTv;
        this.dialogPaperAircraftBackIv = dialogPaperAircraftBackIv;
        this.dialogPaperAircraftSendRtv = dialogPaperAircraftSendRtv;
        this.dialogPaperAircraftSwitchCl = dialogPaperAircraftSwitchCl;
    }

    /**
     * Fills in DataBindingUtil's default component; attachToRoot decides whether the tree is added
     * to root or root only lends layout params.
     */
    @NonNull
    public static DialogPaperAircraftSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPaperAircraftSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument makes the compiler check the result against this class, so no written
        // cast is needed.
        return ViewDataBinding.<DialogPaperAircraftSendBinding>inflateInternal(inflater, R.layout.dialog_paper_aircraft_send, root, attachToRoot, component);
    }

    /**
     * No parent: the inflater drops the root's layout_ attributes.
     */
    @NonNull
    public static DialogPaperAircraftSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPaperAircraftSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogPaperAircraftSendBinding>inflateInternal(inflater, R.layout.dialog_paper_aircraft_send, null, false, component);
    }

    /**
     * view must be the root of an inflated dialog_paper_aircraft_send tree.
     */
    public static DialogPaperAircraftSendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPaperAircraftSendBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPaperAircraftSendBinding) bind(component, view, R.layout.dialog_paper_aircraft_send);
    }
}

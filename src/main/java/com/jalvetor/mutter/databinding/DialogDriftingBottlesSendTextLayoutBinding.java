/*
 * Holds the four id'd views of dialog_drifting_bottles_send_text_layout as public final fields: an
 * ImageView, an EditText and two TextViews. Static methods obtain the binding. The inflate
 * overloads create the view tree through ViewDataBinding.inflateInternal, and the bind overloads
 * attach to a tree already inflated from that layout through ViewDataBinding's static bind.
 * Overloads without a component parameter delegate to the deprecated ones, passing
 * DataBindingUtil's default component.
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
 * Holds the id'd views of dialog_drifting_bottles_send_text_layout.
 */
public abstract class DialogDriftingBottlesSendTextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivDriftingBottlesSendClose;

    @NonNull
    public final android.widget.EditText etDialogDriftingBottlesSendText;

    @NonNull
    public final android.widget.TextView tvDialogDriftingBottlesSendChange;

    @NonNull
    public final android.widget.TextView tvDialogDriftingBottlesSendSave;

    /**
     * Takes the views in the order the subclass reads them from its slot array, 1 to 4, and stores
     * each in its final field. No listener or text is set here, so the EditText starts with
     * whatever the layout gives it and callers attach their own handlers.
     */
    protected DialogDriftingBottlesSendTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivDriftingBottlesSendClose, android.widget.EditText etDialogDriftingBottlesSendText, android.widget.TextView tvDialogDriftingBottlesSendChange, android.widget.TextView tvDialogDriftingBottlesSendSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDriftingBottlesSendClose = ivDriftingBottlesSendClose;
        this.etDialogDriftingBottlesSendText = etDialogDriftingBottlesSendText;
        this.tvDialogDriftingBottlesSendChange = tvDialogDriftingBottlesSendChange;
        this.tvDialogDriftingBottlesSendSave = tvDialogDriftingBottlesSendSave;
    }

    @NonNull
    public static DialogDriftingBottlesSendTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDriftingBottlesSendTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a null root, attachToRoot has no effect. Otherwise, true adds the inflated view to
        // root, and false only lets root supply layout params.
        return ViewDataBinding.<DialogDriftingBottlesSendTextLayoutBinding>inflateInternal(inflater, R.layout.dialog_drifting_bottles_send_text_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DialogDriftingBottlesSendTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDriftingBottlesSendTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the caller places the returned root itself.
        return ViewDataBinding.<DialogDriftingBottlesSendTextLayoutBinding>inflateInternal(inflater, R.layout.dialog_drifting_bottles_send_text_layout, null, false, component);
    }

    public static DialogDriftingBottlesSendTextLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDriftingBottlesSendTextLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be a root inflated from dialog_drifting_bottles_send_text_layout. The
        // cast assumes the binding returned for that layout id is of this type.
        return (DialogDriftingBottlesSendTextLayoutBinding) bind(component, view, R.layout.dialog_drifting_bottles_send_text_layout);
    }
}

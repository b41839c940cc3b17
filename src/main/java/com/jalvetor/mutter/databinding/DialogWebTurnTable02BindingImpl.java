/*
 * Concrete binding for dialog_web_turn_table_02 with one variable, dialog. Construction maps the
 * root and two id'd views into a three-slot array, gives slots 1 and 2 to the parent, and marks
 * the binding dirty. setVariable routes id 4 to setDialog, which stores the dialog, sets bit 0x1
 * and requests a rebind. executeBindings reads nothing from the dialog and only clears the flags.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Resolves the 2 ids of dialog_web_turn_table_02 once; variables: dialog.
 */
public class DialogWebTurnTable02BindingImpl extends DialogWebTurnTable02Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Every bit is set at first, so the binding counts as pending; invalidateAll then narrows it
     * to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogWebTurnTable02BindingImpl.sViewsWithIds.put(R.id.signInView, 1);
        DialogWebTurnTable02BindingImpl.sViewsWithIds.put(R.id.webView, 2);
    }

    public DialogWebTurnTable02BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the root in slot 0 plus signInView and webView in slots 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, DialogWebTurnTable02BindingImpl.sIncludes, DialogWebTurnTable02BindingImpl.sViewsWithIds));
    }

    private DialogWebTurnTable02BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.webkit.WebView) bindings[2]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 4 is handled, and the cast throws ClassCastException if the value is of another
        // type; any other id leaves the binding untouched and returns false.
        if (4 == variableId) {
            setDialog((com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog dialog) {
        // The value is stored before the flag is set, so the rebind that follows sees it.
        this.mDialog = dialog;
        synchronized (this) {
            // OR keeps any bits that are already pending.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, since 0x1 is the only bit the setter uses.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

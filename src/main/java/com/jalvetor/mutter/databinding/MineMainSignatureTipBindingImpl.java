/*
 * Binds the signature tip layout, whose FrameLayout root holds five id'd views. The public
 * constructor has mapBindings walk the tree into a six-slot array. The private constructor hands
 * slots 1 to 5 to the superclass in its parameter order and keeps slot 0 as the root. The view
 * model is only stored: executeBindings writes nothing to any view and just clears mDirtyFlags, so
 * the flags serve hasPendingBindings alone.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class MineMainSignatureTipBindingImpl extends MineMainSignatureTipBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts as -1 (all bits set). invalidateAll in the constructor sets it to 1, and the first
     * executeBindings drops it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so numbering starts
        // at 1.
        MineMainSignatureTipBindingImpl.sViewsWithIds.put(R.id.titleView, 1);
        MineMainSignatureTipBindingImpl.sViewsWithIds.put(R.id.iconView, 2);
        MineMainSignatureTipBindingImpl.sViewsWithIds.put(R.id.contentView, 3);
        MineMainSignatureTipBindingImpl.sViewsWithIds.put(R.id.actionView, 4);
        MineMainSignatureTipBindingImpl.sViewsWithIds.put(R.id.closeView, 5);
    }

    public MineMainSignatureTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: the root plus the five ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, MineMainSignatureTipBindingImpl.sIncludes, MineMainSignatureTipBindingImpl.sViewsWithIds));
    }

    private MineMainSignatureTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on the view, so the
        // binding can be found from the view later.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings, so hasPendingBindings
        // reports true until that pass runs.
        this.invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureTipDialog viewModel) {
        // Stores the reference without marking anything dirty or requesting a rebind.
        this.viewModel = viewModel;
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
        // Chooses by the value's type and ignores variableId, so any id paired with a
        // SignatureTipDialog is accepted. A null value or any other type returns false.
        if (variable instanceof com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureTipDialog) {
            setViewModel((com.jalvetor.mutter.mine.ui.main.sub.signature.dialog.SignatureTipDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count given to the superclass is 0, so no observable is registered and
        // there is never a change to report.
        return false;
    }
}

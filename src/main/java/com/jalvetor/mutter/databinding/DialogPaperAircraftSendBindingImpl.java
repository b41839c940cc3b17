/*
 * Concrete binding for dialog_paper_aircraft_send: ViewDataBinding.mapBindings walks the root into
 * a nine-slot array, and the private constructor casts slots 1 to 8 into the parent's typed fields
 * before calling invalidateAll. That call sets a single dirty flag and asks the base class for a
 * rebind. executeBindings only clears the flag, because no variable or observed field feeds any
 * view. The three lock blocks share this object's monitor, so the flag is read and written under
 * one lock from any thread.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class DialogPaperAircraftSendBindingImpl extends DialogPaperAircraftSendBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * The -1 from the initializer is replaced by 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogPaperAircraftSendBindingImpl.sViewsWithIds.put(R.id.dialogPaperAircraftEdit, 1);
        DialogPaperAircraftSendBindingImpl.sViewsWithIds.put(R.id.dialogPaperAircraftBlockRv, 2);
        DialogPaperAircraftSendBindingImpl.sViewsWithIds.put(R.id.dialogPaperAircraftTypeRv, 3);
        DialogPaperAircraftSendBindingImpl.sViewsWithIds.put(R.id.dialogPaperAircraftTitleTv, 4);
        DialogPaperAircraftSendBindingImpl.sViewsWithIds.put(R.id.dialogPaperAircraftNumTv, 5);
        DialogPaperAircraftSendBindingImpl.sViewsWithIds.put(R.id.dialogPaperAircraftBackIv, 6);
        DialogPaperAircraftSendBindingImpl.sViewsWithIds.put(R.id.dialogPaperAircraftSendRtv, 7);
        DialogPaperAircraftSendBindingImpl.sViewsWithIds.put(R.id.dialogPaperAircraftSwitchCl, 8);
    }

    public DialogPaperAircraftSendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root slot plus eight ids; it must exceed the highest index put in
        // sViewsWithIds, 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, DialogPaperAircraftSendBindingImpl.sIncludes, DialogPaperAircraftSendBindingImpl.sViewsWithIds));
    }

    private DialogPaperAircraftSendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows an index in sViewsWithIds, so reordering the put calls without
        // matching this list would put views into the wrong fields or throw ClassCastException.
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.ImageView) bindings[6], (ai.zile.app.base.view.round.RoundTextView) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        // Returns false for every id, as no variable is declared.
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
        return false;
    }
}

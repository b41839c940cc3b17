/*
 * Concrete binding for the state dialog layout, with no data variables. mapBindings fills a
 * nine-slot array from the root view. The private constructor casts slots 1 to 8 into the parent's
 * fields in the order registered in sViewsWithIds and keeps slot 0 as the root FrameLayout. A
 * single dirty flag, guarded by this object's lock, records whether a pass is pending:
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings resets it to 0.
 */
package com.jalvetor.mutter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

public class DialogPaperAircraftStateBindingImpl extends DialogPaperAircraftStateBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Starts at -1L so a pass counts as pending even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        DialogPaperAircraftStateBindingImpl.sViewsWithIds.put(R.id.pickSettingRv, 1);
        DialogPaperAircraftStateBindingImpl.sViewsWithIds.put(R.id.typeSettingRv, 2);
        DialogPaperAircraftStateBindingImpl.sViewsWithIds.put(R.id.matchingSwitch, 3);
        DialogPaperAircraftStateBindingImpl.sViewsWithIds.put(R.id.paperAircraftSwitch, 4);
        DialogPaperAircraftStateBindingImpl.sViewsWithIds.put(R.id.stateContentTv, 5);
        DialogPaperAircraftStateBindingImpl.sViewsWithIds.put(R.id.settingGroup, 6);
        DialogPaperAircraftStateBindingImpl.sViewsWithIds.put(R.id.stateTitleTv, 7);
        DialogPaperAircraftStateBindingImpl.sViewsWithIds.put(R.id.saveRtv, 8);
    }

    public DialogPaperAircraftStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are the root plus eight ids; for example the map puts stateTitleTv at 7, so
        // bindings[7] is cast to TextView in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, DialogPaperAircraftStateBindingImpl.sIncludes, DialogPaperAircraftStateBindingImpl.sViewsWithIds));
    }

    private DialogPaperAircraftStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast type must match the view found at that slot; if the layout puts another widget
        // type at, say, slot 5, construction fails here with ClassCastException.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (com.jalvetor.mutter.view.SwitchView) bindings[3], (com.jalvetor.mutter.view.SwitchView) bindings[4], (android.widget.TextView) bindings[5], (androidx.constraintlayout.widget.Group) bindings[6], (android.widget.TextView) bindings[7], (ai.zile.app.base.view.round.RoundTextView) bindings[8]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; with no variables there is nothing to write into the views.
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

/*
 * Builds the concrete binding for dialog_room_share_more. A static table maps each view id to an
 * array slot, mapBindings walks the root filling those slots, and the constructor hands slots 1 to
 * 5 to the parent's final fields. The layout has no variables and no observed fields, so the
 * dirty-flag cycle carries no data. invalidateAll sets one bit and requests a rebind,
 * executeBindings only clears it, and hasPendingBindings reports whether it is still set.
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
 * Resolves the 5 ids of dialog_room_share_more once; no variables.
 */
public class DialogRoomShareMoreBindingImpl extends DialogRoomShareMoreBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts at -1 (all bits set), so the binding counts as pending from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // Null because the layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must equal the bindings index cast in the private constructor;
        // slot 0 is kept for the root, so the ids start at 1.
        DialogRoomShareMoreBindingImpl.sViewsWithIds.put(R.id.beautyCard, 1);
        DialogRoomShareMoreBindingImpl.sViewsWithIds.put(R.id.etContent, 2);
        DialogRoomShareMoreBindingImpl.sViewsWithIds.put(R.id.lyEmpty, 3);
        DialogRoomShareMoreBindingImpl.sViewsWithIds.put(R.id.recyclerView0, 4);
        DialogRoomShareMoreBindingImpl.sViewsWithIds.put(R.id.vWTop, 5);
    }

    public DialogRoomShareMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 6 slots, the root at index 0 plus five id'd views; for example, recyclerView0
        // is registered as 4 and read back as bindings[4].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, DialogRoomShareMoreBindingImpl.sIncludes, DialogRoomShareMoreBindingImpl.sViewsWithIds));
    }

    private DialogRoomShareMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields because nothing in this layout is observable.
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.widget.EditText) bindings[2], (android.view.View) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[4], (android.view.View) bindings[5]);
        this.mboundView0 = (View) bindings[0];
        // The root's plain tag is cleared, then setRootTag associates this binding with the root
        // view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the single dirty bit and schedules the first pass, which only clears it again.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to any view; clearing the flag under the lock is the whole pass.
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
        // No variables are declared, so every id is rejected and false is returned.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Runs after the lock is released; the scheduled pass ends in executeBindings.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever triggers a rebind.
        return false;
    }
}

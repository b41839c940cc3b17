/*
 * Wraps an inflated item_record_song_list_layout tree in a binding object. The public constructor
 * lets mapBindings sort the tree into a six-slot array. The private constructor casts slots 1 to 5
 * into the base class's view fields and keeps slot 0, the ConstraintLayout root. With no variables
 * or observed fields, the only state is mDirtyFlags: invalidateAll sets it and schedules a rebind,
 * hasPendingBindings reads it, and executeBindings clears it without writing to any view.
 */
package com.jalvetor.mutter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalvetor.coolcp.R;

/**
 * Binding with no variables: it only exposes the id'd views and tracks a single dirty bit.
 */
public class ItemRecordSongListLayoutBindingImpl extends ItemRecordSongListLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; ids take slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the casts in the private constructor: tvSingerName is put at 2,
        // so bindings[2] becomes the first TextView argument.
        sViewsWithIds.put(R.id.ivSongCover, 1);
        sViewsWithIds.put(R.id.tvSingerName, 2);
        sViewsWithIds.put(R.id.tvSongName, 3);
        sViewsWithIds.put(R.id.vendorTagView, 4);
        sViewsWithIds.put(R.id.selectSongView, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemRecordSongListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root at 0 plus the five mapped ids; an id absent from the layout
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRecordSongListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared once mapBindings has used it; setRootTag then records
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

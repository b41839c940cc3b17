/*
 * Builds the concrete binding for item_playlist_add_song by mapping its tagged root and five id'd
 * views into an array and handing the views to the parent constructor. The static block fixes each
 * id to an array slot once per class load. mapBindings uses that table to fill slots 1 to 5, while
 * slot 0 holds the root. No variables or observable fields are bound, so the dirty flag only
 * records that a rebind was requested, and executeBindings just resets it under the instance lock.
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
 * Resolves the 5 ids of item_playlist_add_song once; no variables.
 */
public class ItemPlaylistAddSongBindingImpl extends ItemPlaylistAddSongBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts as -1 so every bit is set. The constructor's invalidateAll then sets it to 1 and asks
     * for a rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number must match the bindings index that the private constructor casts.
        // Swapping two entries would hand the wrong view to a field or fail the cast.
        ItemPlaylistAddSongBindingImpl.sViewsWithIds.put(R.id.tvOrderSong, 1);
        ItemPlaylistAddSongBindingImpl.sViewsWithIds.put(R.id.tvSingerName, 2);
        ItemPlaylistAddSongBindingImpl.sViewsWithIds.put(R.id.tvSongDuration, 3);
        ItemPlaylistAddSongBindingImpl.sViewsWithIds.put(R.id.tvSongName, 4);
        ItemPlaylistAddSongBindingImpl.sViewsWithIds.put(R.id.vendorTag, 5);
    }

    public ItemPlaylistAddSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five ids registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, ItemPlaylistAddSongBindingImpl.sIncludes, ItemPlaylistAddSongBindingImpl.sViewsWithIds));
    }

    private ItemPlaylistAddSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.view.View) bindings[5]);
        this.mboundView0 = (View) bindings[0];
        // Removes the layout tag string from the root. setRootTag then stores this binding there
        // so it can be looked up from the view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Runs last, after every field is set, because the rebind it schedules calls
        // executeBindings on this instance.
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
        // The first assignment is overwritten at once, so setVariable returns false for every id
        // and stores nothing.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    /**
     * Returning false tells the base class no tracked field changed, which fits a local field
     * count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Builds the concrete binding for item_playlist_song_layout. It maps the tagged root and seven
 * id'd views into an array and passes the views to the parent constructor in field order. The
 * static block assigns each id a fixed slot from 1 to 7 once per class load, and mapBindings fills
 * those slots while slot 0 keeps the root. Nothing is bound, so the dirty flag only tracks whether
 * a rebind was requested. executeBindings resets that flag under the instance lock.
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
 * Resolves the 7 ids of item_playlist_song_layout once; no variables.
 */
public class ItemPlaylistSongLayoutBindingImpl extends ItemPlaylistSongLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here must equal the indexes the private constructor reads. Slot 3 must
        // hold a LottieAnimationView and slots 1 and 2 ImageViews, or the casts fail.
        ItemPlaylistSongLayoutBindingImpl.sViewsWithIds.put(R.id.ivCover, 1);
        ItemPlaylistSongLayoutBindingImpl.sViewsWithIds.put(R.id.ivMenu, 2);
        ItemPlaylistSongLayoutBindingImpl.sViewsWithIds.put(R.id.playingAnim, 3);
        ItemPlaylistSongLayoutBindingImpl.sViewsWithIds.put(R.id.tvIndex, 4);
        ItemPlaylistSongLayoutBindingImpl.sViewsWithIds.put(R.id.tvName, 5);
        ItemPlaylistSongLayoutBindingImpl.sViewsWithIds.put(R.id.tvSinger, 6);
        ItemPlaylistSongLayoutBindingImpl.sViewsWithIds.put(R.id.vendorTag, 7);
    }

    public ItemPlaylistSongLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at index 0 plus the seven registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, ItemPlaylistSongLayoutBindingImpl.sIncludes, ItemPlaylistSongLayoutBindingImpl.sViewsWithIds));
    }

    private ItemPlaylistSongLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2], (com.airbnb.lottie.LottieAnimationView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.view.View) bindings[7]);
        this.mboundView0 = (View) bindings[0];
        // Clears the layout tag string that mapBindings used on the root. The next call stores
        // this binding as the root's tag instead.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Runs after every field is assigned, because the rebind it schedules runs executeBindings
        // on this object.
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
        // The true value is overwritten at once, so every variable id is rejected with false and
        // nothing is stored.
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
     * Returns false because no observable fields are registered; the constructor passes a local
     * field count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

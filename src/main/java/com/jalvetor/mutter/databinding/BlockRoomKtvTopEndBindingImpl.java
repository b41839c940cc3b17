/*
 * Supplies the concrete binding for block_room_ktv_top_end. Its static table assigns the 47 view
 * ids slots 1 to 47 in alphabetical order; mapBindings fills a 48-slot array from the view tree,
 * and the private constructor casts each slot into the parent's matching field, keeping slot 0 as
 * the root. With no layout variables, a single dirty flag set by invalidateAll and cleared by
 * executeBindings is the binding's whole state, guarded by a lock on the instance.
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
 * Resolves the 47 ids of block_room_ktv_top_end once; no variables.
 */
public class BlockRoomKtvTopEndBindingImpl extends BlockRoomKtvTopEndBinding {
    /**
     * No included layouts, so mapBindings resolves only plain views in this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Id-to-slot table built once in the static block and shared across all instances of this
     * binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts non-zero so a new binding reports pending work; every later access holds the instance
     * lock.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each slot number here is the bindings[] index the private constructor reads for that id;
        // for example R.id.svga1 maps to 36, and bindings[36] is cast to SVGAImageView, so a
        // changed number breaks the matching cast.
        sViewsWithIds = new SparseIntArray();
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.btnFollow, 1);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.charmValueText, 2);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusAvatar1, 3);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusAvatar2, 4);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusAvatar3, 5);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusAvatar4, 6);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusAvatar5, 7);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusAvatar6, 8);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusAvatar7, 9);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusAvatar8, 10);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusLayout, 11);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusLayout2, 12);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusMainAvatar, 13);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.chorusMainNameText, 14);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.countdownText, 15);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.durationText, 16);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.followButton, 17);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.goodNumText, 18);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.greatNumText, 19);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivChorus1, 20);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivChorus2, 21);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivChorus3, 22);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivChorus4, 23);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivChorus5, 24);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivChorus6, 25);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivChorus7, 26);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivChorus8, 27);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivChorusMainAvatar, 28);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivChorusMore, 29);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.ivMainAvatar, 30);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.mainAvatar, 31);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.mainNameText, 32);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.missNumText, 33);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.perfectNumText, 34);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.songNameText, 35);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.svga1, 36);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.svga2, 37);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.tvCharmValue, 38);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.tvChorusMainName, 39);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.tvCountdown, 40);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.tvDuration, 41);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.tvGoodNum, 42);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.tvGreatNum, 43);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.tvMainName, 44);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.tvMissNum, 45);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.tvPerfectNum, 46);
        BlockRoomKtvTopEndBindingImpl.sViewsWithIds.put(R.id.tvSongName, 47);
    }

    /**
     * The array size 48 is the 47 id slots plus slot 0 for the root view.
     */
    public BlockRoomKtvTopEndBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, BlockRoomKtvTopEndBindingImpl.sIncludes, BlockRoomKtvTopEndBindingImpl.sViewsWithIds));
    }

    private BlockRoomKtvTopEndBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slots 1 to 47 in parent parameter order with 0 observable fields; ImageView casts
        // cover slots 3 to 10, 13 and 20 to 31, and a view of another type in any slot fails with
        // ClassCastException.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[10], (android.widget.FrameLayout) bindings[11], (android.widget.FrameLayout) bindings[12], (android.widget.ImageView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.ImageView) bindings[20], (android.widget.ImageView) bindings[21], (android.widget.ImageView) bindings[22], (android.widget.ImageView) bindings[23], (android.widget.ImageView) bindings[24], (android.widget.ImageView) bindings[25], (android.widget.ImageView) bindings[26], (android.widget.ImageView) bindings[27], (android.widget.ImageView) bindings[28], (android.widget.ImageView) bindings[29], (android.widget.ImageView) bindings[30], (android.widget.ImageView) bindings[31], (android.widget.TextView) bindings[32], (android.widget.TextView) bindings[33], (android.widget.TextView) bindings[34], (android.widget.TextView) bindings[35], (com.opensource.svgaplayer.SVGAImageView) bindings[36], (com.opensource.svgaplayer.SVGAImageView) bindings[37], (android.widget.TextView) bindings[38], (android.widget.TextView) bindings[39], (android.widget.TextView) bindings[40], (android.widget.TextView) bindings[41], (android.widget.TextView) bindings[42], (android.widget.TextView) bindings[43], (android.widget.TextView) bindings[44], (android.widget.TextView) bindings[45], (android.widget.TextView) bindings[46], (android.widget.TextView) bindings[47]);
        this.mboundView0 = (View) bindings[0];
        // Clears the root's own tag before setRootTag stores this binding on the root so it can
        // later be looked up from that view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Leaves the binding dirty and schedules a rebind right after construction.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing to write into views, so running the bindings only clears the flag under the
        // lock.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a rebind is pending: true after construction or invalidateAll until
            // executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in this layout, so any variable id is reported as not set.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, then requests the rebind after releasing the lock.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so changes never trigger a rebind.
        return false;
    }
}

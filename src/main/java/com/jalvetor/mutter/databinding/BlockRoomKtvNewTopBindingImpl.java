/*
 * Fills all 21 view fields of BlockRoomKtvNewTopBinding by casting slots 1 to 21 of the array that
 * mapBindings builds from the inflated tree, guided by a static id-to-slot table shared by every
 * instance. The public constructor does the tree walk, and the private one performs the casts,
 * keeps slot 0 as the root, resets its tag and registers the binding on it. With no variables or
 * observed fields, invalidateAll, executeBindings and hasPendingBindings only set, clear and read
 * a dirty flag under a lock on the instance.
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
 * Resolves the 14 ids of block_room_ktv_new_top once; no variables.
 */
public class BlockRoomKtvNewTopBindingImpl extends BlockRoomKtvNewTopBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each R.id to its slot. Slot 0 is kept for the root and never listed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View mboundView0;

    /**
     * Starts with every bit set, so the binding is pending before invalidateAll runs. After that
     * only 1 or 0 is stored.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots follow the superclass field order, not id order. For example, R.id.barrageBg maps
        // to 15, right after waitingIcon's 14, and bindings[15] is passed as the fifteenth view
        // argument.
        sViewsWithIds = new SparseIntArray();
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.barrageView, 1);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.lyricView, 2);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.singerTag, 3);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.songListEntry, 4);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.supportValueLayout, 5);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.toneTuningEntry, 6);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.tvApply, 7);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.tvChosenCount, 8);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.tvSingerName, 9);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.tvSongTime, 10);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.tvWaitingSongName, 11);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.userHeadContainer, 12);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.waitingHint, 13);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.waitingIcon, 14);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.barrageBg, 15);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.scoreLottieView, 16);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.stageDefaultBg, 17);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.stageVideoMask, 18);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.stageVideoView, 19);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.tvStageTip, 20);
        BlockRoomKtvNewTopBindingImpl.sViewsWithIds.put(R.id.tvSupportScore, 21);
    }

    public BlockRoomKtvNewTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 22 is the highest slot, 21, plus one because slot 0 holds the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, BlockRoomKtvNewTopBindingImpl.sIncludes, BlockRoomKtvNewTopBindingImpl.sViewsWithIds));
    }

    private BlockRoomKtvNewTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because nothing is observed. Each cast must match both its layout element
        // and the superclass parameter position. For example, bindings[16] must be a
        // LottieAnimationView for scoreLottieView.
        super(bindingComponent, root, 0, (com.jalvetor.mutter.view.BarrageView) bindings[1], (com.jalvetor.audioroom.widget.LyricView) bindings[2], (android.view.View) bindings[3], (android.view.View) bindings[4], (android.widget.FrameLayout) bindings[5], (android.view.View) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11], (android.widget.FrameLayout) bindings[12], (android.widget.TextView) bindings[13], (android.widget.ImageView) bindings[14], (android.view.View) bindings[15], (com.airbnb.lottie.LottieAnimationView) bindings[16], (android.view.View) bindings[17], (android.view.View) bindings[18], (com.jalvetor.mutter.view.StageVideoView) bindings[19], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[21]);
        this.mboundView0 = (View) bindings[0];
        // Resets the root's tag after mapBindings has read it.
        this.mboundView0.setTag(null);
        // Records this binding on the root so DataBindingUtil.getBinding returns it for that view.
        this.setRootTag(root);
        // Sets the flag and schedules a rebind, which for this layout only clears the flag again.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass. The shared lock keeps the long from being seen
        // half-written, since Java does not guarantee atomic plain long writes across threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after each invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id and value, as the layout declares no variables.
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind so the scheduled pass sees pending work.
            mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no change ever triggers a rebind. The constructor
        // registered 0 local fields.
        return false;
    }
}

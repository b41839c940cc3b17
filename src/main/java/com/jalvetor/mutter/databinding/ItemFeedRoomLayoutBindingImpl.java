/*
 * Builds the feed-room binding from an inflated root. mapBindings fills a 28-slot array using the
 * id table, and the private constructor casts 27 of those slots into the parent's fields and keeps
 * slot 0 as the root. Construction ends by setting the dirty bit and requesting a rebind. No
 * variables or observable fields exist, so every later rebind just clears that bit under the lock
 * shared by invalidateAll, hasPendingBindings and executeBindings.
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
public class ItemFeedRoomLayoutBindingImpl extends ItemFeedRoomLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; ids take slots 1 to 27.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.firstImage, 1);
        sViewsWithIds.put(R.id.item_root, 2);
        sViewsWithIds.put(R.id.ivTagIcon, 3);
        sViewsWithIds.put(R.id.iv_barrage, 4);
        sViewsWithIds.put(R.id.iv_comment, 5);
        sViewsWithIds.put(R.id.iv_gift, 6);
        sViewsWithIds.put(R.id.iv_share, 7);
        sViewsWithIds.put(R.id.laGift, 8);
        sViewsWithIds.put(R.id.leftPanel, 9);
        sViewsWithIds.put(R.id.ll_song_info, 10);
        sViewsWithIds.put(R.id.ll_song_singing_song, 11);
        sViewsWithIds.put(R.id.rightPanel, 12);
        sViewsWithIds.put(R.id.rlRoom, 13);
        sViewsWithIds.put(R.id.text, 14);
        sViewsWithIds.put(R.id.titleText, 15);
        sViewsWithIds.put(R.id.tvType, 16);
        sViewsWithIds.put(R.id.tv_barrage, 17);
        sViewsWithIds.put(R.id.tv_barrage2, 18);
        sViewsWithIds.put(R.id.tv_comment, 19);
        sViewsWithIds.put(R.id.tv_comment2, 20);
        sViewsWithIds.put(R.id.tv_content, 21);
        sViewsWithIds.put(R.id.tv_gift, 22);
        sViewsWithIds.put(R.id.tv_gift2, 23);
        sViewsWithIds.put(R.id.tv_share2, 24);
        sViewsWithIds.put(R.id.tv_song_rank_num, 25);
        sViewsWithIds.put(R.id.video_position, 26);
        sViewsWithIds.put(R.id.videoplayer, 27);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemFeedRoomLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots: the root at slot 0 plus the 27 ids above; the count must stay one more than
        // the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemFeedRoomLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, ivTagIcon
        // sits in slot 3 but is the seventh view passed, and tvType in slot 16 is passed after
        // tvSongRankNum from slot 25. Any table change must keep each cast paired with its slot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[26]
            , (com.jalvetor.mutter.common.videoplay.MyVideoPlayer) bindings[27]
            );
        // Overwritten a few steps later by invalidateAll, which leaves only bit 0 set.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; hasPendingBindings stays true until executeBindings
                // clears it.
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
            // Returns true for any variable id and value, and keeps neither.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The binding run writes nothing to the views; it only resets the dirty bit.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

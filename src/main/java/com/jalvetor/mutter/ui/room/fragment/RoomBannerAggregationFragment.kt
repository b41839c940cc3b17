/*
 * Stacks five room blocks down the right edge of the parent: the banner block at the top, then the
 * gift block, the block held in pkBlock, the fishing block and the playing-game block, each under
 * the one before it with an 8dp gap. createSlices builds the blocks and returns them in that
 * order. layoutSlice is then called with each slice and a ConstraintSet, and it picks the rules by
 * comparing the slice with the stored fields. Each block's top edge is tied to the previous
 * block's viewId, so the fields are state that both methods share.
 */
package com.jalvetor.mutter.ui.room.fragment

import androidx.constraintlayout.widget.ConstraintSet
import com.jalvetor.mutter.base.fragment.DebrisFragment
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.block.RoomBannerBlock
import com.jalvetor.mutter.ui.room.block.RoomFishingBlock
import com.jalvetor.mutter.ui.room.block.JumpLuckyButtonBlock
import com.jalvetor.mutter.ui.room.block.RoomGiftBlock
import com.jalvetor.mutter.ui.room.block.RoomPlayingGameBlock
import com.jalvetor.mutter.utils.DisplayUtils
import java.util.ArrayList

class RoomBannerAggregationFragment : DebrisFragment<RoomActivity>() {

    /**
     * Each of these fields is null until createSlices runs, and each is assigned only there.
     */
    private var bannerBlock: RoomBannerBlock? = null
    private var giftBlock: RoomGiftBlock? = null
    private var pkBlock: JumpLuckyButtonBlock? = null
    private var gameBlock: RoomFishingBlock? = null
    private var playingGameBlock: RoomPlayingGameBlock? = null

    /**
     * Fills the block fields that layoutSlice dereferences with !!, so constraints must only
     * be applied after this has run.
     */
    override fun createSlices(): ArrayList<BaseSlice<*>?> {
        bannerBlock = RoomBannerBlock()
        giftBlock = RoomGiftBlock()
        pkBlock = JumpLuckyButtonBlock()
        gameBlock = RoomFishingBlock()
        playingGameBlock = RoomPlayingGameBlock()
        // List order matches the top-to-bottom stacking order used in layoutSlice.
        return arrayListOf(bannerBlock, giftBlock, pkBlock, gameBlock, playingGameBlock)
    }

    override fun prepareSlices() {
    }

    override fun onSlicesReady() {
    }

    override fun layoutSlice(
        slice: BaseSlice<*>?,
        set: ConstraintSet?,
        viewId: Int,
        index: Int
    ) {
        // A slice that equals none of the five fields gets no constraints at all.
        if (slice == bannerBlock) {
            // The banner is the anchor of the chain: its top is pinned to the parent top and its
            // end to the parent end.
            set!!.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }
        if (slice == giftBlock) {
            // Ties this block's top to the banner's bottom, so the banner's viewId must already be
            // valid when this runs.
            set!!.connect(viewId, ConstraintSet.TOP, bannerBlock!!.viewId, ConstraintSet.BOTTOM)
            set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            // The 8dp top margin goes through DisplayUtils.dp2px before it is set, and every block
            // below the banner uses the same gap.
            set.setMargin(viewId, ConstraintSet.TOP, DisplayUtils.dp2px(8f))
        }
        if (slice == pkBlock) {
            set!!.connect(viewId, ConstraintSet.TOP, giftBlock!!.viewId, ConstraintSet.BOTTOM)
            set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.setMargin(viewId, ConstraintSet.TOP, DisplayUtils.dp2px(8f))
        }
        if (slice == gameBlock) {
            set!!.connect(viewId, ConstraintSet.TOP, pkBlock!!.viewId, ConstraintSet.BOTTOM)
            set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.setMargin(viewId, ConstraintSet.TOP, DisplayUtils.dp2px(8f))
        }
        if (slice == playingGameBlock) {
            // The last block in the chain hangs under the fishing block.
            set!!.connect(viewId, ConstraintSet.TOP, gameBlock!!.viewId, ConstraintSet.BOTTOM)
            set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.setMargin(viewId, ConstraintSet.TOP, DisplayUtils.dp2px(8f))
        }
    }

}

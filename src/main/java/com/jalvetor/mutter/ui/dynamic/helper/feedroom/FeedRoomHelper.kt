/*
 * Builds a room preview view for a DebrisActivity out of pieces called blocks, chosen by the room
 * type that RoomController reports. Construction inflates the layout and registers the helper on
 * the event bus. addBlocks attaches each chosen block to the activity, adds its view to the
 * container, links the views with a ConstraintSet and records the blocks in the activity's slices.
 * clearBlocks undoes this: it stops per-block work, unregisters each slice from the event bus, and
 * empties both the slices list and the container. The lifecycle methods forward pause and destroy
 * to FeedRoomManager and pause or resume the KTV barrage for room type 11.
 */
package com.jalvetor.mutter.ui.dynamic.helper.feedroom

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.base.activity.DebrisActivity
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.block.RoomMessageListBlock
import com.jalvetor.mutter.ui.room.block.RoomMics9Block
import com.jalvetor.mutter.ui.room.block.RoomPkPanelBlock
import com.jalvetor.mutter.ui.room.block.RoomBackgroundBlock
import com.jalvetor.mutter.ui.room.block.RoomMicsKtvBlock
import com.jalvetor.mutter.ui.room.block.KtvGrabMicsBlock
import com.jalvetor.mutter.ui.room.block.FeedJoinRoomBlock
import com.jalvetor.mutter.ui.room.block.KtvGrabBlock
import com.jalvetor.mutter.ui.room.block.KtvGrabLightBlock
import com.jalvetor.mutter.ui.room.block.KtvTopBlock2
import com.jalvetor.mutter.ui.room.block.KtvTopEndBlock2
import com.jalvetor.mutter.ui.room.event.ClickMessageButtonEvent
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedRoomHelper(private var activity: DebrisActivity?) {
    /**
     * The inflated layout. It is inflated with attachToRoot false, so the caller must take it from
     * getRootView and add it to a view tree itself.
     */
    private var rootView: View? = null
    /**
     * The ConstraintLayout inside rootView that holds every block's view. addBlocks adds views to
     * it and clearBlocks empties it.
     */
    private var container: ConstraintLayout? = null

    //背景
    val backgroundBlock by lazy { RoomBackgroundBlock() }

    /**
     * Used only when the room type is 11.
     */
    private val ktvBlock by lazy { KtvTopBlock2() }

    private val micsKtvBlock by lazy { RoomMicsKtvBlock() }

    private val topEndBlock by lazy { KtvTopEndBlock2() }

    private val grabBlock by lazy { KtvGrabBlock() }

    private val grabMicsBlock by lazy { KtvGrabMicsBlock() }

    private val grabLightBlock by lazy { KtvGrabLightBlock() }

    //9麦麦位
    private val mics9Block by lazy { RoomMics9Block() }

    private val pkPanelBlock by lazy { RoomPkPanelBlock() }

    //消息流水
    private val messageListBlock by lazy { RoomMessageListBlock() }

    /**
     * Added last for every room type, so it comes after all other block views in the container's
     * child order.
     */
    private val joinRoomBlock by lazy { FeedJoinRoomBlock() }

    /**
     * Inflation runs before registration, so container is already set when the first event can
     * arrive.
     */
    init {
        inflateRoomView()
        EventBusUtils.register(this)
    }

    fun startKtvBlock() {
        if (RoomController.getInstance().roomType == 11) ktvBlock.refreshTopState()
    }

    /**
     * Walks every slice the activity holds, not only those this helper added, and unregisters each
     * one from the event bus.
     */
    fun clearBlocks() {
        val slices = activity?.slices
        if (slices != null) {
            for (slice in slices) {
                when (slice) {
                    ktvBlock -> {
                        ktvBlock.mDataBind.barrageView?.stop()
                    }
                    mics9Block -> {
                        mics9Block.handler?.removeCallbacksAndMessages(null)
                    }
                }
                EventBusUtils.unregister(slice)
            }
        }
        // The list is cleared after the loop, because removing entries while iterating over the
        // same list would fail.
        activity?.slices?.clear()
        // Block views must be detached here: addBlocks reuses a block's existing root view, and
        // Android's addView throws if that view still has a parent.
        container?.removeAllViews()
    }

    fun onPause() {
        FeedRoomManager.close()
    }

    fun getActivity(): DebrisActivity? {
        return activity
    }

    fun getRootView(): View? {
        return rootView
    }

    fun addBlocks() {
        // The order of this list sets the order of the container's children and of the activity's
        // slices. For type 5 it is background, mics9, pkPanel, messageList, joinRoom.
        val list = mutableListOf<BaseSlice<*>>()
        list.add(backgroundBlock)
        val roomType = RoomController.getInstance().roomType
        // Room types 5, 11 and 16 each get their own set of blocks
        when (roomType) {
            5 -> {
                mics9Block.isVisible = true
                list.add(mics9Block)
                pkPanelBlock.isVisible = true
                list.add(pkPanelBlock)
            }
            11 -> {
                ktvBlock.isVisible = true
                list.add(ktvBlock)
                micsKtvBlock.isVisible = true
                list.add(micsKtvBlock)
            }
            16 -> {
                grabBlock.isVisible = true
                list.add(grabBlock)
                grabMicsBlock.isVisible = true
                list.add(grabMicsBlock)
                grabLightBlock.isVisible = true
                list.add(grabLightBlock)
            }
        }
        // The message list is added for every room type, including types other than 5, 11 and 16.
        messageListBlock.isVisible = true
        list.add(messageListBlock)
        // This adds topEndBlock after the message list, so its view follows the message list among
        // the container's children.
        if (RoomController.getInstance().roomType == 11) {
            topEndBlock.isVisible = true
            list.add(topEndBlock)
        }
        list.add(joinRoomBlock)
        for (slice in list) {
            @Suppress("UNCHECKED_CAST")
            (slice as BaseSlice<DebrisActivity>).setActivity(activity)
            // A block that already has a root view keeps it; otherwise createView inflates a new
            // one with container as the parent. If container is null, rootView stays null.
            val rootView = container?.let {
                if (slice.getRootView() != null)
                    slice.getRootView()
                else
                    slice.createView(LayoutInflater.from(getActivity()), it)
            }
            container?.addView(rootView)
        }

        // clone copies the constraints the children already have, so only the links set below
        // change.
        val cs = ConstraintSet()
        cs.clone(container)
        when (RoomController.getInstance().roomType) {
            5 -> {
                cs.connect(
                    mics9Block.viewId,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                // The top margin is dp2px(78f) plus the status bar height. For example, if dp2px
                // returns 234 and the status bar is 72 px, mics9Block sits 306 px below the parent
                // top.
                cs.setMargin(
                    mics9Block.viewId, ConstraintSet.TOP,
                    DisplayUtils.dp2px(78f) + StatusBarUtils.getStatusBarHeight()
                )
                cs.connect(
                    pkPanelBlock.viewId,
                    ConstraintSet.TOP,
                    mics9Block.viewId,
                    ConstraintSet.BOTTOM
                )
                // The message list spans from the bottom of the PK panel to the parent bottom,
                // with a 9 dp top gap and a 59 dp bottom gap.
                cs.connect(
                    messageListBlock.viewId,
                    ConstraintSet.TOP,
                    pkPanelBlock.viewId,
                    ConstraintSet.BOTTOM
                )
                cs.connect(
                    messageListBlock.viewId,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                cs.setMargin(messageListBlock.viewId, ConstraintSet.TOP, DisplayUtils.dp2px(9f))
                cs.setMargin(
                    messageListBlock.viewId,
                    ConstraintSet.BOTTOM,
                    DisplayUtils.dp2px(59f)
                )
            }
            // roomType is read again here rather than reused, so the constraints follow its value
            // at this read. The contains check skips the links if the KTV blocks were not added.
            11 ->
                if (list.contains(ktvBlock) && list.contains(micsKtvBlock)) {
                    cs.connect(
                        ktvBlock.viewId,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    // The bottom of micsKtvBlock is aligned to the bottom of ktvBlock, so the mic
                    // row lies over the lower part of the top block.
                    cs.connect(
                        micsKtvBlock.viewId,
                        ConstraintSet.BOTTOM,
                        ktvBlock.viewId,
                        ConstraintSet.BOTTOM
                    )
                    cs.connect(
                        messageListBlock.viewId,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    cs.connect(
                        messageListBlock.viewId,
                        ConstraintSet.TOP,
                        micsKtvBlock.viewId,
                        ConstraintSet.BOTTOM
                    )
                    cs.setMargin(
                        messageListBlock.viewId,
                        ConstraintSet.TOP,
                        DisplayUtils.dp2px(9f)
                    )
                    cs.setMargin(
                        messageListBlock.viewId,
                        ConstraintSet.BOTTOM,
                        DisplayUtils.dp2px(59f)
                    )
                }
            16 -> {
                cs.connect(
                    grabBlock.viewId,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                cs.connect(
                    grabMicsBlock.viewId,
                    ConstraintSet.BOTTOM,
                    grabBlock.viewId,
                    ConstraintSet.BOTTOM
                )
                cs.connect(
                    grabLightBlock.viewId,
                    ConstraintSet.TOP,
                    grabMicsBlock.viewId,
                    ConstraintSet.BOTTOM
                )
                // grabLightBlock is placed under grabMicsBlock and pinned to the parent's end
                // edge.
                cs.connect(grabLightBlock.viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                cs.connect(
                    messageListBlock.viewId,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                cs.connect(
                    messageListBlock.viewId,
                    ConstraintSet.TOP,
                    grabMicsBlock.viewId,
                    ConstraintSet.BOTTOM
                )
                cs.setMargin(messageListBlock.viewId, ConstraintSet.TOP, DisplayUtils.dp2px(9f))
                cs.setMargin(
                    messageListBlock.viewId,
                    ConstraintSet.BOTTOM,
                    DisplayUtils.dp2px(59f)
                )
            }
        }
        // Nothing above changes the container until applyTo commits the set.
        cs.applyTo(container)
        if (RoomController.getInstance().roomType == 5) {
            pkPanelBlock.hideWithAnimation(false)
        }
        for (slice in list) {
            // Each block's onViewAdded runs only after every block view is in the container and
            // the constraints are applied.
            slice.onViewAdded(null)
        }
        // The blocks are recorded here so that a later clearBlocks can stop and unregister them.
        activity?.slices?.addAll(list)
    }

    fun inflateRoomView() {
        // The content view is passed only as a parent for layout params. attachToRoot false keeps
        // the result detached.
        val inflater = LayoutInflater.from(activity)
        rootView =
            inflater.inflate(R.layout.layout_feed_room_view, activity?.findViewById(android.R.id.content), false)
        container = rootView?.findViewById(R.id.clFeedRoomView)
    }

    /**
     * This unregisters only the helper; the blocks are unregistered by clearBlocks.
     */
    fun onDestroy() {
        EventBusUtils.unregister(this)
        FeedRoomManager.clearCallback()
    }

    fun onResume() {
        if (RoomController.getInstance().roomType == 11) {
             ktvBlock.resumeBarrage()
        }
    }

    fun refreshKtvBarrage() {
        // Stops the barrage view directly through the block's data binding. onResume restarts it
        // through resumeBarrage.
        if (RoomController.getInstance().roomType == 11) ktvBlock.mDataBind.barrageView?.stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: ClickMessageButtonEvent) {
    }
}

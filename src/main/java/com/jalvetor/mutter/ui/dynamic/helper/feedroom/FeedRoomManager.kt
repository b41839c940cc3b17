package com.jalvetor.mutter.ui.dynamic.helper.feedroom

import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.utils.RoomNavigator

/**
 * The one live-room preview that the square feed plays inside a feed item: which item is open, the
 * room joined for it and the helper that shows the room's blocks.
 *
 * open joins the item's room as a feed join (no room service, no room page); RoomNavigator posts
 * SelfJoinFeedRoomSuccessEvent once it is loaded. join turns the preview into a real visit of the
 * same room, close leaves the preview room again.
 */
object FeedRoomManager {

    /** The feed item whose room is previewed, null when none is open. */
    var feedInfo: DynamicInfoBean? = null
        private set

    /** The previewed room; 0 when none. */
    var roomNo: Int = 0
        private set

    /** True from open until the preview ends or becomes a real visit (join). */
    var isJoining: Boolean = false
        private set

    /** True while close leaves the preview room, so RoomController keeps the room service alone. */
    var isLeavingBySelf: Boolean = false
        private set

    /** True while the feed plays its room; RoomController clears it when that room is joined for real. */
    var isFeedActive: Boolean = false

    /** The item whose preview is playing in the list. */
    var playingRoom: DynamicInfoBean? = null

    /** The helper showing the previewed room; dropped by clearCallback. */
    var roomHelper: FeedRoomHelper? = null
        private set

    fun isPlayingFeed(): Boolean = isFeedActive && feedInfo != null

    fun hasNoFeed(): Boolean = feedInfo == null

    fun isCurrentRoom(roomId: Int): Boolean = feedInfo != null && roomNo == roomId

    /**
     * Opens the preview of the item's room in the helper's page; an open preview of another item
     * is closed first.
     */
    fun open(info: DynamicInfoBean, helper: FeedRoomHelper?) {
        if (feedInfo != null && feedInfo != info) {
            close()
        }
        val room = info.roomInfo ?: return
        feedInfo = info
        playingRoom = info
        roomHelper = helper
        roomNo = room.roomId
        isFeedActive = true
        isJoining = true
        val activity = helper?.getActivity() ?: return
        RoomNavigator.joinRoomFeed(activity, room.roomId, room.roomType, "", "", "", false, false, true, 0)
    }

    /** Closes the preview when it is the one of this item. */
    fun dismiss(info: DynamicInfoBean, helper: FeedRoomHelper?) {
        if (feedInfo == info) {
            close()
        }
    }

    /**
     * Ends the preview: the room's blocks are removed and the preview room is left, unless it has
     * become a real visit in the meantime.
     */
    fun close() {
        if (feedInfo == null && roomNo == 0) {
            return
        }
        roomHelper?.clearBlocks()
        val leave = isFeedActive && RoomController.getInstance().isInRoom && RoomController.getInstance().roomId == roomNo
        feedInfo = null
        playingRoom = null
        isJoining = false
        isFeedActive = false
        if (leave) {
            isLeavingBySelf = true
            try {
                RoomController.getInstance().exitRoom(false)
            } finally {
                isLeavingBySelf = false
            }
        }
        roomNo = 0
    }

    /** The feed page is hidden or paused: the preview stops. */
    fun pause() {
        close()
    }

    /** The feed list is reloaded: the preview stops and no item stays marked as playing. */
    fun reset() {
        close()
        playingRoom = null
    }

    /**
     * The user enters the previewed room for real (RoomNavigator, already in that room): the feed
     * state ends but the room stays joined.
     */
    fun join() {
        roomHelper?.clearBlocks()
        feedInfo = null
        playingRoom = null
        isJoining = false
        isFeedActive = false
    }

    /** The helper's page is destroyed. */
    fun clearCallback() {
        roomHelper = null
    }
}

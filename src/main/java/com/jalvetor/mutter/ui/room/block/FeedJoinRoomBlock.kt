/*
 * Handles the join button on a feed room block: a click passes through time-based guards, then
 * requests a voice-room join for FeedRoomManager.roomNo and, on success, navigates into the room
 * feed. scheduleDismiss and joinRoom share dismissHandler, and each of them cancels any pending
 * retry before posting anything new. RoomNavigator.lastActionTime is stamped after a successful
 * join and read by the click guard, which turns clicks within 500 ms of it into a delayed retry.
 * Both handlers post to the main looper, and destroy clears them so no delayed join or navigation
 * runs after teardown.
 */
package com.jalvetor.mutter.ui.room.block

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockFeedJoinRoomBinding
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean
import com.jalvetor.mutter.manager.CpContractManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.dynamic.helper.feedroom.FeedRoomManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class FeedJoinRoomBlock : BaseDbDebrisFragment<BlockFeedJoinRoomBinding>() {
    /**
     * Created on the first successful join and then reused; it carries the 550 ms delay before
     * navigation.
     */
    private var mainHandler: Handler? = null
    /**
     * Created lazily in scheduleDismiss; it holds at most one retry-or-dismiss callback, because
     * every scheduleDismiss and joinRoom call clears it first.
     */
    private var dismissHandler: Handler? = null
    /**
     * Time of a click that was deferred because a join was already in progress; 0 means no such
     * click is recorded, and it is reset to 0 whenever a click reaches joinRoom.
     */
    private var lastClickTime: Long = 0L

    override fun getLayoutRes(): Int = R.layout.block_feed_join_room

    override fun destroy() {
        // Pending callbacks are removed before the base teardown so that a delayed joinRoom or
        // joinRoomFeed cannot fire against a destroyed fragment.
        dismissHandler?.removeCallbacksAndMessages(null)
        mainHandler?.removeCallbacksAndMessages(null)
        super.destroy()
    }

    override fun initViews() {
        // The guards run in order. A click within 500 ms of the last successful join retries after
        // 500 ms. If a deferred click is recorded, a click within 700 ms of it retries after 1200
        // ms. If none is recorded, a click while FeedRoomManager.isJoining is set retries after
        // 1200 ms and records its time. Example: a deferred click at t=0 and the next click at
        // t=900 passes, since 900 ≥ 700, and joins without checking isJoining again.
        ViewClickUtils.throttleClickWithInterval(binding.btnJoinRoom, {
            if (System.currentTimeMillis() - RoomNavigator.lastActionTime < 500) {
                LogUtils.log("RoomFeedJoinBlock", "setOnClickListeners1")
                scheduleDismiss(500)
                return@throttleClickWithInterval
            }
            if (lastClickTime != 0L) {
                if (System.currentTimeMillis() - lastClickTime < 700) {
                    LogUtils.log("RoomFeedJoinBlock", "setOnClickListeners2")
                    scheduleDismiss(1200)
                    return@throttleClickWithInterval
                }
            } else {
                if (FeedRoomManager.isJoining) {
                    LogUtils.log("RoomFeedJoinBlock", "setOnClickListeners3")
                    scheduleDismiss(1200)
                    lastClickTime = System.currentTimeMillis()
                    return@throttleClickWithInterval
                }
            }
            // Clearing the marker means the next click is checked against isJoining again, not
            // against the 700 ms window.
            lastClickTime = 0
            joinRoom()
        }, 2000)
    }

    private fun scheduleDismiss(time: Long) {
        if (dismissHandler != null) {
            dismissHandler?.removeCallbacksAndMessages(null)
        }
        // The loading dialog is shown and a retry posted only while the current room is the feed
        // room; otherwise the call just cancels any pending retry and the click has no further
        // effect.
        if (RoomController.getInstance().isInRoom && RoomController.getInstance().roomId == FeedRoomManager.roomNo) {
            if (dismissHandler == null) {
                dismissHandler = Handler(Looper.getMainLooper())
            }
            FullScreenLoadingDialog.getInstance(activity).show()
            LogUtils.log("RoomFeedJoinBlock", "setOnClickListeners+time:$time")
            // After the delay the room is checked again. If it is still the feed room, joinRoom
            // runs and its callbacks later close the dialog. Otherwise only the dialog is closed,
            // and only if the activity still exists.
            dismissHandler?.postDelayed({
                if (RoomController.getInstance().isInRoom && RoomController.getInstance().roomId == FeedRoomManager.roomNo) {
                    joinRoom()
                } else {
                    if (!ActivityUtils.isDestroyed(activity)) FullScreenLoadingDialog.getInstance(activity).dismiss()
                }
            }, time)
        }
    }

    fun joinRoom() {
        // Clearing the retry first keeps a direct click and a pending scheduleDismiss callback
        // from both sending a join.
        if (dismissHandler != null) {
            dismissHandler?.removeCallbacksAndMessages(null)
        }
        // Nothing happens, not even the dialog, unless RoomController reports being in room
        // FeedRoomManager.roomNo.
        if (RoomController.getInstance().isInRoom && RoomController.getInstance().roomId == FeedRoomManager.roomNo) {
            val userInfo = UserInfo.BuildSelf()
            val agreeBeans = CpContractManager.getInstance().userAgreements
            // Each user agreement is copied into a CacheUserAgreeBean, with the caller's own uid
            // as uid and the partner's uid as toUid; relationTime becomes createTime. An empty
            // list leaves contactInfoList as BuildSelf set it.
            if (agreeBeans.size > 0) {
                val cacheUserAgreeBeans: MutableList<CacheUserAgreeBean> =
                    ArrayList()
                for (bean in agreeBeans) {
                    val cacheBean = CacheUserAgreeBean()
                    cacheBean.uid = userInfo.uid
                    cacheBean.toUid = bean.userInfo.uid
                    cacheBean.relationTypeSubclass = bean.relationTypeSubclass
                    cacheBean.relationType = bean.relationType
                    cacheBean.relationLevel = bean.relationLevel
                    cacheBean.createTime = bean.relationTime
                    cacheBean.defaultContract = bean.defaultContract
                    cacheBean.heartbeatValue = bean.heartbeatValue
                    cacheBean.goodsId = bean.goodsId
                    cacheUserAgreeBeans.add(cacheBean)
                }
                userInfo.contactInfoList = cacheUserAgreeBeans
            }
            FullScreenLoadingDialog.getInstance(activity).show()
            // Apart from the room number and userInfo, every argument is a fixed 0 or empty
            // string.
            RoomApiRequests.joinVoice(
                FeedRoomManager.roomNo,
                0,
                "",
                "",
                "",
                0,
                0,
                userInfo,
                object : ApiObserver<Any?>() {
                    override fun onSuccess(o: Any?) {
                        if (mainHandler == null) {
                            mainHandler = Handler(Looper.getMainLooper())
                        }
                        // The dialog closes at once, but navigation waits 550 ms and then
                        // re-checks both the activity and the room, so leaving the room in that
                        // window skips joinRoomFeed. lastActionTime is stamped before those
                        // checks, so even a skipped navigation starts the 500 ms click guard in
                        // initViews.
                        if (!ActivityUtils.isDestroyed(activity)) FullScreenLoadingDialog.getInstance(activity).dismiss()

                        mainHandler?.postDelayed({
                            RoomNavigator.lastActionTime = System.currentTimeMillis()
                            if (!ActivityUtils.isDestroyed(activity)) {
                                // If getRoom() returns null, the welcome flag is simply not set.
                                RoomController.getInstance().getRoom()?.isShowUserWelcome = false
                                if (RoomController.getInstance().isInRoom && RoomController.getInstance().roomId == FeedRoomManager.roomNo) {
                                    RoomNavigator.joinRoomFeed(
                                        activity, FeedRoomManager.roomNo, 0, "", "", "",
                                        false, false, true, 0
                                    )
                                }
                            }
                        }, 550)
                    }

                    override fun onError(e: ApiException?) {
                        // If the activity is already destroyed, neither the dialog nor a toast is
                        // touched. Otherwise a server-provided extra message is shown when
                        // present; if not, the toast is the localized failure text plus ':' and
                        // the error code. A null exception only closes the dialog.
                        if (!ActivityUtils.isDestroyed(activity)) {
                            FullScreenLoadingDialog.getInstance(activity).dismiss()
                            if (e != null) {
                                val msg: String? = e.getExtra()
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showShortFormatted(msg)
                                } else {
                                    ToastUtils.showShortFormatted(AppUtils.getString2(R.string.join_room_failed_s) + ":" + e.code)
                                }
                            }
                        }
                    }
                })
        }
    }
}

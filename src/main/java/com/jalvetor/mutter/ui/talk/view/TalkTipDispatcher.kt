/*
 * Builds and shows in-app tip banners for three kinds of events, and only when the app is in the
 * foreground and the signed-in user's configs have openSystemPush set. Each public show method
 * checks these gates, picks the current activity and runs the matching private add method on that
 * activity's UI thread. The add method fills a new tip view with the given fields and hands it to
 * the tip's manager. The paper-aircraft path also reports each message not sent by the current
 * user through DriftTracker. The last flag is true when a tip is built and false when it is
 * suppressed.
 */
package com.jalvetor.mutter.ui.talk.view

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.jalvetor.mutter.analytics.DriftTracker
import com.jalvetor.mutter.base.app.ActivityTracker
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.home.helper.KtvGrabPopupHelper
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.talk.activity.PaperAircraftActivity
import com.jalvetor.mutter.ui.talk.view.beckoningmatching.BeckoningMatchingTipManager
import com.jalvetor.mutter.ui.talk.view.beckoningmatching.BeckoningMatchingTipView
import com.jalvetor.mutter.ui.talk.view.paperaircraft.PaperAircraftTipManager
import com.jalvetor.mutter.ui.talk.view.paperaircraft.PaperAircraftTipView
import com.jalvetor.mutter.ui.talk.view.recordtip.RecordMusicUploadTipManager
import com.jalvetor.mutter.ui.talk.view.recordtip.RecordMusicUploadTipView

// 单例模式
object TalkTipDispatcher {

    /**
     * Exposes the object itself as a static field so Java callers can write
     * TalkTipDispatcher.instance.
     */
    @JvmField
    val instance = this

    private fun addPaperAircraftTip(
        topActivity: Activity?,
        senderId: Int,
        tabId: Int,
        showTimeSecondId: Long,
        headPic: String,
        nickname: String,
        sex: Int,
        receiverCount: Long,
        key: String
    ) {
        // A null or non-AppCompatActivity host shows nothing and records no tracking event.
        if (topActivity is AppCompatActivity) {
            if (UserSessionManager.getInstance().getUid() != senderId) {
                // Reported with true because the tip is about to be built. Messages the current
                // user sent are never reported.
                DriftTracker.trackReceiveMessage(tabId, -1, showTimeSecondId, true)
            }
            val paperAircraftTipView = PaperAircraftTipView(topActivity)
            paperAircraftTipView.setHeadPic(headPic)
            paperAircraftTipView.setNickname(nickname)
            paperAircraftTipView.setSex(sex)
            paperAircraftTipView.setShowTime(receiverCount)
            paperAircraftTipView.setKey(key)
            PaperAircraftTipManager.getInstance().show(topActivity, paperAircraftTipView)
        }
    }

    private fun addBeckoningMatchingTip(
        topActivity: Activity?,
        percent: Float,
        headPicLeft: String,
        headPicRight: String,
        uid: Int,
        tags: List<String>
    ) {
        if (topActivity is AppCompatActivity) {
            val beckoningMatchingTipView = BeckoningMatchingTipView(topActivity)
            beckoningMatchingTipView.setPercent(percent)
            beckoningMatchingTipView.setHeadPicLeft(headPicLeft)
            beckoningMatchingTipView.setHeadPicRight(headPicRight)
            beckoningMatchingTipView.setToUserId(uid)
            beckoningMatchingTipView.setTags(tags)
            BeckoningMatchingTipManager.getInstance().show(topActivity, beckoningMatchingTipView)
        }
    }

    private fun addRecordMusicUploadTip(
        topActivity: Activity?,
        cover: String,
        songName: String,
        singer: String,
        rank: Int
    ) {
        if (topActivity is AppCompatActivity) {
            val recordMusicUploadTipView = RecordMusicUploadTipView(topActivity)
            recordMusicUploadTipView.setCover(cover)
            recordMusicUploadTipView.setTitle(songName, singer)
            recordMusicUploadTipView.setRank(rank)
            RecordMusicUploadTipManager.getInstance().show(topActivity, recordMusicUploadTipView)
        }
    }

    fun showPaperAircraftTip(
        tabId: Int,
        headPic: String,
        senderId: Int,
        nickname: String,
        sex: Int,
        receiverCount: Long,
        showTimeSecondId: Long,
        key: String
    ) {
        // In the background the message is reported as not shown (false) and no tip is built.
        if (!ActivityTracker.getInstance().isForeground()) {
            if (UserSessionManager.getInstance().getUid() != senderId) {
                DriftTracker.trackReceiveMessage(tabId, -1, showTimeSecondId, false)
            }
            return
        }
        // If the user, their configs or the openSystemPush setting is missing, control falls
        // through to the final report with false.
        if (UserSessionManager.getInstance().getUser() != null
            && UserSessionManager.getInstance().getUser().configs != null
            && UserSessionManager.getInstance().getUser().configs.openSystemPush
        ) {
            val topActivity = ActivityTracker.getInstance().getCurrentActivity()
            // Only HomeActivity and PaperAircraftActivity can host this tip. On any other screen
            // the message is reported as not shown.
            if (topActivity !is HomeActivity && topActivity !is PaperAircraftActivity) {
                if (UserSessionManager.getInstance().getUid() != senderId) {
                    DriftTracker.trackReceiveMessage(tabId, -1, showTimeSecondId, false)
                }
                return
            }
            // HomeActivity qualifies only on tab 4 or 5, while PaperAircraftActivity qualifies on
            // any tab. For example, HomeActivity on tab 2 takes the else branch and is reported
            // with false.
            if ((topActivity is HomeActivity && (topActivity.getCurrentTab() == 4 || topActivity.getCurrentTab() == 5)) || (topActivity is PaperAircraftActivity)) {
                // While KtvGrabPopupHelper.hide is true the tip is suppressed and reported as not
                // shown.
                if (KtvGrabPopupHelper.hide) {
                    if (UserSessionManager.getInstance().getUid() != senderId) {
                        DriftTracker.trackReceiveMessage(tabId, -1, showTimeSecondId, false)
                    }
                    return
                }
                // The view must be built on the UI thread. runOnUiThread runs the block at once if
                // the caller is already on that thread, and posts it otherwise.
                topActivity.runOnUiThread(Runnable {
                    addPaperAircraftTip(
                        topActivity,
                        senderId,
                        tabId,
                        showTimeSecondId,
                        headPic, nickname, sex, receiverCount, key
                    )
                })
            } else {
                if (UserSessionManager.getInstance().getUid() != senderId) {
                    DriftTracker.trackReceiveMessage(tabId, -1, showTimeSecondId, false)
                }
                return
            }
            // Returning here skips the fallback report below, so each call records at most one
            // event: either false on a suppressed path or true inside addPaperAircraftTip.
            return
        }
        // Reached only when the push setting check fails.
        if (UserSessionManager.getInstance().getUid() != senderId) {
            DriftTracker.trackReceiveMessage(tabId, -1, showTimeSecondId, false)
        }
    }

    fun showBeckoningMatchingTip(
        percent: Float,
        headPicLeft: String,
        headPicRight: String,
        uid: Int,
        tags: List<String>
    ) {
        // Unlike the paper-aircraft path, there is no tracking and no filter on the activity type.
        // addBeckoningMatchingTip still ignores hosts that are not an AppCompatActivity.
        if (!ActivityTracker.getInstance().isForeground()) {
            return
        }
        if (UserSessionManager.getInstance().getUser() != null
            && UserSessionManager.getInstance().getUser().configs != null
            && UserSessionManager.getInstance().getUser().configs.openSystemPush
        ) {
            val topActivity = ActivityTracker.getInstance().getCurrentActivity()
            topActivity.runOnUiThread(Runnable {
                addBeckoningMatchingTip(
                    topActivity,
                    percent,
                    headPicLeft,
                    headPicRight,
                    uid,
                    tags
                )
            })
        }
    }

    /**
     * Uses the same foreground and openSystemPush gates as showBeckoningMatchingTip, with no
     * tracking.
     */
    fun showRecordMusicUploadTip(cover: String, songName: String, singer: String, rank: Int) {
        if (!ActivityTracker.getInstance().isForeground()) {
            return
        }
        if (UserSessionManager.getInstance().getUser() != null
            && UserSessionManager.getInstance().getUser().configs != null
            && UserSessionManager.getInstance().getUser().configs.openSystemPush
        ) {
            val topActivity = ActivityTracker.getInstance().getCurrentActivity()
            topActivity.runOnUiThread(Runnable {
                addRecordMusicUploadTip(
                    topActivity,
                    cover,
                    songName,
                    singer,
                    rank
                )
            })
        }
    }
}

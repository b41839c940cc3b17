/*
 * Asks the server for a sing-room recommendation and shows it in a KtvGrabGuideDialog, limited to
 * a daily number of showings kept in PrefStore. start reads the config, resets the daily quota
 * when the stored time is not today, and arms a main-thread Handler. When the delay fires, ready
 * is set and tryShowPopup checks its conditions before requestGrabRoom calls the API. Most
 * outcomes of the request re-arm the Handler through scheduleCheck, but the off-screen and
 * wrong-tab cases only set ready again and wait for refresh. release must be called to cancel
 * pending callbacks and unregister from EventBus.
 */
package com.jalvetor.mutter.home.helper

import android.os.Handler
import android.os.Looper
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.manage.event.SelfLeaveRoomSuccessEvent
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.bean.GuideKtvGrabRoomInfo
import com.jalvetor.mutter.ui.home.bean.HealthyHelper
import com.jalvetor.mutter.ui.home.dialog.KtvGrabGuideDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.VibratorHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * K歌抢房弹窗
 *
 * 按配置的间隔定时检查，条件满足时请求抢房推荐并展示弹窗。
 */
class KtvGrabPopupHelper {

    private var activity: HomeActivity? = null
    var popup: KtvGrabGuideDialog? = null

    /**
     * Gate that tryShowPopup requires. It is set when a scheduled delay fires or a result is
     * skipped for page state, and cleared while a request or postponement is pending, so refresh
     * cannot start overlapping requests.
     */
    private var ready       = false
    /**
     * Counts requests since start. Because tryShowPopup compares with >, up to maxRequestCount + 1
     * requests are made.
     */
    private var requestCount = 0
    private var maxRequestCount = 10      // 请求次数上限
    /**
     * Mirror of KTV_GRAB_SHOW_COUNT. At zero, scheduleCheck posts nothing, so the loop stops.
     */
    private var showCount    = 0          // 剩余展示次数
    private var popWindowTimes = 3        // 每天展示次数，默认 3
    /**
     * Used as the delay after every handled response, after a leave-room event and for longHide
     * postponements.
     */
    private var intervalMillis = 30000L   // 两次之间的间隔，默认 30 秒

    private var handler: Handler? = null

    companion object {
        // hide 在弹窗展示后置为 true；shortHide 时 5 秒后再检查，longHide 时按配置的间隔再检查
        var hide      = false
        var shortHide = false
        var longHide  = false
    }

    /* =================================================================
     * 生命周期
     * ================================================================= */

    fun start(act: HomeActivity) {
        this.activity = act
        EventBusUtils.register(this)

        // 从中心配置读可配置参数，拿不到用默认值
        val config = AppConfigManager.getInstance().config
        // Without config the defaults of 3 showings and 30 s stay in effect.
        if (config != null) {
            popWindowTimes = config.carryRoomPopWindowTimes
            intervalMillis = config.carryRoomPopWindowIntervalTime.toLong()
        }

        val previous = PrefStore.getLong("KTV_GRAB_FIRST_SHOW_TIME")
        // The time is written on start, not when a popup shows. On a new day the remaining count
        // is reset to popWindowTimes.
        if (!DateUtils2.isToday(previous)) {
            // 跨天了：重置首次展示时间和剩余展示次数
            PrefStore.putLong("KTV_GRAB_FIRST_SHOW_TIME", System.currentTimeMillis())
            PrefStore.putInt("KTV_GRAB_SHOW_COUNT", popWindowTimes)
        }
        showCount = PrefStore.getInt("KTV_GRAB_SHOW_COUNT")

        hide = false
        shortHide = false
        longHide = false
        // Empty, failed and postponed responses also use up requests, so the cap sits above the
        // showings. For example, 3 showings give a limit of 10.
        maxRequestCount = popWindowTimes + 7
        requestCount = 0
        scheduleCheck(intervalMillis)
    }

    /**
     * Drops pending checks and the activity, and disposes the current dialog's disposable.
     */
    fun release() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        activity = null
        EventBusUtils.unregister(this)
        popup?.disposable?.dispose()
    }

    /* =================================================================
     * 核心调度
     * ================================================================= */

    private fun scheduleCheck(delayMs: Long) {
        // With no showings left nothing is posted, and the cycle ends until the next start.
        if (showCount <= 0) return
        if (handler == null) handler = Handler(Looper.getMainLooper())
        // Only one check is pending at a time, so a new schedule replaces any earlier one.
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed({
            ready = true
            tryShowPopup()
        }, delayMs)
    }

    fun tryShowPopup() {
        // 下面这些条件要同时满足才请求：
        //   1. 没开健康模式 (HealthyHelper)
        //   2. 没开房间检测 (AppConfigManager.isRoomCheckEnabled)
        //   3. 请求次数没超过上限，且还有剩余展示次数
        //   4. 不在房间里、在首页前台
        //   5. 当前 tab 是 0 或 1
        if (HealthyHelper.instance().isHealthyModelOpen) return
        if (AppConfigManager.getInstance().isRoomCheckEnabled) return
        // With the limit at 10, requests are allowed while requestCount is 0 through 10.
        if (requestCount > maxRequestCount) return
        if (showCount <= 0 || !ready) return
        if (RoomController.getInstance().isInRoom) return
        if (HomeActivity.isGiftTimerActive || !HomeActivity.isResumed) return
        val tab = activity?.getCurrentTab()
        // A released activity gives a null tab, which also returns here.
        if (tab != 0 && tab != 1) return

        // Postponements clear ready so that a refresh in between cannot request. The scheduled
        // check sets it again.
        if (shortHide) {
            ready = false
            scheduleCheck(5000L)   // 5 秒后重新检查
            return
        }
        if (longHide) {
            ready = false
            scheduleCheck(intervalMillis)
            return
        }

        requestGrabRoom()
    }

    private fun requestGrabRoom() {
        // The count is raised before the call, so failures and empty results count toward the
        // limit.
        requestCount++
        ready = false   // 请求期间不允许重复触发

        ServerApi.getSingRoomRecommend(object : ApiObserver<GuideKtvGrabRoomInfo>() {
            override fun onSuccess(room: GuideKtvGrabRoomInfo?) {
                // Nothing is rescheduled here, so the cycle stops with the activity.
                if (ActivityUtils.isDestroyed(activity)) return
                // An empty result uses up no showing and just waits one more interval.
                if (room == null) {
                    scheduleCheck(intervalMillis)
                    return
                }
                // No new check is scheduled in this branch or the tab branch below. ready is left
                // true so that the next refresh can request again.
                if (HomeActivity.isGiftTimerActive || !HomeActivity.isResumed) {
                    // 页面不在前台：这次跳过
                    ready = true
                    return
                }
                val tab = activity?.getCurrentTab()
                if (tab != 0 && tab != 1) {
                    ready = true
                    return
                }
                // ready stays false until the rescheduled check fires.
                if (shortHide) {
                    scheduleCheck(5000L)
                    return
                }
                if (longHide) {
                    scheduleCheck(intervalMillis)
                    return
                }

                // 真正展示
                showCount--
                PrefStore.putInt("KTV_GRAB_SHOW_COUNT", showCount)

                // The quota is decremented and saved before the dialog is built. Any dialog still
                // open is replaced.
                if (popup?.isShowing == true) popup?.dismiss()
                popup = activity?.let { KtvGrabGuideDialog(it) }
                popup?.bindRoomInfo(room)
                popup?.show()
                VibratorHelper.getInstance().vibratePattern()
                hide = true

                // 展示后也要安排下一轮（按配置的间隔）
                scheduleCheck(intervalMillis)
            }

            // Errors use up no showing and retry after the full interval.
            override fun onError(e: ApiException?) {
                if (!ActivityUtils.isDestroyed(activity)) {
                    scheduleCheck(intervalMillis)
                }
            }
        })
    }

    /* =================================================================
     * 外部接口
     * ================================================================= */

    /** 刷新状态并尝试弹窗 */
    fun refresh() {
        // Runs the checks at once without touching the pending callback. It does nothing unless
        // ready is true.
        tryShowPopup()
    }

    /* =================================================================
     * EventBus 订阅
     * ================================================================= */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelfLeaveRoomSuccessEvent) {
        // Leaving a room restarts the full wait and replaces any pending check.
        ready = false
        scheduleCheck(intervalMillis)
    }
}

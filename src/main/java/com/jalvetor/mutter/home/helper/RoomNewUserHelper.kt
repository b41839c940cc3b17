/*
 * Schedules and shows a guide dialog offering a room to new users while the home screen is idle. A
 * coroutine on the main dispatcher waits a configured delay, then asks the server for a room and
 * binds the result into the dialog. A leave-room event, an empty or failed fetch, and each dialog
 * dismissal restart that wait. Every restart first cancels the pending job and re-checks
 * shouldShow. attach should come before any event arrives, and destroy unregisters, cancels and
 * drops the activity and dialog.
 */
package com.jalvetor.mutter.home.helper

import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manage.event.TrueLeaveRoomSuccessEvent
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.bean.NewUserRoomPushBean
import com.jalvetor.mutter.ui.home.dialog.NewUserRoomGuideDialog
import com.jalvetor.mutter.utils.EventBusUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomNewUserHelper {

    companion object

    /**
     * Holds the one pending wait; startTimer replaces it, so only the latest wait can lead to a
     * fetch.
     */
    private var timerJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    private var activity: HomeActivity? = null
    /**
     * Picks the wait length: false uses the stay time, true uses the 24/48 repeat intervals.
     */
    private var popupShown = false
    private var dialog: NewUserRoomGuideDialog? = null

    fun attach(activity: HomeActivity) {
        this.activity = activity
        EventBusUtils.register(this)
    }

    fun destroy() {
        EventBusUtils.unregister(this)
        cancelTimer()
        dialog?.disposable?.dispose()
        activity = null
        dialog = null
    }

    fun setPopupShown(shown: Boolean) {
        popupShown = shown
    }

    fun isPopupShown(): Boolean = popupShown

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TrueLeaveRoomSuccessEvent) {
        startTimer()
    }

    /** 关弹窗调用 */
    fun hide() {
        // Cleared before dismiss, so the dismiss callback's restart waits the stay time.
        popupShown = false
        cancelTimer()
        dialog?.dismiss()
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    fun startTimer() {
        cancelTimer()
        if (!shouldShow()) return
        timerJob = scope.launch {
            val config = AppConfigManager.getInstanceLazy().config
            if (popupShown) {
                val regTime = UserSessionManager.getInstance()?.user?.ct ?: 0L
                // Example: ct ten hours ago gives 36,000,000 ms, below 86,400,000, so
                // newUserRoomPush24PopTime applies (30 s if config is null); a missing user gives
                // regTime 0 and takes the else branch.
                val isLessThan24Hours = (System.currentTimeMillis() - regTime) < 24 * 60 * 60 * 1000
                if (isLessThan24Hours) {
                    val delay = config?.newUserRoomPush24PopTime ?: 30000L
                    delay(delay)
                } else {
                    val delay = config?.newUserRoomPush48PopTime ?: 60000L
                    delay(delay)
                }
            } else {
                val delay = config?.newUserRoomPushStayTime ?: 10000L
                delay(delay)
            }
            // Reached only if the job was not cancelled, since delay stops at cancellation.
            fetchNewUserPush()
        }
    }

    private fun shouldShow(): Boolean {
        if (!HomeActivity.isResumed) return false
        val config = AppConfigManager.getInstanceLazy().config
        // A missing config does not disable the push, only an explicit switch-off does
        if (config != null && !config.isNewUserRoomPushSwitch) return false
        if (HomeActivity.isGiftTimerActive) return false
        if (RoomController.getInstance().isInRoom) return false  // 已在房间，不计时
        return true
    }

    private fun fetchNewUserPush() {
        ServerApi.getNewUserPushRoom(object : ApiObserver<NewUserRoomPushBean>() {
            override fun onSuccess(bean: NewUserRoomPushBean?) {
                // Re-checked because the screen, room or switch may change while the request is in
                // flight.
                if (!shouldShow()) return
                if (bean == null) {
                    startTimer()
                    return
                }
                val act = activity ?: return
                // One dialog is reused across pushes; a new one is made only on the first push or
                // after destroy.
                if (dialog == null) {
                    dialog = NewUserRoomGuideDialog(act)
                }
                dialog?.bind(bean)
                dialog?.show()
                dialog?.onDismissCallback = {
                    startTimer()
                }
                popupShown = true
            }

            override fun onError(e: ApiException?) {
                startTimer()
            }
        })
    }
}

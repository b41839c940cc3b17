/*
 * Shows a mentor dialog at most once per timer start, 15 seconds after startTimer, when canShow
 * passes and the server returns mentor info. setActivity must supply the HomeActivity first,
 * because both canShow and the dialog creation need it. startTimer cancels any earlier job, so
 * only the latest start leads to a request. Each showing is reported to analytics and counted in
 * PrefStore, and canShow refuses once 3 have been counted.
 */
package com.jalvetor.mutter.home.helper

import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.ui.home.activity.HomeActivity
import com.jalvetor.mutter.ui.home.bean.MentorPushInfo
import com.jalvetor.mutter.ui.home.dialog.MentorGuideDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.PushKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 拜师弹窗调度。
 *
 * 规则：
 *   1. 注册时间不超过中心配置的上限
 *   2. 启动计时后等待 15s 请求一次
 *   3. 累计最多展示 3 次
 *   4. 展示时上报
 */
class MentorPushHelper {

    private val scope = CoroutineScope(Dispatchers.Main)
    private var activity: HomeActivity? = null
    /**
     * Created once and reused, with new info bound before each show.
     */
    private var popup: MentorGuideDialog? = null
    private var timerJob: Job? = null

    companion object {

    }

    fun setActivity(act: HomeActivity?) {
        this.activity = act
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    fun startTimer() {
        cancelTimer()
        timerJob = scope.launch {
            // 延迟 15s 后请求
            delay(15_000)
            requestMentorPush()
        }
    }

    private fun requestMentorPush() {
        // Conditions are checked only before the request. The page state is not checked again when
        // the response arrives.
        if (!canShow()) return

        ServerApi.getMentorPush(object : ApiObserver<MentorPushInfo>() {
            override fun onSuccess(info: MentorPushInfo?) {
                // A null result or a missing activity shows and counts nothing.
                val info = info ?: return
                val act = activity ?: return
                if (popup == null) popup = MentorGuideDialog(act)

                // 上报
                AnalyticsTracker.trackMasterMessageReceived(
                    info.masterUserId,
                    System.currentTimeMillis(),
                    "拜师弹窗",
                )
                // 累计展示次数
                val key = PushKeys.mentorPushCountKey()
                // The stored count is raised before show. canShow compares this same value against
                // 3.
                PrefStore.putInt(key, PrefStore.getInt(key) + 1)

                popup?.setMentorInfo(info)
                popup?.show()
            }

            // Nothing is rescheduled; another request needs another startTimer.
            override fun onError(e: ApiException?) {
                // 失败不处理
            }
        })
    }

    /**
     * 展示条件判断：页面有效且在前台、注册时间未超上限、累计次数不足 3 次。
     */
    private fun canShow(): Boolean {
        if (ActivityUtils.isDestroyed(activity)) return false
        if (!HomeActivity.isResumed) return false

        // 注册时间超过中心配置的上限，不需要拜师
        val config = AppConfigManager.getInstance().config
        // Without config the age check is skipped and only the count limits showings.
        if (config != null) {
            val now = System.currentTimeMillis()
            // A missing user or ct counts as registration at time 0. The age is then the current
            // epoch millis, so the limit almost always rejects it.
            val regAt = UserSessionManager.getInstance()?.user?.ct ?: 0L
            if (now - regAt > config.mentorPushNewUserRegMillSec) return false
        }

        // 累计 >= 3 次，不再展示
        val key   = PushKeys.mentorPushCountKey()
        val count = PrefStore.getInt(key)
        return count < 3
    }
}

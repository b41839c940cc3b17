/*
 * Requests a pal recommendation on a main-thread coroutine timer and posts each result as a
 * PalPushEvent on the default EventBus. start arms the first delay, and every success or error
 * arms the next one. The loop runs until stop, or until the stored success count reaches 10. The
 * delay depends on account age and on whether a request has been made yet. firstRun stays false
 * after the first request, so a later start uses the repeat delay.
 */
package com.jalvetor.mutter.home.helper

import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.ui.home.event.PalPushEvent
import com.jalvetor.mutter.ui.pal.bean.PalInfo
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.PushKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 找伙伴推送调度。
 *
 * 规则：
 *   1. 累计次数 < 10
 *   2. 请求间隔：
 *        - 注册不到 4320000ms：首次 5s，之后 40s 一次
 *        - 否则              ：首次 15s，之后 120s 一次
 *
 * 取得的 [PalInfo] 通过 EventBus 发送 [PalPushEvent]。
 */
class PalPushHelper {

    private val scope = CoroutineScope(Dispatchers.Main)
    private var timerJob: Job? = null
    private var firstRun = true

    companion object {

    }

    fun start() {
        startTimer()
    }

    fun stop() {
        cancelTimer()
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun canShow(): Boolean {
        val key   = PushKeys.palPushCountKey()
        // Once 10 successes are stored, requestPalPush returns without arming a new timer.
        return PrefStore.getInt(key) < 10
    }

    private fun computeDelayMillis(): Long {
        // A missing user or ct gives 0, which makes the account count as old.
        val regAt = UserSessionManager.getInstance().user?.ct ?: 0L
        // 4320000 ms is 72 minutes. An account 10 minutes old waits 5 s first, then 40 s between
        // requests.
        val isNew = (System.currentTimeMillis() - regAt) < 4320000
        return if (isNew) {
            if (firstRun) 5_000L else 40_000L
        } else {
            if (firstRun) 15_000L else 120_000L
        }
    }

    private fun startTimer() {
        cancelTimer()
        timerJob = scope.launch {
            delay(computeDelayMillis())
            requestPalPush()
        }
    }

    private fun requestPalPush() {
        if (!canShow()) return
        // Cleared before the call, so even a failed first request switches to the longer delay.
        firstRun = false

        ServerApi.getPalPush(object : ApiObserver<PalInfo?>() {
            override fun onSuccess(info: PalInfo?) {
                // 成功加 1
                val key = PushKeys.palPushCountKey()
                // Counted on any success, including a null info, which is also posted as is.
                PrefStore.putInt(key, PrefStore.getInt(key) + 1)

                // 发送 PalPushEvent
                EventBus.getDefault().post(PalPushEvent(info))

                // 成功也要进入下一轮调度
                startTimer()
            }

            // Errors are not counted, so failures alone never end the loop.
            override fun onError(e: ApiException?) {
                // 失败同样要进入下一轮调度（不弹窗、不计数）
                startTimer()
            }
        })
    }
}

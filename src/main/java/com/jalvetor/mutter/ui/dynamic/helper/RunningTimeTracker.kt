/*
 * Counts app running time in 100 ms ticks and reports it through RunningTimeReporter once the
 * total passes a configured threshold, throttled by a report type read from AppConfigManager. Each
 * onTick call adds 100 ms, clears the count when the report type's schedule is not due, and starts
 * at most one request at a time, guarded by reportPending. On success the count is cleared and the
 * report time is stored per user, so types 2 and 3 can throttle later ticks. switchConfig reloads
 * the threshold and type when the configuration id changes.
 */
package com.jalvetor.mutter.ui.dynamic.helper

import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.network.api.RunningTimeReporter
import com.jalvetor.mutter.utils.PrefStore

class RunningTimeTracker private constructor() {

    companion object {
        val instance: RunningTimeTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RunningTimeTracker()
        }
        fun getInstanceLazy(): RunningTimeTracker = instance
    }

    private var configId = 0
    private var elapsedTime = 0L
    private var runningTime = 0L
    private var reportType = 1
    private var reportPending = false

    init {
        val appConfig = AppConfigManager.getInstance().config
        runningTime = appConfig?.runningTime ?: 0L
        // A missing config gives type 0, which isReportDue treats as never due.
        reportType = appConfig?.runningReportedType?:0
    }

    /**
     * The keys include the current uid, so each user keeps a separate last-report record.
     */
    private fun getRuleDayKey(): String {
        return "${UserSessionManager.getInstance().uid}_ruleDay"
    }

    private fun getRuleHourKey(): String {
        return "${UserSessionManager.getInstance().uid}_ruleHour"
    }

    /**
     * 检查是否需要上报时间
     */
    private fun isReportDue(): Boolean {
        return when (reportType) {
            1 -> true // 每次都上报
            2 -> {
                // 距上次上报超过 60 秒
                val lastHour = PrefStore.getLong(getRuleHourKey())
                System.currentTimeMillis() - lastHour > 60000
            }
            3 -> {
                // 每天上报
                val lastDay = PrefStore.getString(getRuleDayKey())
                val currentDay = DateUtils2.formatDateOnly(System.currentTimeMillis())
                lastDay != currentDay
            }
            else -> false // 其他类型不上报
        }
    }


    /**
     * 重置整个状态。
     */
    private fun resetState() {
        configId = 0
        elapsedTime = 0L
        runningTime = 0L
        reportType = 1
        reportPending = false
    }
    private fun report() {
        when (reportType) {
            2 -> PrefStore.putLong(getRuleHourKey(), System.currentTimeMillis()) // 上报成功后记录时间
            3 -> PrefStore.putString(getRuleDayKey(), DateUtils2.formatDateOnly(System.currentTimeMillis())) // 上报成功后记录时间

        }
    }

    /**
     * 切换或更新配置
     */
    fun switchConfig(newConfigId: Int) {
        if (this.configId == newConfigId) {
            return // ID没变，不处理
        }
        // resetState sets type 1, but the lines below overwrite it from the current config.
        resetState() // 重置状态
        this.configId = newConfigId // 设置新ID
        val appConfig = AppConfigManager.getInstance().config
        runningTime = appConfig?.runningTime ?: 0L
        reportType = appConfig?.runningReportedType?:0
    }
    fun onTick() {
        elapsedTime += 100L // 累加 100ms
        if (!isReportDue()) {
            // 不满足上报条件，确保计数被重置
            elapsedTime = 0L
            reportPending = false
        }

        // 检查累积时长是否达到策略规定的条件
        if (elapsedTime > runningTime) {
            if (reportPending) return // 已经在等待上报结果，避免重复请求

            reportPending = true  // 标记，表示正在上报

            RunningTimeReporter.reportRunningTime(elapsedTime, object : RunningTimeReporter.RunningTimeListener {
                override fun onError() {
                    reportPending = false // 上报失败也需要重置标记，以便下次可以重试
                }
                override fun onSuccess() {
                    elapsedTime = 0L // 收到成功响应后重置计时器
                    reportPending = false // 重置标记
                    report() // 记录上报时间戳

                }
            })
        }
    }

}

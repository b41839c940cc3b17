/*
 * Sets up out-of-memory monitoring at app start. It registers a monitor config whose uploaders
 * delete the heap dump, and log the text report, forward it as a tracking event and delete it. The
 * monitoring loop starts only when the remote config turns on OOM upload, and any exception during
 * setup is swallowed.
 */
package com.jalvetor.mutter.manager

import android.app.Application
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.utils.LogUtils
import com.kwai.koom.base.MonitorManager
import com.kwai.koom.base.DefaultInitTask
import com.kwai.koom.javaoom.monitor.OOMMonitor
import com.kwai.koom.javaoom.monitor.OOMHprofUploader
import com.kwai.koom.javaoom.monitor.OOMMonitorConfig
import com.kwai.koom.javaoom.monitor.OOMReportUploader
import java.io.File

object KoomMonitor { 

    fun init(application: Application) {
        try {
            DefaultInitTask.init(application)
            val config = OOMMonitorConfig.Builder().setEnableHprofDumpAnalysis(true).setHprofUploader(object : OOMHprofUploader {
                override fun upload(hprofFile: File, dumpResult: OOMHprofUploader.HprofType) {
                    // The heap dump is deleted without being uploaded, so only the text report
                    // reaches EventTracker.
                    hprofFile.delete()
                }
            }).setReportUploader(object : OOMReportUploader {
                override fun upload(reportFile: File, content: String) {
                    LogUtils.i("KOOMManager Content", content)

                    var eventInfo = HashMap<String, String>()
                    eventInfo["action"] = "koom_upload"
                    eventInfo["koom_content"] = content
                    EventTracker.reportLog(eventInfo.toString())

                    reportFile.delete()
                }
            }).build()
            MonitorManager.addMonitorConfig(config)
            // AppConfigManager should already hold its config here; a null config leaves the loop
            // off.
            val appConfig = AppConfigManager.instance.config
            // 远程配置开启时才启动 OOM 循环监控
            if (appConfig?.isOomUploadState == true){
                OOMMonitor.startLoop(delayMillis = 5000L)
            }
        } catch (e: Exception) {

        }

    }

}

/*
 * Stand-in for KOOM (com.kuaishou.koom, not served by any registry): the OOM monitor config
 * and its Builder.
 */
package com.kwai.koom.javaoom.monitor

import com.kwai.koom.base.MonitorConfig

/**
 * The config keeps only three settings; the heap, thread and fd thresholds and the loop interval
 * that KOOM's real config carries are absent here.
 */
class OOMMonitorConfig(
    val enableHprofDumpAnalysis: Boolean,
    val hprofUploader: OOMHprofUploader?,
    val reportUploader: OOMReportUploader?
) : MonitorConfig<OOMMonitor>() {

    class Builder {
        private var enableHprofDumpAnalysis = true
        private var hprofUploader: OOMHprofUploader? = null
        private var reportUploader: OOMReportUploader? = null

        fun setEnableHprofDumpAnalysis(enable: Boolean) = apply { enableHprofDumpAnalysis = enable }

        fun setHprofUploader(uploader: OOMHprofUploader) = apply { hprofUploader = uploader }

        fun setReportUploader(uploader: OOMReportUploader) = apply { reportUploader = uploader }

        fun build() = OOMMonitorConfig(enableHprofDumpAnalysis, hprofUploader, reportUploader)
    }
}

/*
 * Accumulates viewing statistics for one content item at a time and sends them to
 * ContentReporter.trackPlayed. startTracking switches the current item, first reporting and fully
 * clearing the previous one; the update methods change counters only when given the same bean as
 * the current one. refreshActiveTime sends a partial report and clears only the barrage count and
 * stay time, while finishTracking reports and clears everything, including the current bean. All
 * state lives in this singleton, so only one item is tracked at a time.
 */
package com.jalvetor.mutter.ui.dynamic.helper

import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean

object ContentExposureTracker {
    private var localPickCount = 0
    private var localDanmuTotalCount = 0
    private var localBarrageCount = 0
    private var playDuration = 0L
    private var stayTime = 0L
    private var lastPosition = 0L
    private var currentBean: DynamicInfoBean? = null
    var sourceTab = ""
        private set
    var sourceLabel: String? = ""
        private set

    var lastActiveTime = 0L
        private set

    /**
     * A report is sent only when the current bean has content and either at least 500 ms have
     * passed since lastActiveTime or stayTime is nonzero. When called from refreshActiveTime the
     * interval is near zero, so stayTime decides. The last argument is true for partial reports
     * and false for final ones.
     */
    private fun reportAndReset(forceReset: Boolean) {
        if (currentBean?.content != null) {
            val content = currentBean!!.content
            val now = System.currentTimeMillis()
            val interval = now - lastActiveTime
            // 填写埋点：离开/切换时，上报停留时长与播放时长，并重置本地统计量
            if (interval >= 500 || stayTime != 0L) {
                val categoryName = when (content.category) {
                    1 -> "文字"
                    2 -> "图片"
                    3 -> "语音"
                    4 -> "音频"
                    5 -> "视频"
                    6 -> "音频"
                    else -> ""
                }
                ContentReporter.trackPlayed(
                    content.id.toString(),
                    content.userId.toString(),
                    sourceTab,
                    categoryName,
                    playDuration,
                    stayTime,
                    content.likeCount,
                    content.commentCount,
                    localPickCount,
                    localBarrageCount,
                    localDanmuTotalCount,
                    if ("作品详情" == sourceTab) sourceLabel else null,
                    !forceReset
                )
            }
        }
        if (forceReset) {
            currentBean = null
            localBarrageCount = 0
            localPickCount = 0
            localDanmuTotalCount = 0
            playDuration = 0L
            stayTime = 0L
        } else {
            localBarrageCount = 0
            stayTime = 0L
        }
    }

    fun refreshActiveTime() {
        lastActiveTime = System.currentTimeMillis()
        reportAndReset(false)
    }

    fun finishTracking() {
        reportAndReset(true)
    }

    fun updatePickCounts(bean: DynamicInfoBean?) {
        if (bean != null && bean == currentBean) {
            localPickCount = bean.localPlayPickBarrageNUm
            localDanmuTotalCount = bean.localPlayDanmuTotaleNUm
        }
    }

    fun updateBarrageCount(bean: DynamicInfoBean?) {
        if (bean != null && bean == currentBean) {
            localBarrageCount = bean.localPlayBarrageNUm
        }
    }

    fun startTracking(bean: DynamicInfoBean?, source: String, sourceName: String?) {
        if (bean != currentBean) {
            // 先上报旧 bean 并重置统计
            reportAndReset(true)
            currentBean = bean
            sourceTab = source
            sourceLabel = sourceName
        }
    }

    fun updatePlayPosition(bean: DynamicInfoBean?, position: Long, duration: Long) {
        if (bean == null || bean != currentBean) {
            return
        }
        // stayTime grows by a fixed 100 for each call whose position differs from the previous
        // one; for example, ten calls with advancing positions add 1000, while a paused player
        // adds nothing.
        if (position != lastPosition) {
            stayTime += 100L
        }
        lastPosition = position
        playDuration = duration
    }
}

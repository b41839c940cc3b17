package com.jalvetor.mutter.common.videoplay

import com.jalvetor.mutter.manager.AppConfigManager

/**
 * 视频活跃状态管理（暂存 Pip 状态与播放进度）
 */
object VideoPlayState {

    // Java callers reach the object as VideoPlayState.instance.
    @JvmField
    val instance: VideoPlayState = this

    // Set by the works page (setPendingResume) on entry and exit: a stored play time is only
    // taken back while it is on.
    var pendingResume = false
    var playTime = 0L

    // 取出暂存的播放进度，仅在 Pip 状态且进度有效时返回，随后重置状态
    fun takePlayTime(): Long {
        val time = if (pendingResume && playTime > 0L) playTime else 0L
        // Reset runs on every call, so a second take returns 0 until both fields are set again.
        clear()
        return time
    }

    private fun clear() {
        pendingResume = false
        playTime = 0L
    }

    /**
     * 是否启用 PiP 功能
     */
    fun isEnabled(): Boolean = true

    fun useSystemPlayer(): Boolean {
        return AppConfigManager.instance.config
            ?.androidVideoIjk != 1
    }
}

/*
 * Snapshot of playback state and its playlist, in which playing is the only field that can change
 * after construction.
 */
package com.jalvetor.mutter.ui.room.bean

/**
 * 助眠播放信息
 */
data class SleepMusicInfo(
    val currentMusicId: String?,
    val currentMusicName: String?,
    var playing: Boolean, //播放状态
    val playMode: Int, //播放模式 0 顺序播放  1 随机播放
    val currentPosition: Int, //当前播放位置
    val duration: Int,              //当前文件时长
    val playlist: List<MusicPlayInfo>?
) {

    /**
     * Named constants for the two playMode values described on that field.
     */
    companion object {
        const val PLAY_MODE_NORMAL = 0
        const val PLAY_MODE_RANDOM = 1
    }
}

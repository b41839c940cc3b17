/*
 * Plays one voice barrage at a time as a Zego audio effect lined up with the video's playback
 * time. play() only records the comment, URL and volume, then sets ready to false and raises
 * BarrageManager.pendingSeek. The sound actually starts in seekTo(), which works out the offset
 * into the clip, starts it at volume zero and seeks. onSeekComplete() then either restores the
 * stored volume or schedules a retry by clearing ready again. The comment's hashCode serves as the
 * effect ID, and onCompletion() matches against it.
 */
package com.jalvetor.mutter.ui.dynamic.helper.barrage

import com.jalvetor.mutter.common.videoplay.MyVideoPlayer
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean
import com.jalvetor.mutter.ui.dynamic.helper.ContentExposureTracker
import com.jalvetor.mutter.utils.LogUtils
import im.zego.zegoexpress.ZegoAudioEffectPlayer
import im.zego.zegoexpress.entity.ZegoAudioEffectPlayConfig
import java.io.IOException

class BarragePlayer {
    private var audioEffectPlayer: ZegoAudioEffectPlayer? = null
    /**
     * Equals the current comment's hashCode, or 0 when play() got null, and keys every player
     * call.
     */
    private var audioEffectId = 0
    /**
     * True from the start in seekTo() until a seek succeeds; during that time setVolume() only
     * stores the value, so the clip stays muted.
     */
    private var playing = false
    private var seeking = false
    private var resourcePath: String? = null
    private var maxVolume = 100
    private var volume = 1.0f
    /**
     * False means a seek is pending: seekTo() acts only then and sets it back to true, so each
     * play() or retry starts the clip at most once. Progress queries return 0 while it is false.
     */
    private var ready = true
    /**
     * Counts failed seek retries; 0 marks the first attempt, which is the only one that appends
     * the danmaku and bumps the played count.
     */
    private var playCount = 0
    private var comment: DynamicCommentBean? = null
    private var playConfig: ZegoAudioEffectPlayConfig? = null
    
    init {
        initPlayer()
    }
    
    /**
     * Also run by play(), so each play gets the player again and builds a fresh config that plays
     * once and is not published out.
     */
    private fun initPlayer() {
        audioEffectPlayer = ZegoMediaPlayerManager.obtainAudioEffectPlayer()
        playConfig = ZegoAudioEffectPlayConfig().apply {
            playCount = 1
            isPublishOut = false
        }
    }
    
    fun getAudioEffectPlayer(): ZegoAudioEffectPlayer? = audioEffectPlayer
    
    fun getAudioEffectId(): Int = audioEffectId
    
    fun getCurrentProgress(): Long {
        return if (audioEffectPlayer != null && ready) {
            audioEffectPlayer?.getCurrentProgress(audioEffectId) ?: 0L
        } else 0L
    }
    
    fun getTotalDuration(): Long {
        return if (audioEffectPlayer != null && ready) {
            audioEffectPlayer?.getTotalDuration(audioEffectId) ?: 0L
        } else 0L
    }
    
    /**
     * idKey must match the current comment's hashCode, the same value used as audioEffectId;
     * completions of other effects are ignored.
     */
    fun onCompletion(idKey: Int) {
        if (comment != null && comment.hashCode() == idKey) {
            LogUtils.v("BarragePlayer", "onCompletion")
            BarrageManager.removeBarrage(comment)
        }
    }
    
    fun pause() {
        audioEffectPlayer?.pause(audioEffectId)
    }
    
    /**
     * Starts no audio: it unloads anything loaded under the new comment's ID, stores the inputs,
     * resets retries and flags BarrageManager.pendingSeek, so a later seekTo() starts the clip at
     * the right offset.
     */
    fun play(
        idKey: DynamicCommentBean?,
        url: String?,
        videoView: MyVideoPlayer?,
        volume: Float,
        startTime: Int
    ) {
        LogUtils.v("BarragePlayer", "play0")
        initPlayer()
        
        comment = idKey
        resourcePath = url
        
        try {
            idKey?.let {
                getAudioEffectPlayer()?.unloadResource(it.hashCode())
            }
            this.volume = volume
            // 以弹幕对象的hashCode作为音效ID
            this.audioEffectId = idKey?.hashCode() ?: 0
            ready = false
            playCount = 0
            BarrageManager.pendingSeek = true
        } catch (e: IOException) {
            // Ignore
        }
    }
    
    fun resume() {
        audioEffectPlayer?.resume(audioEffectId)
    }
    
    fun seekTo(time: Long) {
        LogUtils.v("BarragePlayer", "seekTime" + "audioEffectPlayer:" + (audioEffectPlayer == null))
        if (ready) return
        
        comment?.let { key ->
            val progressTime = time
            if (resourcePath != null && audioEffectPlayer != null) {
                ready = true
                // A video time before the aligned start, or a clip with zero duration, cannot
                // play, so the barrage is removed.
                if (key.aligningDanMuStartTime > progressTime || key.audioDuration == 0L) {
                    LogUtils.v(
                        "BarragePlayer", "seekTime0:" +
                                "time:" + progressTime +
                                "idKey.danMuStartTime:" + key.aligningDanMuStartTime +
                                "idKey.audioDuration:" + key.audioDuration
                    )
                    BarrageManager.removeBarrage(comment, false, false)
                    return
                }
                
                // With time 5000, aligned start 3000 and duration 4000, seekTime is 2000 and the
                // clip plays from there; at time 8000 it is 5000, past the end, and the barrage is
                // removed instead.
                val seekTime = progressTime - key.aligningDanMuStartTime
                if (seekTime < key.audioDuration) {
                    audioEffectPlayer?.start(audioEffectId, resourcePath, playConfig)
                    // Kept muted until the seek lands; onSeekComplete() then restores the stored
                    // volume.
                    audioEffectPlayer?.setVolume(audioEffectId, 0)
                    playing = true
                    
                    LogUtils.v(
                        "BarragePlayer",
                        "seekTime:" + seekTime + "time:" + progressTime +
                                "idKey.danMuStartTime:" + key.aligningDanMuStartTime +
                                "idKey.audioDuration:" + key.audioDuration
                    )
                    
                    audioEffectPlayer?.seekTo(audioEffectId, seekTime) { errorCode ->
                        onSeekComplete(errorCode)
                    }
                    
                    seeking = true
                    if (playCount == 0 && !key.isLocalNeedAddPlayA) {
                        BarrageManager.currentPlayer?.dmAudioView?.appendDanmaku(comment)
                    }
                    
                    // 更新弹幕显示数量
                    val currentInfo = BarrageManager.currentInfo
                    if (currentInfo != null && playCount == 0) {
                        currentInfo.localPlayBarrageNUm++
                    }
                    
                    ContentExposureTracker.updateBarrageCount(BarrageManager.currentInfo)
                } else {
                    LogUtils.v(
                        "BarragePlayer", "seekTime2:" + seekTime +
                                "time:" + progressTime +
                                "idKey.danMuStartTime:" + key.aligningDanMuStartTime +
                                "idKey.audioDuration:" + key.audioDuration
                    )
                    BarrageManager.removeBarrage(comment)
                }
            }
        }
    }
    
    fun setVolume(volume: Float) {
        audioEffectPlayer?.let {
            this.volume = volume
            if (!playing) {
                it.setVolume(audioEffectId, (volume * maxVolume).toInt())
            }
        }
    }
    
    private fun onSeekComplete(errorCode: Int) {
        if (errorCode != 0) {
            LogUtils.e("BarragePlayer", "errorCode" + errorCode + " audioEffectID:" + audioEffectId + "playNum:" + playCount)
            audioEffectPlayer?.setVolume(audioEffectId, 0)
            // Failures at playCount 0, 1 and 2 each increment it and re-arm the pending seek; the
            // fourth failure sees 3 and removes the barrage.
            if (playCount > 2) {
                BarrageManager.removeBarrage(comment)
            } else {
                playCount++
                ready = false
                BarrageManager.pendingSeek = true
            }
        } else {
            LogUtils.v("BarragePlayer", "seekTime" + "setVolume:" + volume * maxVolume + " playNum:" + playCount)
            playing = false
            audioEffectPlayer?.setVolume(audioEffectId, (volume * maxVolume).toInt())
        }
    }
    
    /**
     * Sets ready with a null path so a later seekTo() does nothing until play() runs again;
     * reset() does the same.
     */
    fun release() {
        audioEffectPlayer?.let {
            LogUtils.v("BarragePlayer", "release")
            it.setVolume(audioEffectId, 0)
            it.unloadResource(audioEffectId)
        }
        ready = true
        resourcePath = null
    }
    
    fun reset() {
        audioEffectPlayer?.let {
            LogUtils.v("BarragePlayer", "reset")
            it.setVolume(audioEffectId, 0)
            it.unloadResource(audioEffectId)
        }
        ready = true
        resourcePath = null
    }
}

/*
 * Shared singleton that plays one voice clip at a time, from a URL or a local file, and mirrors
 * its state onto the views bound last. Callers bind views with a bottle type, then call play with
 * a flag string that identifies the clip. Preparation is asynchronous; once the clip is ready, the
 * icons switch to their playing images and a handler tick refreshes the progress views every 100
 * ms. Completion, an error or stopPlayback removes pending ticks, releases the player, restores
 * the idle views and clears the flag.
 */
package com.jalvetor.mutter.ui.drift.player

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.view.CircularProgressView
import com.jalvetor.mutter.view.RoundedCornerProgressBar
import java.io.File

/**
 * 统一播放管理器，负责管理音频播放和进度更新
 */
class VoicePlayer private constructor() : Handler.Callback {
    
    companion object {
        /**
         * Created lazily on first access, and progressHandler is bound to the looper of the thread
         * that creates the instance.
         */
        val instance: VoicePlayer by lazy { VoicePlayer() }
    }
    
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set at the start of play and set back to null when a player is torn down, so isCurrentFlag
     * then reports false for every flag.
     */
    private var currentPlayFlag: String? = null
    private var primaryIcon: ImageView? = null
    private var replyIcon: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var circularProgress: CircularProgressView? = null
    private var roundProgress: RoundedCornerProgressBar? = null
    private var animationView: LottieAnimationView? = null
    /**
     * Selects the icon images in resetViews and showPlayingState: values 0 to 3 each have images,
     * and any other value leaves the icons unchanged.
     */
    private var bottleType: Int = 0
    private val progressHandler = Handler(this)
    
    /**
     * 获取瓶子相关的唯一标识符
     */
    fun driftIdFor(bottleId: Int): String = "driftID_$bottleId"
    
    /**
     * 获取回复相关的唯一标识符
     */
    fun replyDriftIdFor(bottleId: Int): String = "driftID_reply_$bottleId"
    
    /**
     * 获取本地录制的播放标识符
     */
    fun getLocalDriftId(): String = "driftID_local"
    
    /**
     * 检查播放标识符是否与当前播放的匹配
     */
    fun isCurrentFlag(playFlag: String): Boolean = playFlag == currentPlayFlag
    
    /**
     * 处理进度更新消息
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            mediaPlayer?.let { player ->
                progressBar?.progress = (player.currentPosition * 1.0f / player.duration * 100).toInt()
                circularProgress?.setProgress((player.currentPosition * 1.0f / player.duration * 100).toInt())
                roundProgress?.setProgress(player.currentPosition * 1.0f / player.duration)
            }
            // The tick reposts itself, so the loop runs until removeCallbacksAndMessages is called
            // in play or stopPlayback.
            progressHandler.sendEmptyMessageDelayed(1, 100)
        }
        return false
    }
    
    /**
     * 重置视图状态
     */
    private fun resetViews() {
        when (bottleType) {
            0 -> primaryIcon?.setImageResource(R.mipmap.ic_drifting_bottles_small_pause)
            1 -> {
                primaryIcon?.setImageResource(R.mipmap.ic_drifting_bottles_record_pause)
                replyIcon?.setImageResource(R.mipmap.ic_drifting_bottles_reply_record_start)
            }
            2 -> {
                primaryIcon?.setImageResource(R.mipmap.ic_drifting_bottles_record_pause)
                replyIcon?.setImageResource(R.mipmap.ic_drifting_bottles_record_start)
            }
            3 -> primaryIcon?.setImageResource(R.mipmap.ic_person_center_drift_controller_pause)
        }
        
        progressBar?.progress = 0
        circularProgress?.setProgress(0)
        // The rounded bar's idle value is 1f, while the other two bars return to 0.
        roundProgress?.setProgress(1f)
        animationView?.pauseAnimation()
        animationView?.progress = 0f
        // For type 3 the animation stays visible, only paused at its first frame.
        if (bottleType != 3) {
            animationView?.visibility = View.INVISIBLE
        }
        
        // 清空视图引用
        primaryIcon = null
        progressBar = null
        circularProgress = null
        roundProgress = null
        animationView = null
    }
    
    /**
     * 绑定视图组件，用于UI状态更新
     */
    fun bindViews(
        bottleType: Int,
        primaryIcon: ImageView?,
        replyIcon: ImageView?,
        progressBar: ProgressBar?,
        circularProgress: CircularProgressView?,
        roundProgress: RoundedCornerProgressBar?,
        animationView: LottieAnimationView?
    ) {
        // 先重置之前绑定的视图
        resetViews()
        
        // Assigned after resetViews, so the old views get their idle look and the new ones stay
        // untouched until playback is prepared.
        this.bottleType = bottleType
        this.primaryIcon = primaryIcon
        this.replyIcon = replyIcon
        this.progressBar = progressBar
        this.circularProgress = circularProgress
        this.roundProgress = roundProgress
        this.animationView = animationView
    }
    
    /**
     * 播放音频
     */
    fun play(context: Context, url: String, playFlag: String) {
        // Drops ticks left over from a previous clip so they cannot keep updating views.
        progressHandler.removeCallbacksAndMessages(null)
        currentPlayFlag = playFlag
        
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        
        mediaPlayer?.apply {
            try {
                stopAndReset()
                
                // Any string starting with http, https included, is streamed from the URL;
                // everything else is treated as a local file path.
                if (url.startsWith("http") || url.startsWith("https")) {
                    setDataSource(url)
                } else {
                    setDataSource(context, Uri.fromFile(File(url)))
                }
                
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setOnCompletionListener { onPlaybackCompleted(it) }
                setOnErrorListener { mp, what, extra -> onPlaybackError(mp, what, extra) }
                setOnPreparedListener { onPrepared(it) }
                // Returns at once, and playback begins later in onPrepared.
                prepareAsync()
            } catch (e: Exception) {
                // A setup failure tears everything down through stopPlayback, leaving mediaPlayer
                // null and the flag cleared.
                stopPlayback()
            }
        }
    }
    
    /**
     * 停止播放并重置MediaPlayer
     */
    private fun stopAndReset() {
        mediaPlayer?.apply {
            stop()
            reset()
        }
    }
    
    private fun onPlaybackCompleted(mp: MediaPlayer) {
        stopPlayback()
    }
    
    private fun onPlaybackError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        stopPlayback()
        // stopPlayback has already nulled mediaPlayer, so a repeated stop finds no player and only
        // removes messages.
        return false
    }
    
    private fun onPrepared(mp: MediaPlayer) {
        // The views switch to their playing state and the progress loop is queued just before the
        // audio starts.
        showPlayingState()
        mp.start()
    }
    
    /**
     * 显示播放状态
     */
    private fun showPlayingState() {
        // Starts the 100 ms progress loop handled in handleMessage.
        progressHandler.sendEmptyMessage(1)
        
        when (bottleType) {
            0 -> primaryIcon?.setImageResource(R.mipmap.ic_drifting_bottles_small_start)
            1 -> {
                primaryIcon?.setImageResource(R.mipmap.ic_drifting_bottles_record_play)
                replyIcon?.setImageResource(R.mipmap.ic_drifting_bottles_reply_record_stop)
            }
            2 -> {
                primaryIcon?.setImageResource(R.mipmap.ic_drifting_bottles_record_play)
                replyIcon?.setImageResource(R.mipmap.ic_drifting_bottles_record_stop)
            }
            3 -> primaryIcon?.setImageResource(R.mipmap.ic_person_center_drift_controller_play)
        }
        
        // Shown for every type because resetViews hides it for types other than 3.
        animationView?.visibility = View.VISIBLE
        animationView?.playAnimation()
    }
    
    /**
     * 停止播放并重置状态
     */
    fun stopPlayback() {
        progressHandler.removeCallbacksAndMessages(null)
        mediaPlayer?.apply {
            // isPlaying, stop, seekTo and reset can throw in some player states, so each group is
            // wrapped to let release still run.
            kotlin.runCatching {
                if (isPlaying) {
                    stop()
                    seekTo(0)
                }
            }
            kotlin.runCatching {
                reset()
            }
            release()
            // Views are reset and the flag cleared only when a player existed.
            resetViews()
            currentPlayFlag = null
        }
        // Nulled so the next play builds a fresh MediaPlayer, since a released one cannot be
        // reused.
        mediaPlayer = null
    }
}

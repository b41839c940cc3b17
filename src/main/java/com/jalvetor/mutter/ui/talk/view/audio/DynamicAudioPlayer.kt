/*
 * Plays one list item's audio at a time through a single MediaPlayer held by a process-wide
 * instance, and reports progress to one listener. play() clears pending progress messages, stores
 * the bean and resets the player. It then picks a network or local-file source and starts playback
 * once preparation finishes, which also starts a 500 ms progress loop on the main looper.
 * Completion, a player error or an exception thrown during setup all end in release(). release()
 * frees the player, reports onCompleted and then clears the bean and the listener, so a listener
 * has to be set again for the next clip.
 */
package com.jalvetor.mutter.ui.talk.view.audio

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import java.io.File

/**
 * 动态列表音频播放器（单例 + MediaPlayer）
 */
class DynamicAudioPlayer private constructor() : Handler.Callback {

    companion object {
        private val lazyInstance = lazy { DynamicAudioPlayer() }
        fun getInstance(): DynamicAudioPlayer = lazyInstance.value
    }

    interface PlaybackListener {
        fun onProgress(contentId: Int?, progressPercent: Int, currentMs: Int, durationMs: Int)
        fun onCompleted(contentId: Int?)
    }

    private var mediaPlayer: MediaPlayer? = null
    private var listener: PlaybackListener? = null
    private var currentBean: DynamicInfoBean? = null
    private var handler: Handler? = Handler(Looper.getMainLooper(), this)

    fun setListener(l: PlaybackListener?) {
        listener = l
    }

    fun getListener(): PlaybackListener? = listener

    fun getCurrentBean(): DynamicInfoBean? = currentBean

    fun setCurrentBean(bean: DynamicInfoBean?) {
        currentBean = bean
    }

    fun hasContentId(): Boolean = currentBean?.content?.id != null

    fun matchesContentId(contentId: Int): Boolean = currentBean?.content?.id == contentId

    /**
     * Only `what == 1` is handled, and it re-posts itself every 500 ms until play() or release()
     * removes all messages. For example, a position of 1500 ms in a 6000 ms clip gives 25 percent.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            mediaPlayer?.let { mp ->
                val percent = (mp.currentPosition * 1f / mp.duration * 100).toInt()
                listener?.onProgress(currentBean?.content?.id, percent, mp.currentPosition, mp.duration)
            }
            handler?.sendEmptyMessageDelayed(1, 500)
        }
        return false
    }

    /**
     * 开始播放。
     */
    fun play(context: Context, bean: DynamicInfoBean?) {
        // Drops ticks left from an earlier clip, so old progress is not reported under the new
        // bean's id.
        handler?.removeCallbacksAndMessages(null)
        currentBean = bean
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        val mp = mediaPlayer ?: return
        try {
            // Brings a reused player back to the idle state that setDataSource needs; stop() is
            // wrapped because MediaPlayer throws on stop in some states.
            stopAndReset()
            val path = UrlUtils.resolveImageUrl(bean?.audioInfo?.url.orEmpty())
            // Any value starting with "http" (https included) is streamed; everything else is
            // treated as a file path.
            val isNet = path.startsWith("http") || path.startsWith("https")
            if (isNet) {
                mp.setDataSource(path)
            } else {
                mp.setDataSource(context, Uri.fromFile(File(path)))
            }
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.setOnCompletionListener { release() }
            mp.setOnErrorListener { _: MediaPlayer?, _: Int, _: Int ->
                release()
                false
            }
            // The progress loop starts only after preparation, when the duration is known.
            mp.setOnPreparedListener { player ->
                handler?.sendEmptyMessage(1)
                player.start()
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            release()
        }
    }

    private fun stopAndReset() {
        mediaPlayer?.let { mp ->
            mp.runCatching { stop() }
            mp.reset()
        }
    }

    /**
     * 结束当前播放并回调。
     */
    fun release() {
        handler?.removeCallbacksAndMessages(null)
        mediaPlayer?.let { mp ->
            mp.runCatching {
                if (isPlaying) {
                    stop()
                    seekTo(0)
                }
            }
            mp.runCatching { reset() }
            mp.release()
            // Fires only when a player existed, and before the bean is cleared, so it carries the
            // id of the clip that ended.
            listener?.onCompleted(currentBean?.content?.id)
            currentBean = null
            mediaPlayer = null
            listener = null
        }
    }
}

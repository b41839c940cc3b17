/*
 * Plays a local voice file through the shared AudioPlayer and mirrors playback on the caller's
 * views: an AnimationDrawable background or a Lottie animation on the icon, and a seconds
 * countdown in a TextView. Construction configures FocusRepository with a 60 max duration, a 1000
 * ms interval and the voice directory as save path. Each play stops earlier audio, builds a new
 * countdown and passes a fresh callback that starts, resets or restarts the animations and timer
 * as playback events arrive. The callback and isPlaying share playingUrl, and release cancels the
 * timer and drops the activity.
 */
package com.jalvetor.mutter.ui.pal.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.ui.talk.view.audio.FocusRepository
import com.jalvetor.mutter.ui.talk.view.audio.PlayCallback
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.ToastUtils
import java.io.File

/**
 * 搭子语音播放器
 */
class PalAudioPlayer(private var activity: Activity?) {

    /**
     * Started in onStart rather than in play, so the count begins only once audio really starts.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only from a Lottie icon's tag in onStart, and cleared to null on completion or error.
     */
    private var playingUrl: String? = null

    init {
        setup()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setup() {
        FocusRepository.get(activity).setMaxDuration(60)
        FocusRepository.get(activity).setInterval(1000L)
        val dir = File(AppDirs.getVoiceDir())
        // If the directory can't be created, a toast is shown and no save path is set; the
        // duration and interval are already applied.
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtils.showShortFormatted("创建文件路径失败")
            return
        }
        FocusRepository.get(activity).setSavePath(dir.absolutePath)
    }

    fun release() {
        countDownTimer?.cancel()
        countDownTimer = null
        AudioPlayer.getInstance().stop()
        activity = null
    }

    /**
     * True only while url equals the tag of the Lottie icon whose playback last started and has
     * not ended; after reset it is "", which no non-empty url matches.
     */
    fun isPlaying(url: String) = url == playingUrl

    fun play(file: File?, iconView: View?, text: TextView?) {
        AudioPlayer.getInstance().stop()
        if (text != null) {
            countDownTimer?.cancel()
            countDownTimer = null
            // Precondition: text.tag must be a Long holding the clip length in milliseconds, or
            // the cast throws. With a null text the old timer stays, but this callback never
            // touches it because every timer branch checks text.
            countDownTimer = PalCountDownTextTimer(text.tag as Long, text)
        }
        AudioPlayer.getInstance().play(
            activity,
            Uri.fromFile(file),
            PalAudioPlayCallback(iconView, this, text)
        )
    }

    fun reset() {
        AudioPlayer.getInstance().stop()
        playingUrl = ""
    }

    private class PalAudioPlayCallback(
        private val iconView: View?,
        private val audioPlayer: PalAudioPlayer,
        private val text: TextView?
    ) : PlayCallback {

        override fun onStart(uri: Uri) {
            if (iconView?.background is AnimationDrawable) {
                (iconView.background as AnimationDrawable).start()
            }
            // Icons that only have an AnimationDrawable background animate but never mark a url as
            // playing.
            if (iconView is LottieAnimationView) {
                audioPlayer.playingUrl = iconView.tag.toString()
                iconView.playAnimation()
            }
            if (text != null && audioPlayer.countDownTimer != null) {
                audioPlayer.countDownTimer!!.start()
            }
        }

        override fun onCompletion(uri: Uri) {
            audioPlayer.playingUrl = null
            if (iconView?.background is AnimationDrawable) {
                val animationDrawable = iconView.background as AnimationDrawable
                animationDrawable.stop()
                animationDrawable.selectDrawable(0)
            }
            if (iconView is LottieAnimationView) {
                iconView.cancelAnimation()
                iconView.progress = 0f
            }
            // onFinish is called by hand after cancel so the label goes back to the full length,
            // e.g. "15``" for 15000 ms.
            if (text != null && audioPlayer.countDownTimer != null) {
                audioPlayer.countDownTimer!!.cancel()
                audioPlayer.countDownTimer!!.onFinish()
            }
        }

        /**
         * Error handling matches completion: both animations go back to their first frame and the
         * label to the full length.
         */
        override fun onError(uri: Uri) {
            audioPlayer.playingUrl = null
            if (iconView?.background is AnimationDrawable) {
                val animationDrawable = iconView.background as AnimationDrawable
                animationDrawable.stop()
                animationDrawable.selectDrawable(0)
            }
            if (iconView is LottieAnimationView) {
                iconView.cancelAnimation()
                iconView.progress = 0f
            }
            if (text != null && audioPlayer.countDownTimer != null) {
                audioPlayer.countDownTimer!!.cancel()
                audioPlayer.countDownTimer!!.onFinish()
            }
        }

        override fun onResume(uri: Uri?) {
            if (text != null && audioPlayer.countDownTimer != null) {
                audioPlayer.countDownTimer!!.cancel()
                // CountDownTimer.start counts from the full startMillis again, so after a resume a
                // 15 s clip shows 15`` once more rather than the time left.
                audioPlayer.countDownTimer!!.start()
            }
        }
    }

    private class PalCountDownTextTimer(
        private val startMillis: Long,
        private val textView: TextView?
    ) : CountDownTimer(startMillis, 1000L) {

        /**
         * Ticks every 1000 ms and shows whole seconds left, rounded down: 14500 ms shows "14``".
         */
        override fun onTick(millisUntilFinished: Long) {
            textView?.text = "${millisUntilFinished / 1000}``"
        }

        override fun onFinish() {
            textView?.text = "${startMillis / 1000}``"
        }
    }
}

/*
 * Records a voice clip of up to one minute from a record button and a play button, with a seconds
 * label and a rounded progress bar. The recorder's onStart callback starts the bar and a
 * one-second ticker. Its onFinish callback reports the saved file to the listener and then resets
 * them. The recording and canceled flags are shared by the click handlers and that callback, and
 * they decide what a record click does. There is no restart path, so every finish reaches the
 * listener, and the minimum take is set as 3000 on the recorder and checked as 3 counted seconds
 * on a record click.
 */
package com.jalvetor.mutter.voice.record.controller

import android.animation.ValueAnimator
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.talk.view.audio.AudioRecorder
import com.jalvetor.mutter.ui.talk.view.audio.RecordCallback as AudioRecordCallback
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundedCornerProgressBar
import com.yanzhenjie.permission.AndPermission
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

class VoiceRecordController(
    private val activity: Activity,
    private val timeText: TextView?,
    private val recordButton: LinearLayout?,
    private val playButton: ImageView?,
    private val progressBar: RoundedCornerProgressBar?,
    private val listener: RecordCallback?
) {

    private var timerSubscription: Disposable? = null
    /**
     * True from the recorder's onStart until resetProgress; it selects the stop branch in
     * onRecordClick.
     */
    private var recording = false
    // set once a recording was saved; the next record click is passed to the listener
    private var canceled = false
    private var progressAnimator: ValueAnimator? = null
    /**
     * Counted by the ticker and compared against the 3-second minimum in onRecordClick.
     */
    private var seconds = 0

    init {
        createAnimator()
        setupRecorder()
    }

    /**
     * Leaves the bar full at 1f rather than empty, so a finished take still shows a full bar until
     * beginCountdown sets it to 0f.
     */
    private fun resetProgress() {
        progressAnimator?.cancel()
        timerSubscription?.dispose()
        progressBar?.setProgress(1f)
        recording = false
    }

    private fun createAnimator() {
        // Only animatedFraction is read, so the 0 to 1 integer range does not matter; the bar gets
        // 0.25 at 15 s and 1.0 at 60 s.
        progressAnimator = ValueAnimator.ofInt(0, 1).apply {
            addUpdateListener { animation ->
                onAnimationUpdate(animation)
            }
            interpolator = LinearInterpolator()
            duration = 60000
        }
    }

    private fun onAnimationUpdate(animator: ValueAnimator) {
        progressBar?.setProgress(animator.animatedFraction)
    }

    private fun setupRecorder() {
        AudioRecorder.of(activity).setMaxDuration(60)
        AudioRecorder.of(activity).setMinDuration(3000)

        val dir = File(AppDirs.getDriftDir())
        if (!dir.exists()) {
            // If the directory cannot be created, the method returns early, so no click handlers
            // or recorder callback are registered.
            if (!dir.mkdirs()) {
                ToastUtils.showShortFormatted("创建文件路径失败")
                return
            }
        }
        AudioRecorder.of(activity).setOutputDir(dir.absolutePath)

        recordButton?.let { ViewClickUtils.throttleClick(it) { view -> onRecordClick(view) } }
        playButton?.let { ViewClickUtils.throttleClick(it) { view -> onPlayClick(view) } }

        AudioRecorder.of(activity).setCallback(object : AudioRecordCallback {
            override fun onStart() {
                beginCountdown()
                listener?.onStart()
            }

            override fun onPrepared() {}
            override fun onPause() {}
            override fun onResume() {}
            override fun onError(code: Int) {}
            override fun onRelease() {}
            override fun onVolume(level: Int) {}
            override fun onProgress(millis: Long) {}
            override fun onReset() {}
            override fun onDestroy() {}

            // The listener runs before resetProgress, so during its onFinish and onEnd, recording
            // is still true and the ticker has not been disposed yet.
            override fun onFinish(uri: Uri?, sampleRate: Int, duration: Long) {
                val audioFile = File(uri!!.path)
                if (audioFile.exists()) {
                    canceled = true
                    listener?.onFinish(audioFile.path, duration)
                } else {
                    ToastUtils.showShortFormatted("录制异常，请重试")
                }
                listener?.onEnd()
                resetProgress()
            }
        })
    }

    /**
     * Disposing first stops any earlier ticker; the label reads 0s until the first emission one
     * second later.
     */
    private fun beginCountdown() {
        timerSubscription?.dispose()
        recording = true
        timeText?.text = "0" + "s"
        progressBar?.setProgress(0f)
        progressAnimator?.start()

        seconds = 0
        timerSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onTick(it) }
    }

    /**
     * The emitted value is unused; seconds is incremented instead and is set back to 0 on each
     * start.
     */
    private fun onTick(tick: Long) {
        seconds++
        timeText?.text = seconds.toString() + "s"
    }

    /**
     * After a saved take, the click goes to onStop. A running take stops only from 3 counted
     * seconds, so a click at 2 s just shows a toast. An idle click starts only outside a room and
     * with RECORD_AUDIO granted.
     */
    private fun onRecordClick(view: View) {
        if (canceled) {
            listener?.onStop()
        } else if (recording) {
            if (seconds < 3) {
                ToastUtils.showShortFormatted("时间太短了再录一会吧～")
            } else {
                AudioRecorder.of(activity).stop()
                AudioRecorder.of(activity).release()
            }
        } else if (RoomController.getInstance().isInRoom) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.recording_limit))
        } else {
            if (AndPermission.hasPermissions(activity, "android.permission.RECORD_AUDIO")) {
                AudioRecorder.of(activity).start()
            } else {
                // The permission listener methods are empty, so granting does not start recording
                // until the next click.
                UCropEntity.Builder.from(activity)
                    .setMimeTypes("android.permission.RECORD_AUDIO")
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_record_audio))
                    .build()
                    .start(object : UCropEntity.SimpleSelectListener() {
                        override fun permissionSuccess() {}
                        override fun permissionFailed(e: Throwable) {}
                    })
            }
        }
    }

    /**
     * Has no recording check, so it clears canceled and calls start() even while recording is
     * true.
     */
    private fun onPlayClick(view: View) {
        if (RoomController.getInstance().isInRoom) {
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.recording_limit))
        } else {
            if (AndPermission.hasPermissions(activity, "android.permission.RECORD_AUDIO")) {
                canceled = false
                AudioRecorder.of(activity).start()
            } else {
                UCropEntity.Builder.from(activity)
                    .setMimeTypes("android.permission.RECORD_AUDIO")
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_record_audio))
                    .build()
                    .start(object : UCropEntity.SimpleSelectListener() {
                        override fun permissionSuccess() {}
                        override fun permissionFailed(e: Throwable) {}
                    })
            }
        }
    }

    /**
     * Clears canceled before stopping, so the next record click starts a take unless onFinish
     * finds a saved file and sets canceled again.
     */
    fun stopRecording() {
        canceled = false
        AudioRecorder.of(activity).stop()
        AudioRecorder.of(activity).release()
    }

    companion object

    /**
     * The same events as the circular controller, except that every finish leads to onEnd, because
     * there is no restart path.
     */
    interface RecordCallback {
        fun onStart()
        fun onEnd()
        fun onStop()
        fun onFinish(path: String, duration: Long)
    }
}

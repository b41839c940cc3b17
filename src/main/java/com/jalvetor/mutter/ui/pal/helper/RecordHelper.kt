/*
 * Drives one record button through three states: idle, recording and done. It relies on the shared
 * AudioRecorder instance and on callbacks from the recorder. A tap while idle starts recording,
 * after checking room status and microphone permission. A tap while recording ends and finalizes
 * the take, and a tap once done asks the listener to send. The recorder's callbacks start the
 * seconds counter and progress animation, then reset them on completion. recordDone stays true
 * until clearRecordDone is called.
 */
package com.jalvetor.mutter.ui.pal.helper

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.net.Uri
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.talk.view.audio.AudioRecorder
import com.jalvetor.mutter.ui.talk.view.audio.RecordCallback
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.CircularProgressView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

class RecordHelper(
    private val activity: Activity,
    private var timeText: TextView?,
    private var recordButton: ImageView?,
    private var progressView: CircularProgressView?,
    private var listener: RecordListener?
) {
    companion object

    /**
     * On each completion, onRecordStop is called after onRecordFinished, or after the error toast
     * when no file exists.
     */
    interface RecordListener {
        fun onRecordStart()
        fun onRecordStop()
        fun onRecordSend()
        fun onRecordFinished(filePath: String, seconds: Long)
    }

    /**
     * Set only when a completed file exists and cleared only by clearRecordDone; while true, taps
     * send instead of recording.
     */
    private var recordDone = false
    private var recording = false
    /**
     * Counted by the local timer, not by the recorder, and checked against the five-second
     * minimum.
     */
    private var recordSeconds = 0
    private var timerSubscription: Disposable? = null
    private var progressAnimator: ValueAnimator? = null

    /**
     * The animator is built first because the recorder callback's startRecording starts it.
     */
    init {
        setupAnimator()
        setupRecorder()
    }

    private fun setupAnimator() {
        // Maps 0..100 linearly over 60 s, so 30 s in shows 50; this span mirrors the 60 passed to
        // setMaxDuration.
        progressAnimator = ValueAnimator.ofInt(0, 100).apply {
            addUpdateListener { animation ->
                progressView?.setProgress(animation.animatedValue as Int)
            }
            interpolator = LinearInterpolator()
            duration = 60_000L
        }
    }

    private fun setupRecorder() {
        AudioRecorder.getInstance(activity).setMaxDuration(60)
        AudioRecorder.getInstance(activity).setMinDuration(0L)
        val root = File(AppDirs.getDriftDir())
        // If the directory can't be created, setup returns before the click handler and callback
        // are attached.
        if (!root.exists() && !root.mkdirs()) {
            ToastUtils.showShortFormatted("创建文件路径失败")
            return
        }
        AudioRecorder.getInstance(activity).setOutputDir(root.absolutePath)

        recordButton?.let { button ->
            ViewClickUtils.throttleClick(button) {
                // The done state is checked first, so a finished take is sent rather than
                // re-recorded.
                if (recordDone) {
                    listener?.onRecordSend()
                } else if (recording) {
                    // Recordings shorter than five seconds are rejected
                    if (recordSeconds < 5) {
                        ToastUtils.showShortFormatted("时间太短了再录一会吧～")
                        return@throttleClick
                    }
                    // State is reset later, in onRecordComplete, not here.
                    AudioRecorder.getInstance(activity).stopRecord()
                    AudioRecorder.getInstance(activity).finishRecord()
                } else {
                    // A new recording is refused while in a room.
                    if (RoomController.getInstance().isInRoom) {
                        ToastUtils.showShortFormatted(AppUtils.getString2(R.string.recording_limit))
                        return@throttleClick
                    }
                    if (com.yanzhenjie.permission.AndPermission.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                        AudioRecorder.getInstance(activity).startRecord()
                    } else {
                        // Recording does not begin from this request; a later tap starts it once
                        // permission is held.
                        UCropEntity.Builder.from(activity)
                            .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_record_audio))
                            .build()
                            .start(object : UCropEntity.SimpleSelectListener() {
                                override fun permissionFailed(throwable: Throwable) {}
                                override fun permissionSuccess() {}
                            })
                    }
                }
            }
        }

        AudioRecorder.getInstance(activity).setRecordCallback(object : RecordCallback {
            override fun onRecordStart() {
                // Runs before the listener so the counter and progress are already zeroed when the
                // host reacts.
                startRecording()
                listener?.onRecordStart()
            }

            override fun onPrepare() {}
            override fun onPause() {}
            override fun onResume() {}
            override fun onError(msg: Int) {}
            override fun onCancel() {}
            override fun onVolumeChanged(right: Int) {}
            override fun onTick(time: Long) {}
            // Reports the recorder's duration, not recordSeconds.
            override fun onRecordComplete(uri: Uri?, type: Int, duration: Long) {
                // Resets before the file check, so a failed take still returns to idle.
                resetState()
                val file = File(uri!!.path)
                if (file.exists()) {
                    recordDone = true
                    listener?.onRecordFinished(file.path, duration)
                } else {
                    ToastUtils.showShortFormatted("录制异常，请重试")
                }
                listener?.onRecordStop()
            }

            override fun onRelease() {}
            override fun onReset() {}
        })
    }

    /**
     * Leaves recordSeconds and timeText as they are; the next startRecording zeroes them.
     */
    private fun resetState() {
        progressAnimator?.cancel()
        timerSubscription?.dispose()
        progressView?.setProgress(0)
        recording = false
    }

    /**
     * Skips the five-second check; the result still arrives through onRecordComplete.
     */
    fun stopRecording() {
        AudioRecorder.getInstance(activity).stopRecord()
        AudioRecorder.getInstance(activity).finishRecord()
    }

    fun clearRecordDone() {
        recordDone = false
    }

    private fun startRecording() {
        // Disposing the earlier timer first keeps two intervals from counting at once.
        timerSubscription?.dispose()
        recording = true
        timeText?.text = "0s"
        progressView?.setProgress(0)
        progressAnimator?.start()
        recordSeconds = 0
        // The first tick comes one second in and is delivered on the main thread because it
        // updates views. After seven ticks, the text reads "7s" and the minimum has passed.
        timerSubscription = Observable.interval(1L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                recordSeconds++
                timeText?.text = "${recordSeconds}s"
            }
    }
}

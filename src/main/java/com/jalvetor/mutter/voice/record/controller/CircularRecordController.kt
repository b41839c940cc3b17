/*
 * Records a voice clip of up to one minute from a record button and a send button, with a seconds
 * label and a circular progress ring. The constructor builds the progress animator first, then
 * registers the click handlers and a recorder callback. The recorder's onStart callback starts the
 * ring and a one-second ticker. Its onFinish callback stops them and then either reports the saved
 * file or starts a new take. Three flags, recording, canceled and pendingSend, are shared by the
 * click handlers and that callback and decide what each click does.
 */
package com.jalvetor.mutter.voice.record.controller

import android.animation.ValueAnimator
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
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
import com.jalvetor.mutter.view.CircularProgressView
import com.yanzhenjie.permission.AndPermission
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Every view parameter and the listener may be null; each use goes through a null check or a safe
 * call, so a missing view or listener is skipped rather than failing.
 */
class CircularRecordController(private val activity: Activity, private val timeText: TextView?, private val recordButton: ImageView?, private val sendButton: ImageView?, private val progressView: CircularProgressView?, private val listener: RecordCallback?) {
    /**
     * Only startCountdown assigns this, and it disposes the previous ticker first; resetProgress
     * disposes it too, so at most one ticker runs.
     */
    private var timerSubscription: Disposable? = null
    /**
     * True from the recorder's onStart until resetProgress, so a record click stops rather than
     * starts, and a send click restarts rather than starts.
     */
    private var recording = false
    // set once a recording was saved; the next record click is passed to the listener
    private var canceled = false
    private var progressAnimator: ValueAnimator? = null
    /**
     * Elapsed seconds come from the ticker, not from the recorder; this is what the 5-second check
     * in onRecordClick compares against.
     */
    private var seconds = 0
    // set when a running recording is stopped so that a new one starts right after
    private var pendingSend = false

    init {
        createAnimator()
        setupRecorder()
    }

    /**
     * Shared teardown for every finish: it stops the ring and ticker and clears recording, but
     * seconds and the time label keep their last values until the next start.
     */
    private fun resetProgress() {
        progressAnimator?.cancel()
        timerSubscription?.dispose()
        progressView?.setProgress(0)
        recording = false
    }

    /**
     * Runs linearly from 0 to 100 over 60000 ms, so the ring advances one step every 600 ms; at 30
     * s it shows 50.
     */
    private fun createAnimator() {
        progressAnimator = ValueAnimator.ofInt(0, 100).apply {
            addUpdateListener { animation -> onAnimationUpdate(animation) }
            interpolator = LinearInterpolator()
            duration = 60000
        }
    }

    private fun onAnimationUpdate(animator: ValueAnimator) {
        if (progressView != null) {
            val progress = animator.animatedValue as Int
            progressView.setProgress(progress)
        }
    }

    /**
     * If the output directory cannot be created, the method returns early, so neither button gets
     * a click handler and no recorder callback is set.
     */
    private fun setupRecorder() {
        AudioRecorder.of(activity).setMaxDuration(60)
        AudioRecorder.of(activity).setMinDuration(0)
        val dir = File(AppDirs.getDriftDir())
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                ToastUtils.showShortFormatted("创建文件路径失败")
                return
            }
        }
        AudioRecorder.of(activity).setOutputDir(dir.absolutePath)
        recordButton?.let { ViewClickUtils.throttleClick(it) { view -> onRecordClick(view) } }
        sendButton?.let { ViewClickUtils.throttleClick(it) { view -> onSendClick(view) } }
        AudioRecorder.of(activity).setCallback(object : AudioRecordCallback {

            // The ring, ticker and listener start from the recorder's onStart, not from the click
            // handlers, so they run only once the recorder reports a start.
            override fun onStart() {
                startCountdown()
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

            override fun onFinish(uri: Uri?, sampleRate: Int, duration: Long) {
                // Teardown comes first, so recording is already false when the listener or the
                // delayed restart below runs.
                resetProgress()
                // A send click during recording ends up here. The finished take is not reported to
                // the listener, and a new recording starts 10 ms later, posted on sendButton; with
                // no sendButton, nothing restarts.
                if (pendingSend) {
                    pendingSend = false
                    if (sendButton != null){
                        sendButton.postDelayed({
                            startRecording()
                        }, 10)
                    }
                } else {
                    // An existing file is reported and sets canceled, so the next record click
                    // goes to listener.onStop instead of starting again; onEnd follows whether or
                    // not the file exists.
                    val audioFile = File(uri!!.path)
                    if (audioFile.exists()) {
                        canceled = true
                        listener?.onFinish(audioFile.path, duration)
                    } else {
                        ToastUtils.showShortFormatted("录制异常，请重试")
                    }
                    listener?.onEnd()
                }
            }

            private fun startRecording() {
                AudioRecorder.of(activity).start()
            }
        })
    }

    /**
     * interval emits its first value after one second, so the label shows 0s for the first second
     * and then 1s, 2s and so on.
     */
    private fun startCountdown() {
        timerSubscription?.dispose()
        recording = true
        timeText?.text = 0.toString() + "s"
        progressView?.setProgress(0)
        progressAnimator?.start()
        seconds = 0
        timerSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong -> onTick(aLong) }
    }

    /**
     * The emitted count is ignored and the field is incremented instead; startCountdown sets it
     * back to 0 for each new take.
     */
    private fun onTick(aLong: Long) {
        seconds++
        timeText?.text = seconds.toString() + "s"
    }

    /**
     * After a saved take, the click goes to listener.onStop. While recording, a stop is refused
     * under 5 counted seconds, so a click at 4 s only shows a toast. When idle, a new take starts
     * only outside a room and with RECORD_AUDIO granted.
     */
    private fun onRecordClick(view: View) {
        if (canceled) {
            listener?.onStop()
        } else {
            if (recording) {
                if (seconds < 5) {
                    ToastUtils.showShortFormatted("时间太短了再录一会吧～")
                } else {
                    AudioRecorder.of(activity).stop()
                    AudioRecorder.of(activity).release()
                }
            } else {
                if (RoomController.getInstance().isInRoom) {
                    ToastUtils.showShortFormatted(AppUtils.getString2(R.string.recording_limit))
                } else {
                    if (AndPermission.hasPermissions(activity, "android.permission.RECORD_AUDIO")) {
                        AudioRecorder.of(activity).start()
                    } else {
                        // Both permission listener methods are empty, so granting the permission
                        // does not start recording; the user has to click again.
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
        }
    }

    /**
     * Unlike onRecordClick, stopping here has no 5-second minimum and sets pendingSend, so
     * onFinish starts a fresh take instead of reporting this one. When idle, it clears canceled
     * before starting, so a send click can begin a new take after a saved one.
     */
    private fun onSendClick(view: View) {
        if (recording) {
            pendingSend = true
            AudioRecorder.of(activity).stop()
            AudioRecorder.of(activity).release()
        } else {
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
    }

    /**
     * Lets the host send record clicks back to normal handling after it has dealt with onStop.
     */
    fun clearCanceled() {
        canceled = false
    }

    fun isCanceled(): Boolean {
        return canceled
    }

    /**
     * Stops from outside the click handlers and leaves every flag alone; onFinish then updates
     * them just as it does after a record-button stop.
     */
    fun stopRecording() {
        AudioRecorder.of(activity).stop()
        AudioRecorder.of(activity).release()
    }

    companion object

    /**
     * onStart fires when recording begins. onFinish fires only when the saved file exists. onEnd
     * fires after every finish that is not a send restart. onStop fires when record is clicked
     * while a saved take is held.
     */
    interface RecordCallback {
        fun onStart()
        fun onEnd()
        fun onStop()
        fun onFinish(path: String, duration: Long)
    }
}

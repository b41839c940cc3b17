/*
 * Shows a full-width, undimmed dialog pinned to the top of the screen with one mentor's push info,
 * and closes it itself after a five-second countdown. setMentorInfo has to be called before show,
 * because show binds the stored info once and then starts the timer whose subscription is kept in
 * disposable. The overridden dismiss disposes that subscription before closing. A tap on the
 * background image or the guide text sends a notify request for the mentor's user id and closes
 * the dialog. An upward swipe of more than 15dp on those views, or a click on the close button,
 * just closes it. A successful request opens TalkActivity from the held activity after the dialog
 * is gone.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogMentorGuideLayoutBinding
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.network.api.ServerApi
import com.jalvetor.mutter.ui.home.bean.MentorPushInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.throttleClick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 拜师指引弹窗
 * 从顶部弹出，自动消失或点击后消失
 */
class MentorGuideDialog(mActivity: Activity) : AnimatedBaseDialog(mActivity) {

    /**
     * Assigned in createContentView and null until then; later uses go through ?. or let, so
     * nothing touches the views before inflation.
     */
    var binding: DialogMentorGuideLayoutBinding? = null
        private set
    private var mentorInfo: MentorPushInfo? = null
    /**
     * Subscription of the countdown timer. It is replaced in startCountdown and disposed by
     * dismiss, by the close paths and by the timer itself on reaching zero.
     */
    var disposable: Disposable? = null
        private set
    /**
     * Raw screen coordinates of the last ACTION_DOWN, shared by both touch listeners; only the Y
     * value feeds the swipe test.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    var activity: Activity = mActivity
        private set

    override fun initViews() {
        // Outside taps never close this dialog; with the non-touch-modal flag from setupWindow
        // they reach the window behind instead.
        setCanceledOnTouchOutside(false)
        setupWindow()
        // setupTouchListeners does nothing if binding is still null here, so the content view must
        // already be inflated when initViews runs.
        setupTouchListeners()
    }

    override fun dismiss() {
        disposable?.dispose()
        super.dismiss()
    }

    override fun show() {
        super.show()
        // With no mentorInfo set, bindMentorInfo returns at once and the layout keeps its
        // defaults, but the countdown still starts.
        bindMentorInfo()
        startCountdown()
    }

    override fun createContentView(container: ViewGroup): View {
        binding = DialogMentorGuideLayoutBinding.inflate(
            LayoutInflater.from(container.context), container, false
        )
        return binding!!.root
    }

    override fun createShowAnimation(): Animation? {
        return null
    }

    override fun createDismissAnimation(): Animation? {
        return null
    }

    fun setMentorInfo(info: MentorPushInfo?) {
        mentorInfo = info
    }

    private fun setupWindow() {
        window?.apply {
            val wlp: WindowManager.LayoutParams = attributes
            this.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this@MentorGuideDialog.context!!,
                    android.R.color.transparent
                )
            )
            // Touches outside the dialog's own area pass through to the window behind, so the
            // screen under the banner stays usable.
            this.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // No dimming behind the dialog; with TOP gravity, MATCH_PARENT width and WRAP_CONTENT
            // height it sits as a banner across the top.
            wlp.dimAmount = 0f
            wlp.gravity = Gravity.TOP
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.decorView.layoutParams = wlp
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            setWindowAnimations(R.style.dialog_introduce_animation)
            StatusBarUtils.setStatusBarStyle(this, true)
        }
    }

    private fun setupTouchListeners() {
        binding?.let { b ->
            b.backgroundImage.setOnTouchListener(object : View.OnTouchListener{
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchDownX = event.rawX
                            touchDownY = event.rawY
                        }

                        MotionEvent.ACTION_UP -> {
                            val moveY = event.rawY
                            // Upward travel in pixels, positive when the finger moved up: a press
                            // at rawY 800 released at 740 gives 60. If that is more than 15dp in
                            // pixels, the gesture is a swipe and only closes; any shorter or
                            // downward release counts as a tap.
                            val ret = -(moveY - touchDownY)
                            if (ret > DisplayUtils.dp2px(15f)) {
                                disposable?.dispose()
                                dismiss()
                            } else {
                                // 点击逻辑
                                mentorInfo?.let {
                                    // The request is sent and the dialog dismissed straight away;
                                    // its callbacks run later and rely on activity, not on the
                                    // dialog's views.
                                    requestMasterById(it.masterUserId)

                                }
                                disposable?.dispose()
                                dismiss()
                            }
                        }
                    }
                    return true
                }

            })
            // Same gesture handling as the background image, sharing touchDownX and touchDownY.
            b.guideText.setOnTouchListener(object : View.OnTouchListener{
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchDownX = event.rawX
                            touchDownY = event.rawY
                        }

                        MotionEvent.ACTION_UP -> {
                            val moveY = event.rawY
                            val ret = -(moveY - touchDownY)
                            if (ret > DisplayUtils.dp2px(15f)) {
                                disposable?.dispose()
                                dismiss()
                            } else {
                                // 点击逻辑
                                mentorInfo?.let {
                                    requestMasterById(it.masterUserId)

                                }
                                disposable?.dispose()
                                dismiss()
                            }
                        }
                    }
                    return true
                }

            })

            b.closeButton.throttleClick {
                disposable?.dispose()
                dismiss()
            }
        }
    }

    /**
     * Asks the server to notify the user with this id. On success it logs the click and opens the
     * chat keyed by the same id; on failure it toasts the error's extra text only when that text
     * is non-empty.
     */
    private fun requestMasterById(it: Int){
        ServerApi.notifyUser(it, object : ApiObserver<Any?>() {
            override fun onSuccess(t: Any?) {
                AnalyticsTracker.trackMasterMessageClicked("拜师弹窗")
                TalkActivity.start(activity, it.toString(), "首页师徒推送")
            }

            override fun onError(throwable: ApiException?) {
                if (!TextUtils.isEmpty(throwable?.extra)) {
                    ToastUtils.showShortFormatted(throwable?.extra)
                }
            }
        })
    }

    private fun bindMentorInfo() {
        val info = mentorInfo ?: return
        
        binding?.contentText?.text = info.declaration
        binding?.nameText?.text = info.masterUsername

        ImageUtils.loadImageSized(activity, binding?.headImage,
            UrlUtils.resolveImageUrl(info.headPic),
        R.mipmap.ic_pic_default_oval)
        // TextUtils.isEmpty is also true for null, so a missing title icon hides the view instead
        // of loading an empty URL.
        if (TextUtils.isEmpty(info.titleIcon)) {

            binding?.titleImage?.visibility = View.GONE
        } else {
            binding?.titleImage?.visibility = View.VISIBLE
            ImageUtils.loadDefaultImage(activity, binding?.titleImage, UrlUtils.resolveImageUrl(info.titleIcon))

        }
    }

    private fun startCountdown() {
        // The text shows 5s at once. interval emits first after one second, so the ticks show 4,
        // 3, 2 and 1, and the fifth tick, five seconds in, reaches 0, stops the timer and
        // dismisses.
        var countdownTime = 5
        binding?.guideText?.text = "拜Ta为师（${countdownTime}s）"

        // Disposing any earlier timer keeps a repeated show from running two countdowns on the
        // same text.
        disposable?.dispose()
        disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                countdownTime--
                if (countdownTime <= 0) {
                    disposable?.dispose()
                    // Both the final text and the dismiss are skipped while the activity is
                    // finishing.
                    if (!ActivityUtils.isFinishing(activity)) {
                        binding?.guideText?.text = "拜Ta为师（0s）"
                        dismiss()
                    }
                } else {
                    if (!ActivityUtils.isFinishing(activity)) {
                        binding?.guideText?.text = "拜Ta为师（${countdownTime}s）"
                    }
                }
            }
    }
}

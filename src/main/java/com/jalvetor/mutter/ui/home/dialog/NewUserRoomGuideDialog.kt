/*
 * Shows a top-anchored room recommendation card for new users, with no dimming, filled in by bind
 * from a NewUserRoomPushBean. bind loads the background, tag, text and up to three avatars, wires
 * the join button and starts a one-second RxJava timer. Each tick counts the join label down from
 * 10, and the tick that reaches zero dismisses the dialog. The dialog can also close from the
 * close icon, an upward swipe over the card or join button, or a room join. All these paths share
 * the one disposable field, and dismiss disposes it and runs onDismissCallback.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogRoomNewUserGuideBinding
import com.jalvetor.mutter.ui.home.bean.NewUserRoomPushBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible
import com.jalvetor.mutter.utils.throttleClick
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class NewUserRoomGuideDialog(private val activity: Activity) : AnimatedBaseDialog(activity) {

    /**
     * Set in createContentView; until then the binding?. calls in initViews and bind do nothing.
     */
    private var binding: DialogRoomNewUserGuideBinding? = null
    private val trackTag = "引导-新用户推荐"
    /**
     * Raw screen coordinates of the last ACTION_DOWN, shared by both swipe listeners; only downY
     * is compared on release.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Countdown subscription started by bind; every close path disposes it, and dismiss also
     * clears it.
     */
    var disposable: Disposable? = null
    /**
     * Seconds left on the join label; bind resets it to 10 and each tick lowers it by one.
     */
    private var countdown = 10
    /**
     * Invoked after the dialog is dismissed, whatever triggered the dismissal.
     */
    var onDismissCallback: () -> Unit = {}


    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        setupWindow()
        setCanceledOnTouchOutside(false)

        binding?.ivClose?.setOnClickListener(::onCloseClick)
        // Returning false leaves the event unconsumed, so the throttled join click set in bind
        // still fires on a tap. dyUp is downY minus upY, which is positive when the finger moved
        // up: pressing at y=800 and releasing at y=760 gives 40 px, and that dismisses if it
        // exceeds DisplayUtils.dp2px(15f).
        binding?.tvEnter?.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    val dyUp = -(event.rawY - downY)
                    if (dyUp > DisplayUtils.dp2px(15f)) {
                        disposable?.dispose()
                        dismiss()
                    }
                }
            }
            false
        }

        // Same upward-swipe test on the card background, but returning true consumes every event,
        // so the background reacts to nothing else.
        binding?.base?.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                }

                MotionEvent.ACTION_UP -> {
                    val dyUp = -(event.rawY - downY)
                    if (dyUp > DisplayUtils.dp2px(15f)) {
                        disposable?.dispose()
                        dismiss()
                    }
                }
            }
            true
        }
    }

    /**
     * super.dismiss runs first, then the callback, then the timer is disposed and the field
     * cleared so a later bind starts without a subscription.
     */
    override fun dismiss() {
        super.dismiss()

        onDismissCallback()
        disposable?.dispose()
        disposable = null
    }

    override fun createContentView(container: ViewGroup): View {
        binding = DialogRoomNewUserGuideBinding.inflate(
            LayoutInflater.from(container.context),
            container, false
        )
        return binding!!.root
    }

    /**
     * Makes the window transparent, undimmed, full-width and pinned to the top.
     * FLAG_NOT_TOUCH_MODAL lets touches outside the window reach what lies behind it, while
     * setCanceledOnTouchOutside(false) keeps those touches from closing the dialog.
     */
    private fun setupWindow() {
        window?.let { window ->
            val attributes = window.attributes
            window.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    context, android.R.color.transparent
                )
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            attributes.dimAmount = 0f
            attributes.gravity = Gravity.TOP
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT

            window.decorView.layoutParams = attributes
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            window.setWindowAnimations(R.style.dialog_introduce_animation)
            StatusBarUtils.setImmersive(window, true)
        }
    }


    /**
     * Neither animation hook supplies an Animation; the window animation style set in setupWindow
     * is the only animation this class configures.
     */
    override fun createShowAnimation(): Animation? {
        return null
    }

    override fun createDismissAnimation(): Animation? {
        return null
    }

    private fun onCloseClick(view: View) {
        disposable?.dispose()
        dismiss()
    }

    /**
     * A null bean falls back to room number and type 0. The entry source is recorded before
     * navigation, and the following dismiss stops the countdown.
     */
    private fun onJoinClick(bean: NewUserRoomPushBean?, view: View) {
        RoomStatistics.setEnterFrom(trackTag)
        RoomNavigator.joinRoom(
            activity,
            bean?.roomNo ?: 0, bean?.roomType ?: 0, ""
        )
        dismiss()
    }

    /**
     * Runs on the main thread. Starting from 10, the tenth tick brings countdown to 0, about ten
     * seconds after bind. That tick disposes the timer and, unless the activity is finishing,
     * shows 0s and dismisses. Earlier ticks only relabel the button, e.g. 9s after the first tick.
     */
    private fun onCountdownTick(binding: DialogRoomNewUserGuideBinding) {
        --countdown
        if (countdown <= 0) {
            disposable?.dispose()
            if (!ActivityUtils.isFinishing(activity)) {
                binding.tvEnter.text = "加入（0s）"
                dismiss()
            }
        } else {
            if (!ActivityUtils.isFinishing(activity)) {
                binding.tvEnter.text = "加入（${countdown}s）"
            }
        }
    }

    /**
     * Disposes any running countdown first so repeated binds never run two timers, then fills the
     * views; a null bean leaves the texts empty and hides all avatars.
     */
    fun bind(bean: NewUserRoomPushBean?) {
        disposable?.dispose()
        binding?.let { binding ->
            val context = context
            ImageUtils.loadProcessedImage(
                context,
                binding.ivBg,
                bean?.roomBackgroundImage
            )

            binding.tvTagName.text = bean?.roomTag
            binding.tvDesc.text = bean?.recommendLetter
            // Each of the first three userIcons fills one avatar slot, and a missing index hides
            // its view. Two icons show avatars 1 and 2 and hide 3, and icons past the third are
            // ignored.
            bean?.userIcons?.getOrNull(0)?.let {
                binding.ivOwnerAvatar1.setVisible()
                ImageUtils.loadImageSized(context, binding.ivOwnerAvatar1, UrlUtils.resolveImageUrl(it), R.mipmap.ic_pic_default_oval)
            } ?: run {
                binding.ivOwnerAvatar1.setGone()
            }
            bean?.userIcons?.getOrNull(1)?.let {
                binding.ivOwnerAvatar2.setVisible()
                ImageUtils.loadImageSized(context, binding.ivOwnerAvatar2, UrlUtils.resolveImageUrl(it), R.mipmap.ic_pic_default_oval)
            } ?: run {
                binding.ivOwnerAvatar2.setGone()
            }
            bean?.userIcons?.getOrNull(2)?.let {
                binding.ivOwnerAvatar3.setVisible()
                ImageUtils.loadImageSized(context, binding.ivOwnerAvatar3, UrlUtils.resolveImageUrl(it), R.mipmap.ic_pic_default_oval)
            } ?: run {
                binding.ivOwnerAvatar3.setGone()
            }
            binding.tvEnter.throttleClick {
                onJoinClick(bean, it)
            }

            countdown = 10
            binding.tvEnter.text = "加入（${countdown}s）"
            // interval(1, 1, SECONDS) waits one second before the first tick, so the 10s label
            // stays up for a full second.
            disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onCountdownTick(binding)
                }

            // Reports the view once per bind, after the countdown has started.
            RoomStatistics.reportAlterViewed(
                bean?.roomNo.toString(),
                bean?.roomType,
                bean?.roomTag
            )
        }
    }
}

/*
 * Plays the opening sequence of a red packet and shows the coins received. initViews builds four
 * animators and starts the top panel's slide-out. When the slide-out ends, the first panel is
 * hidden and the second is shown. The slide-in, the fade and the open-area slide then run together
 * with both Lottie views. show sets the coin text and the Lottie image folder from packetType and
 * coinAmount, so both fields must be set before show is called.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.dpToPx
import io.reactivex.functions.Consumer

class RedPacketOpenDialog(private var activity: AppCompatActivity) :
    AnimatedBaseDialog(activity, R.style.Dialog), Consumer<View> {

    /**
     * packetType 108 selects the silver-coin label and the silverimages asset folder. Any other
     * value selects the gold label and the images folder.
     */
    var packetType: Int = 0
    var coinAmount: Int = 0
    private var topSlideOutAnimator: ObjectAnimator? = null
    var topSlideInAnimator: ObjectAnimator? = null
        private set
    var topFadeAnimator: ObjectAnimator? = null
        private set
    var openSlideAnimator: ObjectAnimator? = null
        private set

    private fun initAnimators() {
        val rlTop = findViewById<ConstraintLayout>(id.rlTop)
        // Slides the first top panel up by 70dp over 800 ms. Its listener starts every later step
        // of the sequence.
        topSlideOutAnimator = ObjectAnimator.ofFloat(rlTop, "translationY", 0f, (-70).dpToPx().toFloat()).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // 立即将 clOpen 下移40dp
                    val tvOpenCloseAnimator = ObjectAnimator.ofFloat(
                        findViewById<ConstraintLayout>(id.clOpen), "translationY", 0f, 40.dpToPx().toFloat()
                    ).apply {
                        // A zero duration makes the 40dp drop of the open area immediate. This
                        // places it exactly where openSlideAnimator starts from.
                        duration = 0
                    }
                    tvOpenCloseAnimator.start()

                }

                override fun onAnimationEnd(animation: Animator) {
                    // The end callback can fire after the activity has been destroyed. Returning
                    // early skips the view lookups and the follow-up animations.
                    if (ActivityUtils.isActivityDestroyed(activity)){
                        return
                    }
                    findViewById<ConstraintLayout>(id.rlTop).visibility = View.GONE
                    findViewById<ConstraintLayout>(id.rlTop2).visibility =  View.VISIBLE
                    topSlideInAnimator?.start()
                    topFadeAnimator?.start()
                    openSlideAnimator?.start()
                    findViewById<LottieAnimationView>(id.ivOpenState2).playAnimation()
                    findViewById<LottieAnimationView>(id.ivOpenState).playAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.also { it.duration = 800 }

        val rlTop2 = findViewById<ConstraintLayout>(id.rlTop2)
        // Brings the second panel down from 70dp above its resting place, mirroring the first
        // panel's slide-out.
        topSlideInAnimator = ObjectAnimator.ofFloat(rlTop2, "translationY", (-70).dpToPx().toFloat(), 0f).apply {
            duration = 800
        }

        // Fades the second panel from opaque to fully transparent over the same 800 ms as its
        // slide-in.
        topFadeAnimator = ObjectAnimator.ofFloat(rlTop2, "alpha", 1f, 0f).apply {
            duration = 800
        }


        openSlideAnimator = ObjectAnimator.ofFloat(
            findViewById<ConstraintLayout>(id.clOpen), "translationY", 40.dpToPx().toFloat(), 0f
        ).apply {
            duration = 800
        }
    }

    override fun initViews() {
        // Clicks on the close button are throttled and routed to accept, which dismisses the
        // dialog.
        ViewClickUtils.throttleClick(findViewById<ImageView>(id.ivOpenClose), this)

        // The animators must exist before the slide-out starts, because its end listener starts
        // the other three through these fields. Null fields would silently skip them.
        initAnimators()
        findViewById<LottieAnimationView>(id.ivOpenState2).visibility =  View.VISIBLE
        topSlideOutAnimator?.start()
    }

    override fun accept(view: View?) {
        view?.let {
            when (it.id) {
                // Matching on the view id lets this single consumer handle both close ids.
                R.id.ivTopClose ,R.id.ivOpenClose -> dismiss()
            }
        }
    }

    override fun show() {
        super.show()
        if (packetType == 108){
            findViewById<TextView>(id.tvCoin).text = "+ $coinAmount 银币"
            findViewById<LottieAnimationView>(id.ivOpenState2).imageAssetsFolder = "openredpack/silverimages"
        }else{
            findViewById<TextView>(id.tvCoin).text = "+ $coinAmount 金币"
            findViewById<LottieAnimationView>(id.ivOpenState2).imageAssetsFolder = "openredpack/images"
        }
        findViewById<TextView>(id.tvOpenTitle).text = "领取成功"
    }

    override fun createContentView(container: ViewGroup?): View {
        // The view is inflated with the container only for layout parameters and is returned
        // without being attached.
        return layoutInflater.inflate(R.layout.red_packet_open, container, false)
    }
}

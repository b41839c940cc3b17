/*
 * Wraps a Lottie view that plays a mic wave animation chosen by gender. Every property setter
 * reapplies the asset folder, animation file, repeat count and repeat mode to the Lottie view and
 * hides it again. So play must be called after any setting change to show the view. play makes the
 * view visible and starts the animation only if it is not already running.
 */
package com.jalvetor.mutter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.LottieMicLayoutBinding

class LottieMicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: LottieMicLayoutBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.lottie_mic_layout, this, true
        )

    var gender = 1 // 性别
        set(value) {
            // Only 1 selects the man assets and any other value the woman assets; one gender
            // change calls updateView three times, once per setter.
            if (value == 1) {
                micImageViewAssetsFolder = "lottie/wave/man/images"
                animations = "lottie/wave/man/data.json"
            } else {
                micImageViewAssetsFolder = "lottie/wave/woman/images"
                animations = "lottie/wave/woman/data.json"
            }
            field = value
            updateView()
        }

    /**
     * Path inside the app's assets, as setImageAssetsFolder expects; the images folder is paired
     * with the data.json set alongside it.
     */
    private var micImageViewAssetsFolder: String = "lottie/wave/man/images"
        set(value) {
            field = value
            updateView()
        }

    private var animations: String = "lottie/wave/man/data.json"
        set(value) {
            field = value
            updateView()
        }

    /**
     * Passed to Lottie's setRepeatCount, which counts repeats after the first run, so 1 gives two
     * runs in total.
     */
    var micRepeatCount = 1 // 播放重复次数
        set(value) {
            field = value
            updateView()
        }

    var micRepeatMode = -1
        set(value) {
            field = value
            updateView()
        }

    init {
        // Kotlin runs initializers in declaration order, so binding is already inflated when this
        // runs.
        updateView()
    }

    private fun updateView() {
        // Nothing is loaded in the layout editor preview.
        if (isInEditMode) {
            return
        }
        binding.lottieView.apply {
            setImageAssetsFolder(micImageViewAssetsFolder)
            setAnimation(animations)
            setRepeatCount(micRepeatCount)
            setRepeatMode(micRepeatMode)
            // Hidden on every update, so a settings change also hides a running animation until
            // play is called again.
            visibility = View.INVISIBLE
        }
    }

    /**
     * Becomes visible on the first play. While it is animating, the animation is not restarted.
     */
    fun play() {
        if (binding.lottieView.visibility != View.VISIBLE) {
            binding.lottieView.visibility = View.VISIBLE
        }
        // A second play during a run neither restarts the animation nor resets its progress.
        if (binding.lottieView.isAnimating()) return
        binding.lottieView.playAnimation()
    }

    fun release() {

    }
}

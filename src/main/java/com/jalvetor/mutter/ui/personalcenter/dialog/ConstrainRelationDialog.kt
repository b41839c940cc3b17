/*
 * Shows a full-screen relation dialog for two users: avatars with hats, relation names on gradient
 * badges, nicknames, the expiry date and an optional SVGA effect. bindRelation fills the views and
 * then calls show(), so callers pass the data and the dialog opens itself. A static cover image
 * stays visible until the effect reports its first frame with progress, tracked by effectPending.
 * Tapping the root dismisses, and dismiss() releases the animation and its callback after closing.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.DialogConstrainRelationBinding
import com.jalvetor.mutter.ui.personalcenter.bean.ConstraintRelationBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGACallback

class ConstrainRelationDialog(var mContext: Context) : AppCompatDialog(mContext, R.style.Dialog) {

    private var binding: DialogConstrainRelationBinding? = null
    /**
     * True until the current effect first reports progress above zero; reset for each new effect
     * so the cover hides once per binding.
     */
    var effectPending = true

    init {
        initView()
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_constrain_relation,
            null,
            false
        )
        binding?.root?.let { setContentView(it) }
        // The window fills the screen, aligned to the top and laid out behind the system bars,
        // with the keyboard kept hidden.
        window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            setGravity(Gravity.TOP)
        }
        binding?.clRoot?.let {
            // Any tap on the root closes the dialog, passed through the throttling helper.
            ViewClickUtils.throttleClick(it) {
                dismiss()
            }
        }
    }

    fun bindRelation(bean: ConstraintRelationBean?) {
        binding?.let { binding ->
            binding.svgaEffect.stopAnimation()
            binding.svgaEffect.clear()
            // A null bean skips all filling, but the dialog is still shown with whatever the views
            // held before.
            if (bean != null) {
                // Without an effect URL, the cover's visibility and the player's callback are left
                // as they were.
                if (!TextUtils.isEmpty(bean.myEffectsUrl)) {
                    binding.ivEffectCover.visibility = View.VISIBLE
                    effectPending = true
                    SvgaUtils.showGoodAnim(binding.svgaEffect, UrlUtils.resolveImageUrl(bean.myEffectsUrl))
                    binding.svgaEffect.setCallback(object : SVGACallback {
                        override fun onPause() {}

                        override fun onStep(frame: Int, percentage: Double) {
                            if (effectPending && percentage > 0) {
                                effectPending = false
                                // This check keeps the cover from being hidden after the hosting
                                // activity is destroyed.
                                if (!ActivityUtils.isDestroyed(mContext)) {
                                    binding.ivEffectCover.visibility = View.GONE
                                }
                            }
                        }

                        override fun onFinished() {}
                    })
                }
                binding.ivHead1.loadAvatarWithSex(UrlUtils.resolveImageUrl(bean.headPic), 0, bean.hatId, 0)
                binding.tvRelationName1.text = bean.userRelationName
                applyRelationColor(binding.tvRelationName1, bean.userRelationColor)
                binding.tvNickName1.text = bean.nickName
                binding.ivHead2.loadAvatarWithSex(UrlUtils.resolveImageUrl(bean.toHeadPic), 0, bean.toHatId, 0)
                binding.tvRelationName2.text = bean.toUserRelationName
                applyRelationColor(binding.tvRelationName2, bean.toUserRelationColor)
                binding.tvNickName2.text = bean.toNickName
                // The expiry is formatted with the year-month-day pattern from DateUtils2.
                binding.tvExpireTime.text = DateUtils2.formatDate(bean.expireTime, DateUtils2.getDateFormatYmd())
            }
        }
        show()
    }

    /**
     * Reads the value as comma-separated colors. With two or more entries, the first two form a
     * left-to-right gradient, e.g. "#FF0000,#00FF00" runs red to green, and any further entries
     * are ignored. A single entry uses the two resource colors instead, and a null or blank value
     * uses the fixed gradient drawable. Color.parseColor throws IllegalArgumentException on an
     * entry it can't parse.
     */
    private fun applyRelationColor(view: View, value: String?) {
        val background: Drawable
        if (!value.isNullOrBlank()) {
            val list = value.split(",".toRegex()).toTypedArray()
            val colors: IntArray
            colors = if (list.size > 1) {
                intArrayOf(Color.parseColor(list[0]), Color.parseColor(list[1]))
            } else {
                intArrayOf(
                    AppUtils.getColor2(R.color.color_5bfbbd),
                    AppUtils.getColor2(R.color.color_4dd5b0)
                )
            }
            background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
                val radius = DisplayUtils.dp2px(20f).toFloat()
                // The eight values are the x and y radii for each of the four corners, all 20 dp.
                cornerRadii = floatArrayOf(
                    radius, radius,
                    radius, radius,
                    radius, radius,
                    radius, radius
                )
            }
            view.background = background
        } else {
            view.setBackgroundResource(R.drawable.rectangle_gradient_5bfbbd_4dd5b0_r8)
        }
    }

    /**
     * Dropping the callback stops onStep from touching views after the dialog closes.
     */
    private fun releaseEffect() {
        binding?.let {
            it.svgaEffect.stopAnimation()
            it.svgaEffect.clear()
            it.svgaEffect.setCallback(null)
        }
    }

    override fun dismiss() {
        super.dismiss()
        releaseEffect()
    }
}

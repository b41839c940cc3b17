/*
 * Renders a confirmation chat message. bind writes the markdown text into binding.g and shows or
 * hides a thumbnail in binding.b. It then picks the card background and the state of binding.e and
 * binding.f from the UniversalConfirmV1 data. When the buttons are hidden, the card's bottom
 * corners are rounded. Otherwise they are square, and the view shows either the agree and reject
 * buttons or a single disabled result label. Button taps go through throttled handlers to
 * onConfirmV1Listener.
 */
package com.jalvetor.mutter.ui.talk.view.message

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.markdown.Markdown
import com.jalvetor.markdown.movement.LongPressMovement
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.bean.UniversalConfirmV1
import com.jalvetor.mutter.common.bean.UniversalMessageInfo
import com.jalvetor.mutter.databinding.LayoutChatConfirmV1Binding
import com.jalvetor.mutter.markdown.LocalImageGetter
import com.jalvetor.mutter.markdown.MarkdownActionHandler
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class ChatConfirmV1View : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        initBinding()
    }
    /**
     * Set by initBinding in both constructors, so it is non-null once construction finishes.
     */
    private var binding: LayoutChatConfirmV1Binding? = null

    var onConfirmV1Listener: OnConfirmV1Listener? = null
    private var context: Context? = null

    private fun initBinding() {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()),
            R.layout.layout_chat_confirm_v1,
            this,
            true
        )
    }

    /**
     * 设置纯色+圆角
     */
    private fun setRoundedBackground(view: View?, colorStr: String) {
        // colorStr goes through Color.parseColor, which throws on a malformed string, so it must
        // be #RRGGBB or #AARRGGBB. All four corners get a 16dp radius.
        val material = MaterialShapeDrawable().apply {
            val shapeAppearance = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, DisplayUtils.dp2px(16f).toFloat()) // radius 16
                .build()
            setShapeAppearanceModel(shapeAppearance)
            setTint(Color.parseColor(colorStr))
        }
        view?.background = material
    }

    /**
     * 更新Banner-作用图块
     */
    private fun updateBackground(dp: Int, info: UniversalConfirmV1?) {
        // dp sets only the bottom corner radius; the top corners are always 11dp. With no image,
        // binding.a gets a tinted shape, white by default.
        if (info?.background_image.isNullOrEmpty()) {
            binding?.a?.visibility = View.VISIBLE
            binding?.c?.visibility = View.GONE
            val convertDrawable = MaterialShapeDrawable().apply {
                val shapeAppearance = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, DisplayUtils.dp2px(11f).toFloat())
                    .setTopRightCorner(CornerFamily.ROUNDED, DisplayUtils.dp2px(11f).toFloat())
                    .setBottomLeftCorner(CornerFamily.ROUNDED, DisplayUtils.dp2px(dp.toFloat()).toFloat())
                    .setBottomRightCorner(CornerFamily.ROUNDED, DisplayUtils.dp2px(dp.toFloat()).toFloat())
                    .build()
                setShapeAppearanceModel(shapeAppearance)
                setTint(Color.parseColor(info?.background_color ?: "#FFFFFF"))
            }
            // Clears any image loaded by an earlier bind so the tinted shape is what shows.
            binding?.a?.setImageDrawable(null)
            binding?.a?.background = convertDrawable
        } else {
            // backgroundType 2 loads into binding.c and applies no corner radii here. Any other
            // value loads into binding.a and then rounds it.
            if(info?.backgroundType == 2){
                binding?.a?.visibility = View.GONE
                binding?.c?.visibility = View.VISIBLE
                ImageUtils.loadDefaultImage(
                    getContext(),
                    binding?.c,
                    UrlUtils.resolveImageUrl(info?.background_image)
                )
            }else {
                binding?.a?.visibility = View.VISIBLE
                binding?.c?.visibility = View.GONE
                // Drops a tinted shape left by an earlier bind so it does not sit behind the
                // loaded image.
                binding?.a?.background = null
                ImageUtils.loadDefaultImage(
                    getContext(),
                    binding?.a,
                    UrlUtils.resolveImageUrl(info?.background_image)
                )
                // Passes the same 11dp top and dp bottom values that the tinted-shape branch uses.
                binding?.a?.setCornerRadii(11, 11, dp, dp)
            }
        }
    }

    /**
     * Invoked through throttleClick. Nothing happens while no listener is set.
     */
    private fun onConfirmClick(view: View) {
        onConfirmV1Listener?.onConfirm()
    }

    private fun onRejectClick(view: View) {
        onConfirmV1Listener?.onReject()
    }

    fun bind(senderId: String?, messageInfo: UniversalMessageInfo?) {
        // With either argument null, the view keeps whatever an earlier bind left in it.
        if (senderId == null || messageInfo == null) return
        val confirmV1 = messageInfo.universalConfirmV1
        // 设置文本
        binding?.g?.movementMethod = LongPressMovement.getInstance()
        // A null text is rendered as an empty string.
        val spannableString = Markdown.fromString(
            confirmV1?.text
                ?: "",
            binding?.g,
            LocalImageGetter(),
            MarkdownActionHandler(getContext())
        )
        binding?.g?.text = spannableString
        if (confirmV1?.thumbnail.isNullOrEmpty()) {
            binding?.b?.visibility = View.GONE
        } else {
            binding?.b?.visibility = View.VISIBLE
            ImageUtils.loadDefaultImage(
                getContext(),
                binding?.b,
                UrlUtils.resolveImageUrl(confirmV1?.thumbnail)
            )
        }
        // The first clause needs sendUserHideBtn true and senderId equal to the current uid as a
        // string. For example, sendUserHideBtn false with agree set and reject null goes to the
        // else branch, where only binding.e is shown.
        if ((confirmV1?.sendUserHideBtn == true && senderId == UserSessionManager.getInstance().uid.toString())
            || (confirmV1?.agree == null && confirmV1?.reject == null)
        ) {
            // 左右都是圆角
            updateBackground(11, confirmV1)
            // 哪种类型都隐藏
            binding?.e?.visibility = View.GONE
            binding?.f?.visibility = View.GONE
        } else {
            // 上圆角，下直角
            updateBackground(0, confirmV1)
            // 设置按钮-左
            if (confirmV1?.post_title.isNullOrEmpty()) {
                // 按钮未点击
                if (confirmV1?.agree == null) {
                    // When no agree option exists, binding.e stays gone even though reject may be
                    // shown.
                    binding?.e?.visibility = View.GONE
                } else {
                    binding?.e?.visibility = View.VISIBLE
                    binding?.e?.text = confirmV1.agree?.title
                    binding?.e?.setTextColor(
                        Color.parseColor(
                            confirmV1.agree?.title_color
                                ?: "#7F5CFF"
                        )
                    )
                    setRoundedBackground(
                        binding?.e,
                        confirmV1.agree?.background_color ?: "#F9F7FF"
                    )
                    // Binding.e is never disabled in this code, so it needs no re-enable like
                    // binding.f.
                    binding?.e?.let {
                        ViewClickUtils.throttleClick(it, this::onConfirmClick)
                    }
                }
                // 设置按钮-右
                if (confirmV1?.reject == null) {
                    binding?.f?.visibility = View.GONE
                } else {
                    binding?.f?.visibility = View.VISIBLE
                    binding?.f?.text = confirmV1.reject?.title
                    binding?.f?.setTextColor(
                        Color.parseColor(
                            confirmV1.reject?.title_color
                                ?: "#6F6F6F"
                        )
                    )
                    setRoundedBackground(
                        binding?.f,
                        confirmV1.reject?.background_color ?: "#F7F7F7"
                    )
                    // Re-enabled because the posted-result branch sets it to false. Without this,
                    // a later bind on the same view would leave it unclickable.
                    binding?.f?.isEnabled = true
                    binding?.f?.let { ViewClickUtils.throttleClick(it, this::onRejectClick) }
                }
            } else {
                // A non-empty post_title means an answer is already recorded. binding.f is reused
                // as a disabled label, and binding.e is hidden.
                binding?.e?.visibility = View.GONE
                binding?.f?.visibility = View.VISIBLE
                binding?.f?.text = confirmV1?.post_title
                binding?.f?.isEnabled = false
                // post_title is compared with each posted_title in order, and the first match
                // wins. If agree and reject share a posted_title, the agree style applies. A null
                // posted_title cannot match, because post_title is non-empty here.
                when (confirmV1?.post_title) {
                    confirmV1?.agree?.posted_title -> {
                        updateTitleStyle(true, confirmV1?.agree?.background_color)
                    }

                    confirmV1?.reject?.posted_title -> {
                        updateTitleStyle(false, confirmV1?.reject?.background_color)
                    }

                    confirmV1?.expired?.posted_title -> {
                        updateTitleStyle(false, confirmV1?.expired?.background_color)
                    }

                    else -> {
                        // No matching option, so the empty color string selects the grey style.
                        updateTitleStyle(false, "")
                    }
                }
            }
        }
    }

    /**
     * 更新标题-底色
     */
    private fun updateTitleStyle(success: Boolean, colors: String?) {
        // Only an agree match with a non-empty color gets white text on a tinted background. The
        // reject, expired and unmatched cases all get grey text on a half-transparent white.
        if (!colors.isNullOrEmpty() && success) {
            binding?.f?.setTextColor(Color.parseColor("#FFFFFF"))
            // Expects #RRGGBB and prefixes alpha 0x80. For example, "#7F5CFF" becomes "#807F5CFF",
            // about 50% opaque.
            val backgroundColor = "#80" + colors.substring(1)
            setRoundedBackground(
                binding?.f,
                backgroundColor
            )
        } else {
            binding?.f?.setTextColor(Color.parseColor("#838383"))
            setRoundedBackground(
                binding?.f,
                "#80FFFFFF"
            )
        }
    }

    /**
     * onConfirm is reached from binding.e and onReject from binding.f, both through throttleClick.
     */
    interface OnConfirmV1Listener {
        fun onConfirm()
        fun onReject()
    }
}

/*
 * Shows a level badge as an icon plus a "Lv.N" label and picks one of two layouts from a styled
 * attribute. initViews inflates one of two data-binding layouts and keeps its label and icon
 * views. setLevel fills them from the LevelKtvGrabCache entry for that level, or falls back to a
 * fixed icon and resource colors when the cache has none.
 */
package com.jalvetor.mutter.view

import ai.zile.app.base.view.round.RoundTextView
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.styleable
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.LayoutKtvGrabLevel1Binding
import com.jalvetor.mutter.databinding.LayoutKtvGrabLevelBinding
import com.jalvetor.mutter.manage.bean.LevelKtvGrabBean
import com.jalvetor.mutter.manager.LevelKtvGrabCache
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils

class KtvGrabLevelView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initViews(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mContext = context
        initViews(attrs)
    }

    /**
     * Assigned from whichever binding was inflated, so setLevel works the same for both layouts.
     */
    var tvLevel: RoundTextView? = null
    var ivLevel: ImageView? = null
    var mContext: Context? = null

    private fun initViews(attrs: AttributeSet?) {
        var layoutId = R.layout.layout_ktv_grab_level
        if (attrs != null) {
            val array = getContext().obtainStyledAttributes(attrs, styleable.KtvGrabLevelView)
            // Type 1 selects the alternate layout; any other value, or no attrs at all, keeps the
            // default.
            val type = array.getInteger(0, 0)
            if (type == 1) {
                layoutId = R.layout.layout_ktv_grab_level_1
            }
            array.recycle()
        }

        // The two bindings are different generated classes, so each branch inflates and reads its
        // own fields.
        if (layoutId == R.layout.layout_ktv_grab_level_1) {
            val binding = DataBindingUtil.inflate<LayoutKtvGrabLevel1Binding>(
                LayoutInflater.from(getContext()), layoutId, this, true
            )

            tvLevel = binding.levelText
            ivLevel = binding.levelIcon
        } else {
            val binding = DataBindingUtil.inflate<LayoutKtvGrabLevelBinding>(
                LayoutInflater.from(getContext()), layoutId, this, true
            )

            tvLevel = binding.levelText
            ivLevel = binding.levelIcon
        }

    }

    @SuppressLint("SetTextI18n")
    fun setLevel(level: Int) {
        tvLevel?.text = "Lv.${level}"
        val bean: LevelKtvGrabBean? = LevelKtvGrabCache.getBean(level)
        if (bean != null) {
            ivLevel?.run {
                // The bean's icon goes through UrlUtils.resolveImageUrl before it is loaded.
                ImageUtils.loadDefaultImage(context, this, UrlUtils.resolveImageUrl(bean.icon))
            }
            // Color.parseColor throws on a malformed color string; the catch ends the block, so a
            // bad fontColor also skips the background color.
            try {
                tvLevel?.run {
                    this.setTextColor(Color.parseColor(bean.fontColor))
                }
                tvLevel?.run {
                    // The background is set through the RoundTextView delegate; when the delegate
                    // is null no background is applied.
                    this.delegate?.setBackgroundColor(Color.parseColor(bean.backgroundColor))
                }
            } catch (e: Exception) {
            }

        } else {
            // No cached bean for this level: a fixed level-0 icon and fixed resource colors for
            // text and background.
            ivLevel?.setImageResource(R.mipmap.ktv_grab_user_level_0)
            tvLevel?.setTextColor(AppUtils.getColor2(R.color.color_828282))
            tvLevel?.run {
                this.delegate?.setBackgroundColor(AppUtils.getColor2(R.color.color_E8E8E8))
            }
        }
    }
}

/*
 * Shows a plain system text message in full mode (binding.b with binding.d, plus alignment) or
 * bubble mode (binding.a with binding.c), chosen by the full_mode flag of universalSystemV1.
 * Background and text color come from optional color strings. Unlike the rich text holder, a
 * background color that fails to parse falls back to bundled rectangle drawables rather than
 * transparency, and a bad text color falls back to a color resource.
 */
package com.jalvetor.mutter.ui.talk.adapter.holder

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.bean.UniversalMessageInfo
import com.jalvetor.mutter.databinding.ItemTalkSystemV1Binding
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.setGone
import com.jalvetor.mutter.utils.setVisible

/**
 * 普通系统文本消息（v1）。
 */
class TalkSystemV1Holder(private val binding: ItemTalkSystemV1Binding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The failure fallback is picked by radius. Exactly 7f, the bubble case, uses
     * rectangle_ffffff_r7, and any other radius, such as the 8f of full mode, uses
     * rectangle_ffffff_r8. An empty or null string skips parsing and makes the view transparent.
     */
    private fun applyBackground(view: View?, colorStr: String?, radius: Float) {
        if (view == null) return
        try {
            if (!TextUtils.isEmpty(colorStr)) {
                val drawable = android.graphics.drawable.GradientDrawable()
                drawable.setColor(android.graphics.Color.parseColor(colorStr))
                drawable.cornerRadius = DisplayUtils.dp2px(radius).toFloat()
                view.background = drawable
            } else {
                view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
        } catch (e: Exception) {
            if (radius == 7f) {
                view.setBackgroundResource(R.drawable.rectangle_ffffff_r7)
            } else {
                view.setBackgroundResource(R.drawable.rectangle_ffffff_r8)
            }
        }
    }

    /**
     * Uses the parsed colorStr when it is present and parseable. Empty, null or rejected strings
     * all use fallbackColorRes through AppUtils.getColor2. Both bind branches pass color_8A8A8A.
     */
    fun applyTextColor(view: TextView?, colorStr: String?, fallbackColorRes: Int) {
        if (view == null) return
        try {
            if (!TextUtils.isEmpty(colorStr)) {
                view.setTextColor(android.graphics.Color.parseColor(colorStr))
            } else {
                view.setTextColor(AppUtils.getColor2(fallbackColorRes))
            }
        } catch (e: Exception) {
            view.setTextColor(AppUtils.getColor2(fallbackColorRes))
        }
    }

    fun bindSystem(info: UniversalMessageInfo?) {
        val system = info?.universalSystemV1 ?: return
        // Visibility of both containers is reset on each bind, since recycled holders keep the
        // previous row's state.
        if (system.full_mode) {
            binding.a.setGone()
            binding.b.setVisible()
            if (!TextUtils.isEmpty(system.background_color)) {
                applyBackground(binding.b, system.background_color, 8f)
            } else {
                binding.b.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
            applyTextColor(binding.d, system.color, R.color.color_8A8A8A)
            when (system.text_align) {
                "center" -> binding.d.gravity = Gravity.CENTER
                "right" -> binding.d.gravity = Gravity.END
                else -> binding.d.gravity = Gravity.START
            }
            binding.d.setText("")
            binding.d.text = system.content
        } else {
            binding.b.setGone()
            binding.a.setVisible()
            if (!TextUtils.isEmpty(system.background_color)) {
                applyBackground(binding.a, system.background_color, 7f)
            } else {
                binding.a.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            }
            applyTextColor(binding.c, system.color, R.color.color_8A8A8A)
            binding.c.setText("")
            binding.c.text = system.content
        }
    }
}

/*
 * Builds styled text on a SpannableStringBuilder and converts color strings. The append methods
 * add text at the builder's end, span only the newly added range and return the same object so
 * calls can be chained. The color helpers turn "#RRGGBB" plus an alpha percentage into an ARGB
 * int, and applyTextGradient sets a left-to-right shader on a TextView's paint.
 */
package com.jalvetor.mutter.utils

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import com.jalvetor.coolcp.R

object TextSpanUtils {
    fun appendColoredText(builder: SpannableStringBuilder?, message: String?, color: Int): TextSpanUtils {
        appendColoredClickableText(builder!!, message, color, null)
        return this
    }

    fun appendColoredClickableText(
        builder: SpannableStringBuilder,
        message: String?,
        color: Int,
        l: View.OnClickListener?
    ): TextSpanUtils {
        // start and end bracket exactly the appended text, and EXCLUSIVE_EXCLUSIVE keeps later
        // appends from inheriting the color or click span.
        val start = builder.length
        builder.append(message)
        val end = builder.length
        builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (l != null) {
            builder.setSpan(ClickListenerSpan(l), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun appendTextWithDecoration(
        builder: SpannableStringBuilder,
        s: String?,
        textColor: Int
    ): TextSpanUtils {
        // 左侧装饰字符（透明）
        appendColorDot(builder, AppUtils.getColor2(R.color.color_000000_0))

        // 主要文本逻辑
        if (!s.isNullOrEmpty()) {
            var result = s
            if (StringUtils.isEncoded(result)) {
                result = StringUtils.normalizeString(StringUtils.decodeString(result))
            }
            if (!result.isNullOrEmpty()) {
                appendColoredText(builder, result, textColor)
            }
        }

        // 右侧装饰字符（透明）
        appendColorDot(builder, AppUtils.getColor2(R.color.color_000000_0))

        return this
    }

    fun appendColorDot(builder: SpannableStringBuilder, color: Int): TextSpanUtils {
        val start = builder.length
        // A single character is appended at 1% of the text size, so with a transparent color it
        // acts as a nearly invisible spacer.
        builder.append("丨")
        val end = builder.length
        builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(RelativeSizeSpan(0.01f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }

    class ClickListenerSpan(private val l: View.OnClickListener) : ClickableSpan(),
        View.OnClickListener {
        /**
         * super.updateDrawState is not called, so the span neither underlines nor applies the link
         * color, and the ForegroundColorSpan color stays visible.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            l.onClick(widget)
        }
    }

    fun hexColorWithAlpha(colorString: String, alpha: Int): Int {
        // Any string that is not exactly seven characters long returns the colorWhite resource, as
        // does a parse failure caught below.
        if (TextUtils.isEmpty(colorString) || colorString.length != 7) return AppUtils.getColor2(R.color.colorWhite)
        try {
            // An out-of-range alpha falls back to 49; e.g. "#000000" with 49 gives ceil(255 × 49 /
            // 100) = 125 = 0x7d, so "#7d000000". 0 gives "0", padded to "00", and 100 gives "ff".
            val defaultAlpha = if (alpha in 0..100) alpha else 49
            var alphaStr = Integer.toHexString(Math.ceil(255.0 * defaultAlpha / 100).toInt())
            alphaStr = if (alphaStr.length == 1) "0$alphaStr" else alphaStr
            val replace = colorString.replace("#", "")
            val hexColor = "#$alphaStr$replace"
            return Color.parseColor(hexColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return AppUtils.getColor2(R.color.colorWhite)
    }

    /**
     * 给TextView设置水平渐变启点（左->右）
     */
    fun applyTextGradient(
        textView: TextView?,
        @ColorRes startColorRes: Int,
        @ColorRes endColorRes: Int
    ) {
        if (textView == null || textView.context == null) {
            return
        }
        val context = textView.context
        val startColor = context.resources.getColor(startColorRes)
        val endColor = context.resources.getColor(endColorRes)
        val paint = textView.paint
        val textSize = paint.textSize
        val textLength = textView.text.length
        // The gradient width is estimated as text size times character count, not measured, and
        // CLAMP holds the end color past that width.
        val totalWidth = textSize * textLength
        val gradient = LinearGradient(
            0f, 0f,
            totalWidth, 0f,
            startColor, endColor,
            Shader.TileMode.CLAMP
        )
        // The shader is set on the TextView's own paint, so it stays in place for later text until
        // replaced, and invalidate redraws with it.
        textView.paint.shader = gradient
        textView.invalidate()
    }

    /**
     * 将 "#RRGGBB" + 透明度百分比（0~100）转换为含 alpha 的 int（AARRGGBB）
     * 例如：#000000, 49 -> 0x7D000000
     */
    fun parseAlphaColor(colorStr: String?, alphaPercent: Int?): Int {
        if (colorStr.isNullOrBlank() || colorStr.length != 7) {
            return AppUtils.getColor2(R.color.color_ffffff)
        }
        return try {
            // Same conversion as hexColorWithAlpha, except that a null percent also means 49 and
            // failures return the color_ffffff resource.
            val percent = (alphaPercent ?: 49).let { if (it in 0..100) it else 49 }
            val alphaHex = Integer.toHexString(Math.ceil((255.0 * percent) / 100.0).toInt())
                .let { if (it.length == 1) "0$it" else it }
            val colorWithAlpha = "#$alphaHex${colorStr.replace("#", "")}"
            Color.parseColor(colorWithAlpha)
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.getColor2(R.color.color_ffffff)
        }
    }
}

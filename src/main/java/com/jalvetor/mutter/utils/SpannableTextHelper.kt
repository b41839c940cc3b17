/*
 * Appends text runs to a SpannableStringBuilder and colors each one with a ForegroundColorSpan
 * over just the appended range. appendWithFallback decodes the text if needed and places it
 * between two divider characters shrunk to 1% size.
 */
package com.jalvetor.mutter.utils

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.annotation.ColorInt
import com.jalvetor.coolcp.R

object SpannableTextHelper {

    fun appendColored(builder: SpannableStringBuilder?, text: String?, color: Int) {
        appendColoredSpan(builder!!, text, color, null)
    }

    /**
     * start and end are read on either side of append. A builder of length 5 plus "abc" gives a
     * span over 5..8, and EXCLUSIVE_EXCLUSIVE keeps later appends out of that color.
     */
    fun appendColoredSpan(builder: SpannableStringBuilder, text: String?, color: Int, listener: View.OnClickListener?) {
        val start = builder.length
        builder.append(text)
        val end = builder.length
        builder.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun appendWithFallback(
        builder: SpannableStringBuilder,
        text: String?,
        @ColorInt color: Int
    ) {
        val fallbackColor: Int = AppUtils.getColor2(R.color.color_000000_0)
        // 添加前缀分隔
        appendDivider(builder, fallbackColor)

        var finalText = text
        // Null or empty text still produces both dividers, with nothing between them.
        if (!finalText.isNullOrEmpty()) {
            // 需要时先转换文本
            if (StringUtils.isEncoded(finalText)) {
                finalText = StringUtils.toDisplayText(StringUtils.decode(finalText))
            }

            if (!finalText.isNullOrEmpty()) {
                appendColored(builder, finalText, color)
            }
        }

        // 添加后缀分隔
        appendDivider(builder, fallbackColor)
    }

    fun appendDivider(builder: SpannableStringBuilder, dividerColor: Int) {
        val start = builder.length
        builder.append("丨")
        val end = builder.length
        builder.setSpan(ForegroundColorSpan(dividerColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The divider is drawn at 1% of the text size in the fallback color, so it takes up almost
        // no visible space.
        builder.setSpan(RelativeSizeSpan(0.01f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

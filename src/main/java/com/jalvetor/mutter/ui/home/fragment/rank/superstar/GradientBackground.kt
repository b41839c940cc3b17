/*
 * View extension that sets a left-to-right two-colour gradient with 8dp rounded corners from a
 * comma-separated colour string, or a drawable resource when the string is null or blank.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.superstar

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils

/**
 * 调用示例：
 * view.setTopicGradient("#ff0000,#0000ff") // 渐变
 * view.setTopicGradient(null)              // 默认绿蓝
 */

fun View.setTopicGradient(colorsStr: String?) {
    applyGradientBackground(colorsStr)
}

private fun View.applyGradientBackground(colorsStr: String?) {
    colorsStr?.takeIf { it.isNotBlank() }?.let { colors ->
        val parts = colors.split(Regex(",")).toTypedArray()
        // Only the first two entries are used. A single entry such as "#ff0000" ignores the string
        // and takes the two colour resources instead.
        val colorsArr = if (parts.size > 1) {
            intArrayOf(Color.parseColor(parts[0]), Color.parseColor(parts[1]))
        } else {
            intArrayOf(
                AppUtils.getColor2(R.color.color_5bfbbd),
                AppUtils.getColor2(R.color.color_4dd5b0)
            )
        }

        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsArr).apply {
            val radius = DisplayUtils.dp2px(8f).toFloat()
            // cornerRadii takes an x and a y radius for each of the four corners, so eight equal
            // values round every corner alike.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        }

        background = drawable
    } ?: setBackgroundResource(R.drawable.rectangle_gradient_5bfbbd_4dd5b0_r8)


}

/*
 * Converts dp to pixels using the system display metrics rather than a context's, with an Int
 * variant that truncates the result toward zero.
 */
package com.jalvetor.mutter.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * 将dp值转换为对应的px值
 *
 * @param dp 需要转换的dp值
 * @return 转换后的px值
 */
fun dpToPx(dp: Int): Float {
    // At density 2.75, 10 dp gives 27.5 px, which the Int variant turns into 27.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

/** 将dp值转换为对应的px值（取整） */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this).toInt()

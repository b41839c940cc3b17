/*
 * Reports whether a string contains one fixed phrase. Null and empty input give false.
 */
package com.jalvetor.mutter.utils

import android.text.TextUtils

object TextFilter {
    fun isAllowedText(s: String?): Boolean {
        if(!TextUtils.isEmpty(s)&&s?.contains("长按复制打开伴唱")==true){
            return true
        }

        return false
    }
}

/*
 * Like the other link span but draws in #FFFFFF; it also skips the default underline and ignores
 * clicks.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class SelfMessageLinkSpan internal constructor() : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#FFFFFF")
    }

    override fun onClick(widget: View) {
        // Clicks on this span do nothing
    }
}

/*
 * Draws its text in #7F5CFF without ClickableSpan's default underline; its click handler does
 * nothing, so it changes only appearance.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class OtherMessageLinkSpan internal constructor() : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#7F5CFF")
    }

    override fun onClick(widget: View) {
        // Clicks on this span do nothing
    }
}

/*
 * Shows the room management rules with one clickable link inside the text, which opens the rules
 * web page, plus cancel and confirm buttons. Confirm runs a caller-supplied action and then
 * closes.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils

class RoomRuleDialog(context: Context) : AnimatedBaseDialog(context) {

    override fun initViews() {
        // The link span covers only the first occurrence of 《语音房管理规范》 in the string. That phrase
        // is 9 characters long, so if it starts at index 10 the span covers 10 up to 19.
        val text = context.resources.getString(R.string.room_mange_rule)
        val spannableString = SpannableStringBuilder(text)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RoomNavigator.openWebUrl(context, UrlUtils.getHostUrl("h5_green_chat"))
            }

            // Draws the link in the theme purple with no underline, replacing the default link
            // look.
            override fun updateDrawState(paint: TextPaint) {
                paint.isUnderlineText = false
                paint.color = ContextCompat.getColor(context, R.color.color_7e3bfc)
            }
        }, spannableString.indexOf("《语音房管理规范》"), spannableString.indexOf("《语音房管理规范》") + "《语音房管理规范》".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // `ClickableSpan.onClick` only receives taps when the text view uses a movement method
        // such as `LinkMovementMethod`.
        findViewById<AppCompatTextView>(R.id.content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<AppCompatTextView>(R.id.content).text = spannableString
        ViewClickUtils.throttleClick(findViewById<AppCompatTextView>(R.id.cancelBtn)) { dismiss() }
    }

    /**
     * Looks up `confirmBtn` when called, so the content view must already be in place. The
     * caller's action runs before the dialog closes, and returning `this` allows the call to be
     * chained.
     */
    fun setConfirmAction(confirm: () -> Unit): RoomRuleDialog {
        ViewClickUtils.throttleClick(findViewById<AppCompatTextView>(R.id.confirmBtn)) {
            confirm.invoke()
            dismiss()
        }
        return this
    }

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_room_mange_rule, container, false)
    }
}

/*
 * Makes notice text tappable: a tap asks the activity for a welcome message to the notice's target
 * user.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean

class NotifyMessageUserSpan internal constructor(
    private val bean: GroupTalkHistoryBean,
    private val activity: GroupTalkActivity
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Nothing happens when the notice has no target user.
        bean.targetUserInfo?.let { activity.requestWelcomeMessage(it) }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Only the color is set; skipping the base call drops ClickableSpan's default underline.
        ds.color = Color.parseColor("#7F5CFF")
    }

}

/*
 * Connects the views of a notice row to the fields of GroupTalkActivity.NotifyMessageHolder, and
 * later disconnects them. The constructor looks up each view in source by id and stores it on the
 * holder, so the holder's fields are usable as soon as construction returns. unbind sets them all
 * back to null and may be called only once.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.jalvetor.coolcp.R

class `GroupTalkActivity$NotifyMessageHolder_ViewBinding` @UiThread constructor(
    target: GroupTalkActivity.NotifyMessageHolder,
    source: View
) : Unbinder {
    /**
     * Kept nullable so unbind can mark the binding as cleared; null means unbind has already run.
     */
    private var target: GroupTalkActivity.NotifyMessageHolder? = target

    init {
        // Each lookup throws if source has no view with the id or the view is not of the given
        // class; the quoted string names the field in that error.
        target.LLNotice1 = Utils.findRequiredViewAsType(source, R.id.LLNotice1, "field 'LLNotice1'", LinearLayout::class.java)
        target.LLNotice2 = Utils.findRequiredViewAsType(source, R.id.LLNotice2, "field 'LLNotice2'", LinearLayout::class.java)
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView::class.java)
        target.userName2 = Utils.findRequiredViewAsType(source, R.id.userName2, "field 'userName2'", TextView::class.java)
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView::class.java)
        target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView::class.java)
        target.userNamePresent1 = Utils.findRequiredViewAsType(source, R.id.userNamePresent1, "field 'userNamePresent1'", TextView::class.java)
        target.userNamePresent2 = Utils.findRequiredViewAsType(source, R.id.userNamePresent2, "field 'userNamePresent2'", TextView::class.java)
        target.goodsCount = Utils.findRequiredViewAsType(source, R.id.goodsCount, "field 'goodsCount'", TextView::class.java)
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView::class.java)
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView::class.java)
        target.tvReturnTips = Utils.findRequiredViewAsType(source, R.id.tvReturnTips, "field 'tvReturnTips'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind finds target null and throws instead of silently doing nothing.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.LLNotice1 = null
        target.LLNotice2 = null
        target.userName = null
        target.userName2 = null
        target.tip = null
        target.tip2 = null
        target.userNamePresent1 = null
        target.userNamePresent2 = null
        target.goodsCount = null
        target.goodsName = null
        target.img = null
        target.tvReturnTips = null
    }
}

/*
 * Wires a notice-message row's views into a GroupWoldGameActivity.NotifyMessageHolder in
 * ButterKnife style. The constructor runs on the UI thread, looks up eleven required children of
 * the row view by ID, checks each one's class and stores it on the holder. unbind then releases
 * the holder. Build one binding per row view and call unbind at most once.
 */
package com.jalvetor.mutter.game

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.jalvetor.coolcp.R

class `GroupWoldGameActivity$NotifyMessageHolder_ViewBinding` @UiThread constructor(
    target: GroupWoldGameActivity.NotifyMessageHolder,
    view: View
) : Unbinder {
    /**
     * Nullable so unbind can mark this binding as spent; null means unbind has already run.
     */
    private var target: GroupWoldGameActivity.NotifyMessageHolder?
    override fun unbind() {
        // A second unbind finds null here and throws, so callers must not unbind twice.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // The holder's fields are lateinit, which Kotlin cannot set back to null, so unbind
        // only drops this binding's reference to the holder.
    }

    init {
        this.target = target
        // findRequiredViewAsType throws if the ID is absent or the view has another class, and its
        // message names the quoted field. The steps run in order, so a failure leaves every later
        // holder field unset.
        target.LLNotice1 = Utils.findRequiredViewAsType(view, R.id.LLNotice1, "field 'LLNotice1'", LinearLayout::class.java)
        target.LLNotice2 = Utils.findRequiredViewAsType(view, R.id.LLNotice2, "field 'LLNotice2'", LinearLayout::class.java)
        target.userName = Utils.findRequiredViewAsType(view, R.id.userName, "field 'userName'", TextView::class.java)
        target.userName2 = Utils.findRequiredViewAsType(view, R.id.userName2, "field 'userName2'", TextView::class.java)
        target.tip = Utils.findRequiredViewAsType(view, R.id.tip, "field 'tip'", TextView::class.java)
        target.tip2 = Utils.findRequiredViewAsType(view, R.id.tip2, "field 'tip2'", TextView::class.java)
        target.userNamePresent1 = Utils.findRequiredViewAsType(view, R.id.userNamePresent1, "field 'userNamePresent1'", TextView::class.java)
        target.userNamePresent2 = Utils.findRequiredViewAsType(view, R.id.userNamePresent2, "field 'userNamePresent2'", TextView::class.java)
        target.goodsCount = Utils.findRequiredViewAsType(view, R.id.goodsCount, "field 'goodsCount'", TextView::class.java)
        target.goodsName = Utils.findRequiredViewAsType(view, R.id.goodsName, "field 'goodsName'", TextView::class.java)
        target.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView::class.java)
    }
}

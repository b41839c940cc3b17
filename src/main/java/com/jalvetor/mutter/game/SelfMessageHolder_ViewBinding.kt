/*
 * Wires a row for the user's own chat message into a GroupWoldGameActivity.SelfMessageHolder. The
 * constructor looks up each required child of the row view by ID, checks its class and stores it
 * on the named holder field. unbind releases the holder and may run only once. Compared with the
 * other-user binding, it adds read-state and tip views and an llMessageVoice container, and it
 * leaves out the safe-tip, name, level, group and noble views. Create it on the UI thread, once
 * per row view.
 */
package com.jalvetor.mutter.game

import ai.zile.app.base.view.round.RoundLinearLayout
import ai.zile.app.base.view.round.RoundTextView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.game.layout.GameCardLayout
import com.jalvetor.mutter.game.layout.GiftCardLayout
import com.jalvetor.mutter.view.RoundImageView

class `GroupWoldGameActivity$SelfMessageHolder_ViewBinding` @UiThread constructor(
    target: GroupWoldGameActivity.SelfMessageHolder,
    view: View
) : Unbinder {
    /**
     * Set in init and cleared by unbind; null marks a spent binding.
     */
    private var target: GroupWoldGameActivity.SelfMessageHolder?
    override fun unbind() {
        // A repeated unbind throws here rather than doing nothing.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // The holder's fields are lateinit, which Kotlin cannot set back to null, so unbind
        // only drops this binding's reference to the holder.
    }

    init {
        this.target = target
        // Lookups run in order and each throws if its ID is missing or of another class, so one
        // bad ID leaves every later field unset.
        target.tvMessageTime = Utils.findRequiredViewAsType(view, R.id.tv_left_msg_time_id, "field 'tvMessageTime'", TextView::class.java)
        target.ivPic =
            Utils.findRequiredViewAsType(view, R.id.iv_head_id, "field 'ivPic'", RoundImageView::class.java)
        target.tvMessageText = Utils.findRequiredViewAsType(view, R.id.tv_msg_text_id, "field 'tvMessageText'", RoundTextView::class.java)
        target.tvMessageVoiceTime =
            Utils.findRequiredViewAsType(view, R.id.tv_chat_msg_voice_num_id, "field 'tvMessageVoiceTime'", TextView::class.java)
        // SelfMessageDownloadListener hands this view to the voice helper when a download
        // completes.
        target.ivMessageVoiceState =
            Utils.findRequiredViewAsType(view, R.id.iv_chat_msg_voice_state_id, "field 'ivMessageVoiceState'", ImageView::class.java)
        // The class passed is RoundLinearLayout, so the view under ll_chat_message_voice_id must
        // be that class or a subclass of it.
        target.llMessageVoice =
            Utils.findRequiredViewAsType(view, R.id.ll_chat_message_voice_id, "field 'llMessageVoice'", RoundLinearLayout::class.java)
        target.ivMessageImg = Utils.findRequiredViewAsType(view, R.id.iv_chat_msg_img_id, "field 'ivMessageImg'", ImageView::class.java)
        target.flAllMessage = Utils.findRequiredViewAsType(view, R.id.fl_total_msg_id, "field 'flAllMessage'", FrameLayout::class.java)
        target.ivMessageSendState =
            Utils.findRequiredViewAsType(view, R.id.iv_chat_msg_send_state_id, "field 'ivMessageSendState'", ImageView::class.java)
        target.tvMessageReadState =
            Utils.findRequiredViewAsType(view, R.id.tv_chat_msg_read_state_id, "field 'tvMessageReadState'", TextView::class.java)
        target.tvTip = Utils.findRequiredViewAsType(view, R.id.tv_chat_tip_id, "field 'tvTip'", TextView::class.java)
        target.iv_chat_msg_face_id =
            Utils.findRequiredViewAsType(view, R.id.iv_chat_msg_face_id, "field 'iv_chat_msg_face_id'", ImageView::class.java)
        target.gameCardLayout =
            Utils.findRequiredViewAsType(view, R.id.game_card_layout, "field 'gameCardLayout'", GameCardLayout::class.java)
        target.nickName = Utils.findRequiredViewAsType(view, R.id.nickname, "field 'nickName'", TextView::class.java)
        target.userSexImage =
            Utils.findRequiredViewAsType(view, R.id.user_sex_image, "field 'userSexImage'", ImageView::class.java)
        target.giftCardLayout =
            Utils.findRequiredViewAsType(view, R.id.gift_card_layout, "field 'giftCardLayout'", GiftCardLayout::class.java)
    }
}

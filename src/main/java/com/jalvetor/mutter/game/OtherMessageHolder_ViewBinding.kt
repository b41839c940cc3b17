/*
 * Wires a row for another user's chat message into a GroupWoldGameActivity.OtherMessageHolder. The
 * constructor finds each required child of the row view by ID, checks its class and assigns it to
 * the holder field named in the quoted string. unbind releases the holder once. The views cover
 * text, image, voice, face, game-card and gift-card content plus the sender's name, level and
 * icons, so the bound layout must hold all of them at once. Build it on the UI thread, once per
 * row view.
 */
package com.jalvetor.mutter.game

import ai.zile.app.base.view.round.RoundLinearLayout
import ai.zile.app.base.view.round.RoundTextView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.game.layout.GameCardLayout
import com.jalvetor.mutter.game.layout.GiftCardLayout
import com.jalvetor.mutter.view.RoundImageView

class `GroupWoldGameActivity$OtherMessageHolder_ViewBinding` @UiThread constructor(
    target: GroupWoldGameActivity.OtherMessageHolder,
    view: View
) : Unbinder {
    /**
     * Null after unbind; the check in unbind relies on this.
     */
    private var target: GroupWoldGameActivity.OtherMessageHolder?
    override fun unbind() {
        // Throws on a second call instead of returning quietly.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // The holder's fields are lateinit, which Kotlin cannot set back to null, so unbind
        // only drops this binding's reference to the holder.
    }

    init {
        this.target = target
        // The IDs come from the R class of com.jalvetor.coolcp, while this class lives in
        // com.jalvetor.mutter.game. The bound layout must therefore define every ID used below.
        target.tvSafeTip = Utils.findRequiredViewAsType(view, R.id.tv_chat_safe_tip_id, "field 'tvSafeTip'", TextView::class.java)
        // Each lookup throws at once if its ID is missing or the view has a different class. Later
        // assignments then never run, which leaves those holder fields uninitialised.
        target.tvMessageTime = Utils.findRequiredViewAsType(view, R.id.tv_left_msg_time_id, "field 'tvMessageTime'", TextView::class.java)
        // The class passed is RoundImageView, so the view under iv_head_id must be that class or a
        // subclass of it.
        target.ivPic =
            Utils.findRequiredViewAsType(view, R.id.iv_head_id, "field 'ivPic'", RoundImageView::class.java)
        target.tvMessageText = Utils.findRequiredViewAsType(view, R.id.tv_msg_text_id, "field 'tvMessageText'", RoundTextView::class.java)
        // OtherMessageDownloadListener passes this view to the voice helper when a download
        // completes.
        target.ivMessageVoiceState =
            Utils.findRequiredViewAsType(view, R.id.iv_chat_msg_voice_state_id, "field 'ivMessageVoiceState'", ImageView::class.java)
        target.tvMessageVoiceTime =
            Utils.findRequiredViewAsType(view, R.id.tv_chat_msg_voice_num_id, "field 'tvMessageVoiceTime'", TextView::class.java)
        target.llOtherMessageVoice =
            Utils.findRequiredViewAsType(view, R.id.ll_chat_other_msg_voice_id, "field 'llOtherMessageVoice'", RoundLinearLayout::class.java)
        // OtherMessageDownloadListener hides this view and ivMessageSendState after a completed
        // voice download.
        target.ivOtherMessageVoiceRead =
            Utils.findRequiredViewAsType(view, R.id.iv_chat_other_msg_voice_read_id, "field 'ivOtherMessageVoiceRead'", ImageView::class.java)
        target.ivMessageImg = Utils.findRequiredViewAsType(view, R.id.iv_chat_msg_img_id, "field 'ivMessageImg'", ImageView::class.java)
        target.flAllMessage = Utils.findRequiredViewAsType(view, R.id.fl_total_msg_id, "field 'flAllMessage'", FrameLayout::class.java)
        target.ivMessageSendState =
            Utils.findRequiredViewAsType(view, R.id.iv_chat_msg_send_state_id, "field 'ivMessageSendState'", ImageView::class.java)
        target.name = Utils.findRequiredViewAsType(view, R.id.tv_user_nick_name, "field 'name'", TextView::class.java)
        target.level = Utils.findRequiredViewAsType(view, R.id.tv_u_level, "field 'level'", TextView::class.java)
        target.groupIcon = Utils.findRequiredViewAsType(view, R.id.groupIcon, "field 'groupIcon'", TextView::class.java)
        target.nobleIcon = Utils.findRequiredViewAsType(view, R.id.nobleIcon, "field 'nobleIcon'", ImageView::class.java)
        target.levelImg = Utils.findRequiredViewAsType(view, R.id.iv_level_label, "field 'levelImg'", ImageView::class.java)
        target.llOtherMessageVoiceContainer =
            Utils.findRequiredViewAsType(view, R.id.ll_chat_other_msg_voice_cont_id, "field 'llOtherMessageVoiceContainer'", LinearLayout::class.java)
        // The holder field keeps the resource ID's underscore name.
        target.iv_chat_msg_face_id =
            Utils.findRequiredViewAsType(view, R.id.iv_chat_msg_face_id, "field 'iv_chat_msg_face_id'", ImageView::class.java)
        // GameCardLayout and GiftCardLayout are custom views, so the row layout must declare them
        // with these classes for the cast check to pass.
        target.gameCardLayout =
            Utils.findRequiredViewAsType(view, R.id.game_card_layout, "field 'gameCardLayout'", GameCardLayout::class.java)
        target.nickName = Utils.findRequiredViewAsType(view, R.id.nickname, "field 'nickName'", TextView::class.java)
        target.userSexImage =
            Utils.findRequiredViewAsType(view, R.id.user_sex_image, "field 'userSexImage'", ImageView::class.java)
        target.giftCardLayout =
            Utils.findRequiredViewAsType(view, R.id.gift_card_layout, "field 'giftCardLayout'", GiftCardLayout::class.java)
    }
}

/*
 * Fills the view fields of GroupTalkActivity.SelfMessageHolder from a row's root view and nulls
 * them on unbind, in the same shape as the other-message binding. Compared with that binding, it
 * binds a read-state text and a tip text but no sender name, level, badges, safety tip or
 * voice-read marker. Its gift bottom line and gift return tips use ids of their own. Construction
 * requires the inflated row, and unbind may run once.
 */
package com.jalvetor.mutter.ui.talk.grouptalk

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
import com.jalvetor.mutter.view.AvatarView
import com.jalvetor.mutter.view.ChatLinkCardView
import com.jalvetor.mutter.view.ChatLinkView
import com.jalvetor.mutter.view.ChatShareDynamicView
import com.jalvetor.mutter.view.RoundImageView

class `GroupTalkActivity$SelfMessageHolder_ViewBinding` @UiThread constructor(
    target: GroupTalkActivity.SelfMessageHolder,
    source: View
) : Unbinder {
    /**
     * Nulled by unbind; a null here makes any further unbind throw.
     */
    private var target: GroupTalkActivity.SelfMessageHolder? = target

    init {
        // Each required lookup throws if source lacks the id or the view has another class, so
        // this row's layout must contain all these ids.
        target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_left_msg_time_id, "field 'tvMessageTime'", TextView::class.java)
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'ivPic'", AvatarView::class.java)
        target.tvMessageText = Utils.findRequiredViewAsType(source, R.id.tv_msg_text_id, "field 'tvMessageText'", TextView::class.java)
        target.tvMessageVoiceTime =
            Utils.findRequiredViewAsType(source, R.id.tv_chat_msg_voice_num_id, "field 'tvMessageVoiceTime'", TextView::class.java)
        target.ivMessageVoiceState =
            Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_voice_state_id, "field 'ivMessageVoiceState'", ImageView::class.java)
        // The voice bubble is a single llMessageVoice here, where the other-message binding uses a
        // bubble plus a separate container and read marker.
        target.llMessageVoice = Utils.findRequiredViewAsType(source, R.id.ll_chat_message_voice_id, "field 'llMessageVoice'", LinearLayout::class.java)
        target.ivMessageImg = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_img_id, "field 'ivMessageImg'", ImageView::class.java)
        // RoundImageView here; the lookup fails if the view under this id is a plain ImageView.
        target.ivInviteRoomPic = Utils.findRequiredViewAsType(source, R.id.iv_chat_invite_room_pic_id, "field 'ivInviteRoomPic'", RoundImageView::class.java)
        target.tvInviteRoomName = Utils.findRequiredViewAsType(source, R.id.tv_chat_invite_user_room_name_id, "field 'tvInviteRoomName'", TextView::class.java)
        // Optional: findViewById yields null when the id is missing, so rlInviteRoom may be null.
        target.rlInviteRoom = source.findViewById(R.id.rl_chat_invite_voice_room_id)
        target.tvNewUserGiftTitle =
            Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_info_gift_title_id, "field 'tvNewUserGiftTitle'", TextView::class.java)
        target.ivNewUserGiftPic =
            Utils.findRequiredViewAsType(source, R.id.iv_chat_new_user_info_gift_pic_id, "field 'ivNewUserGiftPic'", RoundImageView::class.java)
        target.tvNewUserGiftName = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_gift_name_id, "field 'tvNewUserGiftName'", TextView::class.java)
        target.tvNewUserGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_gift_count, "field 'tvNewUserGiftCount'", TextView::class.java)
        target.llNewUserGift = Utils.findRequiredViewAsType(source, R.id.ll_chat_new_me_gift_id, "field 'llNewUserGift'", LinearLayout::class.java)
        // Uses tv_self_gift_bottom_line rather than the id used for incoming rows; like
        // rlInviteRoom it is optional and may be null.
        target.tvGiftBottomLine = source.findViewById(R.id.tv_self_gift_bottom_line)
        target.tvGiftReturn = Utils.findRequiredViewAsType(source, R.id.tv_self_gift_return_tips, "field 'tvGiftReturn'", TextView::class.java)
        target.flAllMessage = Utils.findRequiredViewAsType(source, R.id.fl_total_msg_id, "field 'flAllMessage'", FrameLayout::class.java)
        target.ivMessageSendState =
            Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_send_state_id, "field 'ivMessageSendState'", ImageView::class.java)
        // tvMessageReadState and tvTip are bound only for the sender's own rows.
        target.tvMessageReadState =
            Utils.findRequiredViewAsType(source, R.id.tv_chat_msg_read_state_id, "field 'tvMessageReadState'", TextView::class.java)
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_chat_tip_id, "field 'tvTip'", TextView::class.java)

        //分享的动态
        target.vWChatShareDynamic = Utils.findRequiredViewAsType(source, R.id.vWChatShareDynamic, "field 'vWChatShareDynamic'", ChatShareDynamicView::class.java)
        //祝福卡
        target.vWSpaceSendsBlessings = Utils.findRequiredViewAsType(source, R.id.vWSpaceSendsBlessings, "field 'vWSpaceSendsBlessings'", ChatLinkView::class.java)
        //游戏卡片
        target.gameCardLayout = Utils.findRequiredViewAsType(source, R.id.gameCardLayout, "field 'gameCardLayout'", GameCardLayout::class.java)
        //跳转链接卡片
        target.vWChatLinkCardView = Utils.findRequiredViewAsType(source, R.id.vWChatLinkCardView, "field 'vWChatLinkCardView'", ChatLinkCardView::class.java)
    }

    override fun unbind() {
        // Taking a local copy lets the nulling below go on after the field itself is cleared on
        // the next line.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        // Each field assigned in init is reset here so the holder drops its view references; keep
        // this list in step with the lookups above.
        target.tvMessageTime = null
        target.ivPic = null
        target.tvMessageText = null
        target.tvMessageVoiceTime = null
        target.ivMessageVoiceState = null
        target.llMessageVoice = null
        target.ivMessageImg = null
        target.ivInviteRoomPic = null
        target.tvInviteRoomName = null
        target.rlInviteRoom = null
        target.tvNewUserGiftTitle = null
        target.ivNewUserGiftPic = null
        target.tvNewUserGiftName = null
        target.tvNewUserGiftCount = null
        target.llNewUserGift = null
        target.tvGiftBottomLine = null
        target.tvGiftReturn = null
        target.flAllMessage = null
        target.ivMessageSendState = null
        target.tvMessageReadState = null
        target.tvTip = null

        //分享的动态
        target.vWChatShareDynamic = null
        //祝福卡
        target.vWSpaceSendsBlessings = null

        //游戏卡片
        target.gameCardLayout = null
        //跳转链接卡片
        target.vWChatLinkCardView = null
    }
}

/*
 * Fills the view fields of GroupTalkActivity.OtherMessageHolder from a row's root view, and clears
 * them again on unbind. The constructor must be given the inflated row as source; after it
 * returns, every field is set, including the four card views at the end. Most views are required,
 * so a missing one makes construction fail, while the invite-room container and the gift bottom
 * line are looked up as optional. unbind nulls each field so the holder no longer refers to the
 * views, and the binding is single-use: a second unbind throws.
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

class `GroupTalkActivity$OtherMessageHolder_ViewBinding` @UiThread constructor(
    target: GroupTalkActivity.OtherMessageHolder,
    source: View
) : Unbinder {
    /**
     * Holds the holder only until unbind; a null here is how unbind knows the bindings were
     * already cleared.
     */
    private var target: GroupTalkActivity.OtherMessageHolder? = target

    init {
        // findRequiredViewAsType throws when source has no view with the id or the view has a
        // different class, and the quoted field description appears in the message. A layout
        // missing any of these ids therefore fails at bind time rather than on first use.
        target.tvSafeTip = Utils.findRequiredViewAsType(source, R.id.tv_chat_safe_tip_id, "field 'tvSafeTip'", TextView::class.java)
        target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_left_msg_time_id, "field 'tvMessageTime'", TextView::class.java)
        // ivPic is bound as AvatarView, so the view with this id must be that class or a subclass.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'ivPic'", AvatarView::class.java)
        target.tvMessageText = Utils.findRequiredViewAsType(source, R.id.tv_msg_text_id, "field 'tvMessageText'", TextView::class.java)
        target.ivMessageVoiceState =
            Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_voice_state_id, "field 'ivMessageVoiceState'", ImageView::class.java)
        target.tvMessageVoiceTime =
            Utils.findRequiredViewAsType(source, R.id.tv_chat_msg_voice_num_id, "field 'tvMessageVoiceTime'", TextView::class.java)
        target.llOtherMessageVoice =
            Utils.findRequiredViewAsType(source, R.id.ll_chat_other_msg_voice_id, "field 'llOtherMessageVoice'", LinearLayout::class.java)
        target.ivOtherMessageVoiceRead = Utils.findRequiredViewAsType(
            source,
                R.id.iv_chat_other_msg_voice_read_id,
            "field 'ivOtherMessageVoiceRead'",
            ImageView::class.java
        )
        target.llOtherMessageVoiceContainer = Utils.findRequiredViewAsType(
            source,
                R.id.ll_chat_other_msg_voice_cont_id,
            "field 'llOtherMessageVoiceContainer'",
            LinearLayout::class.java
        )
        target.ivMessageImg = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_img_id, "field 'ivMessageImg'", ImageView::class.java)
        // RoundImageView is required here; a plain ImageView under this id would fail the type
        // check.
        target.ivInviteRoomPic = Utils.findRequiredViewAsType(
            source,
            R.id.iv_chat_invite_room_pic_id,
            "field 'ivInviteRoomPic'",
            RoundImageView::class.java
        )
        target.tvInviteRoomName =
            Utils.findRequiredViewAsType(source, R.id.tv_chat_invite_user_room_name_id, "field 'tvInviteRoomName'", TextView::class.java)
        // Plain findViewById returns null instead of throwing when the id is absent, so
        // rlInviteRoom may be null and code that uses it must check.
        target.rlInviteRoom = source.findViewById(R.id.rl_chat_invite_voice_room_id)
        target.tvNewUserGiftTitle =
            Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_info_gift_title_id, "field 'tvNewUserGiftTitle'", TextView::class.java)
        target.ivNewUserGiftPic = Utils.findRequiredViewAsType(
            source,
            R.id.iv_chat_new_user_info_gift_pic_id,
            "field 'ivNewUserGiftPic'",
            RoundImageView::class.java
        )
        target.tvNewUserGiftName = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_gift_name_id, "field 'tvNewUserGiftName'", TextView::class.java)
        target.tvNewUserGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_gift_count, "field 'tvNewUserGiftCount'", TextView::class.java)
        target.tvNewUserGiftGet = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_use_info_get_gift_id, "field 'tvNewUserGiftGet'", TextView::class.java)
        target.llNewUserGift = Utils.findRequiredViewAsType(source, R.id.ll_chat_new_me_gift_id, "field 'llNewUserGift'", LinearLayout::class.java)
        // Also optional: tvGiftBottomLine is null for layouts without this id, unlike the required
        // tvGiftReturn just below.
        target.tvGiftBottomLine = source.findViewById(R.id.tv_chat_gift_bottom_line)
        target.tvGiftReturn = Utils.findRequiredViewAsType(source, R.id.tv_chat_gift_return_tips, "field 'tvGiftReturn'", TextView::class.java)
        target.flAllMessage = Utils.findRequiredViewAsType(source, R.id.fl_total_msg_id, "field 'flAllMessage'", FrameLayout::class.java)
        target.ivMessageSendState =
            Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_send_state_id, "field 'ivMessageSendState'", ImageView::class.java)
        // The sender name, level text and badge icons are bound here but not by the self-message
        // binding.
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'name'", TextView::class.java)
        target.level = Utils.findRequiredViewAsType(source, R.id.tv_u_level, "field 'level'", TextView::class.java)
        target.groupIcon = Utils.findRequiredViewAsType(source, R.id.groupIcon, "field 'groupIcon'", ImageView::class.java)
        target.nobleIcon = Utils.findRequiredViewAsType(source, R.id.nobleIcon, "field 'nobleIcon'", ImageView::class.java)
        target.levelImg = Utils.findRequiredViewAsType(source, R.id.iv_level_label, "field 'levelImg'", ImageView::class.java)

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
        // Reads the field into a local first, so the assignments below still work on a non-null
        // holder after the field is cleared.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        // Cleared before the views, so any later unbind call fails at the line above.
        this.target = null
        // Every field set in the constructor is nulled here, including the two optional ones. A
        // field added to init needs a matching line here, or the holder keeps that view.
        target.tvSafeTip = null
        target.tvMessageTime = null
        target.ivPic = null
        target.tvMessageText = null
        target.ivMessageVoiceState = null
        target.tvMessageVoiceTime = null
        target.llOtherMessageVoice = null
        target.ivOtherMessageVoiceRead = null
        target.llOtherMessageVoiceContainer = null
        target.ivMessageImg = null
        target.ivInviteRoomPic = null
        target.tvInviteRoomName = null
        target.rlInviteRoom = null
        target.tvNewUserGiftTitle = null
        target.ivNewUserGiftPic = null
        target.tvNewUserGiftName = null
        target.tvNewUserGiftCount = null
        target.tvNewUserGiftGet = null
        target.llNewUserGift = null
        target.tvGiftBottomLine = null
        target.tvGiftReturn = null
        target.flAllMessage = null
        target.ivMessageSendState = null
        target.name = null
        target.level = null
        target.groupIcon = null
        target.nobleIcon = null
        target.levelImg = null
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

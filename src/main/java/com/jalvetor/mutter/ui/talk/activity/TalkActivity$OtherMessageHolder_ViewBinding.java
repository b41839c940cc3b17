/*
 * Connects a chat row's inflated view tree to the fields of TalkActivity.OtherMessageHolder and
 * later disconnects them. The constructor looks up each view by resource id inside source and
 * writes it straight into the holder, so the holder's fields are usable only after this object has
 * been built. unbind() reverses that: it sets every one of those fields back to null and drops the
 * holder reference. It can run once per binding, because a second call throws.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.game.layout.GameCardLayout;
import com.jalvetor.mutter.ui.talk.view.message.ChatConfirmV1View;
import com.jalvetor.mutter.ui.talk.view.message.ChatCoupleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleReplyView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatNormalLinkView;
import com.jalvetor.mutter.ui.talk.view.message.ChatQuoteMessageView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendKeepsakeView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendRingView;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.ChatLinkCardView;
import com.jalvetor.mutter.view.ChatLinkView;
import com.jalvetor.mutter.view.ChatShareDynamicView;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding keeps the object and calls
 * unbind() on it to release the views. The holder reference is the only state it keeps.
 */
public class TalkActivity$OtherMessageHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which treats a null value here as its marker that
   * the bindings were already cleared.
   */
  private TalkActivity.OtherMessageHolder holder;

  @UiThread
  public TalkActivity$OtherMessageHolder_ViewBinding(TalkActivity.OtherMessageHolder holder,
      View source) {
    // Kept so unbind() can reach the same holder later; the lookups below write into this holder,
    // not into the binding itself.
    this.holder = holder;

    // findRequiredViewAsType searches source for the id and casts the result to the given class.
    // It throws IllegalStateException when no view has that id or when the view has the wrong
    // type. The quoted field string only names the field in that error message.
    holder.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_chat_top_tip, "field 'tvTopTip'", TextView.class);
    holder.tvSafeTip = Utils.findRequiredViewAsType(source, R.id.tv_chat_safe_tip_id, "field 'tvSafeTip'", TextView.class);
    // The lookups do not depend on each other. The first missing id aborts the constructor,
    // leaving the earlier fields on the holder already set and the later ones untouched.
    holder.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_left_msg_time_id, "field 'tvMessageTime'", TextView.class);
    holder.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'ivPic'", AvatarView.class);
    holder.tvMessageText = Utils.findRequiredViewAsType(source, R.id.tv_msg_text_id, "field 'tvMessageText'", TextView.class);
    holder.ivMessageVoiceState = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_voice_state_id, "field 'ivMessageVoiceState'", ImageView.class);
    holder.tvMessageVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_msg_voice_num_id, "field 'tvMessageVoiceTime'", TextView.class);
    // Field names and id names are spelled differently here and throughout (llOtherMessageVoice is
    // found under ll_chat_other_msg_voice_id). Only the R.id reference ties them together; the
    // string argument has no effect on the lookup.
    holder.llOtherMessageVoice = Utils.findRequiredViewAsType(source, R.id.ll_chat_other_msg_voice_id, "field 'llOtherMessageVoice'", LinearLayout.class);
    holder.ivOtherMessageVoiceRead = Utils.findRequiredViewAsType(source, R.id.iv_chat_other_msg_voice_read_id, "field 'ivOtherMessageVoiceRead'", ImageView.class);
    holder.llOtherMessageVoiceContainer = Utils.findRequiredViewAsType(source, R.id.ll_chat_other_msg_voice_cont_id, "field 'llOtherMessageVoiceContainer'", LinearLayout.class);
    holder.ivMessageImg = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_img_id, "field 'ivMessageImg'", ImageView.class);
    // The cast succeeds only if the element declared under this id is a RoundImageView or a
    // subclass of it. The same holds for every typed lookup in this constructor.
    holder.ivInviteRoomPic = Utils.findRequiredViewAsType(source, R.id.iv_chat_invite_room_pic_id, "field 'ivInviteRoomPic'", RoundImageView.class);
    holder.tvInviteRoomName = Utils.findRequiredViewAsType(source, R.id.tv_chat_invite_user_room_name_id, "field 'tvInviteRoomName'", TextView.class);
    // rlInviteRoom is looked up as a ConstraintLayout, so the element carrying
    // rl_chat_invite_voice_room_id must be one.
    holder.rlInviteRoom = Utils.findRequiredViewAsType(source, R.id.rl_chat_invite_voice_room_id, "field 'rlInviteRoom'", ConstraintLayout.class);
    holder.ivInviteDepthPic = Utils.findRequiredViewAsType(source, R.id.iv_chat_invitation_depth_photo_id, "field 'ivInviteDepthPic'", RoundImageView.class);
    holder.tvInviteDepth = Utils.findRequiredViewAsType(source, R.id.tvChatInviteDepth, "field 'tvInviteDepth'", TextView.class);
    holder.tvInviteDepthCancel = Utils.findRequiredViewAsType(source, R.id.tv_chat_invitation_depth_cancel_id, "field 'tvInviteDepthCancel'", TextView.class);
    holder.tvInviteDepthConfirm = Utils.findRequiredViewAsType(source, R.id.tv_invitation_depth_ok_id, "field 'tvInviteDepthConfirm'", TextView.class);
    // Ids are matched through their generated R.id constants, so this one and the layout's
    // android:id must be renamed together. Renaming it in only one place breaks the build.
    holder.llInviteDepthController = Utils.findRequiredViewAsType(source, R.id.ll_chat_invition_depth_controller_id, "field 'llInviteDepthController'", LinearLayout.class);
    // findRequiredView, used here and for tvGiftBottomLine, skips the cast and returns a plain
    // View, so any view type works under this id. It still throws when the id is absent.
    holder.llInviteDepth = Utils.findRequiredView(source, R.id.ll_chat_Invitation_depth_id, "field 'llInviteDepth'");
    holder.tvNewUserGiftTitle = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_info_gift_title_id, "field 'tvNewUserGiftTitle'", TextView.class);
    holder.ivNewUserGiftPic = Utils.findRequiredViewAsType(source, R.id.iv_chat_new_user_info_gift_pic_id, "field 'ivNewUserGiftPic'", RoundImageView.class);
    holder.tvNewUserGiftName = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_gift_name_id, "field 'tvNewUserGiftName'", TextView.class);
    holder.tvNewUserGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_gift_count, "field 'tvNewUserGiftCount'", TextView.class);
    holder.tvGiftBottomLine = Utils.findRequiredView(source, R.id.tv_chat_gift_bottom_line, "field 'tvGiftBottomLine'");
    holder.tvGiftReturnTips = Utils.findRequiredViewAsType(source, R.id.tv_chat_gift_return_tips, "field 'tvGiftReturnTips'", TextView.class);
    holder.giftImg = Utils.findRequiredViewAsType(source, R.id.giftImg, "field 'giftImg'", RoundImageView.class);
    holder.giftName = Utils.findRequiredViewAsType(source, R.id.giftName, "field 'giftName'", TextView.class);
    holder.giftImg2 = Utils.findRequiredViewAsType(source, R.id.giftImg2, "field 'giftImg2'", RoundImageView.class);
    holder.tvNewUserGiftGet = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_use_info_get_gift_id, "field 'tvNewUserGiftGet'", TextView.class);
    holder.llNewUserGift = Utils.findRequiredViewAsType(source, R.id.ll_chat_new_me_gift_id, "field 'llNewUserGift'", LinearLayout.class);
    // Several fields here (LLContractGift, CLContractGift, LLAnswer1, LLRedPacket) start with
    // capitals and reuse the same text as their ids. They are ordinary instance fields of the
    // holder, bound and released like the rest.
    holder.LLContractGift = Utils.findRequiredViewAsType(source, R.id.LLContractGift, "field 'LLContractGift'", LinearLayout.class);
    holder.flAllMessage = Utils.findRequiredViewAsType(source, R.id.fl_total_msg_id, "field 'flAllMessage'", FrameLayout.class);
    holder.ivMessageSendState = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_send_state_id, "field 'ivMessageSendState'", ImageView.class);
    holder.redPacketIMG = Utils.findRequiredViewAsType(source, R.id.redPacketIMG, "field 'redPacketIMG'", ImageView.class);
    holder.clanHeadPic = Utils.findRequiredViewAsType(source, R.id.clanHeadPic, "field 'clanHeadPic'", ImageView.class);
    holder.tvContractGiftCount = Utils.findRequiredViewAsType(source, R.id.tvContractGiftCount, "field 'tvContractGiftCount'", TextView.class);
    holder.tvContractContent = Utils.findRequiredViewAsType(source, R.id.tvContractContent, "field 'tvContractContent'", TextView.class);
    holder.tvContractTag = Utils.findRequiredViewAsType(source, R.id.tvContractTag, "field 'tvContractTag'", TextView.class);
    // CLContractGift is a ConstraintLayout and LLContractGift above is a LinearLayout, so the two
    // ids name different elements and each must exist in the layout.
    holder.CLContractGift = Utils.findRequiredViewAsType(source, R.id.CLContractGift, "field 'CLContractGift'", ConstraintLayout.class);
    holder.LLAnswer1 = Utils.findRequiredViewAsType(source, R.id.LLAnswer1, "field 'LLAnswer1'", LinearLayout.class);
    holder.LLAnswer2 = Utils.findRequiredViewAsType(source, R.id.LLAnswer2, "field 'LLAnswer2'", LinearLayout.class);
    holder.LLRedPacket = Utils.findRequiredViewAsType(source, R.id.LLRedPacket, "field 'LLRedPacket'", LinearLayout.class);
    holder.LLShareRoom = Utils.findRequiredViewAsType(source, R.id.LLShareRoom, "field 'LLShareRoom'", LinearLayout.class);
    holder.answerNo = Utils.findRequiredViewAsType(source, R.id.answerNo, "field 'answerNo'", TextView.class);
    holder.answerYes = Utils.findRequiredViewAsType(source, R.id.answerYes, "field 'answerYes'", TextView.class);
    holder.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
    holder.clanName = Utils.findRequiredViewAsType(source, R.id.clanName, "field 'clanName'", TextView.class);
    holder.clanManagerName = Utils.findRequiredViewAsType(source, R.id.clanManagerName, "field 'clanManagerName'", TextView.class);
    holder.mTalkOtherPaperAircraftCl = Utils.findRequiredViewAsType(source, R.id.talk_other_paper_aircraft_cl, "field 'mTalkOtherPaperAircraftCl'", ConstraintLayout.class);
    holder.mTalkOtherPaperAircraftTv = Utils.findRequiredViewAsType(source, R.id.talk_other_paper_aircraft_tv, "field 'mTalkOtherPaperAircraftTv'", TextView.class);
    holder.ivMessageFaceImg = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_face_id, "field 'ivMessageFaceImg'", ImageView.class);
    holder.llChatFollow = Utils.findRequiredViewAsType(source, R.id.ll_chat_follow, "field 'llChatFollow'", LinearLayout.class);
    holder.tvChatFollow = Utils.findRequiredViewAsType(source, R.id.tv_chat_follow, "field 'tvChatFollow'", TextView.class);
    holder.tvChatFollowTitle = Utils.findRequiredViewAsType(source, R.id.tv_chat_follow_title, "field 'tvChatFollowTitle'", TextView.class);
    // Lookups search the whole tree under source, so the card containers and the texts inside them
    // may sit at any depth, including inside an include. If an id occurs more than once in the
    // tree, the first match found is taken.
    holder.clChatFamilyInvitation = Utils.findRequiredViewAsType(source, R.id.cl_chat_family_invitation, "field 'clChatFamilyInvitation'", ConstraintLayout.class);
    holder.tvChatFamilyInvitationDes = Utils.findRequiredViewAsType(source, R.id.tv_chat_family_invitation_des, "field 'tvChatFamilyInvitationDes'", TextView.class);
    holder.rivChatFamilyCover = Utils.findRequiredViewAsType(source, R.id.riv_chat_family_cover, "field 'rivChatFamilyCover'", RoundImageView.class);
    holder.tvChatFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_chat_family_name, "field 'tvChatFamilyName'", TextView.class);
    holder.tvChatFamilyAccept = Utils.findRequiredViewAsType(source, R.id.tv_chat_family_accept, "field 'tvChatFamilyAccept'", TextView.class);
    holder.tvChatFamilyTurnDown = Utils.findRequiredViewAsType(source, R.id.tv_chat_family_turn_down, "field 'tvChatFamilyTurnDown'", TextView.class);
    holder.tvChatFamilyInvitationState = Utils.findRequiredViewAsType(source, R.id.tv_chat_family_invitation_state, "field 'tvChatFamilyInvitationState'", TextView.class);
    holder.clChatClanInvitationApply = Utils.findRequiredViewAsType(source, R.id.cl_chat_clan_invitation_apply, "field 'clChatClanInvitationApply'", ConstraintLayout.class);
    holder.tvChatClanInvitationApplyDes = Utils.findRequiredViewAsType(source, R.id.tv_chat_clan_invitation_apply_des, "field 'tvChatClanInvitationApplyDes'", TextView.class);
    holder.rivChatClanInvitationApplyCover = Utils.findRequiredViewAsType(source, R.id.riv_chat_clan_invitation_apply_cover, "field 'rivChatClanInvitationApplyCover'", RoundImageView.class);
    holder.tvChatClanInvitationApplyName = Utils.findRequiredViewAsType(source, R.id.tv_chat_clan_invitation_apply_name, "field 'tvChatClanInvitationApplyName'", TextView.class);
    holder.tvChatClanInvitationApply = Utils.findRequiredViewAsType(source, R.id.tv_chat_clan_invitation_apply, "field 'tvChatClanInvitationApply'", TextView.class);
    holder.vWChatShareDynamic = Utils.findRequiredViewAsType(source, R.id.vWChatShareDynamic, "field 'vWChatShareDynamic'", ChatShareDynamicView.class);
    holder.vChatDriftBottle = Utils.findRequiredViewAsType(source, R.id.vChatDriftBottle, "field 'vChatDriftBottle'", ChatDriftBottleView.class);
    holder.vChatDriftBottleReply = Utils.findRequiredViewAsType(source, R.id.vChatDriftBottleReply, "field 'vChatDriftBottleReply'", ChatDriftBottleReplyView.class);
    holder.vChatCouple = Utils.findRequiredViewAsType(source, R.id.vChatCouple, "field 'vChatCouple'", ChatCoupleView.class);
    holder.vChatSendRing = Utils.findRequiredViewAsType(source, R.id.vChatSendRing, "field 'vChatSendRing'", ChatSendRingView.class);
    holder.vChatSendKeepsake = Utils.findRequiredViewAsType(source, R.id.vChatSendKeepsake, "field 'vChatSendKeepsake'", ChatSendKeepsakeView.class);
    holder.gameCardLayout = Utils.findRequiredViewAsType(source, R.id.game_card_layout, "field 'gameCardLayout'", GameCardLayout.class);
    holder.vWSpaceSendsBlessings = Utils.findRequiredViewAsType(source, R.id.vWSpaceSendsBlessings, "field 'vWSpaceSendsBlessings'", ChatLinkView.class);
    holder.vWChatLinkCardView = Utils.findRequiredViewAsType(source, R.id.vWChatLinkCardView, "field 'vWChatLinkCardView'", ChatLinkCardView.class);
    // The field vChatConfirmV1View is bound from the id vChatApprentice, so the XML element that
    // backs this field carries that id, not one matching the field name.
    holder.vChatConfirmV1View = Utils.findRequiredViewAsType(source, R.id.vChatApprentice, "field 'vChatConfirmV1View'", ChatConfirmV1View.class);
    holder.talkOtherApprenticeGuide = Utils.findRequiredViewAsType(source, R.id.talk_other_apprentice_guide, "field 'talkOtherApprenticeGuide'", ConstraintLayout.class);
    holder.talkOtherApprenticeGuideTitle = Utils.findRequiredViewAsType(source, R.id.talk_other_apprentice_guide_title, "field 'talkOtherApprenticeGuideTitle'", TextView.class);
    holder.vChatNormalLink = Utils.findRequiredViewAsType(source, R.id.vChatNormalLink, "field 'vChatNormalLink'", ChatNormalLinkView.class);
    // This is the last lookup. The fields bound above and the nulls in unbind() are listed in the
    // same order, and a field added here is only released if unbind() also nulls it.
    holder.vChatQuoteMessage = Utils.findRequiredViewAsType(source, R.id.vChatQuoteMessage, "field 'vChatQuoteMessage'", ChatQuoteMessageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first because this.holder is cleared below, before the field writes that
    // still need the holder.
    TalkActivity.OtherMessageHolder holder = this.holder;
    // A null holder means unbind() already ran, so a second call throws IllegalStateException
    // instead of silently doing nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so this binding no longer refers to the holder and any
    // later unbind() call hits the check above.
    this.holder = null;

    // Nulling each field drops the holder's references to the row's views, so the holder no longer
    // keeps those views reachable through these fields. Holder code must not read them after this
    // point.
    holder.tvTopTip = null;
    holder.tvSafeTip = null;
    holder.tvMessageTime = null;
    holder.ivPic = null;
    holder.tvMessageText = null;
    holder.ivMessageVoiceState = null;
    holder.tvMessageVoiceTime = null;
    holder.llOtherMessageVoice = null;
    holder.ivOtherMessageVoiceRead = null;
    holder.llOtherMessageVoiceContainer = null;
    holder.ivMessageImg = null;
    holder.ivInviteRoomPic = null;
    holder.tvInviteRoomName = null;
    holder.rlInviteRoom = null;
    holder.ivInviteDepthPic = null;
    holder.tvInviteDepth = null;
    holder.tvInviteDepthCancel = null;
    holder.tvInviteDepthConfirm = null;
    holder.llInviteDepthController = null;
    // llInviteDepth is nulled the same way as the typed fields; unbind() makes no distinction
    // between views bound with or without a cast.
    holder.llInviteDepth = null;
    holder.tvNewUserGiftTitle = null;
    holder.ivNewUserGiftPic = null;
    holder.tvNewUserGiftName = null;
    holder.tvNewUserGiftCount = null;
    holder.tvGiftBottomLine = null;
    holder.tvGiftReturnTips = null;
    holder.giftImg = null;
    holder.giftName = null;
    holder.giftImg2 = null;
    holder.tvNewUserGiftGet = null;
    holder.llNewUserGift = null;
    holder.LLContractGift = null;
    holder.flAllMessage = null;
    holder.ivMessageSendState = null;
    holder.redPacketIMG = null;
    holder.clanHeadPic = null;
    holder.tvContractGiftCount = null;
    holder.tvContractContent = null;
    holder.tvContractTag = null;
    holder.CLContractGift = null;
    holder.LLAnswer1 = null;
    holder.LLAnswer2 = null;
    holder.LLRedPacket = null;
    holder.LLShareRoom = null;
    holder.answerNo = null;
    holder.answerYes = null;
    holder.answer = null;
    holder.clanName = null;
    holder.clanManagerName = null;
    holder.mTalkOtherPaperAircraftCl = null;
    holder.mTalkOtherPaperAircraftTv = null;
    holder.ivMessageFaceImg = null;
    holder.llChatFollow = null;
    holder.tvChatFollow = null;
    holder.tvChatFollowTitle = null;
    holder.clChatFamilyInvitation = null;
    holder.tvChatFamilyInvitationDes = null;
    holder.rivChatFamilyCover = null;
    holder.tvChatFamilyName = null;
    holder.tvChatFamilyAccept = null;
    holder.tvChatFamilyTurnDown = null;
    holder.tvChatFamilyInvitationState = null;
    holder.clChatClanInvitationApply = null;
    holder.tvChatClanInvitationApplyDes = null;
    holder.rivChatClanInvitationApplyCover = null;
    holder.tvChatClanInvitationApplyName = null;
    holder.tvChatClanInvitationApply = null;
    // The custom message views are released the same way. Nulling the field does not detach or
    // reset the view itself; it only drops the holder's reference.
    holder.vWChatShareDynamic = null;
    holder.vChatDriftBottle = null;
    holder.vChatDriftBottleReply = null;
    holder.vChatCouple = null;
    holder.vChatSendRing = null;
    holder.vChatSendKeepsake = null;
    holder.gameCardLayout = null;
    holder.vWSpaceSendsBlessings = null;
    holder.vWChatLinkCardView = null;
    // Released under its field name vChatConfirmV1View, regardless of the vChatApprentice id it
    // was found by.
    holder.vChatConfirmV1View = null;
    holder.talkOtherApprenticeGuide = null;
    holder.talkOtherApprenticeGuideTitle = null;
    holder.vChatNormalLink = null;
    // Final field. After this the holder has no view references left and the binding holds no
    // holder, so the binding object can be dropped.
    holder.vChatQuoteMessage = null;
  }
}

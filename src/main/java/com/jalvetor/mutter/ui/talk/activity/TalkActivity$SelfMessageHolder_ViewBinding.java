/*
 * Wires a chat row's views into the fields of TalkActivity.SelfMessageHolder and later clears them
 * again. The constructor looks up each child of the source view by its layout id and stores it in
 * the matching holder field. unbind() reverses that by setting the same fields back to null. The
 * stored target is the only state the two share, and it doubles as a one-shot guard: unbind()
 * works once after construction and throws if called again.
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
import com.jalvetor.mutter.ui.talk.view.message.ChatQuoteMessageView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendKeepsakeView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendRingView;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.ChatLinkCardView;
import com.jalvetor.mutter.view.ChatLinkView;
import com.jalvetor.mutter.view.ChatShareDynamicView;
import com.jalvetor.mutter.view.RoundImageView;

/**
 * Implements Butter Knife's Unbinder so the holder can keep this object and release all its view
 * references through one call; every holder field assigned here must stay assignable from the
 * lookup's result type, or this class no longer compiles.
 */
public class TalkActivity$SelfMessageHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled and later cleared; it becomes null in unbind(), and that null is how a
   * repeated unbind() is detected.
   */
  private TalkActivity.SelfMessageHolder target;

  /**
   * Meant for the main thread because it walks the view tree of source; source must already
   * contain every id listed below, so it is expected to be the inflated row layout.
   */
  @UiThread
  public TalkActivity$SelfMessageHolder_ViewBinding(TalkActivity.SelfMessageHolder target,
      View source) {
    // Stored before the lookups; if any lookup throws, the constructor never completes and no
    // binding object is handed back to the caller.
    this.target = target;

    // Each findRequiredViewAsType call searches source for the id and throws IllegalStateException
    // naming the quoted field if it is absent. It then casts the view to the given class and fails
    // the same way on a mismatch. One missing or retyped view in the layout therefore stops the
    // whole holder from being built, even for message kinds that never show that view.
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_chat_top_tip, "field 'tvTopTip'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_left_msg_time_id, "field 'tvMessageTime'", TextView.class);
    // AvatarView is a custom class, so the layout must declare this id as that class or a
    // subclass, not as a plain ImageView.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_head_id, "field 'ivPic'", AvatarView.class);
    target.tvMessageText = Utils.findRequiredViewAsType(source, R.id.tv_msg_text_id, "field 'tvMessageText'", TextView.class);
    target.tvMessageVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_msg_voice_num_id, "field 'tvMessageVoiceTime'", TextView.class);
    target.ivMessageVoiceState = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_voice_state_id, "field 'ivMessageVoiceState'", ImageView.class);
    target.llMessageVoice = Utils.findRequiredViewAsType(source, R.id.ll_chat_message_voice_id, "field 'llMessageVoice'", LinearLayout.class);
    target.ivMessageImg = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_img_id, "field 'ivMessageImg'", ImageView.class);
    target.ivMessageFaceImg = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_face_id, "field 'ivMessageFaceImg'", ImageView.class);
    target.ivInviteRoomPic = Utils.findRequiredViewAsType(source, R.id.iv_chat_invite_room_pic_id, "field 'ivInviteRoomPic'", RoundImageView.class);
    target.tvInviteRoomName = Utils.findRequiredViewAsType(source, R.id.tv_chat_invite_user_room_name_id, "field 'tvInviteRoomName'", TextView.class);
    target.rlInviteRoom = Utils.findRequiredViewAsType(source, R.id.rl_chat_invite_voice_room_id, "field 'rlInviteRoom'", ConstraintLayout.class);
    target.ivInviteDepthPic = Utils.findRequiredViewAsType(source, R.id.iv_chat_invitation_depth_photo_id, "field 'ivInviteDepthPic'", RoundImageView.class);
    target.tvInviteDepth = Utils.findRequiredViewAsType(source, R.id.tvChatInviteDepth, "field 'tvInviteDepth'", TextView.class);
    // findRequiredView returns a plain View with no cast, so the layout may use any view class for
    // this id; it still throws if the id is missing.
    target.llInviteDepth = Utils.findRequiredView(source, R.id.ll_chat_Invitation_depth_id, "field 'llInviteDepth'");
    target.tvNewUserGiftTitle = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_info_gift_title_id, "field 'tvNewUserGiftTitle'", TextView.class);
    target.ivNewUserGiftPic = Utils.findRequiredViewAsType(source, R.id.iv_chat_new_user_info_gift_pic_id, "field 'ivNewUserGiftPic'", RoundImageView.class);
    target.tvNewUserGiftName = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_gift_name_id, "field 'tvNewUserGiftName'", TextView.class);
    target.tvNewUserGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_new_user_gift_count, "field 'tvNewUserGiftCount'", TextView.class);
    // Also bound as a plain View with no cast, so the layout element behind this id can change
    // type without touching this line.
    target.tvGiftBottomLine = Utils.findRequiredView(source, R.id.tv_self_gift_bottom_line, "field 'tvGiftBottomLine'");
    target.tvGiftReturnTips = Utils.findRequiredViewAsType(source, R.id.tv_self_gift_return_tips, "field 'tvGiftReturnTips'", TextView.class);
    target.llNewUserGift = Utils.findRequiredViewAsType(source, R.id.ll_chat_new_me_gift_id, "field 'llNewUserGift'", LinearLayout.class);
    // The quoted text only feeds error messages, so renaming a field means editing both the
    // assignment target and that string to keep failures readable.
    target.LLContractGift = Utils.findRequiredViewAsType(source, R.id.LLContractGift, "field 'LLContractGift'", LinearLayout.class);
    target.LLRedPacket = Utils.findRequiredViewAsType(source, R.id.LLRedPacket, "field 'LLRedPacket'", LinearLayout.class);
    target.flAllMessage = Utils.findRequiredViewAsType(source, R.id.fl_total_msg_id, "field 'flAllMessage'", FrameLayout.class);
    target.ivMessageSendState = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_send_state_id, "field 'ivMessageSendState'", ImageView.class);
    target.redPacketIMG = Utils.findRequiredViewAsType(source, R.id.redPacketIMG, "field 'redPacketIMG'", ImageView.class);
    // Another uncast lookup; only the presence of the id is checked.
    target.tvMessageReadState = Utils.findRequiredView(source, R.id.tv_chat_msg_read_state_id, "field 'tvMessageReadState'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_chat_tip_id, "field 'tvTip'", TextView.class);
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.giftImg, "field 'giftImg'", RoundImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.giftName, "field 'giftName'", TextView.class);
    target.tvContractGiftCount = Utils.findRequiredViewAsType(source, R.id.tvContractGiftCount, "field 'tvContractGiftCount'", TextView.class);
    target.LLShareRoom = Utils.findRequiredViewAsType(source, R.id.LLShareRoom, "field 'LLShareRoom'", LinearLayout.class);
    target.clanName = Utils.findRequiredViewAsType(source, R.id.clanName, "field 'clanName'", TextView.class);
    target.clanManagerName = Utils.findRequiredViewAsType(source, R.id.clanManagerName, "field 'clanManagerName'", TextView.class);
    target.clanHeadPic = Utils.findRequiredViewAsType(source, R.id.clanHeadPic, "field 'clanHeadPic'", ImageView.class);
    target.mTalkSelfPaperAircraftCl = Utils.findRequiredViewAsType(source, R.id.talk_self_paper_aircraft_cl, "field 'mTalkSelfPaperAircraftCl'", ConstraintLayout.class);
    target.mTalkSelfPaperAircraftTv = Utils.findRequiredViewAsType(source, R.id.talk_self_paper_aircraft_tv, "field 'mTalkSelfPaperAircraftTv'", TextView.class);
    target.clChatFamilyInvitation = Utils.findRequiredViewAsType(source, R.id.cl_chat_family_invitation, "field 'clChatFamilyInvitation'", ConstraintLayout.class);
    target.tvChatFamilyInvitationDes = Utils.findRequiredViewAsType(source, R.id.tv_chat_family_invitation_des, "field 'tvChatFamilyInvitationDes'", TextView.class);
    target.rivChatFamilyCover = Utils.findRequiredViewAsType(source, R.id.riv_chat_family_cover, "field 'rivChatFamilyCover'", RoundImageView.class);
    target.tvChatFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_chat_family_name, "field 'tvChatFamilyName'", TextView.class);
    target.clChatClanInvitationApply = Utils.findRequiredViewAsType(source, R.id.cl_chat_clan_invitation_apply, "field 'clChatClanInvitationApply'", ConstraintLayout.class);
    target.tvChatClanInvitationApplyDes = Utils.findRequiredViewAsType(source, R.id.tv_chat_clan_invitation_apply_des, "field 'tvChatClanInvitationApplyDes'", TextView.class);
    target.rivChatClanInvitationApplyCover = Utils.findRequiredViewAsType(source, R.id.riv_chat_clan_invitation_apply_cover, "field 'rivChatClanInvitationApplyCover'", RoundImageView.class);
    target.tvChatClanInvitationApplyName = Utils.findRequiredViewAsType(source, R.id.tv_chat_clan_invitation_apply_name, "field 'tvChatClanInvitationApplyName'", TextView.class);
    // From here on most targets are custom view classes; each cast requires the layout to declare
    // exactly that class or a subclass for the id.
    target.vWChatShareDynamic = Utils.findRequiredViewAsType(source, R.id.vWChatShareDynamic, "field 'vWChatShareDynamic'", ChatShareDynamicView.class);
    target.vChatDriftBottle = Utils.findRequiredViewAsType(source, R.id.vChatDriftBottle, "field 'vChatDriftBottle'", ChatDriftBottleView.class);
    target.vChatDriftBottleReply = Utils.findRequiredViewAsType(source, R.id.vChatDriftBottleReply, "field 'vChatDriftBottleReply'", ChatDriftBottleReplyView.class);
    target.gameCardLayout = Utils.findRequiredViewAsType(source, R.id.game_card_layout, "field 'gameCardLayout'", GameCardLayout.class);
    target.vChatCouple = Utils.findRequiredViewAsType(source, R.id.vChatCouple, "field 'vChatCouple'", ChatCoupleView.class);
    target.vChatSendRing = Utils.findRequiredViewAsType(source, R.id.vChatSendRing, "field 'vChatSendRing'", ChatSendRingView.class);
    target.vWSpaceSendsBlessings = Utils.findRequiredViewAsType(source, R.id.vWSpaceSendsBlessings, "field 'vWSpaceSendsBlessings'", ChatLinkView.class);
    target.vWChatLinkCardView = Utils.findRequiredViewAsType(source, R.id.vWChatLinkCardView, "field 'vWChatLinkCardView'", ChatLinkCardView.class);
    // The field name and the id name differ here: this field is filled from the view with id
    // vChatApprentice, so layout edits must keep that id rather than one matching the field.
    target.vChatConfirmV1View = Utils.findRequiredViewAsType(source, R.id.vChatApprentice, "field 'vChatConfirmV1View'", ChatConfirmV1View.class);
    target.vChatSendKeepsake = Utils.findRequiredViewAsType(source, R.id.vChatSendKeepsake, "field 'vChatSendKeepsake'", ChatSendKeepsakeView.class);
    // Last binding; any view added to the holder needs a line here and a matching null assignment
    // in unbind().
    target.vChatQuoteMessage = Utils.findRequiredViewAsType(source, R.id.vChatQuoteMessage, "field 'vChatQuoteMessage'", ChatQuoteMessageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null just
    // below.
    TalkActivity.SelfMessageHolder target = this.target;
    // A second call, or any call after the bindings were released, fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched; this null is what the check above sees on any later
    // call.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder stops referencing the row's
    // views once released; this list must match the constructor's one for one, or a view stays
    // referenced.
    target.tvTopTip = null;
    target.tvMessageTime = null;
    target.ivPic = null;
    target.tvMessageText = null;
    target.tvMessageVoiceTime = null;
    target.ivMessageVoiceState = null;
    target.llMessageVoice = null;
    target.ivMessageImg = null;
    target.ivMessageFaceImg = null;
    target.ivInviteRoomPic = null;
    target.tvInviteRoomName = null;
    target.rlInviteRoom = null;
    target.ivInviteDepthPic = null;
    target.tvInviteDepth = null;
    target.llInviteDepth = null;
    target.tvNewUserGiftTitle = null;
    target.ivNewUserGiftPic = null;
    target.tvNewUserGiftName = null;
    target.tvNewUserGiftCount = null;
    target.tvGiftBottomLine = null;
    target.tvGiftReturnTips = null;
    target.llNewUserGift = null;
    target.LLContractGift = null;
    target.LLRedPacket = null;
    target.flAllMessage = null;
    target.ivMessageSendState = null;
    target.redPacketIMG = null;
    target.tvMessageReadState = null;
    target.tvTip = null;
    target.giftImg = null;
    target.giftName = null;
    target.tvContractGiftCount = null;
    target.LLShareRoom = null;
    target.clanName = null;
    target.clanManagerName = null;
    target.clanHeadPic = null;
    target.mTalkSelfPaperAircraftCl = null;
    target.mTalkSelfPaperAircraftTv = null;
    target.clChatFamilyInvitation = null;
    target.tvChatFamilyInvitationDes = null;
    target.rivChatFamilyCover = null;
    target.tvChatFamilyName = null;
    target.clChatClanInvitationApply = null;
    target.tvChatClanInvitationApplyDes = null;
    target.rivChatClanInvitationApplyCover = null;
    target.tvChatClanInvitationApplyName = null;
    target.vWChatShareDynamic = null;
    target.vChatDriftBottle = null;
    target.vChatDriftBottleReply = null;
    target.gameCardLayout = null;
    target.vChatCouple = null;
    target.vChatSendRing = null;
    target.vWSpaceSendsBlessings = null;
    target.vWChatLinkCardView = null;
    target.vChatConfirmV1View = null;
    target.vChatSendKeepsake = null;
    // Matches the last binding in the constructor; keeping both lists in the same order makes a
    // missing pair easy to spot.
    target.vChatQuoteMessage = null;
  }
}

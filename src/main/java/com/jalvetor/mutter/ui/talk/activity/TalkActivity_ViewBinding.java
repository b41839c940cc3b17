/*
 * Wires TalkActivity's view fields to the views in an inflated layout, and later releases them.
 * The constructor looks up each resource id under the given root view and stores the result in the
 * matching activity field. unbind() then sets the same fields back to null and drops the stored
 * activity. The two methods must run in that order, and unbind() only once. Both lists must stay
 * in step: a field bound in the constructor but never cleared in unbind() keeps its view reachable
 * after unbinding.
 */
package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPCardView;
import com.jalvetor.mutter.ui.talk.view.chat.TalkPretendCPTaskView;
import com.jalvetor.mutter.view.CpValueView;
import com.jalvetor.mutter.view.HeartWaveView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Unbinder implementation for TalkActivity. It is created once with the activity and its root
 * view, and its unbind() is expected to run once when the views are no longer needed.
 */
public class TalkActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled in. It stays non-null from construction until unbind(),
   * and a null value here is how unbind() detects a second call.
   */
  private TalkActivity activity;

  /**
   * Must run on the UI thread, after the layout holding every listed id has been inflated under
   * source. Lookups run top to bottom, so if an id is missing, the fields above it are already set
   * and the rest stay untouched when the exception is thrown.
   */
  @UiThread
  public TalkActivity_ViewBinding(TalkActivity activity, View source) {
    this.activity = activity;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException when the id is not found
    // under source or the view is not of the given class. The quoted field text is used only to
    // build that error message.
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'mRecyclerView'", RecyclerView.class);
    activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_id, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The break after "activity" is formatting only; this is a normal field assignment like the
    // others.
    activity
        .mIvChangeVoiceKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_change_voice_keyboard, "field 'mIvChangeVoiceKeyboard'", ImageView.class);
    activity.mEtInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_id_id, "field 'mEtInputContent'", EditText.class);
    activity.mTvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_bottom_voice_id, "field 'mTvSendVoice'", TextView.class);
    activity.mIvOpenFace = Utils.findRequiredViewAsType(source, R.id.img_keyboard_open_face, "field 'mIvOpenFace'", ImageView.class);
    // findRequiredView applies no cast, so this field accepts whatever view type the layout
    // declares for this id. Changing the field's type here would need the typed lookup.
    activity.mIvSendMessage = Utils.findRequiredView(source, R.id.iv_send_msg_id, "field 'mIvSendMessage'");
    activity.mFaceViewPager = Utils.findRequiredViewAsType(source, R.id.chat__viewpager_id, "field 'mFaceViewPager'", ViewPager.class);
    activity.mTalkGifViewRv = Utils.findRequiredViewAsType(source, R.id.gif_view_rv, "field 'mTalkGifViewRv'", RecyclerView.class);
    activity.mLlChatFace = Utils.findRequiredViewAsType(source, R.id.ll_chat_face, "field 'mLlChatFace'", LinearLayout.class);
    activity
        .mLlPanelContainer = Utils.findRequiredViewAsType(source, R.id.ll_chat_container_id, "field 'mLlPanelContainer'", KPSwitchPanelLinearLayout.class);
    activity.mLlChatInput = Utils.findRequiredViewAsType(source, R.id.ll_input_chat_input_id, "field 'mLlChatInput'", LinearLayout.class);
    // Custom view classes such as GiftPanelLayout and CpValueView must be the exact class or a
    // superclass of what the layout inflates for the id, or the cast check fails at startup.
    activity.mGiftPanelPreView = Utils.findRequiredViewAsType(source, R.id.chat_gift_panel_id, "field 'mGiftPanelPreView'", GiftPanelLayout.class);
    activity.mCpView = Utils.findRequiredViewAsType(source, R.id.value_view_cp_view_id, "field 'mCpView'", CpValueView.class);
    activity.mToolBarBack = Utils.findRequiredViewAsType(source, R.id.iv_bar_back_id, "field 'mToolBarBack'", ImageView.class);
    activity.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.top_toolbar_title_id, "field 'mToolBarTitle'", TextView.class);
    activity
        .mToolBarMenuIcon = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_top_right_id, "field 'mToolBarMenuIcon'", ImageView.class);
    activity.mIvBanBack = Utils.findRequiredViewAsType(source, R.id.iv_back_id, "field 'mIvBanBack'", ImageView.class);
    activity.mIvBanRight = Utils.findRequiredViewAsType(source, R.id.iv_user_right_top_ban_id, "field 'mIvBanRight'", ImageView.class);
    activity.mFlUserBanDesc = Utils.findRequiredViewAsType(source, R.id.fl_user_ban_desc, "field 'mFlUserBanDesc'", FrameLayout.class);
    activity.mRlInputMessage = Utils.findRequiredViewAsType(source, R.id.rl_input_message, "field 'mRlInputMessage'", RelativeLayout.class);
    activity.mKeyboardCamera = Utils.findRequiredViewAsType(source, R.id.tv_keyboard_camera, "field 'mKeyboardCamera'", TextView.class);
    activity.mKeyboardPicture = Utils.findRequiredViewAsType(source, R.id.tv_keyboard_picture, "field 'mKeyboardPicture'", TextView.class);
    activity.mKeyboardGift = Utils.findRequiredViewAsType(source, R.id.iv_keyboard_gift, "field 'mKeyboardGift'", ImageView.class);
    activity.ivMoreMenu = Utils.findRequiredViewAsType(source, R.id.ivMoreMenu, "field 'ivMoreMenu'", ImageView.class);
    // Bound as a plain View like mIvSendMessage, so the layout can change this element's widget
    // type without touching the binding.
    activity.redPacket = Utils.findRequiredView(source, R.id.redPacket, "field 'redPacket'");
    activity.mTvUserBanDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_ban_desc, "field 'mTvUserBanDesc'", TextView.class);
    activity.clOrder = Utils.findRequiredViewAsType(source, R.id.clOrder, "field 'clOrder'", ConstraintLayout.class);
    activity.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    activity.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    activity.tvTagName = Utils.findRequiredViewAsType(source, R.id.tvTagName, "field 'tvTagName'", TextView.class);
    activity.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tvSkillName, "field 'tvSkillName'", TextView.class);
    activity.ivSkillIcon = Utils.findRequiredViewAsType(source, R.id.ivSkillIcon, "field 'ivSkillIcon'", ImageView.class);
    activity.tvChatRiskTips = Utils.findRequiredViewAsType(source, R.id.tv_chat_risk_tips, "field 'tvChatRiskTips'", TextView.class);
    activity.lyFollow = Utils.findRequiredViewAsType(source, R.id.lyFollow, "field 'lyFollow'", LinearLayout.class);
    activity.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    // heartbeat and hwvHeart (bound below) are both HeartWaveView but come from two different ids,
    // so they are separate instances that must be updated separately.
    activity.heartbeat = Utils.findRequiredViewAsType(source, R.id.viewHeartIntimacy, "field 'heartbeat'", HeartWaveView.class);
    activity.giftTopReView = Utils.findRequiredViewAsType(source, R.id.giftTopReView, "field 'giftTopReView'", RecyclerView.class);
    // clMoreMenu, vWMyWork and parentBottom are also plain View lookups, with only the View API
    // available on them through these fields.
    activity.clMoreMenu = Utils.findRequiredView(source, R.id.clMoreMenu, "field 'clMoreMenu'");
    activity.vWMyWork = Utils.findRequiredView(source, R.id.vWMyWork, "field 'vWMyWork'");
    activity.chatGiftShowPreview = Utils.findRequiredViewAsType(source, R.id.chatGiftShowPreview, "field 'chatGiftShowPreview'", GiftShowPreView.class);
    // TalkPretendCPCardView and TalkPretendCPTaskView are resolved by exact id, so the layout must
    // contain both talkPretendCP and layout_pretend_cp_task even when the screen shows neither.
    activity.talkPretendCP = Utils.findRequiredViewAsType(source, R.id.talkPretendCP, "field 'talkPretendCP'", TalkPretendCPCardView.class);
    activity
        .talkPretendCPTask = Utils.findRequiredViewAsType(source, R.id.layout_pretend_cp_task, "field 'talkPretendCPTask'", TalkPretendCPTaskView.class);
    activity.parentBottom = Utils.findRequiredView(source, R.id.parent_bottom, "field 'parentBottom'");
    activity.ivTalkBg = Utils.findRequiredViewAsType(source, R.id.iv_talk_bg, "field 'ivTalkBg'", ImageView.class);
    activity.ivTopToolbarSex = Utils.findRequiredViewAsType(source, R.id.top_toolbar_sex, "field 'ivTopToolbarSex'", ImageView.class);
    activity.tvAnonymousCancel = Utils.findRequiredViewAsType(source, R.id.tvAnonymousCancel, "field 'tvAnonymousCancel'", TextView.class);
    activity.layoutBottomAnonymousBtn = Utils.findRequiredViewAsType(source, R.id.layoutBottomAnonymousBtn, "field 'layoutBottomAnonymousBtn'", FrameLayout.class);
    activity.ivBottomAnonymousBtn = Utils.findRequiredViewAsType(source, R.id.ivBottomAnonymousBtn, "field 'ivBottomAnonymousBtn'", ImageView.class);
    activity.hwvHeart = Utils.findRequiredViewAsType(source, R.id.hwvHeart, "field 'hwvHeart'", HeartWaveView.class);
    activity.ivSpark = Utils.findRequiredViewAsType(source, R.id.ivSpark, "field 'ivSpark'", ImageView.class);
    activity.tvSparkDay = Utils.findRequiredViewAsType(source, R.id.tvSparkDay, "field 'tvSparkDay'", TextView.class);
    activity.ivIntimacyIcon = Utils.findRequiredViewAsType(source, R.id.ivIntimacyIcon, "field 'ivIntimacyIcon'", ImageView.class);
    activity.tvOnlineState = Utils.findRequiredViewAsType(source, R.id.tvOnlineState, "field 'tvOnlineState'", TextView.class);
    // The quote group below (name, voice icon, content, rounded image, close button) must all be
    // present in the same layout; each one is a required lookup.
    activity.clTalkQuote = Utils.findRequiredViewAsType(source, R.id.clTalkQuote, "field 'clTalkQuote'", ConstraintLayout.class);
    activity.tvTalkQuoteName = Utils.findRequiredViewAsType(source, R.id.tvTalkQuoteName, "field 'tvTalkQuoteName'", TextView.class);
    activity.ivTalkQuoteVoice = Utils.findRequiredViewAsType(source, R.id.ivTalkQuoteVoice, "field 'ivTalkQuoteVoice'", ImageView.class);
    activity.tvTalkQuoteContent = Utils.findRequiredViewAsType(source, R.id.tvTalkQuoteContent, "field 'tvTalkQuoteContent'", TextView.class);
    activity.rivTalkQuoteImg = Utils.findRequiredViewAsType(source, R.id.rivTalkQuoteImg, "field 'rivTalkQuoteImg'", RoundImageView.class);
    activity.ivTalkQuoteClose = Utils.findRequiredViewAsType(source, R.id.ivTalkQuoteClose, "field 'ivTalkQuoteClose'", ImageView.class);
    activity.ivUnUseRedPack = Utils.findRequiredViewAsType(source, R.id.ivUnUseRedPack, "field 'ivUnUseRedPack'", ImageView.class);
    // Last binding; a new field needs a matching lookup here and a matching null assignment at the
    // end of unbind().
    activity.ivRoomCPRelation = Utils.findRequiredViewAsType(source, R.id.ivRoomCPRelation, "field 'ivRoomCPRelation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets the stored reference be cleared before the fields are nulled,
    // while the fields can still be reached through the local.
    TalkActivity activity = this.activity;
    // A second unbind() call sees the null left by the first call and throws, instead of silently
    // doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored activity first means that even if a later line failed, this binder would
    // no longer keep the activity reachable.
    this.activity = null;
    // Once these assignments run, activity code that still reads any bound field gets null.
    // Callbacks or delayed tasks that touch these views must not run after unbind().
    activity.mRecyclerView = null;
    activity.mRefreshLayout = null;
    activity.mIvChangeVoiceKeyboard = null;
    activity.mEtInputContent = null;
    activity.mTvSendVoice = null;
    activity.mIvOpenFace = null;
    activity.mIvSendMessage = null;
    activity.mFaceViewPager = null;
    activity.mTalkGifViewRv = null;
    activity.mLlChatFace = null;
    activity.mLlPanelContainer = null;
    activity.mLlChatInput = null;
    activity.mGiftPanelPreView = null;
    activity.mCpView = null;
    activity.mToolBarBack = null;
    activity.mToolBarTitle = null;
    activity.mToolBarMenuIcon = null;
    activity.mIvBanBack = null;
    activity.mIvBanRight = null;
    activity.mFlUserBanDesc = null;
    activity.mRlInputMessage = null;
    activity.mKeyboardCamera = null;
    activity.mKeyboardPicture = null;
    activity.mKeyboardGift = null;
    activity.ivMoreMenu = null;
    // redPacket and the other plain-View fields are cleared the same way as the typed ones; the
    // declared type makes no difference to unbinding.
    activity.redPacket = null;
    activity.mTvUserBanDesc = null;
    activity.clOrder = null;
    activity.tvOrderState = null;
    activity.tvState = null;
    activity.tvTime = null;
    activity.tvTagName = null;
    activity.tvSkillName = null;
    activity.ivSkillIcon = null;
    activity.tvChatRiskTips = null;
    activity.lyFollow = null;
    activity.tvFollow = null;
    activity.heartbeat = null;
    activity.giftTopReView = null;
    activity.clMoreMenu = null;
    activity.vWMyWork = null;
    activity.chatGiftShowPreview = null;
    activity.talkPretendCP = null;
    activity.talkPretendCPTask = null;
    activity.parentBottom = null;
    activity.ivTalkBg = null;
    activity.ivTopToolbarSex = null;
    activity.tvAnonymousCancel = null;
    activity.layoutBottomAnonymousBtn = null;
    activity.ivBottomAnonymousBtn = null;
    activity.hwvHeart = null;
    activity.ivSpark = null;
    activity.tvSparkDay = null;
    activity.ivIntimacyIcon = null;
    activity.tvOnlineState = null;
    activity.clTalkQuote = null;
    activity.tvTalkQuoteName = null;
    activity.ivTalkQuoteVoice = null;
    activity.tvTalkQuoteContent = null;
    activity.rivTalkQuoteImg = null;
    activity.ivTalkQuoteClose = null;
    activity.ivUnUseRedPack = null;
    // Clearing stops here; this list must mirror the constructor's assignments one for one so that
    // no bound view outlives the binding.
    activity.ivRoomCPRelation = null;
  }
}

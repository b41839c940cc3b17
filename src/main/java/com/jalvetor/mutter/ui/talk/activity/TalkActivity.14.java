package com.jalvetor.mutter.ui.talk.activity;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.markdown.Markdown;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.game.layout.GameCardLayout;
import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.markdown.LocalImageGetter;
import com.jalvetor.mutter.markdown.MarkdownActionHandler;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.mvp.talk.contract.TalkActionPresenter;
import com.jalvetor.mutter.mvp.talk.contract.TalkPresenter;
import com.jalvetor.mutter.mvp.talk.presenter.TalkPanelController;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.ChatClanInvitationApplyMessage;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.ClanInvitationMessage;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.view.ChatItemMenuPopupWindow;
import com.jalvetor.mutter.ui.talk.view.message.ChatConfirmV1View;
import com.jalvetor.mutter.ui.talk.view.message.ChatCoupleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleReplyView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatQuoteMessageView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendKeepsakeView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendRingView;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.TextSpanUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.ChatLinkCardView;
import com.jalvetor.mutter.view.ChatLinkView;
import com.jalvetor.mutter.view.ChatShareDynamicView;
import com.jalvetor.mutter.view.RoundImageView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import f.a.e0.f_2;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Chat screen for one conversation. It implements many view callbacks, and its list rows are bound
 * by inner holders such as SelfMessageHolder below.
 */
public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView, f_2<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener, SendResultView, SearchView, RoomView, UCropEntity.SelectListener, MicrophoneView, CustomTalkView, RoomUserView, PretendCpView {
    private PretendCPInfoBean pretendCPInfo;
    private boolean anonymousEnabled;
    private VoiceChatMessage playingVoiceMessage;
    String targetUserId;
    private FriendRelationshipInfo friendRelationship;
    private MessageListAdapter messageListAdapter;
    private TalkPanelController talkPanelController;
    private ChatFaceNewAdapter chatFaceAdapter;
    private VoiceRecordController voicePlayer;
    private boolean isLoading;
    private boolean isLastPage;
    private boolean isPaused;
    private ChatItemMenuPopupWindow itemMenuPopupWindow;
    private CustomTalkHistoryBean selectedMessage;
    private LinearLayoutManager layoutManager;
    private TalkPresenter talkPresenter;
    private TalkActionPresenter talkActionPresenter;
    private long lastClickTime;
    /**
     * Starts true and begins each screen instance in first-load state. draftText starts empty
     * rather than null.
     */
    private boolean isFirstLoad = true;
    private String draftText = "";
    private HashMap<String, String> extraParams = new HashMap<>();
    private boolean hasSentMessage = false;

    /**
     * Row holder for outgoing messages. The avatar and send/read state always come from the
     * signed-in user, never from the message. RecyclerView reuses holders, so bindMessage must
     * reset every optional view before the switch turns on the one the message type needs.
     */
    public class SelfMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_message_img)
        ImageView ivMessageImg;
        @BindView(R.id.iv_message_face_img)
        ImageView ivMessageFaceImg;

        @BindView(R.id.ll_invite_depth)
        View llInviteDepth;
        @BindView(R.id.ll_message_voice)
        LinearLayout llMessageVoice;
        @BindView(R.id.tv_invite_depth)
        TextView tvInviteDepth;
        @BindView(R.id.rl_invite_room)
        ConstraintLayout rlInviteRoom;
        @BindView(R.id.iv_invite_room_pic)
        RoundImageView ivInviteRoomPic;
        @BindView(R.id.tv_invite_room_name)
        TextView tvInviteRoomName;
        @BindView(R.id.tv_message_voice_time)
        TextView tvMessageVoiceTime;
        @BindView(R.id.tv_message_text)
        TextView tvMessageText;

        @BindView(R.id.vWChatLinkCardView)
        ChatLinkCardView vWChatLinkCardView;
        @BindView(R.id.vWChatShareDynamic)
        ChatShareDynamicView vWChatShareDynamic;
        @BindView(R.id.tv_top_tip)
        TextView tvTopTip;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.iv_pic)
        AvatarView ivPic;
        @BindView(R.id.iv_message_send_state)
        ImageView ivMessageSendState;
        @BindView(R.id.tv_message_read_state)
        View tvMessageReadState;
        @BindView(R.id.fl_all_message)
        FrameLayout flAllMessage;
        @BindView(R.id.m_talk_self_paper_aircraft_cl)
        ConstraintLayout mTalkSelfPaperAircraftCl;
        @BindView(R.id.m_talk_self_paper_aircraft_tv)
        TextView mTalkSelfPaperAircraftTv;


        @BindView(R.id.ll_new_user_gift)
        LinearLayout llNewUserGift;
        @BindView(R.id.tv_new_user_gift_title)
        TextView tvNewUserGiftTitle;
        @BindView(R.id.iv_new_user_gift_pic)
        RoundImageView ivNewUserGiftPic;
        @BindView(R.id.tv_new_user_gift_name)
        TextView tvNewUserGiftName;
        @BindView(R.id.tv_new_user_gift_count)
        TextView tvNewUserGiftCount;
        @BindView(R.id.tv_gift_bottom_line)
        View tvGiftBottomLine;
        @BindView(R.id.tv_gift_return_tips)
        TextView tvGiftReturnTips;

        @BindView(R.id.vChatDriftBottleReply)
        ChatDriftBottleReplyView vChatDriftBottleReply;

        @BindView(R.id.vChatDriftBottle)
        ChatDriftBottleView vChatDriftBottle;


        @BindView(R.id.clChatFamilyInvitation)
        ConstraintLayout clChatFamilyInvitation;
        @BindView(R.id.tvChatFamilyInvitationDes)
        TextView tvChatFamilyInvitationDes;
        @BindView(R.id.rivChatFamilyCover)
        RoundImageView rivChatFamilyCover;
        @BindView(R.id.tvChatFamilyName)
        TextView tvChatFamilyName;

        @BindView(R.id.clChatClanInvitationApply)
        ConstraintLayout clChatClanInvitationApply;
        @BindView(R.id.tvChatClanInvitationApplyDes)
        TextView tvChatClanInvitationApplyDes;
        @BindView(R.id.rivChatClanInvitationApplyCover)
        RoundImageView rivChatClanInvitationApplyCover;
        @BindView(R.id.tvChatClanInvitationApplyName)
        TextView tvChatClanInvitationApplyName;

        @BindView(R.id.vChatCouple)
        ChatCoupleView vChatCouple;
        @BindView(R.id.vChatSendRing)
        ChatSendRingView vChatSendRing;
        @BindView(R.id.gameCardLayout)
        GameCardLayout gameCardLayout;
        @BindView(R.id.vWSpaceSendsBlessings)
        ChatLinkView vWSpaceSendsBlessings;

        @BindView(R.id.vChatConfirmV1View)
        ChatConfirmV1View vChatConfirmV1View;
        @BindView(R.id.vChatSendKeepsake)
        ChatSendKeepsakeView vChatSendKeepsake;
        @BindView(R.id.vChatQuoteMessage)
        ChatQuoteMessageView vChatQuoteMessage;

        // 契约礼物
        @BindView(R.id.LL_contract_gift)
        LinearLayout LLContractGift;
        @BindView(R.id.gift_img)
        RoundImageView giftImg;
        @BindView(R.id.gift_name)
        TextView giftName;
        @BindView(R.id.tv_contract_gift_count)
        TextView tvContractGiftCount;
        // 公会分享房间
        @BindView(R.id.LL_share_room)
        LinearLayout LLShareRoom;
        @BindView(R.id.clan_name)
        TextView clanName;
        @BindView(R.id.clan_manager_name)
        TextView clanManagerName;
        @BindView(R.id.clan_head_pic)
        ImageView clanHeadPic;

        // 红包
        @BindView(R.id.LL_red_packet)
        LinearLayout LLRedPacket;

        /**
         * Binds one message into this recycled row. The order is fixed: top tip, gift tip,
         * long-press, time, avatar, send state, resets, then the type switch, then the quote view.
         * Most cases rely on the resets having run first.
         */
        @SuppressLint("SetTextI18n")
        public void bindMessage(CustomTalkHistoryBean bean) {
            // An empty or null hintTip hides the banner, so a reused row never keeps a previous
            // message's tip.
            if (!TextUtils.isEmpty(bean.hintTip)) {
                tvTopTip.setVisibility(View.VISIBLE);
                tvTopTip.setText(bean.hintTip);
            } else {
                tvTopTip.setVisibility(View.GONE);
            }
            if (bean.isShowSendGift) {
                tvTip.setVisibility(View.VISIBLE);
                // The span offsets below are tied to this exact text. Index 14 to 16 covers the
                // last two characters, "赠送". Any change to the wording must move both offsets.
                SpannableString string = new SpannableString("背包中有未使用的免费礼物，去赠送");
                // EXCLUSIVE_INCLUSIVE lets text added at the end of the span take on the colour.
                // Text added at the start does not.
                string.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.color_e92577)), 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置前景色为洋红色
                string.setSpan(new UnderlineSpan(), 14, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvTip.setText(string);
                ViewClickUtils.throttleClick(tvTip, v -> {
                    showGiftPanel(v);
                });
            } else {
                tvTip.setVisibility(View.GONE);
            }


            // Set on every bind so the long-press menu always acts on the bean now shown, not on
            // the one the holder last displayed.
            flAllMessage.setOnLongClickListener(v -> {
                return showItemMenu(bean, v);
            });


            // 显示具体时间
            if (bean.isShowTime) {
                tvMessageTime.setVisibility(View.VISIBLE);
                tvMessageTime.setText(DateUtils2.formatTimeWithPrefix(bean.sendTime));
            } else {
                tvMessageTime.setVisibility(View.GONE);
            }

            // 匿名聊天时按性别取匿名头像
            if (anonymousEnabled) {
                // Anonymous mode shows a stock avatar from remote config instead of the user's
                // own. If the config or its map is missing, the avatar is not reloaded and keeps
                // whatever the reused row had.
                ConfigBean configBean = AppConfigManager.Companion.getInstance().getConfig();
                if (configBean != null && configBean.getAnonSocialConfigList() != null) {
                    // The config map is keyed by the sex value as a string. A sex of 0 is looked
                    // up under key "3"; every other value is used as is.
                    int sex = UserSessionManager.getInstance().getUser().sex == 0 ? 3 : UserSessionManager.getInstance().getUser().sex;
                    ConfigBean.AnonymousConfigBean anonymousConfigBean = configBean.getAnonSocialConfigList().get(String.valueOf(sex));
                    // If no entry exists for that key, an empty URL is loaded with both extra
                    // arguments set to 0.
                    ivPic.loadAvatarWithBan(anonymousConfigBean == null ? "" : anonymousConfigBean.getAnonAvatar(), 0, 0);
                }
            } else {
                // Non-anonymous rows use the live session user. A null user leaves the avatar
                // untouched.
                User user = UserSessionManager.getInstance().getUser();
                if (user != null) {
                    ivPic.loadAvatarWithBan(user.getAvatar(), user.userState, user.hatId);
                }
            }

            // Four send states. SENDING shows a spinning, disabled icon. FAILED shows a tappable
            // resend icon. READ hides both indicators. Any other status shows the read marker only
            // in the case checked below.
            if (bean.messageSendStatus == MessageSendStatus.SENDING) {
                tvMessageReadState.setVisibility(View.INVISIBLE);
                ivMessageSendState.setVisibility(View.VISIBLE);
                // Disabled so a message still in flight cannot be resent.
                ivMessageSendState.setEnabled(false);
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending);
                Animation animation = AnimationUtils.loadAnimation(TalkActivity.this, R.anim.rotate_500);
                ivMessageSendState.startAnimation(animation);
            } else if (bean.messageSendStatus == MessageSendStatus.FAILED) {
                tvMessageReadState.setVisibility(View.INVISIBLE);
                // Clears any rotation left from an earlier SENDING bind of this holder; without it
                // the resend icon would keep spinning.
                ivMessageSendState.clearAnimation();
                ivMessageSendState.setVisibility(View.VISIBLE);
                ivMessageSendState.setEnabled(true);
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_re_send);
                // Resend is only wired in the FAILED branch. In the other states the icon is
                // disabled or hidden, so an old listener cannot be reached.
                ViewClickUtils.throttleClick(ivMessageSendState, v -> {
                    resendMessage(bean, v);
                });
            } else if (bean.messageSendStatus == MessageSendStatus.READ) {
                tvMessageReadState.setVisibility(View.GONE);
                ivMessageSendState.clearAnimation();
                ivMessageSendState.setVisibility(View.INVISIBLE);
            } else {
                // The read marker shows only when the user is non-null, isGuildMember is exactly
                // 1, and anonymous mode is off.
                if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().isGuildMember == 1 && !anonymousEnabled) {
                    tvMessageReadState.setVisibility(View.VISIBLE);
                } else {
                    tvMessageReadState.setVisibility(View.GONE);
                }
                ivMessageSendState.clearAnimation();
                ivMessageSendState.setVisibility(View.INVISIBLE);
            }

            // Reset block. Every optional view is hidden, and the bubble is re-enabled with its
            // click cleared. This stops a reused row from showing another type's view, or from
            // opening another message's preview, voice or room.
            mTalkSelfPaperAircraftCl.setVisibility(View.GONE);

            ivMessageFaceImg.setVisibility(View.GONE);
            flAllMessage.setEnabled(true);
            flAllMessage.setOnClickListener(null);
            clChatFamilyInvitation.setVisibility(View.GONE);
            clChatClanInvitationApply.setVisibility(View.GONE);
            vWChatShareDynamic.setVisibility(View.GONE);
            vChatDriftBottle.setVisibility(View.GONE);
            vChatDriftBottleReply.setVisibility(View.GONE);
            vChatCouple.setVisibility(View.GONE);
            vChatSendRing.setVisibility(View.GONE);
            gameCardLayout.setVisibility(View.GONE);
            vWSpaceSendsBlessings.setVisibility(View.GONE);
            vWChatLinkCardView.setVisibility(View.GONE);

            vChatConfirmV1View.setVisibility(View.GONE);
            vChatSendKeepsake.setVisibility(View.GONE);
            vChatQuoteMessage.setVisibility(View.GONE);

            // Each case sets its own mix of text, voice, image, gift, red packet and share-room
            // views. Types without a case leave those views as the previous binding of this holder
            // set them.
            switch (bean.messageType) {
                case 1:
                    tvMessageText.setVisibility(View.VISIBLE);
                    tvMessageText.setText(bean.message);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // Anonymous chats use a dark text colour on a pink bubble. Normal chats use
                    // white text on a purple bubble.
                    if (anonymousEnabled) {
                        tvMessageText.setTextColor(AppUtils.getColor(R.color.color_1C1C1C));
                        tvMessageText.setBackgroundResource(R.drawable.rectangle_ffd3e8_r11);
                    } else {
                        tvMessageText.setTextColor(AppUtils.getColor(R.color.colorWhite));
                        tvMessageText.setBackgroundResource(R.drawable.rectangle_7363ff_r11);
                    }

                    // The paper-plane banner needs both classifyColor and classifyName. The name
                    // is drawn in classifyColor with alpha argument 100, between two white fixed
                    // phrases.
                    if (bean.classifyColor != null && bean.classifyName != null) {
                        mTalkSelfPaperAircraftCl.setVisibility(View.VISIBLE);
                        SpannableStringBuilder spanText = new SpannableStringBuilder();
                        TextSpanUtils.INSTANCE.appendColoredText(spanText, "对方收到你的", AppUtils.getColor(R.color.colorWhite))
                                .appendColoredText(spanText, bean.classifyName, TextSpanUtils.INSTANCE.hexColorWithAlpha(bean.classifyColor, 100))
                                .appendColoredText(spanText, "纸飞机", AppUtils.getColor(R.color.colorWhite));
                        mTalkSelfPaperAircraftTv.setText(spanText);
                    } else {
                        mTalkSelfPaperAircraftCl.setVisibility(View.GONE);
                    }
                    break;
                case 11: {
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // The contract gift is looked up by giftId. If it is not found, only a default
                    // image is set; the name and count text are left as they were.
                    AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(bean.giftId);
                    if (agreementInfo == null) {
                        ImageUtils.loadImageWithDefault(TalkActivity.this, giftImg, R.mipmap.ic_main_default);
                    } else {
                        ImageUtils.loadProcessedImage(TalkActivity.this, giftImg, UrlUtils.resolveImageUrl(agreementInfo.getIcon()));
                        giftName.setText(agreementInfo.getName());
                        // Example: a giftNum of 3 shows "x3".
                        tvContractGiftCount.setText("x" + bean.giftNum);
                    }
                    break;
                }
                case 13: {
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.VISIBLE);
                    LLShareRoom.setVisibility(View.GONE);
                    // Image and tap handler are both set from this bean on every bind, so the tap
                    // opens this bean's red packet.
                    setRedPacketImage(bean);
                    ViewClickUtils.throttleClick(LLRedPacket, v -> {
                        getRedPacket(bean, v);
                    });
                    break;
                }

                case 15: {
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.VISIBLE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // Without a loaded relationship, the title is formatted with an empty name, so
                    // the template still renders.
                    if (friendRelationship != null) {
                        tvNewUserGiftTitle.setText(String.format(getString(R.string.gift_s_s),
                                friendRelationship.getUserInfo().getUserName()));
                    } else {
                        tvNewUserGiftTitle.setText(String.format(getString(R.string.gift_s_s), ""));
                    }

                    // The gift comes from the present catalogue by giftId. A miss shows the
                    // default image and leaves name and count unchanged.
                    PresentInfo presentInfo = PresentManager.getInstance().findPresent(bean.giftId);
                    if (presentInfo == null) {
                        ImageUtils.loadImageWithDefault(TalkActivity.this, ivNewUserGiftPic, R.mipmap.ic_main_default);
                    } else {
                        ImageUtils.loadProcessedImage(TalkActivity.this, ivNewUserGiftPic, UrlUtils.resolveImageUrl(presentInfo.getGiftIcon()));
                        tvNewUserGiftName.setText(presentInfo.getGiftName());
                        tvNewUserGiftCount.setText("x" + bean.giftNum);
                    }

                    // The return line appears only when returnCoin is above 0. With charmValue
                    // also above 0, the two-value string is used; otherwise the coin-only one.
                    if (bean.returnCoin > 0) {
                        tvGiftBottomLine.setVisibility(View.VISIBLE);
                        tvGiftReturnTips.setVisibility(View.VISIBLE);
                        if (bean.charmValue > 0) {
                            tvGiftReturnTips.setText(String.format(getString(R.string.chat_gift_return_all), bean.returnCoin, bean.charmValue));
                        } else {
                            tvGiftReturnTips.setText(String.format(getString(R.string.chat_gift_return_silver_coin), bean.returnCoin));
                        }
                    } else {
                        tvGiftReturnTips.setVisibility(View.GONE);
                        tvGiftBottomLine.setVisibility(View.GONE);
                    }
                    break;
                }
                case 3:
                    final int imgMsgtype = bean.msgType;
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // msgType 1 or 2 renders in the face image view with no tap action. Every
                    // other msgType renders in the main image view, and tapping it opens a
                    // preview.
                    if (imgMsgtype != 1 && imgMsgtype != 2) {
                        ivMessageImg.setVisibility(View.VISIBLE);
                        // receiveState 444 shows a fixed placeholder and disables the bubble, so
                        // nothing from this message is loaded or previewed. The break leaves the
                        // switch, so the quote view below is still bound.
                        if (bean.receiveState == 444) {
                            ivMessageImg.setImageResource(R.mipmap.ic_pic_rule_default);
                            flAllMessage.setEnabled(false);
                            break;
                        }
                        com.bumptech.glide.s.g_2 requestOptions = new com.bumptech.glide.s.g_2()
                                .i(com.bumptech.glide.load.o.j_2.a);
                        // The image is requested at a fixed 150 x 150 dp. The same default image
                        // is used as the placeholder and in the second image slot.
                        GlideUtils.getRequestManager(TalkActivity.this)
                                .x(UrlUtils.resolveImageUrl(bean.message))
                                .X(DisplayUtils.dp2px(150.0F), DisplayUtils.dp2px(150.0F))
                                .Y(R.mipmap.icon_im_send_default)
                                .a(requestOptions)
                                .k(R.mipmap.icon_im_send_default)
                                .C0(ivMessageImg);
                        flAllMessage.setEnabled(true);
                        ViewClickUtils.throttleClick(flAllMessage, v -> {
                            previewImage(bean, v);
                        });
                    } else {
                        ivMessageFaceImg.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(mActivity, ivMessageFaceImg,
                                UrlUtils.resolveImageUrl(bean.message));
                    }
                    break;
                case 4: {
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);

                    // Duration is shown with two backticks after it as the seconds mark.
                    tvMessageVoiceTime.setText(bean.duration + "``");
                    // Bubble width grows linearly: 70 dp base plus 130 dp per 60 seconds. For
                    // example, 30 s gives 70 + 65 = 135 dp and 60 s gives 200 dp. No cap is
                    // applied here, so 90 s gives 70 + 195 = 265 dp.
                    int itemWidth = (int) (DisplayUtils.dp2px(130.0F) / 60f * bean.duration);
                    ViewGroup.LayoutParams layoutParams = llMessageVoice.getLayoutParams();
                    layoutParams.width = DisplayUtils.dp2px(70.0F) + itemWidth;
                    llMessageVoice.setLayoutParams(layoutParams);
                    ViewClickUtils.throttleClick(flAllMessage, v -> {
                        playVoice(bean, v);
                    });
                    break;
                }
                case 6: {
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.VISIBLE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);

                    // A null room hides the card and returns from bindMessage entirely. The quote
                    // view below is then not bound, so it stays hidden from the reset.
                    Room room = bean.room;
                    if (room == null) {
                        rlInviteRoom.setVisibility(View.GONE);
                        return;
                    }
                    ImageUtils.loadProcessedImage(TalkActivity.this, ivInviteRoomPic,
                            UrlUtils.resolveImageUrl(room.getRoomImg()));
                    // The room title is wrapped in corner brackets, for example 「Room」.
                    tvInviteRoomName.setText("「" + bean.room.getRoomTitle() + "」");
                    ViewClickUtils.throttleClick(flAllMessage, v -> {
                        openInviteRoom(bean, v);
                    });
                    break;
                }
                case 7:
                    tvMessageText.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.VISIBLE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);

                    // Fixed three-line invitation text built as markup. It is rendered with local
                    // images, and links are handled by this activity.
                    Spannable spannable = Markdown.fromString("<text color=\"#1F2A35\" scale=\"1\" lineScale=\"1.2\">我想要将你作为</text>"
                            + "<br/>"
                            + "<text color=\"#FF4A9B\" scale=\"1\" lineScale=\"1.2\">「特殊关系」</text><br/>" + "<text color=\"#8F8F8F\" scale=\"0.85\" lineScale=\"1\">"
                            + AppUtils.getString(R.string.invite_come_on) + "</text>", tvInviteDepth, new LocalImageGetter(), new MarkdownActionHandler(TalkActivity.this));
                    tvInviteDepth.setText(spannable);
                    break;
                case 12: {
                    tvMessageText.setVisibility(View.GONE);
                    llMessageVoice.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.VISIBLE);
                    // bean.noticeRoomShareMessage must be non-null for type 12; it is read with no
                    // check.
                    clanName.setText(bean.noticeRoomShareMessage.getClanName());
                    clanManagerName.setText(bean.noticeRoomShareMessage.getClanManagerName());
                    ImageUtils.loadProcessedImage(TalkActivity.this, clanHeadPic,
                            UrlUtils.resolveImageUrl(bean.noticeRoomShareMessage.getClanHeadPic()));
                    ViewClickUtils.throttleClick(LLShareRoom, v -> {
                        openClanDetail(bean, v);
                    });
                    break;
                }

                case 17:
                case 20: {
                    hideMessageViews();
                    clChatFamilyInvitation.setVisibility(View.VISIBLE);
                    ClanInvitationMessage clanInvitationMessage = bean.clanInvitationMessage;
                    // The formatted string is parsed as HTML, so markup in the resource is
                    // rendered as styling. clanInvitationMessage must be non-null for types 17 and
                    // 20.
                    tvChatFamilyInvitationDes.setText(Html.fromHtml(AppUtils.getFormattedString(R.string.clan_invitation_self_des_s, clanInvitationMessage.getClanName())));
                    ImageUtils.loadProcessedImage(TalkActivity.this, rivChatFamilyCover,
                            UrlUtils.resolveImageUrl(clanInvitationMessage.getClanHeadPic()));
                    tvChatFamilyName.setText(clanInvitationMessage.getClanName());
                    break;
                }


                case 18: {
                    hideMessageViews();
                    vWChatShareDynamic.setVisibility(View.VISIBLE);
                    vWChatShareDynamic.setGroup(false);
                    vWChatShareDynamic.setData(bean.chatShareDynamicMessage);
                    break;
                }


                case 19: {
                    hideMessageViews();
                    // Hidden again here, even though the reset already hid it, so only the apply
                    // card shows for type 19.
                    clChatFamilyInvitation.setVisibility(View.GONE);
                    clChatClanInvitationApply.setVisibility(View.VISIBLE);
                    ChatClanInvitationApplyMessage chatClanInvitationApplyMessage = bean.chatClanInvitationApplyMessage;
                    // Needs chatClanInvitationApplyMessage and its clan to be non-null.
                    tvChatClanInvitationApplyDes.setText(Html.fromHtml(AppUtils.getFormattedString(R.string.clan_invitation_apply_self_des_s, chatClanInvitationApplyMessage.getClan().getClanName())));
                    ImageUtils.loadProcessedImage(TalkActivity.this, rivChatClanInvitationApplyCover,
                            UrlUtils.resolveImageUrl(chatClanInvitationApplyMessage.getClan().getClanHeadPic()));
                    tvChatClanInvitationApplyName.setText(chatClanInvitationApplyMessage.getClan().getClanName());
                    break;
                }


                case 21: {
                    hideMessageViews();
                    vChatDriftBottle.setVisibility(View.VISIBLE);
                    // The second argument to bind is always null for outgoing rows.
                    vChatDriftBottle.bind(bean.chatDriftBottleInfo, null);
                    vChatDriftBottle.setListener(new ChatDriftBottleView.BottleListener() {
                        @Override
                        public void onPlayClick(@Nullable String url, @NonNull LottieAnimationView animation, @NonNull TextView tv, ImageView ivPic) {
                            // Voice is downloaded into the voice directory before playback.
                            // taskEnd is not filtered by end cause, so playback is tried with
                            // whatever file the task reports.
                            DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(url), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                @Override
                                public void taskStart(@NonNull DownloadTask task) {

                                }

                                @Override
                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                                    // 播放音频
                                    if (voicePlayer == null) return;
                                    voicePlayer.playVoiceWithTime(task.getFile(), animation, tv);
                                }
                            });
                        }
                    });
                    break;
                }


                case 22: {
                    hideMessageViews();

                    vChatDriftBottleReply.setVisibility(View.VISIBLE);
                    // The reply view uses chatDriftBottleMessage, not chatDriftBottleInfo as type
                    // 21 does.
                    vChatDriftBottleReply.bind(bean.chatDriftBottleMessage, null);
                    vChatDriftBottleReply.setListener(new ChatDriftBottleReplyView.ReplyListener() {
                        @Override
                        public void onPlayClick(@Nullable String url, @NonNull LottieAnimationView animation, @NonNull TextView tv, ImageView ivPic) {
                            DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(url), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                @Override
                                public void taskStart(@NonNull DownloadTask task) {

                                }

                                @Override
                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                                    // 播放音频
                                    if (voicePlayer == null) return;
                                    voicePlayer.playVoiceWithTime(task.getFile(), animation, tv);
                                }
                            });
                        }
                    });
                    break;
                }

                case 23: {
                    tvMessageText.setVisibility(View.VISIBLE);
                    llMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    ivMessageFaceImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    // Type 23 shows the drift bottle reply as plain text. chatDriftBottleMessage
                    // must be non-null.
                    tvMessageText.setText(bean.chatDriftBottleMessage.getMessage());

                    break;
                }

                case 24: {  //申请关系

                    hideMessageViews();

                    vChatCouple.setVisibility(View.VISIBLE);

                    // The couple card gets both ids so it can tell the sender from the target.
                    vChatCouple.bindApply(bean.targetId, bean.sendUserId, bean.applyCoupleBean);
                    break;
                }

                case 25: {  //送戒指

                    hideMessageViews();
                    vChatCouple.setVisibility(View.GONE);
                    vChatSendRing.setVisibility(View.VISIBLE);

                    // friendRelationship and its user info must be loaded before a type 25 row
                    // binds; the name is read with no null check.
                    vChatSendRing.bindRing(friendRelationship.getUserInfo().getUserName(),
                            bean.targetId, bean.sendUserId, bean.sendRingBean);
                    // Tapping the ring card goes to onRetryClick.
                    ViewClickUtils.throttleClick(vChatSendRing, v -> onRetryClick(v));
                    break;
                }

                case 26: {  //名片

                    hideMessageViews();
                    gameCardLayout.setVisibility(View.VISIBLE);
                    gameCardLayout.setData(bean.gameCardBean, true);
                    break;
                }

                case 27: {

                    hideMessageViews();
                    vWSpaceSendsBlessings.setVisibility(View.VISIBLE);
                    vWSpaceSendsBlessings.setGroup(false);
                    vWSpaceSendsBlessings.setData(bean.universalMessageInfo);
                    break;
                }

                case 28: {

                    hideMessageViews();
                    vWChatLinkCardView.setVisibility(View.VISIBLE);
                    vWChatLinkCardView.setGroup(false);
                    vWChatLinkCardView.setData(bean.universalMessageInfo);
                    break;
                }

                case 30: {// 自定义操作通用类型

                    hideMessageViews();
                    vChatConfirmV1View.setVisibility(View.VISIBLE);

                    // Confirm and reject both go to handleUniversalConfirm with this bean; only
                    // the flag differs.
                    vChatConfirmV1View.bind(bean.sendUserId,bean.universalMessageInfo);
                    vChatConfirmV1View.setOnConfirmV1Listener(new ChatConfirmV1View.OnConfirmV1Listener() {
                        @Override
                        public void onReject() {
                            handleUniversalConfirm(false, bean);
                        }

                        @Override
                        public void onConfirm() {
                            handleUniversalConfirm(true, bean);
                        }
                    });
                    break;
                }


                case 31: {  //送信物

                    hideMessageViews();
                    vChatSendKeepsake.setVisibility(View.VISIBLE);

                    // Like type 25, this needs friendRelationship to be loaded. Tapping goes to
                    // onReloadClick.
                    vChatSendKeepsake.bindKeepsake(friendRelationship.getUserInfo().getUserName(),
                            bean.targetId, bean.sendUserId, bean.sendKeepsakeBean);
                    ViewClickUtils.throttleClick(vChatSendKeepsake, v -> onReloadClick(v));
                    break;
                }
            }

            // The quote view is bound after the switch for every type except a type 6 row with a
            // null room. A null quoteMessage leaves it hidden from the reset.
            if (bean.quoteMessage != null) {
                vChatQuoteMessage.setVisibility(View.VISIBLE);
                vChatQuoteMessage.bindData(bean.quoteMessage);
                // 播放语音
                vChatQuoteMessage.setOnVoicePlay(voice -> {
                    // A path under this app's data directory is treated as a local recording and
                    // played directly. Anything else is treated as a remote URL and downloaded
                    // into the voice directory first.
                    if (voice.message.contains("data/" + getPackageName())) {
                        // voicePlayer is used here with no null check, unlike the download path
                        // below.
                        voicePlayer.playVoice(new File(voice.message), vChatQuoteMessage);
                    } else {
                        DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(voice.message), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                            @Override
                            public void taskStart(@NonNull DownloadTask task) {

                            }

                            @Override
                            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                                // 播放音频
                                if (vChatQuoteMessage == null) return;
                                if (voicePlayer == null) return;
                                voicePlayer.playVoice(task.getFile(), vChatQuoteMessage);
                            }
                        });

                    }
                    // The callback returns null in both branches.
                    return null;
                });
            }
        }
    }


}

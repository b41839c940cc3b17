package com.jalvetor.mutter.ui.talk.activity;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalvetor.markdown.movement.LongPressMovement;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.mvp.view.PasswordView;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.pretendcp.api.TalkHistoryListener;
import com.jalvetor.mutter.pretendcp.api.UserActionListener;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.presenter3.PretendCpPresenter;
import com.jalvetor.mutter.game.layout.GameCardLayout;
import com.jalvetor.mutter.manage.api.message.chat.VoiceChatMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.markdown.LocalImageGetter;
import com.jalvetor.mutter.markdown.MarkdownActionHandler;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.ChatClanInvitationApplyMessage;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.ClanInvitationMessage;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo;
import com.jalvetor.mutter.ui.talk.view.message.ChatConfirmV1View;
import com.jalvetor.mutter.ui.talk.view.message.ChatCoupleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleReplyView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatNormalLinkView;
import com.jalvetor.mutter.ui.talk.view.message.ChatQuoteMessageView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendKeepsakeView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendRingView;
import com.jalvetor.mutter.ui.talk.viewmodel.TalkViewModel;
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
import com.jalvetor.mutter.view.RoundImageView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import f.a.e0.f_2;

import i.f0.c.l_2;
import i.x;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView,
        f_2<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener, SendResultView,
        SearchView, RoomView, UCropEntity.SelectListener, MicrophoneView, CustomTalkView, RoomUserView, PretendCpView {

    private String fromSource;
    private TalkViewModel talkViewModel;
    private boolean isFriend;
    private DriftBottleInfo driftBottleInfo;
    private boolean freeGiftAvailable;
    private int messageCount;
    private PretendCpPresenter chatController;
    private PretendCPInfoBean pretendCpInfo;
    private VoiceChatMessage chatMessageApi;
    String targetUserId;
    private FriendRelationshipInfo friendRelationship;
    private MessageListAdapter messageAdapter;
    private CustomTalkMessageList messageManager;
    private ChatFaceNewAdapter chatFaceAdapter;
    private VoiceRecordController voicePlayer;
    private boolean isLoading;
    private boolean blockedByTarget;
    private boolean hasNewMessage2;
    private boolean dataChanged;
    private CustomTalkHistoryBean pendingMessage;
    private LinearLayoutManager layoutManager;
    private PasswordView chatDelegate;
    private UserActionListener chatPresenter;
    private TalkHistoryListener bottomPanel;
    private long lastSendTime;
    UserImExtInfo userImExtInfo;
    private boolean isFirstLoad = true;
    private String cachedText = "";
    private HashMap<String, String> extraParams = new HashMap<>();
    private boolean inputEnabled = false;

    public class OtherMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llOtherMessageVoice)
        LinearLayout llOtherMessageVoice;
        @BindView(R.id.tvOtherMessage)
        TextView tvMessageText;
        @BindView(R.id.ivOtherPic)
        AvatarView ivPic;
        @BindView(R.id.tvOtherMessageTime)
        TextView tvMessageTime;
        @BindView(R.id.ivOtherMessageImg)
        ImageView ivMessageImg;
        @BindView(R.id.ivMessageFaceImg)
        ImageView ivMessageFaceImg;
        @BindView(R.id.tvOtherMessageVoiceTime)
        TextView tvMessageVoiceTime;
        @BindView(R.id.rlInviteRoom)
        ConstraintLayout rlInviteRoom;
        @BindView(R.id.iv_invite_room_pic)
        RoundImageView ivInviteRoomPic;
        @BindView(R.id.tv_invite_room_name)
        TextView tvInviteRoomName;
        @BindView(R.id.llInviteDepth)
        View llInviteDepth;
        @BindView(R.id.tvInviteDepth)
        TextView tvInviteDepth;
        @BindView(R.id.tvInviteDepthConfirm)
        TextView tvInviteDepthConfirm;
        @BindView(R.id.tvInviteDepthCancel)
        TextView tvInviteDepthCancel;
        @BindView(R.id.llInviteDepthController)
        LinearLayout llInviteDepthController;
        @BindView(R.id.ivOtherMessageVoiceRead)
        ImageView ivOtherMessageVoiceRead;
        @BindView(R.id.llOtherMessageVoiceContainer)
        LinearLayout llOtherMessageVoiceContainer;
        @BindView(R.id.CL_contract_gift)
        ConstraintLayout CLContractGift;
        @BindView(R.id.LL_contract_gift)
        LinearLayout LLContractGift;
        @BindView(R.id.tvContractGiftCount)
        TextView tvContractGiftCount;
        @BindView(R.id.tvContractContent)
        TextView tvContractContent;
        @BindView(R.id.gift_img)
        RoundImageView giftImg;
        @BindView(R.id.gift_img2)
        RoundImageView giftImg2;
        @BindView(R.id.gift_name)
        TextView giftName;

        @BindView(R.id.llNewUserGift)
        LinearLayout llNewUserGift;
        @BindView(R.id.ivNewUserGiftPic)
        RoundImageView ivNewUserGiftPic;
        @BindView(R.id.tvNewUserGiftName)
        TextView tvNewUserGiftName;
        @BindView(R.id.tvNewUserGiftCount)
        TextView tvNewUserGiftCount;
        @BindView(R.id.tvNewUserGiftGet)
        TextView tvNewUserGiftGet;
        @BindView(R.id.tvNewUserGiftTitle)
        TextView tvNewUserGiftTitle;

        @BindView( R.id.LL_redPacket)
        LinearLayout LLRedPacket;

        @BindView(R.id.LL_shareRoom)
        LinearLayout LLShareRoom;
        @BindView(R.id.clan_head_pic)
        ImageView clanHeadPic;
        @BindView(R.id.clan_manager_name)
        TextView clanManagerName;
        @BindView(R.id.clan_name)
        TextView clanName;

        @BindView( R.id.tvSafeTip)
        TextView tvSafeTip;
        @BindView(R.id.tvTopTip)
        TextView tvTopTip;

        @BindView(R.id.tvGiftReturnTips)
        TextView tvGiftReturnTips;
        @BindView(R.id.tvGiftBottomLine)
        View tvGiftBottomLine;
        @BindView(R.id.llChatFollow)
        LinearLayout llChatFollow;
        @BindView(R.id.tvChatFollow)
        TextView tvChatFollow;
        @BindView(R.id.tvChatFollowTitle)
        TextView tvChatFollowTitle;
        @BindView(R.id.cl_chat_family_invitation)
        ConstraintLayout clChatFamilyInvitation;

        @BindView(R.id.tvChatFamilyTurnDown)
        TextView tvChatFamilyTurnDown;
        @BindView(R.id.tvChatFamilyAccept)
        TextView tvChatFamilyAccept;
        @BindView(R.id.tvChatFamilyInvitationDes)
        TextView tvChatFamilyInvitationDes;
        @BindView(R.id.rivChatFamilyCover)
        RoundImageView rivChatFamilyCover;
        @BindView(R.id.tvChatFamilyName)
        TextView tvChatFamilyName;

        @BindView(R.id.cl_chat_clan_invitation_apply)
        ConstraintLayout clChatClanInvitationApply;
        @BindView(R.id.tvChatClanInvitationApply)
        TextView tvChatClanInvitationApply;
        @BindView(R.id.tvChatClanInvitationApplyDes)
        TextView tvChatClanInvitationApplyDes;
        @BindView(R.id.rivChatClanInvitationApplyCover)
        RoundImageView rivChatClanInvitationApplyCover;
        @BindView(R.id.tvChatClanInvitationApplyName)
        TextView tvChatClanInvitationApplyName;
        @BindView(R.id.vChatConfirmV1View)
        ChatConfirmV1View vChatConfirmV1View;
        @BindView(R.id.vWChatLinkCardView)
        ChatLinkCardView vWChatLinkCardView;

        @BindView(R.id.tvChatFamilyInvitationState)
        TextView tvChatFamilyInvitationState;
        @BindView(R.id.vChatNormalLink)
        ChatNormalLinkView vChatNormalLink;

        @BindView(R.id.vChatQuoteMessage)
        ChatQuoteMessageView vChatQuoteMessage;

        @BindView(R.id.tvOtherApprenticeGuideTitle)
        TextView talkOtherApprenticeGuideTitle;
        @BindView(R.id.talkOtherApprenticeGuide)
        ConstraintLayout talkOtherApprenticeGuide;

        @BindView(R.id.vChatSendKeepsake)
        ChatSendKeepsakeView vChatSendKeepsake;

        @BindView(R.id.vChatSendRing)
        ChatSendRingView vChatSendRing;

        @BindView(R.id.vChatDriftBottle)
        ChatDriftBottleView vChatDriftBottle;

        @BindView(R.id.vChatDriftBottleReply)
        ChatDriftBottleReplyView vChatDriftBottleReply;

        @BindView(R.id.vChatCouple)
        ChatCoupleView vChatCouple;

        @BindView(R.id.gameCardLayout)
        GameCardLayout gameCardLayout;

        @BindView(R.id.talkOtherPaperAircraftCl)
        ConstraintLayout mTalkOtherPaperAircraftCl;
        @BindView(R.id.talkOtherPaperAircraftTv)
        TextView mTalkOtherPaperAircraftTv;

        @SuppressLint("SetTextI18n")
        public void bind(CustomTalkHistoryBean pretendCPInfoBean) {
            if (!TextUtils.isEmpty(pretendCPInfoBean.hintTip)) {
                tvTopTip.setVisibility(View.VISIBLE);
                tvTopTip.setText(pretendCPInfoBean.hintTip);
            } else {
                tvTopTip.setVisibility(View.GONE);
            }

            if (pretendCPInfoBean.from == 3) {
                talkOtherApprenticeGuide.setVisibility(View.VISIBLE);
                talkOtherApprenticeGuideTitle.setText("捞到一位徒弟候选人，快来撩一下吧～");
            } else if (pretendCPInfoBean.from == 4) {
                talkOtherApprenticeGuide.setVisibility(View.VISIBLE);
                talkOtherApprenticeGuideTitle.setText("名师召唤，快来撩一下吧～");
            } else {
                talkOtherApprenticeGuide.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(pretendCPInfoBean.riskTip)) {
                tvSafeTip.setVisibility(View.VISIBLE);
                String content = pretendCPInfoBean.riskTip + AppUtils.getString(R.string.report);
                final SpannableString linkContent = new SpannableString(content);
                linkContent.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.color_e92577)), content.length() - 2, content.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                linkContent.setSpan(new UnderlineSpan(), content.length() - 2, content.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                tvSafeTip.setText(linkContent);
                ViewClickUtils.throttleClick(tvSafeTip, this::reportMessage);
            } else {
                tvSafeTip.setVisibility(View.GONE);
            }

            if (pretendCPInfoBean.isShowTime) {
                tvMessageTime.setVisibility(View.VISIBLE);
                tvMessageTime.setText(DateUtils2.formatTimeWithPrefix(pretendCPInfoBean.sendTime));
            } else {
                tvMessageTime.setVisibility(View.GONE);
            }
            if (targetUserId.equals("-8")) {
                ivPic.setPic(R.mipmap.ic_message_helper);
                ivPic.setOnClickListener(null);
            } else {
                if (friendRelationship != null) {
                    ivPic.loadAvatarWithBan(friendRelationship.getUserInfo().getAvatar(), friendRelationship.getUserInfo().getStatus(), friendRelationship.getUserInfo().getHeadGearId());
                }
                ViewClickUtils.throttleClick(ivPic, this::openPersonalSpace);
            }


            LLContractGift.setVisibility(View.GONE);
            CLContractGift.setVisibility(View.GONE);
            mTalkOtherPaperAircraftCl.setVisibility(View.GONE);
            // 默认全部隐藏
            ivMessageFaceImg.setVisibility(View.GONE);
            llChatFollow.setVisibility(View.GONE);
            clChatFamilyInvitation.setVisibility(View.GONE);
            vWChatShareDynamic.setVisibility(View.GONE);
            this.vChatDriftBottle.setVisibility(View.GONE);
            this.vChatDriftBottleReply.setVisibility(View.GONE);
            clChatClanInvitationApply.setVisibility(View.GONE);
            vChatCouple.setVisibility(View.GONE);
            vChatSendRing.setVisibility(View.GONE);
            gameCardLayout.setVisibility(View.GONE);
            vWSpaceSendsBlessings.setVisibility(View.GONE);
            this.vWChatLinkCardView.setVisibility(View.GONE);
            vChatConfirmV1View.setVisibility(View.GONE);
            vChatSendKeepsake.setVisibility(View.GONE);
            vChatNormalLink.setVisibility(View.GONE);
            vChatQuoteMessage.setVisibility(View.GONE);

            switch (pretendCPInfoBean.messageType) {
                case 1:
                    tvMessageText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(pretendCPInfoBean.message)) {
                        tvMessageText.setText("");
                    } else {
                        if (pretendCPInfoBean.message.contains("<font")) {
                            tvMessageText.setText(Html.fromHtml(pretendCPInfoBean.message));
                        } else {
                            tvMessageText.setText(pretendCPInfoBean.message);
                        }
                    }

                    if (pretendCPInfoBean.classifyName != null && pretendCPInfoBean.classifyColor != null) {
                        mTalkOtherPaperAircraftCl.setVisibility(View.VISIBLE);
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        TextSpanUtils.INSTANCE
                                .appendColoredText(sb, "对方发来一个", AppUtils.getColor(R.color.colorWhite))
                                .appendColoredText(sb, pretendCPInfoBean.classifyName, TextSpanUtils.INSTANCE.hexColorWithAlpha(pretendCPInfoBean.classifyColor, 100))
                                .appendColoredText(sb, "纸飞机", AppUtils.getColor(R.color.colorWhite));
                        mTalkOtherPaperAircraftTv.setText(sb);
                    } else {
                        mTalkOtherPaperAircraftCl.setVisibility(View.GONE);
                    }

                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    tvMessageText.setOnClickListener(null);
                    tvMessageText.setOnLongClickListener(v -> onItemLongClick(pretendCPInfoBean, v));
                    LLShareRoom.setVisibility(View.GONE);
                    break;
                case 4:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.VISIBLE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    tvMessageVoiceTime.setText(pretendCPInfoBean.duration + "``");
                    float v = DisplayUtils.dp2px(130.0F) / 60f;
                    int d = (int) (v * pretendCPInfoBean.duration);
                    ViewGroup.LayoutParams layoutParams = llOtherMessageVoiceContainer.getLayoutParams();
                    layoutParams.width = d + DisplayUtils.dp2px(70.0F);
                    llOtherMessageVoiceContainer.setLayoutParams(layoutParams);

                    if (pretendCPInfoBean.receiveState == 333) {
                        ivOtherMessageVoiceRead.setVisibility(View.INVISIBLE);
                    } else {
                        ivOtherMessageVoiceRead.setVisibility(View.VISIBLE);
                    }

                    ViewClickUtils.throttleClick(llOtherMessageVoiceContainer, v1 -> downloadAndPlayVoice(pretendCPInfoBean, v1));
                    ivMessageImg.setVisibility(View.GONE);
                    break;
                case 3:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    if (pretendCPInfoBean.msgType == 1 || pretendCPInfoBean.msgType == 2) {// 1、2 为表情图
                        ivMessageFaceImg.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(mActivity, ivMessageFaceImg, UrlUtils.resolveImageUrl(pretendCPInfoBean.message));
                    } else {
                        ivMessageImg.setVisibility(View.VISIBLE);
                        com.bumptech.glide.s.g_2 options = new com.bumptech.glide.s.g_2().i(com.bumptech.glide.load.o.j_2.a);
                        GlideUtils.getRequestManager(TalkActivity.this).x(UrlUtils.resolveImageUrl(pretendCPInfoBean.message))
                                .X(DisplayUtils.dp2px(150.0F), DisplayUtils.dp2px(150.0F))
                                .Y(R.mipmap.icon_im_send_default).a(options)
                                .k(R.mipmap.icon_im_send_default)
                                .C0(ivMessageImg);
                        ViewClickUtils.throttleClick(ivMessageImg, v1 -> previewImage(pretendCPInfoBean, v1));
                    }
                    break;

                case 6:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    Room room = pretendCPInfoBean.room;
                    if (room == null) {
                        rlInviteRoom.setVisibility(View.GONE);
                        return;
                    }
                    ImageUtils.loadProcessedImage(TalkActivity.this, ivInviteRoomPic, UrlUtils.resolveImageUrl(room.getRoomImg()));
                    tvInviteRoomName.setText("「" + pretendCPInfoBean.room.getRoomTitle() + "」");
                    ViewClickUtils.throttleClick(rlInviteRoom, v1 -> inviteToRoom(pretendCPInfoBean, v1));
                    break;
                //special friend
                case 7:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.VISIBLE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    String text = "<text color=\"#1F2A35\" scale=\"1\" lineScale=\"1.2\">我想要将你作为</text>" +
                            "<br/>" +
                            "<text color=\"#FF4A9B\" scale=\"1\" lineScale=\"1.2\">「特殊关系」</text><br/>" +
                            "<text color=\"#8F8F8F\" scale=\"0.85\" lineScale=\"1\">" + AppUtils.getString(R.string.invite_come_on) + "</text>";
                    Spannable span = Markdown.fromString(text, tvInviteDepth, new LocalImageGetter(),
                            new MarkdownActionHandler(TalkActivity.this));
                    tvInviteDepth.setText(span);
                    if (pretendCPInfoBean.receiveState != 333 && (friendRelationship == null || friendRelationship.getFriendStatus() != 4)) {
                        llInviteDepthController.setVisibility(View.VISIBLE);
                        ViewClickUtils.throttleClick(tvInviteDepthConfirm, v1 -> acceptDepthFriend(pretendCPInfoBean, v1));
                        ViewClickUtils.throttleClick(tvInviteDepthCancel, v1 -> confirmRefuseDepthFriend(pretendCPInfoBean, v1));
                    } else {
                        llInviteDepthController.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.VISIBLE);
                    tvNewUserGiftGet.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    ImageUtils.loadProcessedImage(TalkActivity.this, ivNewUserGiftPic, UrlUtils.resolveImageUrl(pretendCPInfoBean.presentInfo.getGiftIcon()));
                    if (friendRelationship != null && friendRelationship.getUserInfo() != null) {
                        String s;
                        if (friendRelationship.getUserInfo().getSex() == 1) {
                            s = getString(R.string.screening_male);
                        } else {
                            s = getString(R.string.screening_female);
                        }
                        tvNewUserGiftTitle.setText(String.format(getString(R.string.new_user_gift_tip_s), s));
                    }
                    tvNewUserGiftName.setText(pretendCPInfoBean.presentInfo.getGiftName() + "\nx" + pretendCPInfoBean.giftNum);
                    if (pretendCPInfoBean.receiveState == 333) {
                        tvNewUserGiftGet.setEnabled(false);
                        tvNewUserGiftGet.setText(AppUtils.getString(R.string.already_get_s));
                    } else {
                        tvNewUserGiftGet.setEnabled(true);
                        tvNewUserGiftGet.setText(AppUtils.getString(R.string.get_and_thanks_s));
                        ViewClickUtils.throttleClick(tvNewUserGiftGet, v1 -> claimNewUserGift(pretendCPInfoBean, v1));
                    }
                    break;
                // 房间链接卡片
                case 10: {
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    vChatNormalLink.setVisibility(View.VISIBLE);
                    Room linkRoom = pretendCPInfoBean.room;
                    String cover;
                    String roomTitle;
                    if (linkRoom != null) {
                        cover = linkRoom.isUseCustomizedCover() && !TextUtils.isEmpty(linkRoom.getCustomizedCover())
                                ? linkRoom.getCustomizedCover() : linkRoom.getTopicCover();
                        roomTitle = linkRoom.getRoomTitle();
                    } else {
                        cover = "";
                        roomTitle = "";
                    }
                    String callContent = "";
                    if (!TextUtils.isEmpty(pretendCPInfoBean.userName)) {
                        callContent = "1".equals(pretendCPInfoBean.type)
                                ? String.format(AppUtils.getString(R.string.call_fans_system_chat), pretendCPInfoBean.userName)
                                : String.format(AppUtils.getString(R.string.call_fans_system_chat_mike), pretendCPInfoBean.userName);
                    }
                    vChatNormalLink.bind(cover, callContent, roomTitle, "点击进入房间");
                    vChatNormalLink.setOnLinkClick(() -> {
                        try {
                            inviteToRoom(pretendCPInfoBean, vChatNormalLink);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
                break;

                case 11:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.VISIBLE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    AgreementInfo agreementInfo = AgreementManager.getInstance().getAgreementByGoodsId(pretendCPInfoBean.giftId);
                    if (agreementInfo == null) {
                        ImageUtils.loadResourceImage(TalkActivity.this, giftImg, R.mipmap.ic_main_default);
                        ImageUtils.loadResourceImage(TalkActivity.this, giftImg2, R.mipmap.ic_main_default);
                    } else {
                        ImageUtils.loadProcessedImage(TalkActivity.this, giftImg, UrlUtils.resolveImageUrl(agreementInfo.getIcon()));
                        ImageUtils.loadProcessedImage(TalkActivity.this, giftImg2, UrlUtils.resolveImageUrl(agreementInfo.getIcon()));
                        giftName.setText(agreementInfo.getName());
                        tvContractGiftCount.setText("x" + pretendCPInfoBean.giftNum);
                        tvContractContent.setMovementMethod(LongPressMovement.getInstance());
                        String text1 = "<text color=\"#1F2A35\" scale=\"1\" lineScale=\"1.2\">申请成为你的</text>" +
                                "<br/>" +
                                "<text color=\"" + (pretendCPInfoBean.contractNameColor == null ? "#8F71FF" : pretendCPInfoBean.contractNameColor) + "\" scale=\"1\" lineScale=\"1.2\">「"
                                + agreementInfo.getName() + "」" + "</text>" +
                                "<br/>" +
                                "<text color=\"#8F8F8F\" scale=\"0.85\" lineScale=\"1\">亲密关系绑定邀请</text>";
                        Spannable span1 = Markdown.fromString(text1, tvContractContent, new LocalImageGetter(),
                                new MarkdownActionHandler(TalkActivity.this));
                        tvContractContent.setText(span1);
                    }
                    bindContractGift(pretendCPInfoBean);
                    break;
                case 12:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.VISIBLE);
                    clanName.setText(pretendCPInfoBean.noticeRoomShareMessage.getClanName());
                    clanManagerName.setText(pretendCPInfoBean.noticeRoomShareMessage.getClanManagerName());
                    ImageUtils.loadProcessedImage(TalkActivity.this, clanHeadPic, UrlUtils.resolveImageUrl(pretendCPInfoBean.noticeRoomShareMessage.getClanHeadPic()));
                    ViewClickUtils.throttleClick(LLShareRoom, v1 -> openClanDetail(pretendCPInfoBean, v1));
                    break;
                case 13:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.VISIBLE);
                    LLShareRoom.setVisibility(View.GONE);
                    showRedPacketIcon(pretendCPInfoBean);
                    ViewClickUtils.throttleClick(LLRedPacket, v1 -> checkRedPacket(pretendCPInfoBean, v1));
                    break;
                case 15:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.VISIBLE);
                    tvNewUserGiftGet.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    tvNewUserGiftTitle.setText(String.format(getString(R.string.gift_s_s), getString(R.string.you_s)));
                    PresentInfo presentInfo = PresentManager.getInstance().findPresent(pretendCPInfoBean.giftId);
                    if (presentInfo == null) {
                        ImageUtils.loadResourceImage(TalkActivity.this, ivNewUserGiftPic, R.mipmap.ic_main_default);
                    } else {
                        ImageUtils.loadProcessedImage(TalkActivity.this, ivNewUserGiftPic, UrlUtils.resolveImageUrl(presentInfo.getGiftIcon()));
                        tvNewUserGiftName.setText(presentInfo.getGiftName());
                        tvNewUserGiftCount.setText("x" + pretendCPInfoBean.giftNum);
                    }
                    if (pretendCPInfoBean.returnCoin > 0) {
                        tvGiftReturnTips.setVisibility(View.VISIBLE);
                        tvGiftBottomLine.setVisibility(View.VISIBLE);
                        if (pretendCPInfoBean.charmValue > 0) {
                            tvGiftReturnTips.setText(String.format(getString(R.string.chat_gift_return_all), pretendCPInfoBean.returnCoin, pretendCPInfoBean.charmValue));
                        } else {
                            tvGiftReturnTips.setText(String.format(getString(R.string.chat_gift_return_silver_coin), pretendCPInfoBean.returnCoin));
                        }
                    } else {
                        tvGiftReturnTips.setVisibility(View.GONE);
                        tvGiftBottomLine.setVisibility(View.GONE);
                    }
                    break;

                case 16:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    ivMessageFaceImg.setVisibility(View.GONE);

                    llChatFollow.setVisibility(View.VISIBLE);
                    tvChatFollowTitle.setText(pretendCPInfoBean.message);
                    if (isFriend) {
                        tvChatFollow.setOnClickListener(null);
                        tvChatFollow.setText("已成为好友");
                        tvChatFollow.setBackgroundResource(R.drawable.rectangle_7f5cff_50_r16);
                    }
                    if (userImExtInfo != null && userImExtInfo.getUserSubscribeStatus() != null && userImExtInfo.getUserSubscribeStatus().getUserStatus() == 1) {
                        tvChatFollow.setOnClickListener(null);
                        if (userImExtInfo.getUserSubscribeStatus().getToUserStatus() == 1) {
                            tvChatFollow.setText("已成为好友");
                        } else {
                            tvChatFollow.setText("已回关");
                        }
                        tvChatFollow.setBackgroundResource(R.drawable.rectangle_7f5cff_50_r16);
                    } else {
                        if (!isFriend) {
                            tvChatFollow.setBackgroundResource(R.drawable.rectangle_7f5cff_r16);
                            tvChatFollow.setText("回关加好友");
                            ViewClickUtils.throttleClick(tvChatFollow, new f_2<View>() {
                                @Override
                                public void accept(View v) throws Exception {
                                    talkViewModel.addFollowApply(targetUserId);
                                    Boolean followBack = userImExtInfo == null ? null : userImExtInfo.getUserSubscribeStatus().getToUserStatus() == 1;
                                    AnalyticsTracker.INSTANCE.trackFollowSimple(targetUserId, "私聊", true, followBack);
                                }
                            });
                        }
                    }
                    break;
                case 17://邀请确认
                case 20:
                    hideAllMessageViews();
                    clChatFamilyInvitation.setVisibility(View.VISIBLE);
                    ClanInvitationMessage clanInvitationMessage = pretendCPInfoBean.clanInvitationMessage;
                    if ("1".equals(pretendCPInfoBean.clanInvitationState)) {
                        tvChatFamilyAccept.setVisibility(View.GONE);
                        tvChatFamilyTurnDown.setVisibility(View.GONE);
                        tvChatFamilyInvitationState.setVisibility(View.VISIBLE);
                        tvChatFamilyInvitationState.setText("已接受");
                    } else if ("2".equals(pretendCPInfoBean.clanInvitationState)) {
                        tvChatFamilyAccept.setVisibility(View.GONE);
                        tvChatFamilyTurnDown.setVisibility(View.GONE);
                        tvChatFamilyInvitationState.setVisibility(View.VISIBLE);
                        tvChatFamilyInvitationState.setText("已拒绝");
                    } else {
                        tvChatFamilyAccept.setVisibility(View.VISIBLE);
                        tvChatFamilyTurnDown.setVisibility(View.VISIBLE);
                        tvChatFamilyInvitationState.setVisibility(View.GONE);
                    }
                    tvChatFamilyInvitationDes.setText(Html.fromHtml(AppUtils.getFormattedString(R.string.clan_invitation_des_s,
                            clanInvitationMessage.getClanName())));
                    ImageUtils.loadProcessedImage(TalkActivity.this, rivChatFamilyCover, UrlUtils.resolveImageUrl(clanInvitationMessage.getClanHeadPic()));
                    tvChatFamilyName.setText(clanInvitationMessage.getClanName());

                    ViewClickUtils.throttleClick(tvChatFamilyAccept, new f_2<View>() {
                        @Override
                        public void accept(View v) throws Exception {
                            if (pretendCPInfoBean.messageType == 17) {
                                bottomPanel.onHistoryNew(clanInvitationMessage.getClanId(), 1, pretendCPInfoBean);
                            } else if (pretendCPInfoBean.messageType == 20) {
                                bottomPanel.onHistoryW1(clanInvitationMessage.getClanNo(), 1, pretendCPInfoBean);
                            }
                        }
                    });

                    ViewClickUtils.throttleClick(tvChatFamilyTurnDown, new f_2<View>() {
                        @Override
                        public void accept(View v) throws Exception {
                            if (pretendCPInfoBean.messageType == 17) {
                                bottomPanel.onHistoryNew(clanInvitationMessage.getClanId(), 0, pretendCPInfoBean);
                            } else if (pretendCPInfoBean.messageType == 20) {
                                bottomPanel.onHistoryW1(clanInvitationMessage.getClanNo(), 0, pretendCPInfoBean);
                            }
                        }
                    });
                    break;

                case 18:
                    hideAllMessageViews();
                    vWChatShareDynamic.setVisibility(View.VISIBLE);
                    vWChatShareDynamic.setGroup(false);
                    vWChatShareDynamic.setData(pretendCPInfoBean.chatShareDynamicMessage);
                    break;

                case 19:
                    hideAllMessageViews();
                    clChatClanInvitationApply.setVisibility(View.VISIBLE);
                    ChatClanInvitationApplyMessage chatClanInvitationApplyMessage = pretendCPInfoBean.chatClanInvitationApplyMessage;
                    if ("1".equals(pretendCPInfoBean.clanInvitationApplyState)) {
                        tvChatClanInvitationApply.setEnabled(false);
                        tvChatClanInvitationApply.setText("已申请");
                        tvChatClanInvitationApply.setTextColor(AppUtils.getColor(R.color.color_b3b3b3));
                        tvChatClanInvitationApply.setBackgroundResource(R.drawable.rectangle_f7f7f7_r16);
                    } else {
                        tvChatClanInvitationApply.setEnabled(true);
                        tvChatClanInvitationApply.setText("申请加入");
                        tvChatClanInvitationApply.setTextColor(AppUtils.getColor(R.color.color_ffffff));
                        tvChatClanInvitationApply.setBackgroundResource(R.drawable.rectangle_7f5cff_r16);
                    }
                    tvChatClanInvitationApplyDes.setText(Html.fromHtml(AppUtils.getFormattedString(R.string.clan_invitation_apply_des_s, chatClanInvitationApplyMessage.getInviterInfo().getUserName(),
                            chatClanInvitationApplyMessage.getClan().getClanName())));
                    ImageUtils.loadProcessedImage(TalkActivity.this, rivChatClanInvitationApplyCover, UrlUtils.resolveImageUrl(chatClanInvitationApplyMessage.getClan().getClanHeadPic()));
                    tvChatClanInvitationApplyName.setText(chatClanInvitationApplyMessage.getClan().getClanName());
                    ViewClickUtils.throttleClick(tvChatClanInvitationApply, new f_2<View>() {
                        @Override
                        public void accept(View v) throws Exception {
                            bottomPanel.onHistoryF0(chatClanInvitationApplyMessage.getClan().getClanId(), chatClanInvitationApplyMessage.getInviterInfo().getUserId(), pretendCPInfoBean);
                        }
                    });
                    break;
                // 漂流瓶
                case 21: {
                    this.hideAllMessageViews();
                    this.vChatDriftBottle.setVisibility(View.VISIBLE);
                    this.vChatDriftBottle.bind(pretendCPInfoBean.chatDriftBottleInfo, pretendCPInfoBean);
                    this.vChatDriftBottle.setListener(new ChatDriftBottleView.BottleListener() {
                        @Override
                        public void onPlayClick(
                                @Nullable String path,
                                @NonNull LottieAnimationView voicePlayingAnim,
                                @NonNull TextView voicePlayingTime,
                                ImageView clChatReceiveGiftLeft) {
                            DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(path), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                @Override
                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception error) {
                                    if (voicePlayer == null) {
                                        return;
                                    }
                                    if (pretendCPInfoBean.receiveState != 333) {
                                        if (clChatReceiveGiftLeft != null) {
                                            clChatReceiveGiftLeft.setVisibility(View.GONE);
                                        }
                                        pretendCPInfoBean.receiveState = 333;

                                        ImManager.INSTANCE.setUnreadCount(pretendCPInfoBean.customMessageId, pretendCPInfoBean.receiveState, null);
                                    }
                                    voicePlayer.playVoiceWithTime(task.getFile(), voicePlayingAnim, voicePlayingTime);
                                }

                                @Override
                                public void taskStart(@NonNull DownloadTask task) {
                                }
                            });
                        }
                    });
                }
                break;
                //----------回复漂流瓶-------
                case 22: {
                    this.hideAllMessageViews();
                    this.vChatDriftBottleReply.setVisibility(View.VISIBLE);
                    this.vChatDriftBottleReply.bind(pretendCPInfoBean.chatDriftBottleMessage, pretendCPInfoBean);
                    this.vChatDriftBottleReply.setListener(new ChatDriftBottleReplyView.ReplyListener() {
                        @Override
                        public void onPlayClick(
                                @Nullable String path,
                                @NonNull LottieAnimationView voicePlayingAnim,
                                @NonNull TextView voicePlayingTime,
                                ImageView cl) {
                            DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(path), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                @Override
                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception error) {
                                    if (voicePlayer == null) {
                                        return;
                                    }
                                    if (pretendCPInfoBean.receiveState != 333) {
                                        if (cl != null) {
                                            cl.setVisibility(View.GONE);
                                        }
                                        pretendCPInfoBean.receiveState = 333;
                                        ImManager.INSTANCE.setUnreadCount(pretendCPInfoBean.customMessageId, pretendCPInfoBean.receiveState, null);
                                    }
                                    voicePlayer.playVoiceWithTime(task.getFile(), voicePlayingAnim, voicePlayingTime);
                                }

                                @Override
                                public void taskStart(@NonNull DownloadTask task) {
                                }
                            });
                        }
                    });
                }
                break;
                //---------漂流瓶回复文字-----
                case 23: {
                    tvMessageText.setVisibility(View.VISIBLE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    ivMessageFaceImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLContractGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);
                    llChatFollow.setVisibility(View.GONE);
                    tvMessageText.setText(pretendCPInfoBean.chatDriftBottleMessage.getMessage());
                }
                break;
                case 24:
                    this.hideAllMessageViews();
                    this.vChatDriftBottleReply.setVisibility(View.GONE);
                    this.vChatCouple.setVisibility(View.VISIBLE);
                    this.vChatCouple.bindApply(pretendCPInfoBean.sendUserId, pretendCPInfoBean.targetId, pretendCPInfoBean.applyCoupleBean);
                    this.vChatCouple.setOnCoupleListener(new ChatCoupleView.CoupleListener() {
                        @Override
                        public void onCancel() {
                            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tn", pretendCPInfoBean.userName);
                                jsonObject.put("n", UserSessionManager.getInstance().getUser().userName);
                            } catch (JSONException e) {

                            }
                            chatController.sendReply(pretendCPInfoBean.sendUserId, pretendCPInfoBean, pretendCPInfoBean.applyCoupleBean.getDrawKey(), 4,
                                    pretendCPInfoBean.applyCoupleBean.getGoodsId() == null ? 0 : pretendCPInfoBean.applyCoupleBean.getGoodsId(),
                                    jsonObject.toString(), "im");
                        }

                        @Override
                        public void onConfirm() {
                            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("tn", pretendCPInfoBean.userName);
                                jsonObject.put("n", UserSessionManager.getInstance().getUser().userName);
                            } catch (JSONException e) {

                            }
                            chatController.sendReply(pretendCPInfoBean.sendUserId, pretendCPInfoBean, pretendCPInfoBean.applyCoupleBean.getDrawKey(),
                                    2, pretendCPInfoBean.applyCoupleBean.getGoodsId() == null ? 0 : pretendCPInfoBean.applyCoupleBean.getGoodsId(),
                                    jsonObject.toString(), "im");
                        }
                    });
                    break;
                //---------RING------
                case 25:
                    this.hideAllMessageViews();
                    this.vChatDriftBottleReply.setVisibility(View.GONE);
                    this.vChatCouple.setVisibility(View.GONE);
                    this.vChatSendRing.setVisibility(View.VISIBLE);
                    this.vChatSendRing.bindRing(friendRelationship.getUserInfo().getUserName(), pretendCPInfoBean.targetId,
                            pretendCPInfoBean.sendUserId, pretendCPInfoBean.sendRingBean);
                    ViewClickUtils.throttleClick(this.vChatSendRing, this::onRetryClick);
                    break;
                case 26:
                    this.hideAllMessageViews();
                    this.gameCardLayout.setVisibility(View.VISIBLE);
                    this.gameCardLayout.setData(pretendCPInfoBean.gameCardBean, false);
                    break;
                case 27:
                    this.hideAllMessageViews();
                    vWSpaceSendsBlessings.setVisibility(View.VISIBLE);
                    vWSpaceSendsBlessings.setGroup(false);
                    vWSpaceSendsBlessings.setData(pretendCPInfoBean.universalMessageInfo);
                    break;
                case 28:
                    this.hideAllMessageViews();
                    this.vWChatLinkCardView.setVisibility(View.VISIBLE);
                    this.vWChatLinkCardView.setGroup(false);
                    this.vWChatLinkCardView.setData(pretendCPInfoBean.universalMessageInfo);
                    break;
                case 30:
                    this.hideAllMessageViews();
                    this.vChatConfirmV1View.setVisibility(View.VISIBLE);
                    this.vChatConfirmV1View.bind(pretendCPInfoBean.sendUserId, pretendCPInfoBean.universalMessageInfo);
                    this.vChatConfirmV1View.setOnConfirmV1Listener(new ChatConfirmV1View.OnConfirmV1Listener() {
                        @Override
                        public void onReject() {
                            handleUniversalConfirm(false, pretendCPInfoBean);
                        }

                        @Override
                        public void onConfirm() {
                            handleUniversalConfirm(true, pretendCPInfoBean);
                        }
                    });
                    break;
                case 31:
                    this.hideAllMessageViews();
                    this.vChatSendKeepsake.setVisibility(View.VISIBLE);
                    this.vChatSendKeepsake.bindKeepsake(friendRelationship.getUserInfo().getUserName(), pretendCPInfoBean.targetId,
                            pretendCPInfoBean.sendUserId, pretendCPInfoBean.sendKeepsakeBean);
                    ViewClickUtils.throttleClick(this.vChatSendKeepsake, this::onRefreshClick);
                    break;
                case 32:
                    tvMessageText.setVisibility(View.GONE);
                    llOtherMessageVoice.setVisibility(View.GONE);
                    ivMessageImg.setVisibility(View.GONE);
                    rlInviteRoom.setVisibility(View.GONE);
                    llInviteDepth.setVisibility(View.GONE);
                    llNewUserGift.setVisibility(View.GONE);
                    LLRedPacket.setVisibility(View.GONE);
                    LLShareRoom.setVisibility(View.GONE);

                    vChatNormalLink.setVisibility(View.VISIBLE);
                    vChatNormalLink.bind("", String.format(AppUtils.getString(R.string.chat_call_relation),
                            pretendCPInfoBean.contractName, pretendCPInfoBean.userName), "", "去看看");
                    vChatNormalLink.setOnLinkClick(() -> {
                        if ("-7".equals(pretendCPInfoBean.message)) {
                            bottomPanel.onSpecialFriend(3);
                        } else if ("-6".equals(pretendCPInfoBean.message)) {
                            bottomPanel.onSpecialFriend(1);
                        } else if ("-5".equals(pretendCPInfoBean.message)) {
                            bottomPanel.onSpecialFriend(4);
                        } else if ("-4".equals(pretendCPInfoBean.message)) {
                            bottomPanel.onSpecialFriend(2);
                        }
                    });
                    break;
                default:
                    break;
            }

            if (pretendCPInfoBean.quoteMessage != null) {
                vChatQuoteMessage.setVisibility(View.VISIBLE);
                vChatQuoteMessage.bindData(pretendCPInfoBean.quoteMessage);
                vChatQuoteMessage.setOnVoicePlay(new l_2<VoiceChatMessage, x>() {
                    @Override
                    public x invoke(VoiceChatMessage VoiceChatMessage) {
                        if (VoiceChatMessage.message.contains("data/" + getPackageName())) {
                            voicePlayer.playVoice(new File(VoiceChatMessage.message), vChatQuoteMessage);
                        } else {
                            DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(VoiceChatMessage.message), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                                @Override
                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception error) {
                                    if (vChatQuoteMessage != null) {
                                        if (getOuterActivity().voicePlayer != null) {
                                            voicePlayer.playVoice(task.getFile(), vChatQuoteMessage);
                                        }
                                    }
                                }

                                @Override
                                public void taskStart(@NonNull DownloadTask task) {
                                }
                            });
                        }
                        return null;
                    }
                });
            }
        }

    }

}

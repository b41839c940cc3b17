package com.jalvetor.mutter.ui.talk.activity;

import android.view.View;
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
import butterknife.ButterKnife;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.game.layout.GameCardLayout;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.gift.presenter.RoomGiftPresenter;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.module.base.contract.FocusRepository;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.pretendcp.api.MicrophoneView;
import com.jalvetor.mutter.pretendcp.api.UserActionListener;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkFlagSetter;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.pretendcp.api.TalkHistoryListener;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.present.view.GiftPanelLayout;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.bean.UserImExtInfo;
import com.jalvetor.mutter.ui.talk.view.ChatItemMenuPopupWindow;
import com.jalvetor.mutter.ui.talk.view.message.ChatConfirmV1View;
import com.jalvetor.mutter.ui.talk.view.message.ChatCoupleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleReplyView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatQuoteMessageView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendKeepsakeView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendRingView;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.analytics.RoomStatistics;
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
import java.util.List;

public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView, f_2<View>,
        FaceSystemItemNewAdapter.SelectListener, VoiceRecordController.PlayListener, SendResultView, FocusRepository, RoomView,
        UCropEntity.CropListener, MicrophoneView, CustomTalkView, RoomUserView, PretendCpView {

    private MessageListAdapter messageAdapter;
    /**
     * Holds the message list that the adapter positions mirror. Appends here must be followed by
     * an adapter insert notification.
     */
    private CustomTalkMessageList messageManager;

    @BindView(R.id.mGiftPanelPreView) GiftPanelLayout mGiftPanelPreView;

    private ChatFaceNewAdapter chatFaceAdapter;
    private boolean isLoading;
    private boolean hasNewMessage2;
    private ChatItemMenuPopupWindow itemMenuPopup;
    private int messageCount;
    private boolean anonymousEnabled;
    private boolean isFirstLoad = true;
    private FriendRelationshipInfo friendRelationship;
    private CustomTalkFlagSetter messageSender;

    @BindView(R.id.llPanelContainer) KPSwitchPanelLinearLayout mLlPanelContainer;
    @BindView(R.id.rvChatList) RecyclerView mRecyclerView;
    private UserActionListener chatPresenter;
    private DriftBottleInfo driftBottleInfo;
    private TalkHistoryListener bottomPanel;
    private PretendCPInfoBean pretendCpInfo;
    String targetUserId;
    private VoiceRecordController voicePlayer;
    private CustomTalkHistoryBean talkHistoryBean;
    private LinearLayoutManager layoutManager;
    RoomGiftPresenter redPacketPresenter;
    UserImExtInfo userImExtInfo;

    /**
     * This is the view holder for messages sent by the current user. It binds every supported
     * message kind from a single layout through ButterKnife.
     */
    public class SelfMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPic)
        AvatarView ivPic;
        @BindView(R.id.ivMessageSendState)
        ImageView ivMessageSendState;
        @BindView(R.id.tvMessageText)
        TextView tvMessageText;
        @BindView(R.id.ivMessageImg)
        ImageView ivMessageImg;
        @BindView(R.id.ivMessageFaceImg)
        ImageView ivMessageFaceImg;
        @BindView(R.id.llMessageVoice)
        LinearLayout llMessageVoice;
        @BindView(R.id.tvMessageVoiceTime)
        TextView tvMessageVoiceTime;
        @BindView(R.id.vChatCouple)
        ChatCoupleView vChatCouple;
        @BindView(R.id.vChatDriftBottle)
        ChatDriftBottleView vChatDriftBottle;
        @BindView(R.id.vChatDriftBottleReply)
        ChatDriftBottleReplyView vChatDriftBottleReply;
        @BindView(R.id.vChatQuoteMessage)
        ChatQuoteMessageView vChatQuoteMessage;
        @BindView(R.id.vChatSendRing)
        ChatSendRingView vChatSendRing;
        @BindView(R.id.vChatSendKeepsake)
        ChatSendKeepsakeView vChatSendKeepsake;

        @BindView(R.id.clChatFamilyInvitation)
        ConstraintLayout clChatFamilyInvitation;
        @BindView(R.id.rivChatFamilyCover)
        RoundImageView rivChatFamilyCover;
        @BindView(R.id.tvChatFamilyName)
        TextView tvChatFamilyName;
        @BindView(R.id.tvChatFamilyInvitationDes)
        TextView tvChatFamilyInvitationDes;

        // 家族邀请应答
        @BindView(R.id.clChatClanInvitationApply)
        ConstraintLayout clChatClanInvitationApply;
        @BindView(R.id.rivChatClanInvitationApplyCover)
        RoundImageView rivChatClanInvitationApplyCover;
        @BindView(R.id.tvChatClanInvitationApplyName)
        TextView tvChatClanInvitationApplyName;
        @BindView(R.id.tvChatClanInvitationApplyDes)
        TextView tvChatClanInvitationApplyDes;

        @BindView(R.id.vWChatShareDynamic)
        ChatShareDynamicView vWChatShareDynamic;

        @BindView(R.id.rlInviteRoom) ConstraintLayout rlInviteRoom;
        @BindView(R.id.ivInviteRoomPic) RoundImageView ivInviteRoomPic;
        @BindView(R.id.tvInviteRoomName) TextView tvInviteRoomName;

        @BindView(R.id.llInviteDepth) View llInviteDepth;
        @BindView(R.id.ivInviteDepthPic) RoundImageView ivInviteDepthPic;
        @BindView(R.id.tvInviteDepth) TextView tvInviteDepth;

        @BindView(R.id.vWSpaceSendsBlessings)
        ChatLinkView vWSpaceSendsBlessings;
        @BindView(R.id.vWChatLinkCardView)
        ChatLinkCardView vWChatLinkCardView;

        @BindView(R.id.gameCardLayout)
        GameCardLayout gameCardLayout;

        @BindView(R.id.mTalkSelfPaperAircraftCl)
        ConstraintLayout mTalkSelfPaperAircraftCl;
        @BindView(R.id.mTalkSelfPaperAircraftTv)
        TextView mTalkSelfPaperAircraftTv;

        @BindView(R.id.tvMessageTime)
        TextView tvMessageTime;
        @BindView(R.id.ivMessageVoiceState)
        ImageView ivMessageVoiceState;
        @BindView(R.id.tvMessageReadState)
        View tvMessageReadState;
        @BindView(R.id.vChatConfirmV1View)
        ChatConfirmV1View vChatConfirmV1View;
        @BindView(R.id.ivNewUserGiftPic)
        RoundImageView ivNewUserGiftPic;
        @BindView(R.id.tvNewUserGiftTitle)
        TextView tvNewUserGiftTitle;
        @BindView(R.id.tvNewUserGiftName)
        TextView tvNewUserGiftName;
        @BindView(R.id.tvNewUserGiftCount)
        TextView tvNewUserGiftCount;
        @BindView(R.id.giftImg)
        RoundImageView giftImg;
        @BindView(R.id.giftName)
        TextView giftName;
        @BindView(R.id.tvContractGiftCount)
        TextView tvContractGiftCount;
        @BindView(R.id.redPacketIMG)
        ImageView redPacketIMG;
        @BindView(R.id.tvGiftReturnTips)
        TextView tvGiftReturnTips;
        @BindView(R.id.tvGiftBottomLine)
        View tvGiftBottomLine;

        @BindView(R.id.clanHeadPic)
        ImageView clanHeadPic;
        @BindView(R.id.clanName)
        TextView clanName;
        @BindView(R.id.clanManagerName)
        TextView clanManagerName;

        @BindView(R.id.LLShareRoom)
        LinearLayout LLShareRoom;
        @BindView(R.id.LLRedPacket)
        LinearLayout LLRedPacket;
        @BindView(R.id.LLContractGift)
        LinearLayout LLContractGift;
        @BindView(R.id.LLNewUserGift)
        LinearLayout llNewUserGift;

        @BindView(R.id.tvTip)
        TextView tvTip;
        @BindView(R.id.tvTopTip)
        TextView tvTopTip;

        @BindView(R.id.flAllMessage)
        FrameLayout flAllMessage;

        public SelfMessageHolder(@NonNull View itemView) {

            super(itemView);
            ButterKnife.d(this, itemView);
        }

        /**
         * Only states 1, 2 and 3 have an image. Any other state leaves the drawable as it is,
         * which on a recycled holder may belong to an earlier item.
         */
        void setRedPacketImage(CustomTalkHistoryBean item){
            switch (item.state){
                case 1:
                    redPacketIMG.setImageDrawable(TalkActivity.this.getDrawable(R.mipmap.red_packet_01));
                    break;
                case 2:
                    redPacketIMG.setImageDrawable(TalkActivity.this.getDrawable(R.mipmap.red_packet_02));
                    break;
                case 3:
                    redPacketIMG.setImageDrawable(TalkActivity.this.getDrawable(R.mipmap.red_packet_03));
                    break;
            }

        }

        /**
         * One holder layout carries every message kind. Each body is hidden here so that only the
         * one for the bound item is shown again.
         */
        private void hideMessageViews() {
            tvMessageText.setVisibility(View.GONE);
            llMessageVoice.setVisibility(View.GONE);
            ivMessageImg.setVisibility(View.GONE);
            ivMessageFaceImg.setVisibility(View.GONE);

            LLShareRoom.setVisibility(View.GONE);
            rlInviteRoom.setVisibility(View.GONE);
            llInviteDepth.setVisibility(View.GONE);
            llNewUserGift.setVisibility(View.GONE);
            LLContractGift.setVisibility(View.GONE);

            LLRedPacket.setVisibility(View.GONE);
        }

        private void showGiftPanel(View view) throws Exception {
            // Without a relationship record there is no user to address, so the panel stays
            // closed.
            if (null == friendRelationship) return;
            b.a.a.f.a_2.a(mLlPanelContainer);
            // The uid is always copied. Avatar, name and nid are copied only when the relationship
            // carries user info, and stay unset otherwise.
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(friendRelationship.getUid());
            if (null != friendRelationship.getUserInfo()){
                userInfo.setAvatar(friendRelationship.getUserInfo().getAvatar());
                userInfo.setUserName(friendRelationship.getUserInfo().getUserName());
                userInfo.setNid(friendRelationship.getUserInfo().getNid());
            }
            mGiftPanelPreView.openPanelForUserRefresh(userInfo,true);
        }

        private boolean showItemMenu(CustomTalkHistoryBean item, View view) {
            // The popup is created once and reused for every item. The targetUserId it captures is
            // the one current at its first use.
            if (itemMenuPopup == null){
                itemMenuPopup = new ChatItemMenuPopupWindow(TalkActivity.this,targetUserId);
            }

            // The popup is refreshed with this item and its current adapter position before it is
            // shown, because the same instance serves all rows.
            itemMenuPopup.setMessage(true, anonymousEnabled, item,getAdapterPosition());
            itemMenuPopup.showAt(flAllMessage);

            return false;
        }

        private void resendMessage(CustomTalkHistoryBean item, View v) throws Exception {
            // An access hint is only appended when the last message is not one already
            boolean haveMessage = true;
            List<CustomTalkHistoryBean> list = messageManager.getMessages();
            // A null list leaves haveMessage true, so the hint is still appended.
            if (list != null){
                if (list.get(list.size()-1).messageItemType == 4){
                    haveMessage = false;
                }
            }

            // Branches depend on the status code. With 20048 and a subscribe status other than 1,
            // a chat_tip3 hint (503) is appended, or nothing happens if the last item is already a
            // hint. With 20047 and no hint at the end, a chat_tip4 hint (502) is appended. Any
            // other case, including 20048 without subscribe info, resends the item.
            if (item.messageSendStatusCode == 20048 && (userImExtInfo != null && userImExtInfo.getUserSubscribeStatus() != null && userImExtInfo.getUserSubscribeStatus().getUserStatus() != 1)){
                if (haveMessage){
                    CustomTalkHistoryBean m = CustomTalkHistoryBean.createChatAccessMessage(AppUtils.getString2(R.string.chat_tip3),503);
                    messageManager.appendMessage(m);
                    // The message must be appended before this call, because the inserted position
                    // is taken from the adapter's new item count.
                    messageAdapter.notifyItemInserted(messageAdapter.getItemCount()-1);
                    if (mRecyclerView != null){
                        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }
            }else if (item.messageSendStatusCode == 20047 && haveMessage){
                CustomTalkHistoryBean m = CustomTalkHistoryBean.createChatAccessMessage(AppUtils.getString2(R.string.chat_tip4),502);
                messageManager.appendMessage(m);
                messageAdapter.notifyItemInserted(messageAdapter.getItemCount()-1);
                if (mRecyclerView != null){
                    mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }else {
                // The item is marked SENDING before setCustomFlag is called, so a rebind during
                // sending shows the spinner and not the failed state.
                item.messageSendStatus = MessageSendStatus.SENDING;
                ivMessageSendState.setVisibility(View.VISIBLE);
                // The state icon is disabled while it spins, so a second tap cannot start another
                // resend of the same item.
                ivMessageSendState.setEnabled(false);
                ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending);
                Animation operatingAnim = AnimationUtils.loadAnimation(TalkActivity.this, R.anim.rotate_500);
                ivMessageSendState.startAnimation(operatingAnim);
                messageSender.setCustomFlag(targetUserId,item,true);
            }
        }

        private void previewImage(CustomTalkHistoryBean item, View view) throws Exception {
            BigImagePreviewActivity.startWithUrl(TalkActivity.this, ivMessageImg, item.message );
        }

        private void playVoice(CustomTalkHistoryBean item, View view) throws Exception {
            // Voice messages not stored in the app's data folder are downloaded before playing
            if (!item.isFile && (item.message == null || !item.message.contains("data/"+ getPackageName()))){
                DownloadManager.getInstance().enqueueToPath(UrlUtils.resolveImageUrl(item.message), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                    @Override
                    public void taskStart(@NonNull DownloadTask task) {

                    }

                    @Override
                    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                        // The callback can arrive after the holder's views or the player are gone,
                        // so playback runs only when both are still non-null.
                        if (ivMessageVoiceState != null && voicePlayer != null){
                            voicePlayer.playVoice(task.getFile(),ivMessageVoiceState);
                        }
                    }
                });
            }else {
                // In this branch the message text is used directly as a local file path.
                voicePlayer.playVoice(new File(item.message),ivMessageVoiceState);
            }
        }

        private void getRedPacket(CustomTalkHistoryBean item, View view) throws Exception {
            // The callback is given this holder and the item, so the result can update this row's
            // red packet state.
            redPacketPresenter.isGetRedPacket(item.drawKey, new RedPacketStateCallback(SelfMessageHolder.this,item));

        }
        private void openClanDetail(CustomTalkHistoryBean item, View view) throws Exception {
            RoomNavigator.openWebPageWithScreen(TalkActivity.this,
                    UrlUtils.appendParam(
                            UrlUtils.getHostUrl("new_clan_detail"), "clanId",
                            item.noticeRoomShareMessage.getClanId()+"", ""), "",true);
        }

        private void openInviteRoom(CustomTalkHistoryBean item, View view) throws Exception {
            // The entry source and room parameters are set before joining, so they are already in
            // place when the room is entered.
            RoomNavigator.lastPageFrom = "chat";
            RoomStatistics.INSTANCE.setEnterFrom("邀请进房");
            RoomStatistics.INSTANCE.updateRoomParams(item.room);
            RoomNavigator.joinRoom(TalkActivity.this,item.room.getRoomNo(),item.room.getRoomType(), "");
        }

        /**
         * Both the retry and the reload actions open the CP space.
         */
        private void onRetryClick(View view) throws Exception {
            openCpSpace();
        }

        private void onReloadClick(View view) throws Exception {
            openCpSpace();
        }
    }


    public class OtherMessageHolder extends RecyclerView.ViewHolder {

    }


}

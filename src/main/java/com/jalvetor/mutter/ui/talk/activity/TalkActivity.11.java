package com.jalvetor.mutter.ui.talk.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.mvp.chat.contract.ChatPresenter;
import com.jalvetor.mutter.mvp.chat.contract.ChatView;
import com.jalvetor.mutter.mvp.chat.contract.TalkFollowView;
import com.jalvetor.mutter.mvp.chat.contract.TalkGiftView;
import com.jalvetor.mutter.mvp.chat.contract.TalkSettingView;
import com.jalvetor.mutter.mvp.chat.contract.TalkView;
import com.jalvetor.mutter.mvp.chat.model.MessageManager;
import com.jalvetor.mutter.mvp.chat.model.VoiceMessageHelper;
import com.jalvetor.mutter.mvp.cp.contract.CpContractView;
import com.jalvetor.mutter.mvp.cp.presenter.CpContractPresenter;
import com.jalvetor.mutter.mvp.friend.contract.DepthFriendPresenter;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.mvp.redpacket.contract.RedPacketView;
import com.jalvetor.mutter.mvp.redpacket.presenter.RedPacketPresenter;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.personalcenter.viewmodel.GuardWallViewModel;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.talk.adapter.ChatFaceNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.bean.AnonymousChatInfo;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.view.ChatItemMenuPopupWindow;
import com.jalvetor.mutter.ui.talk.view.message.ChatConfirmV1View;
import com.jalvetor.mutter.ui.talk.view.message.ChatCoupleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleReplyView;
import com.jalvetor.mutter.ui.talk.view.message.ChatDriftBottleView;
import com.jalvetor.mutter.ui.talk.view.message.ChatNormalLinkView;
import com.jalvetor.mutter.ui.talk.view.message.ChatQuoteMessageView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendKeepsakeView;
import com.jalvetor.mutter.ui.talk.view.message.ChatSendRingView;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.BitUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.DownloadManager;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.ChatLinkCardView;
import com.jalvetor.mutter.view.ChatLinkView;
import com.jalvetor.mutter.view.ChatShareDynamicView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.List;

public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, TalkView, Consumer<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceMessageHelper.VoiceRecordListener, RedPacketView, SearchView, ChatView, UCropEntity.SelectListener, TalkGiftView, TalkFollowView, CpContractView, TalkSettingView{

    String targetUserId;

    private MessageManager messageManager;
    private ChatPresenter chatPresenter;

    private MessageListAdapter messageAdapter;
    private VoiceMessageHelper voicePlayer;
    private boolean isFirstLoad = true;

    private boolean hasNewMessage2;
    private boolean friendChanged;
    private ChatFaceNewAdapter chatFaceAdapter;
    private String draftText = "";
    private CustomTalkHistoryBean pendingMessage;
    RedPacketPresenter redPacketPresenter;

    private boolean followHidden;
    private int messageCount;
    private CustomTalkHistoryBean contractMessage;
    private FriendRelationshipInfo friendRelationship;
    private boolean isLoading;
    private CpContractPresenter contractPresenter;
    private DepthFriendPresenter chatDelegate;

    private PretendCPInfoBean pretendCpInfo;
    private AnonymousChatInfo anonymousChatInfo;
    private boolean anonymousEnabled;
    private GuardWallViewModel guardWallViewModel = new GuardWallViewModel();

    private boolean blockedByTarget;

    private String fromSource;
    private boolean friendInfoLoaded = false;
    private long lastSendTime;

    private boolean isFriend;

    private ChatItemMenuPopupWindow itemMenuPopup;
    private boolean inputEnabled = false;
    private boolean freeGiftAvailable;

    private DriftBottleInfo driftBottleInfo;

    private HashMap<String, String> extraParams = new HashMap<>();

    public class OtherMessageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_other_message_voice_read)
        ImageView ivOtherMessageVoiceRead;
        @BindView(R.id.iv_message_img)
        ImageView ivMessageImg;
        @BindView(R.id.tv_message_text)
        TextView tvMessageText;
        @BindView(R.id.iv_message_sendState)
        ImageView ivMessageSendState;
        @BindView(R.id.ll_other_message_voice)
        LinearLayout llOtherMessageVoice;
        @BindView(R.id.iv_message_voice_state)
        ImageView ivMessageVoiceState;
        @BindView(R.id.flAllMessage)
        FrameLayout flAllMessage;
        @BindView(R.id.ll_answer_1)
        LinearLayout LLAnswer1;
        @BindView(R.id.answerNo)
        TextView answerNo;
        @BindView(R.id.answerYes)
        TextView answerYes;
        @BindView(R.id.answer)
        TextView answer;
        @BindView(R.id.ll_answer_2)
        LinearLayout LLAnswer2;
        @BindView(R.id.ll_red_packet)
        LinearLayout LLRedPacket;

        @BindView(R.id.v_chat_couple)
        ChatCoupleView vChatCouple;

        @BindView(R.id.v_chat_normal_link)
        ChatNormalLinkView vChatNormalLink;

        @BindView(R.id.vWChatLinkCardView)
        ChatLinkCardView vWChatLinkCardView;

        @BindView(R.id.v_chat_share_dynamic)
        ChatShareDynamicView vWChatShareDynamic;

        @BindView(R.id.vWSpaceSendsBlessings)
        ChatLinkView vWSpaceSendsBlessings;

        @BindView(R.id.v_chat_quote_message)
        ChatQuoteMessageView vChatQuoteMessage;
        @BindView(R.id.v_chat_send_ring)
        ChatSendRingView vChatSendRing;
        @BindView(R.id.v_chat_send_keepsake)
        ChatSendKeepsakeView vChatSendKeepsake;

        @BindView(R.id.v_chat_drift_bottle)
        ChatDriftBottleView vChatDriftBottle;

        @BindView(R.id.v_chat_drift_bottle_reply)
        ChatDriftBottleReplyView vChatDriftBottleReply;

        @BindView(R.id.vChatConfirmV1View)
        ChatConfirmV1View vChatConfirmV1View;
        @BindView(R.id.red_packet)
        ImageView redPacketIMG;
        @BindView(R.id.iv_message_face_img)
        ImageView ivMessageFaceImg;
        @BindView(R.id.rl_invite_room)
        ConstraintLayout rlInviteRoom;

        @BindView(R.id.ll_new_user_gift)
        LinearLayout llNewUserGift;
        @BindView(R.id.tv_new_user_gift_name)
        TextView tvNewUserGiftName;
        @BindView(R.id.tv_new_user_gift_title)
        TextView tvNewUserGiftTitle;
        @BindView(R.id.tv_new_user_gift_count)
        TextView tvNewUserGiftCount;
        @BindView(R.id.tv_new_user_gift_get)
        TextView tvNewUserGiftGet;

        @BindView(R.id.ll_invite_depth)
        View llInviteDepth;

        @BindView(R.id.cl_contract_gift)
        ConstraintLayout CLContractGift;

        @BindView(R.id.tv_contract_tag)
        TextView tvContractTag;

        @BindView(R.id.tv_safe_tip)
        TextView tvSafeTip;

        @BindView(R.id.ll_share_room)
        LinearLayout LLShareRoom;

        @BindView(R.id.tv_top_tip)
        TextView tvTopTip;

        @BindView(R.id.ll_contract_gift)
        LinearLayout LLContractGift;
        @BindView(R.id.ll_chat_follow)
        LinearLayout llChatFollow;

        public OtherMessageHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        private void confirmRefuseDepthFriend(CustomTalkHistoryBean bean, View view) throws Exception {
            AppUtils.showConfirmDialog(TalkActivity.this, getString(R.string.refuse_depth_friend_confirm_s),
                    getString(R.string.confirm), new ListDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(ListDialog.ListItem item, int position) {
                            // The status is checked when the user confirms, not when the dialog
                            // opens. A status of 4 shows a toast and sends no request.
                            if(friendRelationship!=null&&friendRelationship.getFriendStatus()==4){
                                ToastUtils.showRes(R.string.you_already_select_s);
                                return;
                            }
                            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
                            // The request is sent first and pendingMessage is recorded after it.
                            // Both happen only after the confirm click.
                            chatDelegate.refuseDepthFriend(targetUserId);
                            pendingMessage = bean;
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        private void acceptContract(CustomTalkHistoryBean item, View v) throws Exception {
            // The card is marked 4 before the request is sent, so any rebind while the request
            // runs draws it as "已失效". contractMessage points at the same object.
            item.ContractGiftType = 4;
            contractMessage = item;
            UserInfo userInfo = new UserInfo();
            userInfo.setUserName(item.userName);
            // parseInt throws on a non-numeric sendUserId. That happens before the loading dialog
            // is shown, so no dialog is left open.
            userInfo.setUid(Integer.parseInt(item.sendUserId));
            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
            contractPresenter.acceptContract(userInfo, item.drawKey);
        }

        private void rejectContract(CustomTalkHistoryBean item, View v) throws Exception {
            item.ContractGiftType = 4;
            contractMessage = item;
            UserInfo userInfo = new UserInfo();
            userInfo.setUserName(item.userName);
            userInfo.setUid(Integer.parseInt(item.sendUserId));
            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
            contractPresenter.refuseContract(userInfo, item.drawKey);
        }

        // Shows the contract gift card; ContractGiftType: 1 pending, 2 refused, 3 accepted, 4 invalid
        private void bindContractGift(CustomTalkHistoryBean item) {
            ViewClickUtils.setOnClick(answerNo, view -> rejectContract(item, view));
            ViewClickUtils.setOnClick(answerYes, view -> acceptContract(item, view));
            CLContractGift.setVisibility(View.VISIBLE);
            String startColor = item.contractBgStartColor;
            // A null color falls back to the built-in default. Color.parseColor throws
            // IllegalArgumentException on a malformed string.
            int bgStart = Color.parseColor(startColor == null ? "#F1EDFF" : startColor);
            String endColor = item.contractBgEndColor;
            int bgEnd = Color.parseColor(endColor == null ? "#DFD6FF" : endColor);
            GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{bgStart, bgEnd});
            bgDrawable.setCornerRadius(DisplayUtils.dp2px(11.0F));
            CLContractGift.setBackground(bgDrawable);
            // mutate() gives this view its own copy of the background drawable. Recoloring it then
            // does not recolor other views that share the same resource. The cast requires the tag
            // background to be a GradientDrawable.
            GradientDrawable tagDrawable = (GradientDrawable) tvContractTag.getBackground().mutate();
            String nameColor = item.contractNameColor;
            // This default also backs the accept button and the accepted-state fill when
            // contractBtnColor is null.
            String defaultColor = "#8F71FF";
            tagDrawable.setColor(Color.parseColor(nameColor == null ? "#8F71FF" : nameColor));
            tvContractTag.setBackground(tagDrawable);
            int type = item.ContractGiftType;
            if (type == 1) {
                // A pending card older than 24 hours (24 × 60 × 60 × 1000 = 86400000 ms) is drawn
                // as refused. ContractGiftType itself stays 1, so this check runs again on every
                // bind.
                if (System.currentTimeMillis() - item.sendTime > 86400000L) {
                    LLAnswer1.setVisibility(View.GONE);
                    LLAnswer2.setVisibility(View.VISIBLE);
                    answer.setBackground(ContextCompat.getDrawable(TalkActivity.this, R.drawable.rectangle_ffffff_50_r12));
                    answer.setTextColor(AppUtils.getColor(R.color.color_838383));
                    answer.setText("已拒绝");
                } else {
                    LLAnswer1.setVisibility(View.VISIBLE);
                    LLAnswer2.setVisibility(View.GONE);
                    answerNo.setBackground(ContextCompat.getDrawable(TalkActivity.this, R.drawable.rectangle_ffffff_r16));
                    GradientDrawable yesDrawable = (GradientDrawable) answerYes.getBackground().mutate();
                    String btnColor = item.contractBtnColor;
                    yesDrawable.setColor(Color.parseColor(btnColor != null ? btnColor : defaultColor));
                    answerYes.setBackground(yesDrawable);
                }
            } else if (type == 2) {
                LLAnswer1.setVisibility(View.GONE);
                LLAnswer2.setVisibility(View.VISIBLE);
                answer.setBackground(ContextCompat.getDrawable(TalkActivity.this, R.drawable.rectangle_ffffff_50_r12));
                answer.setTextColor(AppUtils.getColor(R.color.color_838383));
                answer.setText("已拒绝");
            } else if (type == 3) {
                LLAnswer1.setVisibility(View.GONE);
                LLAnswer2.setVisibility(View.VISIBLE);
                GradientDrawable answerDrawable = (GradientDrawable) answer.getBackground().mutate();
                String btnColor = item.contractBtnColor;
                // half-transparent variant of the button color
                answerDrawable.setColor(Color.parseColor("#80" + (btnColor != null ? btnColor : defaultColor).substring(1)));
                answer.setBackground(answerDrawable);
                answer.setTextColor(AppUtils.getColor(R.color.color_ffffff));
                answer.setText("已接受");
            } else if (type == 4) {
                LLAnswer1.setVisibility(View.GONE);
                LLAnswer2.setVisibility(View.VISIBLE);
                answer.setBackground(ContextCompat.getDrawable(TalkActivity.this, R.drawable.rectangle_ffffff_50_r12));
                answer.setTextColor(AppUtils.getColor(R.color.color_838383));
                answer.setText("已失效");
            }
        }

        private boolean onItemLongClick(CustomTalkHistoryBean bean, View view) {
            // One popup is created lazily and shared by every holder. setMessage refreshes it for
            // the pressed item each time.
            if (itemMenuPopup == null) {
                itemMenuPopup = new ChatItemMenuPopupWindow(TalkActivity.this, targetUserId);
            }
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the holder is not
            // bound to a position.
            itemMenuPopup.setMessage(false,anonymousEnabled,bean,getAdapterPosition());
            itemMenuPopup.showAt(flAllMessage);
            return false;
        }

        private void downloadAndPlayVoice(final CustomTalkHistoryBean item, View v) throws Exception {
            // While the file downloads, the state icon shows the sending image and is disabled so
            // it cannot be tapped.
            ivMessageSendState.setVisibility(View.VISIBLE);
            ivMessageSendState.setEnabled(false);
            ivMessageSendState.setImageResource(R.mipmap.ic_keyboard_message_sending);
            DownloadManager.getInstance()
                    .download(UrlUtils.getFileUrl(item.message), AppDirs.getVoiceDir(), false, new DownloadListener2() {
                        @Override
                        public void taskEnd(@NonNull final DownloadTask task, @NonNull EndCause cause, @Nullable Exception e) {
                            // The callback can arrive after the views or the player are gone. In
                            // that case nothing is played or marked.
                            if (ivMessageSendState != null && voicePlayer != null) {
                                ivMessageSendState.setVisibility(View.INVISIBLE);
                                ivOtherMessageVoiceRead.setVisibility(View.INVISIBLE);
                                voicePlayer.play(task.getFile(), ivMessageVoiceState);
                                // The in-memory item and the stored message get the same receive
                                // state, so a later rebind matches what was stored.
                                item.receiveState = 333;
                                ImManager.INSTANCE.updateReceiveState(item.customMessageId, 333, null);
                            }
                        }

                        @Override
                        public void taskStart(@NonNull DownloadTask task) {

                        }
                    });
        }

        private void checkRedPacket(CustomTalkHistoryBean item, View v) throws Exception {
            redPacketPresenter.isGetRedPacket(item.drawKey, new ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer state) {
                    updateRedPacketState(state, item);
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }

        final void updateRedPacketState(int newState,CustomTalkHistoryBean item) {
            // Only a packet still in state 1 is rewritten. Any other state is left alone, so
            // repeated checks on an opened packet do nothing.
            if(item.state == 1){
                // The new state is set before the delete so that toRedPacketMessage() carries it.
                // If the delete fails, this in-memory item keeps the new state while the stored
                // message keeps the old one.
                item.state = newState;
                ImManager imManager = ImManager.INSTANCE;
                imManager.deleteMessage(item.customMessageId, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // The message is re-delivered with the original sendTime so it keeps its
                        // place in the history. The conversation is then deleted, and only after
                        // that is the icon redrawn.
                        imManager.deliverMessage(targetUserId, item.toRedPacketMessage(), item.sendTime, null);
                        imManager.deleteConversation(targetUserId,null);
                        showRedPacketIcon(item);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }
                });
            }
        }

        private void showRedPacketIcon(CustomTalkHistoryBean item) {
            // A state outside 1–3 leaves whatever image the view already had.
            switch (item.state){
                case 1:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_01));
                    break;
                case 2:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_02));
                    break;
                case 3:
                    redPacketIMG.setImageDrawable(getDrawable(R.mipmap.red_packet_03));
                    break;
            }
        }

        /**
         * Hides every content block so a recycled holder shows only the views the current bind
         * turns back on.
         */
        private void hideAllMessageViews() {
            tvMessageText.setVisibility(View.GONE);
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
        }

        private void openReport(View v) throws Exception {
            Bundle bundle = new Bundle();
            bundle.putString("DATA_ID", String.valueOf(targetUserId));
            bundle.putInt("DATA_TYPE", 9);
            router.open(ReportPerActivity.class, bundle);
        }

        //分享房间
        private void inviteToRoom(CustomTalkHistoryBean item, View v) throws Exception {
            // The entry page is recorded before navigation, so the room sees "chat" as its source.
            RoomNavigator.lastPageFrom = "chat";
            RoomStatistics statistics = RoomStatistics.INSTANCE;
            // Statistics are set before enterRoom so the entry is attributed to this room and to
            // the invite source.
            statistics.setRoom(item.room);
            statistics.setSource("邀请进房");
            // item.room must be non-null here. It is read three times.
            RoomNavigator.enterRoom(TalkActivity.this, item.room.getRoomNo(),item.room.getRoomType(),"");
        }

        private void openPersonalSpace(View v) throws Exception {
            // 检查是否为匿名状态，匿名时不可查看对方主页
            if (BitUtils.isAnonymous(Integer.parseInt(targetUserId))) {
                // A social state of 2 points the user to the reveal conversation. Every other
                // state gets the generic reveal hint.
                if (anonymousChatInfo.getSocialState() == 2){
                    ToastUtils.showText("请前往揭面对话查看");
                }else {
                    ToastUtils.showText("揭面后才可以查看对方个人空间哦");
                }
            } else {
                RoomNavigator.openUserSpace(router, Integer.parseInt(targetUserId), 0, 2);
            }
        }

        private void openClanDetail(CustomTalkHistoryBean item, View v) throws Exception {
            RoomNavigator.openWebPage(TalkActivity.this,
                    UrlUtils.appendParam(UrlUtils.getH5Url("new_clan_detail"), "clanId",
                            "" + item.noticeRoomShareMessage.getClanId(), ""), "", true);
        }

        //点击领取新人礼物
        private void claimNewUserGift(CustomTalkHistoryBean item, View v) throws Exception {
            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
            // The message is recorded before the request so the gift result can be tied back to
            // this card.
            pendingMessage = item;
            chatPresenter.receiveNewUserGift(item.newUserGiftKey);
        }

        /**
         * Retry and refresh both just reopen the CP space.
         */
        private void onRetryClick(View v) throws Exception {
            openCpSpace();
        }

        private void onRefreshClick(View v) throws Exception {
            openCpSpace();
        }

        private void previewImage(CustomTalkHistoryBean item,View v) throws Exception {
            BigImagePreviewActivity.startPreview(TalkActivity.this, ivMessageImg, item.message);
        }

        private void acceptDepthFriend(CustomTalkHistoryBean item, View v) throws Exception {
            // The same status-4 guard as the refuse path, but with no confirm dialog before the
            // request.
            if(friendRelationship!=null&&friendRelationship.getFriendStatus()==4){
                ToastUtils.showRes(R.string.you_already_select_s);
                return;
            }
            FullScreenLoadingDialog.getInstance(TalkActivity.this).show();
            chatDelegate.acceptDepthFriend(targetUserId);
            pendingMessage = item;
        }

    }

}

package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchMessage;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.mvp.gift.contract.ExchangePresenter;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.mvp.room.contract.AgreementPresenter;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.mvp.room.contract.AnnouncementPresenter;
import com.jalvetor.mutter.mvp.room.contract.AnnouncementView;
import com.jalvetor.mutter.mvp.room.contract.MicOperatePresenter;
import com.jalvetor.mutter.mvp.room.contract.MicOperateView;
import com.jalvetor.mutter.mvp.room.contract.RoomKickPresenter;
import com.jalvetor.mutter.mvp.room.contract.RoomKickView;
import com.jalvetor.mutter.mvp.room.contract.UserActionPresenter;
import com.jalvetor.mutter.mvp.room.contract.UserActionView;
import com.jalvetor.mutter.mvp.room.contract.UserDetailPresenter;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.KtvGrabLightUpMessage;
import com.jalvetor.mutter.ui.room.bean.RoomCpInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.dialog.GiftBeneficiaryDialog;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ClickMappers;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Chat message list of a room. It implements the presenter callbacks so request results for
 * actions started from message rows return here.
 */
public class RoomMessageListBlock extends BaseSlice<DebrisActivity>
        implements AnnouncementView, AgreementView, MicOperateView, UserDetailView, RoomKickView, ExchangeView,
        UserActionView, ResultView, Consumer<View> {

    MessageAdapter adapter;
    List<RoomMessage> messages;
    AgreementPresenter agreementPresenter;
    MicOperatePresenter chatCallback;
    ExchangePresenter exchangePresenter;
    UserDetailPresenter userDetailPresenter;
    RoomKickPresenter roomKickPresenter;
    AnnouncementPresenter announcementPresenter;
    UserActionPresenter userActionPresenter;
    private int visibleCount;
    Handler handler = new Handler();

    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
    private ArrayList<String> textList = new ArrayList<>();
    private boolean initialized = false;

    /**
     * Base for rows that bind a whole message themselves instead of building one span text.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage message);
    }

    class AnnouncementHolder extends BaseMessageHolder {

        public AnnouncementHolder(@NonNull ViewGroup parent, int Bid) {
            super(parent, Bid);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            appendText(builder, AppUtils.getString2(R.string.room_announcement), getActivityResources().getColor(R.color.color_ffffff_80));
        }
    }

    class HighlightMessageHolder extends BaseMessageHolder {

        public HighlightMessageHolder(@NonNull ViewGroup parent, int bid) {
            super(parent, bid);
        }

        @Override
        public void appendContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            String text = roomMessage.getContent();
            appendText(builder, text, getActivityResources().getColor(R.color.color_CC54ECFF));
        }
    }

    class RingNotifyHolder extends BaseMessageHolder {

        public RingNotifyHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_996b1533_ff80ad_r9_w0_5);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            // Type 1 is the plain ring notice. Every other type uses the contract wording that
            // also announces the CP bond.
            if (roomMessage.ringNotifyMessage.getMessageType() == 1) {
                String text = "公告：恭喜！";
                appendText(builder, text, getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(builder, roomMessage.ringNotifyMessage.getSendUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                appendText(builder, " 送给了 ", getActivityResources().getColor(R.color.color_ffffff));
                // The trailing space separates the receiver name from the gift name that follows.
                appendUserName(builder, roomMessage.ringNotifyMessage.getReceiveUserName() + " ", getActivityResources().getColor(R.color.color_54ECFF));
                appendText(builder, roomMessage.ringNotifyMessage.getGiftName(), getActivityResources().getColor(R.color.color_ffffff));
                appendText(builder, "戒指，唯一的不可替代就是你", getActivityResources().getColor(R.color.color_ffffff));
            } else {
                String text = "契约公告：恭喜！";
                appendText(builder, text, getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(builder, roomMessage.ringNotifyMessage.getSendUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                appendText(builder, " 送给了 ", getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(builder, roomMessage.ringNotifyMessage.getReceiveUserName() + " ", getActivityResources().getColor(R.color.color_54ECFF));
                appendText(builder, roomMessage.ringNotifyMessage.getGiftName(), getActivityResources().getColor(R.color.color_ffffff));
                appendText(builder, "戒指，达成CP关系～唯一的不可替代就是你", getActivityResources().getColor(R.color.color_ffffff));
            }
        }
    }

    class KtvGrabMessageHolder extends BaseMessageHolder {

        public KtvGrabMessageHolder(@NonNull ViewGroup parent, int Bid) {
            super(parent, Bid);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage message) {
            // Rows without grab info render no content.
            if (message.ktvGrabMessageInfo == null) {
                return;
            }
            // Only operate type 102 (grab success) produces text. Other types leave the line
            // empty.
            switch (message.ktvGrabMessageInfo.getOperateType()) {
                case 102:
                    String nickname = "" + message.ktvGrabMessageInfo.getNickName();
                    appendUserName(builder, nickname, getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(builder, " 抢唱", getActivityResources().getColor(R.color.color_ffffff));
                    String text = String.format("《%s》-%s",
                            message.ktvGrabMessageInfo.getSongName(),
                            message.ktvGrabMessageInfo.getSingerName());
                    appendText(builder, text, getActivityResources().getColor(R.color.color_B29CFF));
                    appendText(builder, "成功", getActivityResources().getColor(R.color.color_ffffff));
                    break;
            }
        }
    }

    class RoomLockedHolder extends BaseMessageHolder {

        public RoomLockedHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setBackgroundResource(R.drawable.rectangle_ff1d1d_35_r9);
        }

        @Override
        public void appendContent(SpannableStringBuilder builder, RoomMessage item) {
            String text = getActivityResources().getString(R.string.room_is_locked_s);
            appendText(builder, text, getActivityResources().getColor(R.color.color_ffffff));
        }
    }

    /**
     * Reuses the invite row layout. It replaces the text and button state with follow wording, and
     * the button only updates local state.
     */
    class FollowHolder extends InviteHolder {

        public FollowHolder(@NonNull ViewGroup parent) {
            super(parent);
            contentView.setText(R.string.message_follow);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            senderIdView.setText(message.getSender().getUserName());
            // Follow state lives in the message content as "true" or "false". parseBoolean gives
            // false for null or any other text, so a new message starts unfollowed.
            boolean followed = Boolean.parseBoolean(message.getContent());
            inviteButton.setEnabled(!followed);
            inviteButton.setText(followed ? R.string.followed_room : R.string.follow_room);
            ViewClickUtils.throttleClickWithMapper(inviteButton, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    ToastUtils.showShortText("收藏房间");
                    // Writing "true" back into the message keeps the followed state when this
                    // holder is recycled and bound again.
                    message.setContent(String.valueOf(true));
                    inviteButton.setEnabled(false);
                    inviteButton.setText(R.string.followed_room);
                }
            }, ClickMappers.restrictedViewAction);
        }
    }

    /**
     * Row with the sender name, new-user tag and an invite-to-mic button, whose state is kept in
     * the message content.
     */
    class InviteHolder extends BaseCardViewHolder {
        TextView senderIdView = itemView.findViewById(R.id.tv_sender_id);
        TextView inviteButton;
        TextView newUserView;
        TextView contentView;

        public InviteHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_button, parent, false));
            contentView = itemView.findViewById(R.id.tv_content_id);
            this.contentView.setText(R.string.message_first_join);
            inviteButton = itemView.findViewById(R.id.tv_follow_id_id);
            newUserView = itemView.findViewById(R.id.tv_new_user);
        }

        private boolean onSenderLongClick(RoomMessage message, View view) {
            // Only other users can be @-mentioned; pressing on one's own name posts nothing.
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(message.getSender()));
            }
            // Returns true even for the user's own message, so the long press is always consumed.
            return true;
        }

        /**
         * Seats the sender on the mic through chatCallback, then marks the message as invited so
         * the button cannot be used twice.
         */
        private void onInviteClick(RoomMessage message, View view) throws Exception {
            // In room type 21, inviting is refused while the CP game is running. A null cpInfo
            // counts as not playing.
            if (RoomController.getInstance().getRoomType() == 21) {
                RoomCpInfo cpInfo = RoomController.getInstance().cpInfo;
                if (cpInfo != null && cpInfo.isGamePlayIng()) {
                    ToastUtils.showShortRes(R.string.room_cp_game_playing);
                    return;
                }
            }
            enableMessageGroupClick();
            chatCallback.onMicSeated(RoomController.getInstance().getRoomId(),
                    RoomController.getInstance().getRoomType(),
                    message.getSender(), 0);
            // Writing "true" into the content keeps the button disabled and showing "invited"
            // after the row is recycled and rebound.
            message.setContent(String.valueOf(true));
            inviteButton.setEnabled(false);
            inviteButton.setText(R.string.invited);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            senderIdView.setText(message.getSender().getUserName());
            //true:新人、false:老人
            if (message.getSender() != null && message.getSender().isNewUser())
                newUserView.setVisibility(View.VISIBLE);
            else
                newUserView.setVisibility(View.GONE);
            senderIdView.setOnLongClickListener((view) -> {
                return this.onSenderLongClick(message, view);
            });
            // Invite state is stored in the message content. Anything other than "true" (ignoring
            // case), including null, counts as not invited.
            boolean invited = Boolean.parseBoolean(message.getContent());
            inviteButton.setEnabled(!invited);
            inviteButton.setText(invited ? R.string.invited : R.string.invite_up_mic);
            ViewClickUtils.throttleClick(inviteButton, (view) -> {
                onInviteClick(message, view);
            });
            // The invite-to-mic button is hidden in room types 6 and 12 and shown in every other
            // type.
            if (RoomController.getInstance().getRoomType() != 6
                    && RoomController.getInstance().getRoomType() != 12)
                inviteButton.setVisibility(View.VISIBLE);
            else
                inviteButton.setVisibility(View.GONE);

        }
    }

    class TopSingerHolder extends MessageViewHolder {

        TextView tipsView = itemView.findViewById(R.id.tv_tips);

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
        }

        @Override
        public void bind(RoomMessage message) {
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    RoomTopSingersListDialog singerListDialog = new RoomTopSingersListDialog(getActivity());
                    singerListDialog.show();
                }
            });

        }
    }

    /**
     * KTV grab light-up row whose follow button lets the sender follow the receiver. The follow
     * state is kept on the message itself.
     */
    class KtvGrabLightUpHolder extends MessageViewHolder {

        TextView followButton = itemView.findViewById(R.id.tvFollow);
        TextView sendNameView = itemView.findViewById(R.id.tvSendName);
        TextView receiveNameView = itemView.findViewById(R.id.tvReceiveNickname);

        public KtvGrabLightUpHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_ktv_grab_light_up, parent, false));
        }

        @Override
        public void bind(RoomMessage message) {
            KtvGrabLightUpMessage lightUpMessage = message.ktvGrabLightUpMessage;
            if (lightUpMessage == null) {
                return;
            }
            sendNameView.setText(lightUpMessage.getSendNickname());
            receiveNameView.setText(lightUpMessage.getReceiveNickname());
            // 是否有关注按钮
            if (lightUpMessage.getAddFriendButtonShow()) {
                // 只有本人能看到
                if (lightUpMessage.getSendUid() == UserSessionManager.getInstance().getUid()) {
                    // Shown only when the server allows it and the current user is the sender of
                    // the light-up.
                    followButton.setVisibility(View.VISIBLE);
                    // Already followed: the button is greyed, and a click only re-enables the
                    // message group click.
                    if (lightUpMessage.isLocalAddFriend()) {
                        // 否则是关注状态
                        followButton.setBackgroundResource(R.drawable.rectangle_gradient_ktv_grab_light2);
                        followButton.setTextColor(AppUtils.getColor2(R.color.color_ffffff_80));
                        ViewClickUtils.throttleClick(followButton, new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                enableMessageGroupClick();
                            }
                        });
                    } else {
                        // 1. 不是关注状态
                        followButton.setBackgroundResource(R.drawable.rectangle_gradient_ktv_grab_light);
                        followButton.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                        // 2. 绑定点击
                        ViewClickUtils.throttleClick(followButton, new Consumer<View>() {
                            @Override
                            public void accept(View view) throws Exception {
                                enableMessageGroupClick();
                                // Re-checked at click time because this listener belongs to the
                                // unfollowed branch of an earlier bind. After the first click the
                                // flag is true, so later clicks on the same binding send no second
                                // request.
                                if (!lightUpMessage.isLocalAddFriend()) {
                                    // 刷新按钮状态
                                    followButton.setBackgroundResource(R.drawable.rectangle_gradient_ktv_grab_light2);
                                    followButton.setTextColor(AppUtils.getColor2(R.color.color_ffffff_80));
                                    // The flag is set before the request is sent and is never
                                    // cleared, so after a failed request the button still shows
                                    // the followed style, also after rebinding.
                                    lightUpMessage.setLocalAddFriend(true);
                                    // 埋点
                                    AnalyticsTracker.INSTANCE.trackFollowWithRoomType(String.valueOf(lightUpMessage.getReceiveUid()), "抢唱房", true, null);
                                    // 发送请求
                                    FriendApi.addFollowApply(lightUpMessage.getReceiveUid(), 1, new ApiObserver<Object>() {
                                        @Override
                                        public void onSuccess(Object data) {

                                        }

                                        @Override
                                        public void onError(ApiException exception) {
                                            // A failed follow is only reported when the error
                                            // carries a non-empty extra text; otherwise it fails
                                            // silently.
                                            String extra = exception.getExtra();
                                            if (!TextUtils.isEmpty(extra)) {
                                                ToastUtils.showShortText(extra);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    }
                } else {
                    followButton.setVisibility(View.GONE);
                }
            } else {
                // 不显示关注按钮
                followButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gift card row showing sender badges, gift name and icon, count and what the receivers
     * earned. A click opens the beneficiary dialog.
     */
    class GiftHolder extends BaseCardViewHolder {
        ImageView giftIconView = itemView.findViewById(R.id.iv_item_gift_id);
        TextView senderNameView = itemView.findViewById(R.id.tv_sender_id);
        TextView giftNumView = itemView.findViewById(R.id.tv_num_id);
        TextView giftNameView = itemView.findViewById(R.id.giftName);
        TextView diamondCountView = itemView.findViewById(R.id.diamondCount);
        TextView tvGiftNameView = itemView.findViewById(R.id.tvGiftName);
        TextView goView = itemView.findViewById(R.id.tvGo);
        ImageView homeownerIconView = itemView.findViewById(R.id.ivHomeowner);
        TextView newUserView = itemView.findViewById(R.id.tv_new_user);

        ImageView radioGuardIconView = itemView.findViewById(R.id.radioGuardIcon);
        ImageView nobleIconView = itemView.findViewById(R.id.nobleIcon);
        ImageView userTitleView = itemView.findViewById(R.id.userTitle);
        ImageView vipCardView = itemView.findViewById(R.id.ivVipCard);


        public GiftHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_gift2, parent, false), true);
        }

        private boolean onSenderLongClick(RoomMessage message, View view) {
            // Besides skipping the current user, senders with giftInvisible set cannot be
            // @-mentioned from a gift row.
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid && message.getSender().getGiftInvisible() == 0) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(message.getSender()));
            }
            return true;
        }

        /**
         * A message without batch gift data has nothing to break down, so the click is ignored.
         */
        private void onGiftClick(GiftBatchMessage giftBatchMessage, RoomMessage message, View view) throws Exception {
            if (giftBatchMessage == null) {
                return;
            }

            // Total value shown in the beneficiary dialog, for example 2 sends x 3 gifts x 10
            // revenue each = 60.
            int price = giftBatchMessage.sendTimes * giftBatchMessage.goodsNum * giftBatchMessage.goodsRevenueNum;
            List<UserInfo> receivers = message.getReceivers();
            // With no receiver list the click does nothing, and the message group click is not
            // re-enabled.
            if (receivers != null) {
                enableMessageGroupClick();
                GiftBeneficiaryDialog.Companion.create(getActivity(), price, receivers, giftBatchMessage.toUserReturns, giftBatchMessage.goodsType).show();
            }
        }

        public void bind(RoomMessage message) {
            super.bind(message);
            if (message.getSender() != null) {
                senderNameView.setText(message.getSender().getUserName());
                senderNameView.setOnLongClickListener((view) -> {
                    return this.onSenderLongClick(message, view);
                });
                // Hidden first so a recycled row does not keep the icon; showHomeownerIcon decides
                // whether it comes back.
                homeownerIconView.setVisibility(View.GONE);
                showHomeownerIcon(homeownerIconView, message.getSender());
                if (message.getSender().getUserTitle() != null && message.getSender().getUserTitle().bgImage != null) {//用户称号
                    String userTitle = message.getSender().getUserTitle().bgImage;
                    ImageUtils.loadImageDefault(getActivity(), userTitleView, UrlUtils.resolveImageUrl(userTitle));
                    userTitleView.setVisibility(View.VISIBLE);
                } else {
                    userTitleView.setVisibility(View.GONE);
                }

                // Reset before the checks below because holders are recycled and may still show
                // the previous sender's badges.
                radioGuardIconView.setVisibility(View.GONE);
                nobleIconView.setVisibility(View.GONE);
                newUserView.setVisibility(View.GONE);


                //电台守护
                int radioBadgeType = 0;
                // Guard badges only count in room type 6. Everywhere else the type stays 0 and the
                // noble or new-user branch decides.
                if (RoomController.getInstance().getRoomType() == 6) {
                    radioBadgeType = message.getRadioGuardBadgeType();
                }
                // Badge precedence is guard (1 gold, 2 silver, 3 copper, 99 medal), then noble
                // icon, then new-user tag. Only one of them is shown.
                if (radioBadgeType == 1) {
                    //金牌守护
                    radioGuardIconView.setImageResource(R.mipmap.radio_guard_gold);
                    radioGuardIconView.setVisibility(View.VISIBLE);
                } else if (radioBadgeType == 2) {
                    //银牌守护
                    radioGuardIconView.setImageResource(R.mipmap.radio_guard_silver);
                    radioGuardIconView.setVisibility(View.VISIBLE);
                } else if (radioBadgeType == 3) {
                    //铜牌守护
                    radioGuardIconView.setImageResource(R.mipmap.radio_guard_copper);
                    radioGuardIconView.setVisibility(View.VISIBLE);
                } else if (radioBadgeType == 99) {
                    //勋章守护
                    radioGuardIconView.setImageResource(R.mipmap.medal_guard);
                    radioGuardIconView.setVisibility(View.VISIBLE);
                } else {
                    radioGuardIconView.setVisibility(View.GONE);
                    //非守护身份，显示贵族 or 新人
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleIconView.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(getActivity(), nobleIconView, UrlUtils.resolveImageUrl(message.getSender().getNobleInfo().nobleIcon));
                    } else {
                        if (message.getSender() != null && message.getSender().isNewUser())
                            newUserView.setVisibility(View.VISIBLE);
                        else
                            newUserView.setVisibility(View.GONE);
                    }
                }
                if (message.getSender() != null) {
                    bindVipCard(message.getSender().getRoomVipCard(), vipCardView, levelContainer, userTitleView, radioGuardIconView, nobleIconView, newUserView);
                }
            }
            if (message.getReceiverGift() != null) {
                String value = message.getReceiverGift().getGiftName();
                // A missing gift name shows as empty brackets "【】" rather than "null".
                if (value == null) {
                    value = "";
                }
                tvGiftNameView.setText("【" + value + "】");
                giftNameView.setText("豪华全麦");
                ImageUtils.loadImageSized(getActivity(), giftIconView, UrlUtils.resolveImageUrl(message.getReceiverGift().getGiftIcon()), R.mipmap.ic_send_pic_default);
            }
            GiftBatchMessage giftBatchMessage = message.getGiftsMessage();
            if (giftBatchMessage != null) {
                giftNumView.setText("x" + giftBatchMessage.goodsTotalNum);
                // Goods type 11 reports silver coins and charm rather than diamonds. Charm is
                // appended only when it is above zero.
                if (giftBatchMessage.goodsType == 11) {
                    int charmValue = giftBatchMessage.getTotalCharmValue();
                    if (charmValue > 0) {
                        diamondCountView.setText("收礼人共获得 +" + giftBatchMessage.getTotalReturnCoin() + "银币 +" + charmValue + "魅力值");
                    } else {
                        diamondCountView.setText("收礼人共获得 +" + giftBatchMessage.getTotalReturnCoin() + "银币");
                    }
                } else {
                    diamondCountView.setText("收礼人共获得 +" + giftBatchMessage.goodsRevenueTotalNum + "钻石");
                }
            }
            // The diamond line and the go view share one handler. A message without gift data gets
            // the handler too, but onGiftClick returns at once.
            ViewClickUtils.throttleTwoClicks(diamondCountView, goView, (view) -> {
                onGiftClick(giftBatchMessage, message, view);
            });
        }
    }
}

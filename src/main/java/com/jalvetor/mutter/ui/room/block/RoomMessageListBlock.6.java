package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.module.room.contract.AnnouncementPresenter;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.module.room.contract.ChorusPresenter;
import com.jalvetor.mutter.module.room.contract.RoomScenePresenter;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.ui.cp.dialog.CpApplyDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.viewmodel.RoomMessageViewModel;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements AnnouncementCallback, RoomSceneView, ChorusEventListener, UserDetailView, RoomUserView, ExchangeView, AgreementView, ResultView, Consumer<View> {
    MessageAdapter adapter;
    List<RoomMessage> messages;
    RoomScenePresenter roomScenePresenter;
    ChorusPresenter chorusPresenter;
    ExchangeGiftCallback exchangeListener;
    AnnouncementPresenter announcementPresenter;
    RoomMessageViewModel viewModel;
    private int status;
    private boolean active;
    CpApplyDialog cpApplyDialog;
    /**
     * Created on the constructing thread and bound to that thread's looper.
     */
    Handler handler = new Handler();
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
    private boolean loaded = false;

    class TopSingerHolder extends MessageViewHolder {
        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(RoomMessage message) {
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    /**
     * The text is fixed, so it is set once at construction rather than on each bind.
     */
    class CloseChatHolder extends BaseMessageHolder2 {
        public CloseChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            messageText.setText(R.string.close_chat);
        }
    }

    class AnnouncementHolder extends BaseMessageHolder {
        public AnnouncementHolder(@NonNull ViewGroup parent, int unreadCount) {
            super(parent, unreadCount);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage message) {
            appendText(builder, AppUtils.getString2(R.string.room_announcement),
                    getActivityResources().getColor(R.color.color_ffffff_80));
        }
    }


    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }


        /**
         * super is not called, so the span adds neither an underline nor the link colour. The text
         * keeps the colour set by its ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }


    /**
     * The adapter calls bind on every (re)use of a holder, so subclasses must reset any view state
     * they change.
     */
    static abstract class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage message);
    }

    class GiftMessageViewHolder extends BaseCardViewHolder {
        private final TextView newUserText;
        private final ImageView radioGuardIcon;
        private final ImageView nobleIcon;
        private final ImageView userTitleIcon;
        private final TextView senderIdText;
        private final TextView contentText;

        private final ImageView leftBackground;
        private final ImageView leftIcon;
        private final ImageView goodsIcon;
        private final ImageView rightBackground;
        private final ImageView rightIcon;
        private final TextView tipText;
        private final ImageView exchangeIcon;
        private final TextView valueText;
        private final TextView timeText;
        private final Group exchangeGroup;
        ImageView homeownerIcon;

        /**
         * vip卡
         */
        ImageView vipCardIcon;
        private long remainingMillis;
        private CountDownTimer countDownTimer;
        /**
         * Shared with the adapter owner through the constructor, so that timers can be cancelled
         * outside this holder.
         */
        private SparseArray<CountDownTimer> countDownTimers;


        public GiftMessageViewHolder(@NonNull ViewGroup parent, SparseArray<CountDownTimer> countDownTimer) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_exchange_gift_layout,
                    parent, false), true);
            countDownTimers = countDownTimer;
            newUserText = itemView.findViewById(R.id.tv_new_user);
            radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            userTitleIcon = itemView.findViewById(R.id.userTitle);
            senderIdText = itemView.findViewById(R.id.tv_sender_id);
            contentText = itemView.findViewById(R.id.tv_room_msg_exchange_gift_content);
            leftBackground = itemView.findViewById(R.id.iv_room_msg_exchange_gift_left_bg);
            leftIcon = itemView.findViewById(R.id.iv_room_msg_exchange_gift_left);
            goodsIcon = itemView.findViewById(R.id.iv_room_msg_exchange_gift_icon);
            rightBackground = itemView.findViewById(R.id.iv_room_msg_exchange_gift_right_bg);
            rightIcon = itemView.findViewById(R.id.iv_room_msg_exchange_gift_right);
            tipText = itemView.findViewById(R.id.tv_room_msg_exchange_gift_tip);
            exchangeIcon = itemView.findViewById(R.id.iv_room_msg_exchange_gift_exchange);
            valueText = itemView.findViewById(R.id.tv_room_msg_exchange_gift_value);
            timeText = itemView.findViewById(R.id.tv_room_msg_exchange_gift_time);
            exchangeGroup = itemView.findViewById(R.id.group_room_msg_exchange_gift);
            homeownerIcon = itemView.findViewById(R.id.ivHomeowner);
            vipCardIcon = itemView.findViewById(R.id.ivVipCard);
        }

        /**
         * Start and end are read around the append, so the spans cover only the new piece.
         * EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting this colour or click. A
         * click span is added only for a non-null listener.
         */
        private void appendStyledText(SpannableStringBuilder builder, String text, int color, View.OnClickListener listener) {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();

            // 设置字体颜色
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 添加点击效果（如果需要点击事件）
            if (listener != null) {
                builder.setSpan(new ClickListenerSpan(listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        private void bindGiftText(ExchangeGiftInfo exchangeGiftInfo) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String prefix = "谁来跟我交换";
            String content = "【" + exchangeGiftInfo.goodsNum + "】";
            String giftName = "个";
            String goodsName = "【" + exchangeGiftInfo.goodsName + "】";
            String suffix = "呀？";
            // A toUserId of zero or less is an open offer to the whole room. A positive one
            // addresses the named user first and asks that user directly.
            if (exchangeGiftInfo.toUserId <= 0) {
                appendStyledText(builder, prefix,
                        getActivityResources().getColor(R.color.color_ffffff), null);
                appendStyledText(builder, content,
                        getActivityResources().getColor(R.color.color_54ECFF), null);
                appendStyledText(builder, giftName,
                        getActivityResources().getColor(R.color.color_ffffff), null);
                appendStyledText(builder, goodsName,
                        getActivityResources().getColor(R.color.color_54ECFF), null);
                appendStyledText(builder, suffix,
                        getActivityResources().getColor(R.color.color_ffffff), null);
            } else {
                String userName = "@" + exchangeGiftInfo.toUserName;
                appendStyledText(builder, userName,
                        getActivityResources().getColor(R.color.color_54ECFF), null);

                prefix = "可以和你交换";
                appendStyledText(builder, prefix,
                        getActivityResources().getColor(R.color.color_ffffff), null);
                appendStyledText(builder, content,
                        getActivityResources().getColor(R.color.color_54ECFF), null);
                appendStyledText(builder, giftName,
                        getActivityResources().getColor(R.color.color_ffffff), null);
                appendStyledText(builder, goodsName,
                        getActivityResources().getColor(R.color.color_54ECFF), null);
                appendStyledText(builder, "吗？",
                        getActivityResources().getColor(R.color.color_ffffff), null);
            }
            contentText.setText(builder);
        }

        /**
         * Each bind of a recycled holder lands here, so the timer from the previous message is
         * cancelled before any early return; otherwise it would keep writing another message's
         * seconds into these reused views. The remaining time is the server expiry minus the local
         * clock, so a skewed device clock shifts it. For example, an expiry 30_500 ms ahead gives
         * a first tip of "30s".
         */
        private void startCountdown(UserInfo senderInfo, ExchangeGiftInfo exchangeGiftInfo) {
            // 防止重复计时器
            remainingMillis = exchangeGiftInfo.expireTimeStamp - System.currentTimeMillis();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // 已兑换
            if (exchangeGiftInfo.isExchanged) {
                showExchanged(exchangeGiftInfo);
                return;
            }

            if (remainingMillis <= 0) {
                // 初次渲染就过期
                showTimeout();
                return;
            }

            boolean isSender = UserSessionManager.getInstance().getUid() == senderInfo.getUid();
            boolean isFixExchange = exchangeGiftInfo.toUserId <= 0;

            // True only when the exchange names a target user and that user is not the current
            // user.
            boolean isTarget = exchangeGiftInfo.toUserId > 0
                    && UserSessionManager.getInstance().getUid() != exchangeGiftInfo.toUserId;

            // The current user may accept when the offer is open (toUserId <= 0) or names the
            // current user. Everyone else only watches the countdown.
            boolean isReceiver = isFixExchange || !isTarget;

            showWaitingState(isSender, isReceiver, remainingMillis);

            // Ticks arrive every 1000 ms on the thread that created the timer, so the view updates
            // run there.
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {

                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    updateCountdownText(isSender, isReceiver, millisUntilFinished);
                }

                // Only the sender gets a refund toast. consumeType 0 reports goodsWorth as
                // returned coins, and any other value reports goodsNum as returned gifts.
                @Override
                public void onFinish() {
                    if (isSender) {
                        if (exchangeGiftInfo.consumeType == 0) {
                            ToastUtils.showShortText(String.format("交换礼物失败，已归还金币%d", exchangeGiftInfo.goodsWorth));
                        } else {
                            ToastUtils.showShortText(String.format("交换礼物失败，已归还礼物%d", exchangeGiftInfo.goodsNum));
                        }
                    }
                    showTimeout();
                    countDownTimers.remove(timeText.hashCode());
                }
            }.start();
            // The shared map is keyed by this holder's time view, so one holder has at most one
            // entry and a rebind overwrites it. onFinish removes the same key, which keeps the map
            // limited to running timers that the owner of the map can still cancel.
            countDownTimers.put(timeText.hashCode(), countDownTimer);

            // The accept handler is attached only on the waiting path. Exchanged and expired
            // states return before reaching it.
            ViewClickUtils.throttleClick(exchangeIcon, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    exchangeListener.onExchangeSuccess(exchangeGiftInfo);
                }
            });
        }

        private void bindSender(RoomMessage roomMessage) {
            UserInfo userInfo = roomMessage.getSender();
            if (userInfo == null) {
                return;
            }
            if (userInfo.getUserTitle() != null) {
                String bgImageUrl = userInfo.getUserTitle().bgImage;
                if (bgImageUrl != null) {
                    ImageUtils.loadImageDefault(getActivity(), userTitleIcon, UrlUtils.resolveImageUrl(bgImageUrl));
                    userTitleIcon.setVisibility(View.VISIBLE);
                } else {
                    userTitleIcon.setVisibility(View.GONE);
                }
            } else {
                userTitleIcon.setVisibility(View.GONE);
            }
            radioGuardIcon.setVisibility(View.GONE);
            nobleIcon.setVisibility(View.GONE);
            newUserText.setVisibility(View.GONE);
            // 仅房间类型 6 显示电台守护标识
            int radioGuardBadgeType = RoomController.getInstance().getRoomType() == 6
                    ? roomMessage.getRadioGuardBadgeType() : 0;
            // Badge types 1, 2, 3 and 99 each map to an icon. Any other value, including the 0
            // forced outside room type 6, falls through to the noble and new-user checks.
            if (radioGuardBadgeType == 1) { //金
                radioGuardIcon.setImageResource(R.mipmap.radio_guard_gold);
                radioGuardIcon.setVisibility(View.VISIBLE);
            } else if (radioGuardBadgeType == 2) { //银
                radioGuardIcon.setImageResource(R.mipmap.radio_guard_silver);
                radioGuardIcon.setVisibility(View.VISIBLE);
            } else if (radioGuardBadgeType == 3) { //铜
                radioGuardIcon.setImageResource(R.mipmap.radio_guard_copper);
                radioGuardIcon.setVisibility(View.VISIBLE);
            } else if (radioGuardBadgeType == 99) {
                radioGuardIcon.setImageResource(R.mipmap.medal_guard);
                radioGuardIcon.setVisibility(View.VISIBLE);
            } else {
                radioGuardIcon.setVisibility(View.GONE);
                // A noble icon shows only when noble info exists with a non-empty icon URL.
                // Otherwise the new-user label depends on isNewUser.
                if (roomMessage.getSender().getNobleInfo() == null || TextUtils.isEmpty(roomMessage.getSender().getNobleInfo().nobleIcon)) {
                    if (roomMessage.getSender() != null && roomMessage.getSender().isNewUser()) {
                        newUserText.setVisibility(View.VISIBLE);
                    } else {
                        newUserText.setVisibility(View.GONE);
                    }
                } else {
                    // 显示普通贵族标签
                    nobleIcon.setVisibility(View.VISIBLE);
                    ImageUtils.loadDefaultImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(roomMessage.getSender().getNobleInfo().nobleIcon));
                }
            }

            senderIdText.setText(userInfo.getUserName());
        }

        /**
         * Seconds come from integer division, so 29_999 ms shows as 29s and the last partial
         * second shows 0s. An accepting viewer sees only the bare number in the time view.
         * Everyone else sees it inside the tip text.
         */
        private void updateCountdownText(boolean isSender, boolean isReceiver, long millisUntilFinished) {
            if (isSender) {
                tipText.setText(String.format("等待对方同意交换 ，倒计时%ds", millisUntilFinished / 1000));
            }
            if (!isSender && isReceiver) {
                timeText.setText(millisUntilFinished / 1000 + "s");
            }
            if (!isSender && !isReceiver) {
                tipText.setText(String.format("等待对方同意交换 ，倒计时%ds", millisUntilFinished / 1000));
            }
        }

        /**
         * The timed-out card shades both sides and the centre icon and hides the accept controls.
         */
        private void showTimeout() {
            exchangeGroup.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            leftBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_shade);
            rightBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_shade);
            goodsIcon.setImageResource(R.mipmap.ic_exchange_gift_exchange_shade);
            tipText.setText("已超时，交换失败");
        }

        /**
         * While waiting, only the left side is lit. The right side and centre stay shaded until an
         * exchange completes.
         */
        private void showWaitingState(boolean isSender, boolean isReceiver, long millisUntilFinished) {
            // A sender never gets the exchange buttons, even on an open offer they could otherwise
            // accept. The sender check wins here and in updateCountdownText.
            if (isSender || !isReceiver) {
                exchangeGroup.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(String.format("等待对方同意交换 ，倒计时%ds", millisUntilFinished / 1000));
            } else {
                exchangeGroup.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.GONE);
            }
            leftBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_light);
            rightBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_shade);
            goodsIcon.setImageResource(R.mipmap.ic_exchange_gift_exchange_shade);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(RoomMessage roomMessage) {
            UserInfo senderInfo = roomMessage.getSender();
            ExchangeGiftInfo exchangeGiftInfo = roomMessage.getExchangeGiftInfo();
            // Both sender and exchange info are required, since every later step reads them.
            if (senderInfo == null) return;
            if (exchangeGiftInfo == null) return;

            super.bind(roomMessage);

            //是否是房主
            homeownerIcon.setVisibility(View.GONE);
            showHomeownerIcon(homeownerIcon, roomMessage.getSender());

            bindSender(roomMessage);
            bindGiftText(exchangeGiftInfo);
            startCountdown(senderInfo, exchangeGiftInfo);
            ImageUtils.loadProcessedImage(getActivity(), leftIcon, UrlUtils.resolveImageUrl(exchangeGiftInfo.goodsIcon));
            ImageUtils.loadProcessedImage(getActivity(), rightIcon, UrlUtils.resolveImageUrl(exchangeGiftInfo.goodsIcon));
            valueText.setText(exchangeGiftInfo.goodsWorth + "");
            if (roomMessage.getSender() != null) {
                bindVipCard(roomMessage.getSender().getRoomVipCard(), vipCardIcon, levelContainer, userTitleIcon, radioGuardIcon, nobleIcon, newUserText);
            }
        }

        /**
         * The completed card lights both sides and the centre. The partner name is padded with
         * spaces and drawn brighter than the surrounding 60% white text.
         */
        public void showExchanged(ExchangeGiftInfo exchangeGiftInfo) {
            exchangeGroup.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            leftBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_light);
            rightBackground.setImageResource(R.mipmap.ic_exchange_gift_bg_light);
            goodsIcon.setImageResource(R.mipmap.ic_exchange_gift_exchange_light);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            String prefix = "与";
            String userName = " " + exchangeGiftInfo.exchangeUserName + " ";
            String suffix = "交换成功";
            appendStyledText(builder, prefix,
                    getActivityResources().getColor(R.color.color_ffffff_60), null);
            appendStyledText(builder, userName,
                    getActivityResources().getColor(R.color.color_ffffff), null);
            appendStyledText(builder, suffix,
                    getActivityResources().getColor(R.color.color_ffffff_60), null);

            tipText.setText(builder);
        }
    }


}

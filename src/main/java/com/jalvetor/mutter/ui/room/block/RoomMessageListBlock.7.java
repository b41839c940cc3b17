package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.core.http.image.ImageUrl;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.api.bean.GiftReturnBean;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.callback.LoverCpReplySink;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.contract.MicSwapCallback;
import com.jalvetor.mutter.contract.RoomKickApi;
import com.jalvetor.mutter.contract.RoomLifecycle;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserActionApi;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.ui.cp.dialog.CpApplyDialog;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Chat-message block of the room screen. Its inner holders inflate layouts and open dialogs
 * through getActivity(), so they are only created while the block is attached to an activity.
 */
public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements AnnouncementCallback, RoomSceneView, ChorusEventListener, UserDetailView, RoomUserView, ExchangeView, AgreementView, ResultView, Consumer<View> {

    MessageAdapter adapter;
    List<RoomMessage> messages;

    RoomLifecycle presenter;

    MicOperateCallback presenter3;

    ExchangeGiftCallback presenter5;

    RoomKickApi presenter6;

    UserActionApi presenter7;

    MicSwapCallback presenter8;

    LoverCpReplySink presenter9;

    private int visibleCount;

    CpApplyDialog cpApplyDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this block.
     */
    Handler handler = new Handler();
    /**
     * Final list, so any refresh has to change its contents in place rather than swap the list.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    class TopSingerHolder extends MessageViewHolder {

        /**
         * Field initializers run after super() returns, so itemView is already inflated when this
         * lookup runs.
         */
        TextView tips = itemView.findViewById(R.id.tv_tips);

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
        }

        /**
         * The message contents are ignored. Every top-singer item gets the same click action.
         */
        @Override
        public void bind(RoomMessage message) {
            ViewClickUtils.throttleClick(tips, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });

        }
    }

    class AnnouncementHolder extends BaseMessageHolder {

        /**
         * Shows only the fixed announcement label. The message argument is never read.
         */
        public AnnouncementHolder(@NonNull ViewGroup parent, int viewType) {
            super(parent, viewType);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage message) {
            // 房间公告
            appendText(builder, AppUtils.getString(R.string.room_announcement), getActivityResources().getColor(R.color.color_ffffff_80));
        }

    }

    /**
     * Holders are recycled, so each bind must set every view it touches. Otherwise state from the
     * previous message stays visible.
     */
    static abstract class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage message);
    }

    /**
     * Gift line showing sender, receiver, gift icon, count and name, with an optional return line
     * for goods type 11.
     */
    class GiftMessageHolder extends BaseCardViewHolder {
        ImageView gift;
        TextView senderId;
        TextView receiverId;
        TextView number;
        TextView name;
        TextView des;
        ImageView ivHomeowner;
        TextView newUserId;
        ImageView radioGuardIcon;
        ImageView nobleIcon;
        ImageView userTitleImage;
        ImageView ivVipCard;

        public GiftMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_gift_new, parent, false), true);
            gift = itemView.findViewById(R.id.iv_item_gift_id);
            senderId = itemView.findViewById(R.id.tv_sender_id);
            receiverId = itemView.findViewById(R.id.tv_me_receiver_id);
            number = itemView.findViewById(R.id.tv_num_id);
            name = itemView.findViewById(R.id.tvGiftName);
            des = itemView.findViewById(R.id.tvDes);
            ivHomeowner = itemView.findViewById(R.id.ivHomeowner);
            newUserId = itemView.findViewById(R.id.tv_new_user);
            radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            userTitleImage = itemView.findViewById(R.id.userTitle);
            ivVipCard = itemView.findViewById(R.id.ivVipCard);
        }

        /**
         * Returning true consumes the long press, so no click fires after it. The mention event is
         * posted only for other users whose gift identity is not hidden (getGiftInvisible() == 0).
         */
        private boolean onSenderLongClick(RoomMessage message, View it) {
            // The sender is not null here because this listener is only installed inside the
            // sender null-check in bind.
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                if (message.getSender().getGiftInvisible() == 0) {
                    enableMessageGroupClick();
                    EventBus.c().l(new AtUserEvent(message.getSender()));
                }
            }
            return true;
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            ImageUtils.loadImageSized(getActivity(), gift, ImageUrl.getImageUrl(message.getContent()), 0);
            if (message.getSender() != null) {
                senderId.setText(message.getSender().getUserName());
                // The listener is set again on every bind so it captures this message and not the
                // one the holder showed before.
                senderId.setOnLongClickListener(view -> onSenderLongClick(message, view));

                // Hidden first so a recycled holder does not keep the owner icon.
                // showHomeownerIcon decides whether to show it again.
                ivHomeowner.setVisibility(View.GONE);
                showHomeownerIcon(ivHomeowner, message.getSender());
                if (message.getSender().getUserTitle() != null) {
                    String bgImage = message.getSender().getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageUtils.loadImageDefault(getActivity(), userTitleImage, ImageUrl.getImageUrl(bgImage));
                        userTitleImage.setVisibility(View.VISIBLE);
                    } else {
                        userTitleImage.setVisibility(View.GONE);
                    }
                } else {
                    userTitleImage.setVisibility(View.GONE);
                }
                // All three badges are reset before one is chosen, because the holder may come
                // from a message that had a different badge.
                radioGuardIcon.setVisibility(View.GONE);
                nobleIcon.setVisibility(View.GONE);
                newUserId.setVisibility(View.GONE);
                int guardType;
                // Guard badges apply only in room type 6. In every other room the type is forced
                // to 0, which falls through to the noble and new-user badges.
                if (RoomController.getInstance().getRoomType() == 6) {
                    guardType = message.getRadioGuardBadgeType();
                } else {
                    guardType = 0;
                }
                // A guard badge takes priority over both the noble icon and the new-user tag: 1
                // gold, 2 silver, 3 copper, 99 medal.
                if (guardType == 1) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_gold);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardType == 2) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_silver);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardType == 3) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_copper);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardType == 99) {
                    radioGuardIcon.setImageResource(R.mipmap.medal_guard);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else {
                    // 无守护头标时取普通贵族图标
                    radioGuardIcon.setVisibility(View.GONE);
                    // 贵族头标处理
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        // The noble icon takes priority over the new-user tag, so at most one of
                        // them is visible.
                        nobleIcon.setVisibility(View.VISIBLE);
                        ImageUtils.loadRawImage(getActivity(), nobleIcon, ImageUrl.getImageUrl(message.getSender().getNobleInfo().nobleIcon));
                    } else if (message.getSender() != null && message.getSender().isNewUser()) {
                        newUserId.setVisibility(View.VISIBLE);
                    } else {
                        newUserId.setVisibility(View.GONE);
                    }
                }


                if (message.getSender() != null) {
                    // Called after every badge view has its visibility for this message.
                    bindVipCard(message.getSender().getRoomVipCard(), ivVipCard, levelContainer, userTitleImage, radioGuardIcon, nobleIcon, newUserId);
                }
            }
            receiverId.setText(message.getReceiver().getUserName());
            // For example, a count of 3 shows as "x3".
            number.setText("x" + message.getNum());
            String name2 = message.giftName;
            // A null gift name renders as "【】" instead of "【null】".
            if (name2 == null) {
                name2 = "";
            }
            name.setText("【" + name2 + "】");
            // Hidden by default. It is shown only when a positive return amount is found below.
            des.setVisibility(View.GONE);

            GiftDrawMessage singleGiftMessage = message.getSingleGiftMessage();
            if (singleGiftMessage != null && singleGiftMessage.goodsType == 11) {
                // The return is looked up by the receiver's uid, so each receiver line shows only
                // its own share.
                GiftReturnBean returnForUser = singleGiftMessage.getReturnForUser(message.getReceiver().getUid());
                if (returnForUser != null && returnForUser.getReturnCoin() > 0) {
                    des.setVisibility(View.VISIBLE);
                    // For example, a return of 50 with charm 20 gives "收礼人 +50银币 +20魅力值". With
                    // charm 0 the charm part is left out.
                    String coin = "收礼人 +" + returnForUser.getReturnCoin() + "银币";
                    String charm = "";
                    if (returnForUser.getCharmValue() > 0) {
                        charm = " +" + returnForUser.getCharmValue() + "魅力值";
                    }
                    coin += charm;
                    des.setText(coin);
                }
            }
        }
    }

    /**
     * Same layout as an operation message, with the role tag hidden and the refuse text.
     */
    class RefuseHolder extends OperationMessageHolder {
        public RefuseHolder(@NonNull ViewGroup parent) {
            super(parent);
            ownerId.setVisibility(View.GONE);
            roomTextId.setText(R.string.refuse_text);
        }
    }

    class OpenTopicCardHolder extends OperationMessageHolder {
        /**
         * Reuses the operation layout. Only the action text set by the parent constructor is
         * replaced.
         */
        public OpenTopicCardHolder(@NonNull ViewGroup parent) {
            super(parent);
            roomTextId.setText(R.string.open_topic_card);
        }
    }

    class OpenChatHolder extends OperationMessageHolder {
        public OpenChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            roomTextId.setText(R.string.open_chat);
        }
    }

    class CloseChatHolder extends OperationMessageHolder {
        public CloseChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            roomTextId.setText(R.string.close_chat);
        }
    }

    class UnlockRoomHolder extends OperationMessageHolder {
        public UnlockRoomHolder(@NonNull ViewGroup parent) {
            super(parent);
            roomTextId.setText(R.string.unlock_room);
        }
    }

    /**
     * Operator line: the sender's name followed by a fixed action text. Subclasses change only the
     * text.
     */
    class OperationMessageHolder extends BaseCardViewHolder {
        TextView ownerId;
        TextView senderId;
        TextView roomTextId;

        public OperationMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_op, parent, false));
            ownerId = itemView.findViewById(R.id.tv_house_owne_id);
            senderId = itemView.findViewById(R.id.tv_name_id);
            roomTextId = itemView.findViewById(R.id.tv_locked_room_id);
            // Default text. Subclass constructors overwrite it after super() returns, so a plain
            // OperationMessageHolder shows the lock-room text.
            roomTextId.setText(R.string.lock_room);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            Room room = RoomController.getInstance().getCurrentRoom();
            // The sender must not be null. When there is no current room, the sender is labelled
            // as a manager.
            if (room != null && message.getSender().getUid() == room.getUid()) {
                ownerId.setText(AppUtils.getString(R.string.room_owner));
                ownerId.setBackgroundResource(R.drawable.rectangle_f8b706_r2);
            } else {
                ownerId.setText(AppUtils.getString(R.string.manager_s));
                ownerId.setBackgroundResource(R.drawable.rectangle_5d9cec_r2);
            }
            ownerId.setVisibility(View.GONE);
            senderId.setText(message.getSender().getUserName());
        }
    }

    /**
     * Tarot message. Types 0–2 are a text line. Type 3 shows up to three card slots from the
     * message's extra info.
     */
    class TarotCardHolder extends BaseCardViewHolder {
        List<TarotUserDetail> cardDetails;
        TextView senderId;
        TextView newUserId;
        ImageView nobleIcon;
        TextView tvContent;
        View bg01;
        ImageView cardBack01;
        ImageView cardBack02;
        ImageView cardBack03;

        ImageView cardNum01;
        ImageView cardNum02;
        ImageView cardNum03;

        ImageView cardImager01;
        ImageView cardImager02;
        ImageView cardImager03;

        ConstraintLayout cardBg01;
        ConstraintLayout cardBg02;
        ConstraintLayout cardBg03;

        ImageView ivHomeowner;
        ImageView userTitleImage;
        ImageView radioGuardIcon;
        ImageView ivVipCard;

        public TarotCardHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_card, parent, false), true);
            senderId = itemView.findViewById(R.id.tv_sender_id);
            newUserId = itemView.findViewById(R.id.tv_new_user);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            tvContent = itemView.findViewById(R.id.ms);

            bg01 = itemView.findViewById(R.id.bg01);
            cardBack01 = itemView.findViewById(R.id.CardBack01);
            cardBack02 = itemView.findViewById(R.id.CardBack02);
            cardBack03 = itemView.findViewById(R.id.CardBack03);

            cardNum01 = itemView.findViewById(R.id.CardN01);
            cardNum02 = itemView.findViewById(R.id.CardN02);
            cardNum03 = itemView.findViewById(R.id.CardN03);

            cardImager01 = itemView.findViewById(R.id.CardImg01);
            cardImager02 = itemView.findViewById(R.id.CardImg02);
            cardImager03 = itemView.findViewById(R.id.CardImg03);

            cardBg01 = itemView.findViewById(R.id.cardBg01);
            cardBg02 = itemView.findViewById(R.id.cardBg02);
            cardBg03 = itemView.findViewById(R.id.cardBg03);

            ivHomeowner = itemView.findViewById(R.id.ivHomeowner);
            userTitleImage = itemView.findViewById(R.id.userTitle);
            radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
            ivVipCard = itemView.findViewById(R.id.ivVipCard);
        }

        /**
         * Unlike the gift holder, there is no hidden-identity check. Any other user's name can be
         * mentioned.
         */
        private boolean onSenderLongClick(RoomMessage message, View it) {
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                enableMessageGroupClick();
                EventBus.c().l(new AtUserEvent(message.getSender()));
            }
            return true;
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private void bindCard(ImageView cardBack01, ImageView cardNum01, ImageView cardImager01, ConstraintLayout cardBg01, TarotUserDetail tarotUser) {
            ImageUtils.loadFileImage(getActivity(), cardImager01, ImageUrl.getImageUrl(tarotUser.getIcon()));
            // Card numbers 1–10 select an image. Any other value leaves the view's current image
            // in place.
            if (tarotUser.getCardNum() == 1) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_01));
            } else if (tarotUser.getCardNum() == 2) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_02));
            } else if (tarotUser.getCardNum() == 3) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_03));
            } else if (tarotUser.getCardNum() == 4) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_04));
            } else if (tarotUser.getCardNum() == 5) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_05));
            } else if (tarotUser.getCardNum() == 6) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_06));
            } else if (tarotUser.getCardNum() == 7) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_07));
            } else if (tarotUser.getCardNum() == 8) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_08));
            } else if (tarotUser.getCardNum() == 9) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_09));
            } else if (tarotUser.getCardNum() == 10) {
                cardNum01.setImageDrawable(getActivity().getDrawable(R.mipmap.tarot_number_10));
            }

            // Faces 1–4 set the card background and tint the number to match. Any other face
            // leaves both unchanged.
            switch (tarotUser.getCardFace()) {
                case 1:
                    cardBg01.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_01));
                    int cr = Color.parseColor("#8BFFFF");
                    cardNum01.setColorFilter(cr);
                    break;
                case 2:
                    cardBg01.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_02));
                    int cr1 = Color.parseColor("#FFEA4F");
                    cardNum01.setColorFilter(cr1);
                    break;
                case 3:
                    cardBg01.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_03));
                    int cr3 = Color.parseColor("#F25CFF");
                    cardNum01.setColorFilter(cr3);
                    break;
                case 4:
                    cardBg01.setBackground(getActivity().getDrawable(R.mipmap.tarot_card_04));
                    int cr4 = Color.parseColor("#BEFFBF");
                    cardNum01.setColorFilter(cr4);
                    break;
            }

            // 状态 0 与 1 都显示卡背，2 隐藏
            switch (tarotUser.getTarotState()) {
                case 0:
                    cardBack01.setVisibility(View.VISIBLE);
                case 1:
                    cardBack01.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    cardBack01.setVisibility(View.GONE);
                    break;
            }
        }


        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // Cleared and hidden first because the holder may have shown a type-3 card set before.
            tvContent.setText("");
            bg01.setVisibility(View.GONE);
            if (message.getRoomOtherInfo() != null) {
                // Unchecked cast: for tarot messages the extra info is expected to be a
                // List<TarotUserDetail>.
                cardDetails = (List<TarotUserDetail>) message.getRoomOtherInfo();
            }
            switch (message.getTaortType()) {
                case 0:
                case 1:
                case 2:
                    // For example, sender "A" with content "drew" shows "A drew". Without a sender
                    // name, only the content is shown.
                    if (message.getSender() != null && message.getSender().getUserName() != null) {
                        tvContent.setText(message.getSender().getUserName() + " " + message.getContent());
                    } else {
                        tvContent.setText("" + message.getContent());
                    }
                    bg01.setVisibility(View.GONE);
                    break;
                case 3:

                    // Each detail goes to the slot with its index. bindCardSlot ignores indexes
                    // above 2.
                    bg01.setVisibility(View.VISIBLE);
                    for (int i = 0; i < cardDetails.size(); i++) {
                        bindCardSlot(i, cardDetails.get(i));
                    }
                    break;
            }

            if (message.getSender() != null) {
                ivHomeowner.setVisibility(View.GONE);
                showHomeownerIcon(ivHomeowner, message.getSender());
                // 贵族头标处理
                nobleIcon.setVisibility(View.GONE);
                newUserId.setVisibility(View.GONE);

                radioGuardIcon.setVisibility(View.GONE);
                // Tarot items have no guard badges. The noble icon takes priority over the
                // new-user tag.
                if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                    nobleIcon.setVisibility(View.VISIBLE);
                    ImageUtils.loadRawImage(getActivity(), nobleIcon, ImageUrl.getImageUrl(message.getSender().getNobleInfo().nobleIcon));
                } else if (message.getSender() != null && message.getSender().isNewUser()) {
                    newUserId.setVisibility(View.VISIBLE);
                } else {
                    newUserId.setVisibility(View.GONE);
                }
                if (message.getSender().getUserTitle() != null) {
                    String bgImage = message.getSender().getUserTitle().bgImage;
                    if (bgImage != null) {
                        ImageUtils.loadImageDefault(getActivity(), userTitleImage, ImageUrl.getImageUrl(bgImage));
                        userTitleImage.setVisibility(View.VISIBLE);
                    } else {
                        userTitleImage.setVisibility(View.GONE);
                    }
                } else {
                    userTitleImage.setVisibility(View.GONE);
                }

                senderId.setText(message.getSender().getUserName());
            }

            // Set on every bind so the listener refers to this message.
            senderId.setOnLongClickListener(view -> onSenderLongClick(message, view));

            // The VIP card comes from the message itself, whereas the gift holder reads it from
            // the sender.
            bindVipCard(message.getRoomVipCard(), ivVipCard, levelContainer, userTitleImage, radioGuardIcon, nobleIcon, newUserId);
        }

        /**
         * Slots are numbered 0–2. Any other index binds nothing.
         */
        public void bindCardSlot(int cardIndex, TarotUserDetail tarotUser) {
            // 0 号位没有 break，会继续绑定第二个卡位
            switch (cardIndex) {
                case 0:
                    bindCard(cardBack01, cardNum01, cardImager01, cardBg01, tarotUser);
                case 1:
                    bindCard(cardBack02, cardNum02, cardImager02, cardBg02, tarotUser);
                    break;
                case 2:
                    bindCard(cardBack03, cardNum03, cardImager03, cardBg03, tarotUser);
                    break;
            }

        }

    }

}

package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.contract.MicSwapCallback;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserActionApi;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LevelBadgeUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * desc : 房间消息的初始化及操作
 */
public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements AnnouncementCallback, RoomSceneView, ChorusEventListener, UserDetailView, RoomUserView
        , ExchangeView, AgreementView, ResultView, Consumer<View> {
    Handler handler = new Handler();

    MicSwapCallback actionPresenter;
    ExchangeGiftCallback exchangeListener;
    MicOperateCallback chatCallback;
    UserActionApi clanPresenter;
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    private int visibleCount;

    /**
     * While true, tapping a box gift avatar does not open the user card.
     */
    boolean hidden = false;

    class TopSingerHolder extends MessageHolder {
        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(RoomMessage msg) {
            // The listener is set again on each bind. The message itself is not read here.
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    class AnnouncementHolder extends SpanMessageHolder {
        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage msg) {
            appendText(builder, AppUtils.getString(R.string.room_announcement), getActivityResources().getColor(R.color.color_ffffff_80));
        }

        public AnnouncementHolder(@NonNull ViewGroup itemView, int index) {
            super(itemView, index);
        }
    }

    /**
     * Base for the message rows. bind receives the row's message each time the holder is bound or
     * rebound.
     */
    abstract static class MessageHolder extends RecyclerView.ViewHolder {
        public MessageHolder(@NonNull View view) {
            super(view);
        }

        public abstract void bind(RoomMessage message);
    }

    /**
     * 盲盒礼物消息
     */
    class BoxGiftHolder extends MessageHolder {

        private final ImageView boxImage = itemView.findViewById(R.id.ivBox);
        private final TextView boxCountText = itemView.findViewById(R.id.tvBoxCount);
        private final RecyclerView giftList = itemView.findViewById(R.id.rvGiftList);
        TextView senderIdText;//送礼人
        TextView receiverIdText;//收礼人
        TextView giftNameText;//礼物名称
        AvatarView userHeadView;
        ImageView levelLabelView;
        TextView userLevelText;
        View levelFrame;
        ImageView homeownerIcon;
        TextView newUserText;
        ImageView guardIcon;
        ImageView nobleIconView;
        ImageView titleIconView;
        ImageView vipCardIcon;
        private BoxGiftAdapter giftAdapter;

        public BoxGiftHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_gift_box, parent, false));
            senderIdText = itemView.findViewById(R.id.tv_sender_id);//送礼人
            receiverIdText = itemView.findViewById(R.id.tv_me_receiver_id);//收礼人
            giftNameText = itemView.findViewById(R.id.tvGiftName);//礼物名称
            userHeadView = itemView.findViewById(R.id.iv_user_head_id);
            levelLabelView = itemView.findViewById(R.id.iv_level_label);
            userLevelText = itemView.findViewById(R.id.tv_u_level);
            levelFrame = itemView.findViewById(R.id.fr_level);
            homeownerIcon = itemView.findViewById(R.id.ivHomeowner);
            newUserText = itemView.findViewById(R.id.tv_new_user);
            guardIcon = itemView.findViewById(R.id.radioGuardIcon);
            nobleIconView = itemView.findViewById(R.id.nobleIcon);
            titleIconView = itemView.findViewById(R.id.userTitle);
            vipCardIcon = itemView.findViewById(R.id.ivVipCard);
            // Badge ranges come from stored preferences under "LEVEL_BADGE_CONFIG" and are added
            // to the list shared by the whole block. When nothing is stored, the list is left
            // unchanged.
            List<LevelConfigBean> list = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if (list != null) {
                levelConfigs.addAll(list);
            }
        }

        /**
         * Opens the sender's user card only when the invisible flag is 0 and the block is not
         * hidden. In every other case the tap does nothing.
         */
        private void onGiftClick(BoxGiftBean gift, View v) throws Exception {
            int giftinVisible = gift.getGiftInvisible();
            if (giftinVisible == 0) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(gift.getUserId());
                if (!hidden) {
                    enableMessageGroupClick();
                    EventBus.getDefault().post(new OpenUserCardEvent(userInfo));
                }
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(RoomMessage message) {
            List<BoxGiftBean> gifts = message.getBoxMessages();
            // A missing or empty box list collapses the row instead of binding partial data.
            if (gifts == null || gifts.isEmpty()) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                // The first entry supplies the sender, receiver and box details. The full list
                // feeds the gift grid below.
                BoxGiftBean boxGift = gifts.get(0);
                userHeadView.loadAvatarWithBanAndSex(boxGift.getUserPic(), 0
                        , boxGift.getGiftInvisible() == 0 ? boxGift.getHeadId() : 0, 0);

                senderIdText.setText(boxGift.getUserName());
                // Hidden by default and shown only when the room owner's uid equals the sender's.
                homeownerIcon.setVisibility(View.GONE);
                Room room = RoomController.getInstance().getRoom();
                if (room != null && room.getUid() == boxGift.getUserId()) {
                    homeownerIcon.setVisibility(View.VISIBLE);
                }
                
                // Every badge view is hidden first because holders are recycled. Only the flags of
                // this message may show one again, so no badge carries over from the message bound
                // before.
                levelFrame.setVisibility(View.GONE);
                titleIconView.setVisibility(View.GONE);
                guardIcon.setVisibility(View.GONE);
                nobleIconView.setVisibility(View.GONE);
                newUserText.setVisibility(View.GONE);
                int userLevel = boxGift.getUserLevel();
                // A level of zero or below hides the whole level frame. The null checks let a
                // layout leave these views out.
                if (userLevel <= 0) {
                    if (levelFrame != null) {
                        levelFrame.setVisibility(View.GONE);
                    }
                } else {
                    if (userLevelText != null) {
                        userLevelText.setText(userLevel + "");
                    }
                    if (levelLabelView != null) {
                        // Ranges are inclusive at both ends and the first match wins. With ranges
                        // 1–10 and 11–20, level 15 uses the second. If no range matches, the
                        // number is still shown but the badge image is not rebound.
                        for (LevelConfigBean configBean : levelConfigs) {
                            if (configBean.getMaxLevel() >= userLevel && configBean.getMinLevel() <= userLevel) {
                                LevelBadgeUtils.INSTANCE.bindLevelBadge(itemView.getContext(), levelLabelView, userLevelText, userLevel, configBean);
                                break;
                            }
                        }
                    }
                    if (levelFrame != null) {
                        levelFrame.setVisibility(View.VISIBLE);
                    }
                }

                String title = boxGift.getTitleIcon();
                if (!TextUtils.isEmpty(title)) {
                    ImageUtils.loadImageDefault(getActivity(), titleIconView, UrlUtils.resolveImageUrl(title));
                    titleIconView.setVisibility(View.VISIBLE);
                }

                // The noble icon takes precedence. The new-user tag shows only when there is no
                // noble icon.
                if (!TextUtils.isEmpty(boxGift.getNobleIcon())) {
                    nobleIconView.setVisibility(View.VISIBLE);
                    ImageUtils.loadDefaultImage(getActivity(), nobleIconView, UrlUtils.resolveImageUrl(boxGift.getNobleIcon()));
                } else if (boxGift.isNewUser()) {
                    newUserText.setVisibility(View.VISIBLE);
                }

                receiverIdText.setText(boxGift.getToUserName());

                ImageUtils.loadImageSized(getActivity(), boxImage, UrlUtils.resolveImageUrl(boxGift.getBoxIcon()), 0);
                // Shown as "x" plus the count, so 3 boxes give "x3".
                boxCountText.setText("x" + boxGift.getBoxNum());
                String boxName = boxGift.getBoxName();
                // Without this, string concatenation would print "null" inside the brackets.
                if (boxName == null){
                    boxName = "";
                }
                giftNameText.setText("【" + boxName + "】");

                // The adapter is created once per holder and then refilled. replaceData does not
                // notify, so notifyDataSetChanged must follow it.
                if (giftAdapter == null) {
                    giftAdapter = new BoxGiftAdapter(gifts);
                    giftList.setAdapter(giftAdapter);
                } else {
                    giftAdapter.replaceData(gifts);
                    giftAdapter.notifyDataSetChanged();
                }

                // The listener is set again on every bind so the tap uses this message's first
                // gift, not one from an earlier message.
                ViewClickUtils.throttleClick(userHeadView, v -> onGiftClick(boxGift, v));
                
                // 绑定VIP卡片数据
                bindVipCard(message.getRoomVipCard(), vipCardIcon, levelFrame, 
                           titleIconView, guardIcon, nobleIconView, newUserText);
            }
        }

        private class BoxGiftAdapter extends RecyclerView.Adapter<GiftItemHolder> {

            private final List<BoxGiftBean> items = new ArrayList<>();

            /**
             * The entries are copied in, so later changes to the message's list do not show until
             * replaceData is called.
             */
            public BoxGiftAdapter(List<BoxGiftBean> gifts) {
                if (gifts != null) {
                    items.addAll(gifts);
                }
            }

            @Override
            public void onBindViewHolder(@NonNull GiftItemHolder holder, int pos) {
                BoxGiftBean gift = items.get(pos);
                holder.bindGift(gift);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @NonNull
            @Override
            public GiftItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
                return new GiftItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_box_gift, parent, false));
            }

            /**
             * The list is cleared before adding, so a null list leaves the grid empty.
             */
            public void replaceData(List<BoxGiftBean> giftList) {
                items.clear();
                if (giftList != null) {
                    items.addAll(giftList);
                }
            }
        }

        class GiftItemHolder extends RecyclerView.ViewHolder {
            private final ImageView giftIcon;
            private final TextView giftCountText;

            public GiftItemHolder(@NonNull View itemView) {
                super(itemView);
                giftIcon = itemView.findViewById(R.id.ivGift);
                giftCountText = itemView.findViewById(R.id.tvGiftCount);
            }

            @SuppressLint("SetTextI18n")
            public void bindGift(BoxGiftBean gift) {
                ImageUtils.loadImageSized(getActivity(), giftIcon, UrlUtils.resolveImageUrl(gift.getGoodsIcon()), 0);
                giftCountText.setText("x" + gift.getGoodsNum());
            }
        }


    }

}

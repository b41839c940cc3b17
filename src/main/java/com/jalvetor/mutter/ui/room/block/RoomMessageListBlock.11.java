package com.jalvetor.mutter.ui.room.block;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.api.message.system.SystemGiftMessage;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.module.gift.contract.ExchangePresenter;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.module.gift.contract.ResultPresenter;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.module.room.contract.AnnouncementPresenter;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.module.room.contract.ChorusPresenter;
import com.jalvetor.mutter.module.room.contract.RoomScenePresenter;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.module.room.contract.UserDetailPresenter;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements AnnouncementCallback, RoomSceneView, ChorusEventListener, UserDetailView, RoomUserView, ExchangeView, AgreementView, ResultView, Consumer<View> {

    List<RoomMessage> messages;
    RoomScenePresenter roomScenePresenter;
    ChorusPresenter chorusPresenter;
    ExchangePresenter exchangePresenter;
    UserDetailPresenter userDetailPresenter;
    AnnouncementPresenter announcementPresenter;
    ResultPresenter resultPresenter;
    private int unreadCount;
    ConfirmDialog confirmDialog;
    /**
     * With no Looper given, the handler runs on the thread that constructs this block.
     */
    Handler handler = new Handler();
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();


    /**
     * Shows only the fixed announcement string, whatever the message holds.
     */
    class AnnouncementHolder extends BaseMessageHolder {

        public AnnouncementHolder(@NonNull ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        protected void appendContent(SpannableStringBuilder span, RoomMessage roomMessage) {
            appendText(span, AppUtils.getString2(R.string.room_announcement), getActivityResources().getColor(R.color.color_ffffff_80));
        }
    }

    /**
     * Base for holders that bind their own views directly instead of building a span.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage roomMessage);
    }

    /**
     * The message contents are not used; binding only wires the tips click to open the top singers
     * dialog.
     */
    class TopSingerHolder extends MessageViewHolder {

        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    class RadioGuardHolder extends BaseMessageHolder {

        public RadioGuardHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            super.bind(roomMessage);
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_996b1533_ff80ad_r9_w0_5);
            // Only rows about another room get a click handler that jumps to that room.
            if (RoomController.getInstance().getRoomId() != roomMessage.getRoomId()) {
                ViewClickUtils.throttleClick(itemView, view -> onRoomClick(roomMessage, view));
            }
        }

        private void onRoomClick(RoomMessage roomMessage, View view) throws Exception {
            enableMessageGroupClick();
            // Users on the mic get a toast and stay in the room.
            if (RoomController.getInstance().isSelfOnMic()) {
                ToastUtils.showShortText("\u5728\u9ea6\u4e0a\u4e0d\u80fd\u8df3\u8f6c\u54e6");
            } else {
                // Records where the entry came from before navigating, so the room statistics see
                // it on entry.
                RoomStatistics.INSTANCE.setEnterFrom("\u6d88\u606f\u5217\u8868");
                RoomNavigator.joinRoomByIdWithInvite(getActivity(), String.valueOf(roomMessage.getRoomId()), 0, "", "");
            }
        }

        @Override
        protected void appendContent(SpannableStringBuilder span, RoomMessage roomMessage) {
            appendUserName(span, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
            // For the current room the room name and receiver are left out. For another room both
            // are written, followed by a prompt to go there.
            if (RoomController.getInstance().getRoomId() == roomMessage.getRoomId()) {
                // Type 0 selects one wording and any other value selects the other.
                if (roomMessage.getBuyRadioGuardType() == 0) {
                    appendText(span, "\u521a\u521a\u5728\u623f\u95f4\u5f00\u901a\u4e86", getActivityResources().getColor(R.color.color_ffffff));
                } else {
                    appendText(span, "\u521a\u521a\u5728\u623f\u95f4\u7eed\u8d39\u4e86", getActivityResources().getColor(R.color.color_ffffff));
                }
            } else {
                appendText(span, "\u521a\u521a\u5728", getActivityResources().getColor(R.color.color_ffffff));
                appendText(span, roomMessage.getRoomName(), getActivityResources().getColor(R.color.color_FFD470));
                appendText(span, "\u4e3a", getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(span, roomMessage.getReceiver().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                if (roomMessage.getBuyRadioGuardType() == 0) {
                    appendText(span, "\u5f00\u901a\u4e86", getActivityResources().getColor(R.color.color_ffffff));
                } else {
                    appendText(span, "\u7eed\u8d39\u4e86", getActivityResources().getColor(R.color.color_ffffff));
                }
            }
            // Types 1, 2 and 3 add the gold, silver and copper label with its icon. Other values
            // add no guard label.
            if (roomMessage.getRadioGuardType() == 1) {
                appendText(span, "\u9ec4\u91d1\u5b88\u62a4 ", getActivityResources().getColor(R.color.color_FFD470));
                appendIcon(span, R.mipmap.radio_guard_gold);
            } else if (roomMessage.getRadioGuardType() == 2) {
                appendText(span, "\u767d\u94f6\u5b88\u62a4 ", getActivityResources().getColor(R.color.color_FFD470));
                appendIcon(span, R.mipmap.radio_guard_silver);
            } else if (roomMessage.getRadioGuardType() == 3) {
                appendText(span, "\u9752\u94dc\u5b88\u62a4 ", getActivityResources().getColor(R.color.color_FFD470));
                appendIcon(span, R.mipmap.radio_guard_copper);
            }

            if (RoomController.getInstance().getRoomId() != roomMessage.getRoomId()) {
                appendText(span, " \u5feb\u53bb\u770b\u770b>>>", getActivityResources().getColor(R.color.color_FFD470));
            }
        }
    }

    class GiftNoticeViewHolder extends BaseMessageHolder {

        public GiftNoticeViewHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            super.bind(roomMessage);

            // Type 11 gets its own background and the other listed types share one. Any other
            // value leaves the background as it was.
            if (roomMessage.getLuckType() == 4) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            } else if (roomMessage.getLuckType() == 2) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            } else if (roomMessage.getLuckType() == 3) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            } else if (roomMessage.getLuckType() == 6) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            } else if (roomMessage.getLuckType() == 11) {
                itemView.setBackgroundResource(R.drawable.rectangle_451191_45_r9);
            } else if (roomMessage.getLuckType() == 12) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            }

            // Checked after the luck type, so a matching message type replaces any luck-type
            // background.
            if (roomMessage.getMessageType() == 32) {
                itemView.setBackgroundResource(R.drawable.stroke_rectangle_room_pk);
            } else if (roomMessage.getMessageType() == 33) {
                itemView.setBackgroundResource(R.drawable.rectangle_8f3c00_20_r9);
            } else if (roomMessage.getMessageType() == 34) {
                itemView.setBackgroundResource(R.drawable.rectangle_b91d40_45_r9);
            }
        }

        private void appendLuckyGift(SpannableStringBuilder span, RoomMessage roomMessage, String roomGiftName) {
            List<SystemGiftMessage> giftList = roomMessage.getSystemGiftList();
            // A null or empty list adds nothing to the span, and only the first gift is shown.
            if (giftList == null || giftList.size() <= 0) return;
            SystemGiftMessage systemGift = giftList.get(0);
            appendText(span, "\u606d\u559c\uff1a", getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(span, roomMessage.getSender().getUserName(), getActivityResources().getColor(R.color.color_61FBFF));
            appendText(span, " \u5728 ", getActivityResources().getColor(R.color.color_ffffff));
            appendText(span, roomGiftName, getActivityResources().getColor(R.color.color_9DFFB6));
            appendText(span, " \u4e2d\u62bd\u4e2d\u4e86 ", getActivityResources().getColor(R.color.color_ffffff));

            // Inflated without a parent, because the view is embedded in the span and not added to
            // the layout.
            View iconView = getActivity().getLayoutInflater().inflate(R.layout.gift_image_view, null);
            ImageView giftImg = iconView.findViewById(R.id.giftImg);
            GlideUtils.getRequestManager(contentView.getContext()).load(UrlUtils.resolveImageUrl(systemGift.getGiftUrl())).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide show the error drawable set below.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Refresh only if the row still shows this message and gift
                    if (contentView != null) {
                        if (contentView.getTag() != null && span != null) {
                            // The tag is this row's finished text plus the resolved gift URL. A
                            // match means the row has not been rebound to another message or gift
                            // since the load started.
                            String tag = span.toString() + UrlUtils.resolveImageUrl(systemGift.getGiftUrl());
                            if (contentView.getTag().equals(tag)) {
                                if (!ActivityUtils.isDestroyed(getActivity())) {
                                    // Setting the same span again makes the row redraw, so the
                                    // loaded image appears inside the embedded icon view.
                                    contentView.setText(span);
                                }
                            }
                        }
                    }
                    // Returning false lets Glide still put the drawable into giftImg.
                    return false;
                }
            }).placeholder(R.mipmap.ic_main_default).error(R.mipmap.ic_main_default).into(giftImg);
            // The icon takes a 20dp by 20dp box in the text.
            appendView(span, iconView, DisplayUtils.dp2px(20.0F), DisplayUtils.dp2px(20.0F));

            appendText(span, " X" + systemGift.getGiftCount() + "\uff0c\u771f\u662f\u7fa1\u715e\u65c1\u4eba\uff01", getActivityResources().getColor(R.color.color_ffffff));
            // Set only after the span is complete, so the tag matches what onResourceReady
            // rebuilds from the same span and URL.
            contentView.setTag(span.toString() + UrlUtils.resolveImageUrl(systemGift.getGiftUrl()));
        }
    }
}

package com.jalvetor.mutter.ui.room.block;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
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
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.callback.LoverCpReplySink;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.manage.api.message.room.NobleInfo2;
import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.ui.cp.dialog.CpApplyDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.RoomVipCardBean;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomMessageViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LevelBadgeUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpanTextUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements
        AnnouncementCallback,
        RoomSceneView, ChorusEventListener, UserDetailView,
        RoomUserView, ExchangeView, AgreementView, ResultView, Consumer<View> {

    MessageAdapter adapter;
    List<RoomMessage> messages;

    /**
     * This list is final and is filled in place. bind reads it for every welcome row.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    /**
     * Both heights start at 123 dp converted to pixels.
     */
    int messageGroupHeight = defaultMessageGroupHeight = DisplayUtils.dp2px(123);
    private ArrayList<String> pendingMessageIds = new ArrayList<>();

    RoomMessageViewModel viewModel;
    private int visibleCount;
    CpApplyDialog cpApplyDialog;
    ConfirmDialog confirmDialog;
    MicOperateCallback chatCallback;
    MicSwapCallback actionPresenter;
    RoomLifecycle chatPresenter;
    RoomKickApi radioController;
    ExchangeGiftCallback exchangeListener;
    LoverCpReplySink gamePresenter;
    UserActionApi clanPresenter;
    boolean hidden = false;
    /**
     * This Handler is created with the block, so it runs on that thread's Looper.
     */
    Handler handler = new Handler();


    class WelcomeHolder extends MessageViewHolder {

        TextView userName;
        TextView level;
        ImageView vipCardIcon;
        ImageView levelIcon;
        ImageView nobleIcon;
        ImageView newUserIcon;
        ImageView welcomeIcon;
        SVGAImageView welcomeSvga;
        View userLayout;

        public WelcomeHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tvUserName);
            level = itemView.findViewById(R.id.tvLevel);
            levelIcon = itemView.findViewById(R.id.ivLevel);
            nobleIcon = itemView.findViewById(R.id.ivNoble);
            newUserIcon = itemView.findViewById(R.id.ivUserNew);
            welcomeIcon = itemView.findViewById(R.id.ivWelcome);
            welcomeSvga = itemView.findViewById(R.id.svgaWelcome);
            userLayout = itemView.findViewById(R.id.clUser);
            vipCardIcon =  itemView.findViewById(R.id.ivVipCard);
        }

        private void onUserClick(UserInfo sender, View v) throws Exception {
            // Taps are ignored while the block is hidden.
            if (!hidden) {
                enableMessageGroupClick();
                EventBus.getDefault().l(new OpenUserCardEvent(sender));
            }
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            UserInfo sender = roomMessage.getSender();
            // Without a sender there is nothing to show, so binding stops here.
            if (sender == null) {
                return;
            }
            RoomVipCardBean roomVipCard = sender.getRoomVipCard();
            // Only a VIP card gets the special background. The card icon also needs the app config
            // to build its URL; without the config the icon is hidden but the VIP background
            // stays.
            if (roomVipCard != null && roomVipCard.isVip()) {
                userLayout.setBackgroundResource(R.drawable.bg_room_welcome_vip);
                ConfigBean config = AppConfigManager.getInstanceLazy().getConfig();
                if(config != null) {
                    vipCardIcon.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(getActivity(), vipCardIcon, config.getVipCardIcon(roomVipCard.getVipLevel(), roomVipCard.isGray()));
                } else {
                    vipCardIcon.setVisibility(View.GONE);
                }
            } else {
                userLayout.setBackgroundResource(R.drawable.rectangle_000000_50_r15_5);
                vipCardIcon.setVisibility(View.GONE);
            }
            userName.setText(sender.getUserName());

            int levelNum = sender.getUserLevel();
            level.setText(String.valueOf(levelNum));
            boolean show = false;
            // The first config whose inclusive [minLevel, maxLevel] range holds the level wins,
            // and the loop stops there. For example, with ranges 1–10 and 11–20, level 15 uses the
            // second one and level 10 uses the first. If the list is empty or no range matches,
            // both level views are hidden below.
            for (LevelConfigBean configBean : levelConfigs) {
                if (configBean.getMaxLevel() >= levelNum && configBean.getMinLevel() <= levelNum) {
                    show = true;
                    level.setVisibility(View.VISIBLE);
                    levelIcon.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    LevelBadgeUtils.Companion.bindLevelBadge(itemView.getContext(),
                            levelIcon,
                            level,
                            roomMessage.getSender().getUserLevel(),
                            configBean);
                    break;
                }
            }
            if (!show) {
                level.setVisibility(View.GONE);
                levelIcon.setVisibility(View.GONE);
            }
            // The noble badge takes precedence. When it is shown, the new-user badge is always
            // hidden, even for new users.
            if (sender.getNobleInfo() != null) {
                nobleIcon.setVisibility(View.VISIBLE);
                ImageUtils.loadIcon(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(sender.getNobleInfo().nobleIcon));
                newUserIcon.setVisibility(View.GONE);
            } else {
                nobleIcon.setVisibility(View.GONE);
                newUserIcon.setVisibility(sender.isNewUser() ? View.VISIBLE : View.GONE);
            }

            ViewClickUtils.throttleClick(itemView, v -> {
                onUserClick(sender, v);
            });
            // Reset first, because a reused holder may still show the button or animation from the
            // previous row. INVISIBLE keeps the icon's space, so the row width does not shift.
            welcomeIcon.setVisibility(View.INVISIBLE);
            welcomeSvga.setVisibility(View.GONE);
            // The welcome button appears only for other users' entries that ask for it and have
            // not been welcomed yet. Because isHasWelcome lives on the message, the button stays
            // hidden after the row is rebound.
            if (roomMessage.getSender().getUid() != UserSessionManager.getInstance().getUid()
                    && roomMessage.showTapButton && !roomMessage.isHasWelcome) {
                welcomeIcon.setVisibility(View.VISIBLE);
                if (roomMessage.getSender().isNewUser()) {
                    welcomeIcon.setImageResource(R.mipmap.icon_room_new_welcome);
                } else {
                    welcomeIcon.setImageResource(R.mipmap.icon_room_new_welcome_hi);
                }
                ViewClickUtils.throttleClick(welcomeIcon, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        enableMessageGroupClick();
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showRes(R.string.no_network);
                            return;
                        }
                        // This is checked again at tap time because the button can be tapped more
                        // than once before this row rebinds.
                        if (roomMessage.isHasWelcome) {
                            return;
                        }
                        // The flag is set before sending, so a second tap returns early. A tap
                        // with no network returns before this line, so the user can try again
                        // later.
                        roomMessage.isHasWelcome = true;
                        viewModel.sendWelcome(roomMessage.getSender(), true);
                        // A new user gets the poke animation and everyone else gets the hi
                        // animation, matching the icon chosen at bind time.
                        String svgaPath = roomMessage.getSender().isNewUser() ? "roominvite/svga_room_welcome_poke.svga" : "roominvite/svga_room_welcome_hi.svga";
                        SvgaUtils.playAsset(welcomeSvga, svgaPath, false);
                        welcomeIcon.setVisibility(View.INVISIBLE);
                        welcomeSvga.setVisibility(View.VISIBLE);
                        welcomeSvga.setCallback(new SVGACallback() {
                            @Override
                            public void onFinished() {
                                // The animation view is hidden once playback ends. The icon stays
                                // INVISIBLE, so the row cannot be welcomed twice.
                                if (welcomeSvga != null) {
                                    welcomeSvga.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onStep(int i, double v) {

                            }

                            @Override
                            public void b() {

                            }
                        });

                    }
                });
            }
        }
    }

    class TopSingerHolder extends MessageViewHolder {
        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(RoomMessage message) {
            // The message content is not used. The row only opens the top singers dialog.
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    class SingerFollowHolder extends MessageViewHolder {

        RoundImageView avatar;
        TextView nickName;
        TextView followButton;

        public SingerFollowHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.rivMessageSingHeader);
            nickName = itemView.findViewById(R.id.tvMessageSingNickName);
            followButton = itemView.findViewById(R.id.tvMessageFollow);
        }


        @Override
        public void bind(RoomMessage msg) {
            UserInfo sender = msg.getSender();
            nickName.setText(sender.getUserName());
            ImageUtils.loadWithDefault(getActivity(), avatar, UrlUtils.resolveImageUrl(sender.getAvatar()), R.mipmap.ic_pic_default_oval);
            // A follow state of 1 means already followed. The button is then shown greyed and
            // disabled, so it cannot send a second request.
            if (msg.getKtvSingFollowState() == 1) {
                followButton.setText(AppUtils.getString2(R.string.followed));
                followButton.setTextColor(AppUtils.getColor2(R.color.color_b3b3b3));
                followButton.setBackgroundResource(R.drawable.rectangle_f7f7f7_r17);
                followButton.setEnabled(false);
            } else {
                followButton.setText(AppUtils.getString2(R.string.follow_s));
                followButton.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                followButton.setBackgroundResource(R.drawable.rectangle_gradient_6f34ff_60_ee98ff_60_r14);
                followButton.setEnabled(true);
            }
            ViewClickUtils.throttleClick(followButton, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    // The tracked event is recorded before the request, so it is logged whether or
                    // not the follow succeeds.
                    AnalyticsTracker.INSTANCE.trackFollowWithRoomType(String.valueOf(sender.getUid()), "房间公屏", true, null);
                    FriendApi.addFollowApply(sender.getUid(), 1, new ApiObserver<Object>() {
                        @Override
                        public void onError(ApiException e) {
                            // The server's extra text is shown when present; otherwise a generic
                            // network error is shown.
                            String extra = e.getExtra();
                            ToastUtils.show(TextUtils.isEmpty(extra) ? AppUtils.getString2(R.string.network_error3) : extra);

                        }

                        @Override
                        public void onSuccess(Object o) {
                            // The response can arrive after the activity is gone, so views are not
                            // touched in that case.
                            if (ActivityUtils.isDestroyed(getActivity())) {
                                return;
                            }
                            // The state is stored on the message, so rebinding this row keeps the
                            // followed look.
                            msg.setKtvSingFollowState(1);
                            followButton.setText(AppUtils.getString2(R.string.followed));
                            followButton.setTextColor(AppUtils.getColor2(R.color.color_b3b3b3));
                            followButton.setBackgroundResource(R.drawable.rectangle_f7f7f7_r17);
                            followButton.setEnabled(false);
                            ToastUtils.show(AppUtils.getString2(R.string.follow_success_s));
                        }
                    });
                }
            });
        }

    }

    /**
     * This holder is static and reads only the message, not the block's state.
     */
    static class RoomEnterHolder extends MessageViewHolder {
        TextView messageView;

        public RoomEnterHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.tvMsg);
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            NobleInfo2 sendMessage = roomMessage.getSendMessage();
            // Binding stops when there is no entry payload.
            if (sendMessage == null) {
                return;
            }

            // The pieces alternate white and gold: white for the fixed wording, gold for the user
            // name and the heat value.
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            SpanTextUtils.appendColoredText(spannableString, "尊贵的" + sendMessage.nobelName + "贵族 ",
                    messageView.getContext().getResources().getColor(R.color.color_ffffff), messageView.getContext());
            SpanTextUtils.appendFormattedText(spannableString, sendMessage.userName + "",
                    messageView.getContext().getResources().getColor(R.color.color_FFD470), messageView.getContext());
            SpanTextUtils.appendColoredText(spannableString, " 进入了聊天室，为聊天室带来了 ",
                    messageView.getContext().getResources().getColor(R.color.color_ffffff), messageView.getContext());
            SpanTextUtils.appendColoredText(spannableString, sendMessage.nobelHot + "",
                    messageView.getContext().getResources().getColor(R.color.color_FFD470), messageView.getContext());
            SpanTextUtils.appendColoredText(spannableString, " 热度",
                    messageView.getContext().getResources().getColor(R.color.color_ffffff), messageView.getContext());
            messageView.setText(spannableString);
        }
    }

    class NewUserHolder extends MessageViewHolder {

        TextView userName;
        TextView desc;
        ImageView newUserIcon;

        public NewUserHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tvUserName);
            desc = itemView.findViewById(R.id.tvDes);
            newUserIcon = itemView.findViewById(R.id.ivUserNew);
        }

        private void onUserClick(UserInfo sender, View v) throws Exception {
            if (!hidden) {
                enableMessageGroupClick();
                EventBus.getDefault().l(new OpenUserCardEvent(sender));
            }
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            UserInfo sender = roomMessage.getSender();
            if (sender == null) {
                return;
            }
            newUserIcon.setVisibility(sender.isNewUser() ? View.VISIBLE : View.GONE);

            userName.setText(sender.getUserName());
            desc.setText(roomMessage.getContent());

            ViewClickUtils.throttleClick(itemView, v -> {
                onUserClick(sender, v);
            });

        }
    }

    class ClanTaskHolder extends MessageViewHolder {

        private ImageView clanTaskIcon;

        public ClanTaskHolder(@NonNull View itemView) {
            super(itemView);
            clanTaskIcon = itemView.findViewById(R.id.ivMessageClanTask);
        }

        @Override
        public void bind(RoomMessage message) {
            // The clan task is read at bind time and captured by the click handler. The link
            // carries its clanId.
            ClanTaskMessage clanTask = message.getClanTaskInfo();
            ViewClickUtils.throttleClick(clanTaskIcon, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    RoomNavigator.openUrl(itemView.getContext(), UrlUtils.appendTrackedParam(UrlUtils.getHostUrl("new_clan_detail"), "clanId", clanTask.getClanId() + "", 2, "家族房"), "", true);
                }
            });
        }
    }

    /**
     * This is the base for the simple row types; each one binds its own RoomMessage layout.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage roomMessage);
    }


    class AnnouncementHolder extends BaseMessageHolder {
        public AnnouncementHolder(@NonNull ViewGroup parent, int viewType) {
            super(parent, viewType);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            // The text is a fixed string; this row does not use the message content.
            appendText(builder, AppUtils.getString2(R.string.room_announcement), getActivityResources().getColor(R.color.color_ffffff_80));
        }
    }

    /**
     * 高亮消息
     */
    class HighlightMessageHolder extends BaseMessageHolder {
        public HighlightMessageHolder(@NonNull ViewGroup parent, int viewType) {
            super(parent, viewType);
        }

        @Override
        public void appendContent(SpannableStringBuilder builder, RoomMessage roomMessage) {
            // The whole content is drawn in one highlight color.
            int color = getActivityResources().getColor(R.color.color_CC54ECFF);
            appendText(builder, roomMessage.getContent(), color);
        }
    }

    /**
     * 关闭聊天
     */
    class CloseChatHolder extends BaseMessageHolder2 {

        public CloseChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            // The text is fixed when the holder is created, so binding does not change it.
            messageText.setText(R.string.close_chat);
        }

    }

    class NobleOpenHolder extends BaseMessageHolder {
        public NobleOpenHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void bind(RoomMessage roomMessage) {
            // The background is set after the shared binding, so this type always ends up with
            // this background.
            super.bind(roomMessage);
            itemView.setBackgroundResource(R.drawable.rectangle_f338d2_35_r9);
        }

        @Override
        protected void appendContent(SpannableStringBuilder builder, RoomMessage msg) {
            appendUserName(builder, msg.getSender().getUserName(), getActivityResources().getColor(R.color.color_ffde00));
            appendText(builder, "开通了", getActivityResources().getColor(R.color.color_ffffff));
            appendText(builder, msg.getContent() + " ", getActivityResources().getColor(R.color.color_ffde00));

            // This is inflated without a parent because the view only serves as an inline span
            // inside the text. Its size comes from appendView below, not from the layout.
            View temp = getActivity().getLayoutInflater().inflate(R.layout.noble_image_view, null);
            ImageView nobleImageView = temp.findViewById(R.id.nobleImg);

            GlideUtils.getRequestManager(this.contentView.getContext())
                    .x(msg.getIconUrl())
                    .E0(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // This redraws only if the row still shows this message. A reused row
                            // gets a new tag, so a late image load for an older message leaves it
                            // alone. Resetting the text forces the appended image view to be drawn
                            // again with the loaded picture.
                            if (contentView != null && null != contentView.getTag() && null != builder &&
                                    contentView.getTag().equals(builder.toString() + msg.getIconUrl())) {
                                if (!ActivityUtils.isDestroyed(getActivity())) {
                                    contentView.setText(builder);
                                }
                            }
                            // Returning false lets Glide still put the drawable into
                            // nobleImageView itself. This listener only adds the redraw.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's normal error
                            // path.
                            return false;
                        }
                    }).Y(R.mipmap.ic_main_default)
                    .k(R.mipmap.ic_main_default)
                    .C0(nobleImageView);
            // The image span is placed right after the noble name, at a fixed 31 × 28 dp.
            appendView(builder, temp, DisplayUtils.dp2px(31), DisplayUtils.dp2px(28));
            // A receiver uid of 0 means there is no beneficiary, so the trailing clause is left
            // out. The receiver object itself must still be non-null.
            if (msg.getReceiver().getUid() != 0) {
                appendText(builder, " ,受益用户", getActivityResources().getColor(R.color.color_ffffff));
                appendUserName(builder, msg.getReceiver().getUserName(), getActivityResources().getColor(R.color.color_ffde00));
                appendText(builder, "!", getActivityResources().getColor(R.color.color_ffffff));
            }

            // The tag must be set only after every append. The ready callback compares it with
            // builder.toString() at load time, and that string already holds the receiver text. If
            // anything were appended after this line, the two would never match again.
            contentView.setTag(builder.toString() + msg.getIconUrl());
        }

    }

}

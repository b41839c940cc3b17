package com.jalvetor.mutter.ui.room.block;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manager.AnalyticsManager;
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
import com.jalvetor.mutter.module.room.contract.RoomUserPresenter;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.module.room.contract.UserDetailPresenter;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.ui.cp.dialog.CpApplyDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomMessageViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LevelBadgeUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.NinePatchBuilder;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.span.SafeClickableSpan;
import com.jalvetor.mutter.view.span.TextMovementMethod;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Chat-list block for a room. It implements several presenter view contracts and holds the
 * adapter, the message list and the presenters that talk to it.
 */
public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements AnnouncementCallback, RoomSceneView, ChorusEventListener, UserDetailView, RoomUserView, ExchangeView, AgreementView, ResultView,Consumer<View> {

    MessageAdapter adapter;
    List<RoomMessage> messages;
    RoomScenePresenter roomScenePresenter;
    ChorusPresenter chorusPresenter;
    ExchangePresenter exchangePresenter;
    UserDetailPresenter userDetailPresenter;
    RoomUserPresenter roomUserPresenter;
    AnnouncementPresenter announcementPresenter;
    ResultPresenter resultPresenter;
    RoomMessageViewModel viewModel;

    private int userLevel = 0;

    Handler handler = new Handler();
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
    CpApplyDialog applyDialog;

    private boolean isGameMessageShown = false;

    boolean hidden = false;

    /**
     * Shared holder for cards that show an avatar and a level badge. It is an inner class because
     * binding reads block state such as hidden and getActivity().
     */
    class BaseCardViewHolder extends MessageViewHolder {
        AvatarView avatarView;
        ImageView levelIcon;
        TextView levelText;
        View levelContainer;
        boolean isCompact = false;
        /**
         * Filled once per holder from SpHelper when the holder is built, so a holder that already
         * exists does not see config saved later.
         */
        private final List<LevelConfigBean> badgeConfigs = new ArrayList<>();

        public BaseCardViewHolder(@NonNull View itemView, boolean isCompact) {
            super(itemView);
            this.isCompact = isCompact;
            bindViews(itemView);
        }

        public BaseCardViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Runs inside the super constructor, before any subclass field initializers. Subclass
         * fields must not be used from here.
         */
        private void bindViews(View itemView){
            avatarView = itemView.findViewById(R.id.iv_user_head_id);
            levelIcon = itemView.findViewById(R.id.iv_level_label);
            levelText = itemView.findViewById(R.id.tv_u_level);
            levelContainer = itemView.findViewById(R.id.fr_level);
            List<LevelConfigBean> configs = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if (configs != null) {
                badgeConfigs.addAll(configs);
            }
        }

        /**
         * A sender with getGiftInvisible() > 0 returns before the analytics report, so taps on
         * invisible senders are never counted. When hidden is true the card is not opened, but the
         * tap is still reported.
         */
        private void onAvatarClick(RoomMessage msg, View view) throws Exception {
            if (msg.getSender().getGiftInvisible() > 0){
                return;
            }
            if (!hidden) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new OpenUserCardEvent(msg.getSender()));
            }
            AnalyticsManager.getInstance().reportEvent("room_message_user");
        }

        /**
         * Only another user who is not gift-invisible can be @-mentioned. Returning true always
         * consumes the long press, so no normal click follows it.
         */
        private boolean onAvatarLongClick(RoomMessage msg, View view) {
            if (msg.getSender().getUid() != UserSessionManager.getInstance().getUser().uid && msg.getSender().getGiftInvisible() == 0) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(msg.getSender()));
            }
            return true;
        }

        @Override
        public void bind(RoomMessage msg) {
            // Headgear id 0 is passed for gift-invisible senders so their headgear is not drawn.
            avatarView.loadAvatarWithBanAndSex(msg.getSender().getAvatar(),
                    msg.getSender().getStatus(),
                    msg.getSender().getGiftInvisible() > 0 ? 0 : msg.getSender().getHeadGearId(),
                    msg.getSender().getSex());
            ViewClickUtils.throttleClick(avatarView, v -> onAvatarClick(msg, v));
            avatarView.setOnLongClickListener(v -> onAvatarLongClick(msg, v));
            int userLevel = msg.getSender().getUserLevel();
            // Level 0 or below hides the whole badge container, including level text and icon.
            if (userLevel <= 0) {
                // 设置隐藏
                if (levelContainer != null) {
                    levelContainer.setVisibility(View.GONE);
                }
            } else {
                if (levelText != null) {
                    levelText.setText(String.valueOf(userLevel));
                }
                if (levelIcon != null) {
                    for (LevelConfigBean configBean: badgeConfigs) {
                        // Both bounds are inclusive and the first matching config wins. With
                        // configs 1-10 and 10-20, level 10 uses the first one.
                        if (configBean.getMaxLevel() >= userLevel
                                && configBean.getMinLevel() <= userLevel) {
                            // Compact holders (ChatMessageViewHolder passes true) draw the badge
                            // from the config. The others load it from the config picture URL.
                            if (isCompact) {
                                LevelBadgeUtils.Companion.showBadge(itemView.getContext(), levelIcon, levelText,  msg.getSender().getUserLevel(), configBean);
                            } else {
                                LevelBadgeUtils.Companion.showBadgeUrl(itemView.getContext(), levelIcon, levelText,msg.getSender().getUserLevel(), configBean.getPicUrl());
                            }
                            break;
                        }
                    }
                }
                // 设置显示
                if (levelContainer != null) {
                    levelContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * This only ever sets VISIBLE. The caller has to reset the view to GONE first, or a
         * recycled row keeps the icon from an earlier owner.
         */
        public void showHomeownerIcon(ImageView ivHomeowner, UserInfo sender) {
            if (ivHomeowner == null || sender == null) return;
            Room room = RoomController.getInstance().getRoom();
            if (room != null && room.getUid() == sender.getUid()) {
                ivHomeowner.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static base class for every row. Subclasses bind all row state in bind() because holders are
     * reused across messages.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage msg);
    }

    class ChatMessageViewHolder extends BaseCardViewHolder {

        /**
         * These field initializers run after super() returns, so itemView is already set.
         */
        TextView senderIdText = itemView.findViewById(R.id.tv_sender_id);
        TextView userMsgIdText = itemView.findViewById(R.id.tv_user_msg_id);
        TextView newUserText = itemView.findViewById(R.id.tv_new_user);

        ImageView radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
        ImageView nobleIcon = itemView.findViewById(R.id.nobleIcon);
        ImageView userTitleIcon = itemView.findViewById(R.id.userTitle);
        ImageView ivHomeowner = itemView.findViewById(R.id.ivHomeowner);
        FrameLayout fl_user_msg_id = itemView.findViewById(R.id.fl_user_msg_id);

        // 四周气泡
        SVGAImageView svgaBubbleLeftTop = itemView.findViewById(R.id.svgaBubbleLeftTop);
        SVGAImageView svgaBubbleLeftBottom = itemView.findViewById(R.id.svgaBubbleLeftBottom);
        SVGAImageView svgaBubbleRightTop = itemView.findViewById(R.id.svgaBubbleRightTop);
        SVGAImageView svgaBubbleRightBottom = itemView.findViewById(R.id.svgaBubbleRightBottom);

        ImageView ivVipCard = itemView.findViewById(R.id.ivVipCard);

        public ChatMessageViewHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_chat, parent, false), true);
        }

        private boolean onSenderLongClick(RoomMessage msg, View view) {
            if (msg.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                enableMessageGroupClick();
                EventBus.getDefault().post(new AtUserEvent(msg.getSender()));
            }
            return true;
        }

        /**
         * INVISIBLE rather than GONE, so the four corner views keep their layout space around the
         * bubble.
         */
        private void  hideBubbles() {
            svgaBubbleLeftTop.v();
            svgaBubbleLeftTop.clearAnimation();
            svgaBubbleLeftTop.setVisibility(View.INVISIBLE);
            svgaBubbleLeftBottom.v();
            svgaBubbleLeftBottom.clearAnimation();
            svgaBubbleLeftBottom.setVisibility(View.INVISIBLE);
            svgaBubbleRightTop.v();
            svgaBubbleRightTop.clearAnimation();
            svgaBubbleRightTop.setVisibility(View.INVISIBLE);
            svgaBubbleRightBottom.v();
            svgaBubbleRightBottom.clearAnimation();
            svgaBubbleRightBottom.setVisibility(View.INVISIBLE);
        }

        /**
         * An empty URL leaves that corner INVISIBLE. Each corner is loaded on its own.
         */
        private void loadBubbles(String leftTop, String leftBottom, String rightTop, String rightBottom) {
            if (TextUtils.isEmpty(leftTop)) {
                svgaBubbleLeftTop.setVisibility(View.INVISIBLE);
            } else {
                svgaBubbleLeftTop.setVisibility(View.VISIBLE);
                SvgaUtils.playUrlSvga(svgaBubbleLeftTop, UrlUtils.resolveImageUrl(leftTop));
            }
            if (TextUtils.isEmpty(leftBottom)) {
                svgaBubbleLeftBottom.setVisibility(View.INVISIBLE);
            } else {
                svgaBubbleLeftBottom.setVisibility(View.VISIBLE);
                SvgaUtils.playUrlSvga(svgaBubbleLeftBottom, UrlUtils.resolveImageUrl(leftBottom));
            }
            if (TextUtils.isEmpty(rightTop)) {
                svgaBubbleRightTop.setVisibility(View.INVISIBLE);
            } else {
                svgaBubbleRightTop.setVisibility(View.VISIBLE);
                SvgaUtils.playUrlSvga(svgaBubbleRightTop, UrlUtils.resolveImageUrl(rightTop));
            }
            if (TextUtils.isEmpty(rightBottom)) {
                svgaBubbleRightBottom.setVisibility(View.INVISIBLE);
            } else {
                svgaBubbleRightBottom.setVisibility(View.VISIBLE);
                SvgaUtils.playUrlSvga(svgaBubbleRightBottom, UrlUtils.resolveImageUrl(rightBottom));
            }
        }

        /**
         * The URL is stored as the view tag so the async result can be matched to the row that
         * asked for it. The bitmap is decoded at 40dp by 40dp.
         */
        private void loadBubbleBackground(TextView textView, String url) {
            textView.setTag(url);
            Glide.with(textView.getContext()).asBitmap().load(UrlUtils.resolveImageUrl(url)).override(DisplayUtils.dp2px(40), DisplayUtils.dp2px(40)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The load can finish after the activity is gone. In that case nothing is
                    // touched.
                    if (ActivityUtils.isDestroyed(getActivity())) {
                        return;
                    }
                    // Drops a stale bitmap. If the holder was rebound to another message, or to no
                    // bubble (tag ""), the tag no longer equals this url.
                    if (textView == null || textView.getTag() == null || url == null || !url.equals(textView.getTag()) || resource == null) {
                        return;
                    }
                    // If building the nine-patch fails, the error is printed and the text keeps
                    // the default background set in bind.
                    try {
                        Resources resources = getActivityResources();
                        NinePatchBuilder builder = new NinePatchBuilder(resources, resource);
                        builder.addHorizontalStretchRatio(0.1f);
                        builder.addVerticalStretchRatio(0.1f);
                        NinePatchDrawable ninePatchDrawable = builder.toDrawable();
                        if (ninePatchDrawable != null) {
                            textView.setBackground(ninePatchDrawable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        
        @Override
        public void bind(RoomMessage msg) {
            // Base binding (avatar, level badge) runs first. The rows below only add to it.
            super.bind(msg);
            if (msg.getSender() != null) {
                //主持人
                ivHomeowner.setVisibility(View.GONE);
                showHomeownerIcon(ivHomeowner, msg.getSender());
                // 称号
                if (msg.getSender().getUserTitle() != null) {
                    String titleUrl = msg.getSender().getUserTitle().bgImage;
                    if (titleUrl != null) {
                        ImageUtils.loadImageDefault(getActivity(), userTitleIcon, UrlUtils.resolveImageUrl(titleUrl));
                        userTitleIcon.setVisibility(View.VISIBLE);
                    } else {
                        userTitleIcon.setVisibility(View.GONE);
                    }
                } else {
                    userTitleIcon.setVisibility(View.GONE);
                }

                // Guard, noble and new-user markers are all reset first. The chain below then
                // turns on at most one of them.
                radioGuardIcon.setVisibility(View.GONE);
                nobleIcon.setVisibility(View.GONE);
                newUserText.setVisibility(View.GONE);

                // Guard badges only apply when the room type is 6. Otherwise the type is 0, and
                // the noble icon or new-user marker is shown instead.
                int radioGuardBadgeType = (RoomController.getInstance().getRoomType() == 6 ? msg.getRadioGuardBadgeType() : 0);
                if (radioGuardBadgeType == 1) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_gold);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (radioGuardBadgeType == 2) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_silver);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (radioGuardBadgeType == 3) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_copper);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (radioGuardBadgeType == 99) {
                    radioGuardIcon.setImageResource(R.mipmap.medal_guard);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else {
                    radioGuardIcon.setVisibility(View.GONE);
                    if (msg.getSender().getNobleInfo() != null && !TextUtils.isEmpty(msg.getSender().getNobleInfo().nobleIcon)) {
                        nobleIcon.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(msg.getSender().getNobleInfo().nobleIcon));
                    } else if (msg.getSender() != null && msg.getSender().isNewUser()) {
                        newUserText.setVisibility(View.VISIBLE);
                    } else {
                        newUserText.setVisibility(View.GONE);
                    }
                }
                senderIdText.setText(msg.getSender().getUserName());
            }
            // Unlike the avatar long press, this does not check gift invisibility.
            senderIdText.setOnLongClickListener(v -> {
                return onSenderLongClick(msg, v);
            });

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(msg.getContent());
            for (AtUser atUser : msg.getAtUserList()) {
                // Mention ranges are clamped to the content, so bad offsets cannot throw in
                // setSpan. With content length 6, position 3 and length 5, the span is 3 to 6. A
                // negative position starts at 0.
                int start = Math.min(atUser.position, msg.getContent().length());
                if (start < 0)
                    start = 0;
                int end = Math.min(atUser.position + atUser.length, msg.getContent().length());
                if (end < 0)
                    end = 0;
                // Empty or inverted ranges get no span.
                if (start >= end) {
                    continue;
                }
                builder.setSpan(new SafeClickableSpan() {
                    @Override
                    public void onSafeClick(@NonNull View widget) {
                        // Tapping a mention of yourself does nothing.
                        if (atUser.userId != UserSessionManager.getInstance().getUser().uid) {
                            UserInfo userInfo = new UserInfo();
                            // Without a stored name, the name is taken from the text. The first
                            // character of the range is skipped, so range 3 to 6 gives
                            // substring(4, 6). start < end keeps start + 1 within end.
                            if (TextUtils.isEmpty(atUser.userName)) {
                                int start = Math.min(atUser.position, msg.getContent().length());
                                if (start < 0)
                                    start = 0;
                                int end = Math.min(atUser.position + atUser.length, msg.getContent().length());
                                if (end < 0)
                                    end = 0;
                                if (start < end) {
                                    userInfo.setUserName(msg.getContent().substring(start + 1, end));
                                }
                            } else {
                                userInfo.setUserName(atUser.userName);
                            }
                            userInfo.setUid(atUser.userId);
                            enableMessageGroupClick();
                            EventBus.getDefault().post(new AtUserEvent(userInfo));
                        }
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUid(atUser.userId);
                        if (!hidden) {
                            enableMessageGroupClick();
                            EventBus.getDefault().post(new OpenUserCardEvent(userInfo));
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getActivityResources().getColor(R.color.color_54ECFF));
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            TextMovementMethod movementMethod = TextMovementMethod.getInstance();
            // Tapping the message text copies all of it, not only the tapped part, and shows a
            // toast.
            movementMethod.setOnTextClickListener(view -> {
                if (view instanceof TextView) {
                    TextView textView1 = (TextView) view;
                    AppUtils.copyToClipboard(textView1.getText().toString());
                    ToastUtils.showShortText(AppUtils.getString(R.string.copy_message));
                }
            });
            userMsgIdText.setMovementMethod(movementMethod);
            userMsgIdText.setText(builder);

            // The default bubble and empty tag are set first. A holder reused from a row with an
            // image bubble must not keep its background, and its pending load must fail the tag
            // check.
            userMsgIdText.setBackgroundResource(R.drawable.rectangle_000000_50_r9); // 默认气泡
            userMsgIdText.setTag("");

            // The dynamic bubble resource wins over the plain bubble URL when both exist.
            if (msg.getSender() != null && msg.getSender().getChatBubbleDynamicResourceMap() != null) {
                String bubbleUrl = msg.getSender().getChatBubbleDynamicResourceMap().getBackground();
                loadBubbleBackground(userMsgIdText, bubbleUrl);
            } else if (msg.getSender() != null && !TextUtils.isEmpty(msg.getSender().getChatBubbleUrl())) {
                String bubbleUrl = msg.getSender().getChatBubbleUrl();
                loadBubbleBackground(userMsgIdText, bubbleUrl);
            }
            // The tag is set synchronously in loadBubbleBackground, so padding is chosen before
            // the bitmap arrives. No bubble image: 8dp/7dp inner padding with a small outer
            // offset. Bubble image: 17dp/13dp inner padding and no outer padding.
            if (TextUtils.isEmpty(userMsgIdText.getTag().toString())) {
                fl_user_msg_id.setPadding(DisplayUtils.dp2px(2), DisplayUtils.dp2px(4), DisplayUtils.dp2px(0), DisplayUtils.dp2px(0));
                userMsgIdText.setPadding(DisplayUtils.dp2px(8), DisplayUtils.dp2px(7), DisplayUtils.dp2px(8), DisplayUtils.dp2px(7));
            } else {
                fl_user_msg_id.setPadding(0, 0, 0, 0);
                userMsgIdText.setPadding(DisplayUtils.dp2px(17), DisplayUtils.dp2px(13), DisplayUtils.dp2px(17), DisplayUtils.dp2px(13));
            }
            if (msg.getSender() != null) {
                // The VIP card is given the badge views, so it runs last, after their visibility
                // has been set above.
                bindVipCard(msg.getSender().getRoomVipCard(), ivVipCard, levelContainer, userTitleIcon, radioGuardIcon, nobleIcon, newUserText);
            }
        }
    }

    /**
     * The background is set once in the constructor and is not changed per message.
     */
    class RoomLockedHolder extends BaseMessageHolder {
        public RoomLockedHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setBackgroundResource(R.drawable.rectangle_ff1d1d_35_r9);
        }

        @Override
        public void appendContent(SpannableStringBuilder content, RoomMessage msg) {
            appendText(content, getActivityResources().getString(R.string.room_is_locked_s), getActivityResources().getColor(R.color.color_ffffff));
        }
    }

    /**
     * The text is fixed at construction. Every row of this type shows the same string.
     */
    class CloseChatHolder extends BaseMessageHolder2 {
        public CloseChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            textView.setText(R.string.close_chat);
        }
    }

    class AnnouncementHolder extends BaseMessageHolder {
        public AnnouncementHolder(@NonNull ViewGroup parent, int viewType) {
            super(parent, viewType);
        }

        @Override
        protected void appendContent(SpannableStringBuilder content, RoomMessage msg) {
            appendText(content, AppUtils.getString(R.string.room_announcement), getActivityResources().getColor(R.color.color_ffffff_80));
        }
    }

    class TopSingerHolder extends MessageViewHolder {
        TextView tips = itemView.findViewById(R.id.tv_tips);

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
        }

        @Override
        public void bind(RoomMessage msg) {
            // The listener is set again on every bind, replacing the previous one. Each tap opens
            // a new dialog.
            ViewClickUtils.throttleClick(tips, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    /**
     * Forwards span clicks to a plain OnClickListener and removes the underline. The text colour
     * is left as is.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
    class NewWelcomeViewHolder extends MessageViewHolder {

        TextView userNameText = itemView.findViewById(R.id.tvUserName);
        ImageView newUserIcon = itemView.findViewById(R.id.ivUserNew);
        TextView welcomeText = itemView.findViewById(R.id.tvWelcome);

        public NewWelcomeViewHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_new_welcome, parent, false));
        }

        @Override
        public void bind(RoomMessage msg) {
            //显示新用户标识，显示说hi、欢迎
            if (msg.getSender() != null) {
                // Visibility is set in both branches so recycled rows do not keep a stale marker.
                if (msg.getSender().isNewUser()) {
                    newUserIcon.setVisibility(View.VISIBLE);
                } else {
                    newUserIcon.setVisibility(View.GONE);
                }
                userNameText.setText(msg.getSender().getUserName());
                // Your own join message never offers the welcome action.
                if (msg.getSender().getUid() != UserSessionManager.getInstance().getUid()) {
                    if (msg.isHasWelcome) {
                        welcomeText.setVisibility(View.GONE);
                    } else {
                        welcomeText.setVisibility(View.VISIBLE);
                        ViewClickUtils.throttleClick(welcomeText, new Consumer<View>() {
                            @Override
                            public void accept(View v) throws Exception {
                                enableMessageGroupClick();
                                // The network check comes before the flag is set, so a tap while
                                // offline can be retried.
                                if (!NetworkUtils.isNetworkAvailable()) {
                                    ToastUtils.showShortRes(R.string.no_network);
                                    return;
                                }
                                // Checked again at click time because the row may be clicked more
                                // than once before it is rebound.
                                if (msg.isHasWelcome) {
                                    return;
                                }
                                // The flag is set on the shared message before sending. A rebind
                                // then hides the button and a second tap returns early.
                                msg.isHasWelcome = true;
                                welcomeText.setVisibility(View.GONE);
                                viewModel.sendWelcomeText(msg.getSender(), false);
                            }
                        });

                    }
                } else {
                    welcomeText.setVisibility(View.GONE);
                }
            }
        }
    }
}

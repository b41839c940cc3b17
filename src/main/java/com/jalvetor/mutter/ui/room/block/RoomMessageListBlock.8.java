package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeView;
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
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.ui.cp.dialog.CpApplyDialog;
import com.jalvetor.mutter.ui.cp.dialog.RingCpApplyDialog;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.TeamInfo;
import com.jalvetor.mutter.ui.room.dialog.TeamListViewModel;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomMessageViewModel;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LevelBadgeUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Builds the room's message list, one view holder per message kind, and takes room events through
 * the interfaces listed here.
 */
public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements AnnouncementCallback, RoomSceneView, ChorusEventListener, UserDetailView, RoomUserView, ExchangeView, AgreementView, ResultView, Consumer<View> {

    List<RoomMessage> messages;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so this block must
     * be created on a thread that has one.
     */
    Handler handler = new Handler();
    MessageAdapter adapter;
    RoomLifecycle chatPresenter;
    MicOperateCallback chatCallback;
    ExchangeGiftCallback exchangeListener;
    RoomKickApi radioController;
    UserActionApi clanPresenter;
    MicSwapCallback actionPresenter;

    private int visibleCount;
    private boolean isGameMessageShown;
    CpApplyDialog applyDialog;
    RingCpApplyDialog ringCpApplyDialog;
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
    RoomMessageViewModel viewModel;

    /**
     * Holders are reused across messages, so each bind must set, or explicitly hide, every view it
     * might have changed before.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage message);
    }

    class TeamCardHolder extends MessageViewHolder {
        ImageView headView;
        ImageView avatarView;
        TextView senderIdView;
        TextView senderIdView2;

        ImageView nobleIcon;
        ImageView nobleIcon2;

        ImageView levelLabelView;
        ImageView levelLabelView2;
        TextView levelText;
        TextView levelText2;
        View levelContainer;
        View levelContainer2;

        TextView titleView;
        TextView zoneView;
        TextView numView;
        TextView joinButton;

        public TeamCardHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_create_team_card, parent, false));
            headView = itemView.findViewById(R.id.iv_user_head_id);
            avatarView = itemView.findViewById(R.id.avatar);
            senderIdView = itemView.findViewById(R.id.tv_sender_id);
            senderIdView2 = itemView.findViewById(R.id.tv_sender_id2);

            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            nobleIcon2 = itemView.findViewById(R.id.nobleIcon2);

            levelLabelView = itemView.findViewById(R.id.iv_level_label);
            levelLabelView2 = itemView.findViewById(R.id.iv_level_label2);
            levelText = itemView.findViewById(R.id.tv_u_level);
            levelText2 = itemView.findViewById(R.id.tv_u_level2);
            levelContainer = itemView.findViewById(R.id.fr_level);
            levelContainer2 = itemView.findViewById(R.id.fr_level2);

            // This id comes from the SMS SDK's R class, not the app's, so the layout must use that
            // same id for the title view.
            titleView = itemView.findViewById(cn.smssdk.R.id.title);
            zoneView = itemView.findViewById(R.id.zone);
            numView = itemView.findViewById(R.id.num);
            joinButton = itemView.findViewById(R.id.join);
        }

        /**
         * Records are requested for the current room and this card's captain. The observer is tied
         * to the activity's lifecycle and does not use the result.
         */
        private void onJoinClick(TeamInfo info, View view) throws Exception {
            enableMessageGroupClick();
            TeamListViewModel mViewModel = new TeamListViewModel(getActivity().getApplication());
            mViewModel.initFliterAttribute(getActivity());
            mViewModel.loadTeamRecords(RoomController.getInstance().getRoomId(), info.getCaptainInfo().getUid()).observe(getActivity(), result -> {

            });
        }

        @Override
        public void bind(RoomMessage message) {
            TeamInfo teamInfo = message.getTeamInfo();
            // Every field below reads the captain, so without one nothing in the row is touched.
            if (teamInfo.getCaptainInfo() == null) {
                return;
            }
            nobleIcon.setVisibility(View.GONE);
            nobleIcon2.setVisibility(View.GONE);
            if (teamInfo.getCaptainInfo().getNobleUserInfoBean() != null && !TextUtils.isEmpty(teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon())) {
                nobleIcon.setVisibility(View.VISIBLE);
                nobleIcon2.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), nobleIcon, teamInfo.getCaptainInfo().getNobleUserInfoBean().getNobleIcon());
            }
            ImageUtils.loadProcessedImage(getActivity(), headView, UrlUtils.resolveImageUrl(teamInfo.getCaptainInfo().getAvatar()));
            ImageUtils.loadProcessedImage(getActivity(), avatarView, UrlUtils.resolveImageUrl(teamInfo.getCaptainInfo().getAvatar()));
            senderIdView.setText(teamInfo.getCaptainInfo().getUserName());
            senderIdView2.setText(teamInfo.getCaptainInfo().getUserName());
            List<LevelConfigBean> levelBadges = new ArrayList<>();
            // The badge config is reread on every bind; if nothing is stored the list stays empty
            // and no badge is matched.
            List<LevelConfigBean> levels = SpHelper.getInstance().getList("LEVEL_BADGE_CONFIG", LevelConfigBean.class);
            if (levels != null) {
                levelBadges.addAll(levels);
            }
            int pos = teamInfo.getCaptainInfo().getUserLevel();
            // A level of 0 or less hides both level containers. Each null check covers only the
            // first view of a pair, so the second view is expected to exist whenever the first
            // does.
            if (pos <= 0) {
                if (levelContainer != null) {
                    levelContainer.setVisibility(View.GONE);
                    levelContainer2.setVisibility(View.GONE);
                }
            } else {
                if (levelText != null) {
                    levelText.setText(pos + "");
                    levelText2.setText(pos + "");
                }
                if (levelLabelView != null) {
                    // the first badge whose level range holds the captain's level
                    for (LevelConfigBean levelBadge : levelBadges) {
                        // Both bounds are inclusive. With ranges 1–10 and 10–20, a level of 10
                        // takes whichever badge comes first in the stored list. If no range
                        // matches, the level number is still shown but no badge is set.
                        if (levelBadge.getMaxLevel() >= pos && levelBadge.getMinLevel() <= pos) {
                            LevelBadgeUtils.Companion.setLevelBadge(itemView.getContext(), levelLabelView, levelText, pos, levelBadge.getPicUrl());
                            LevelBadgeUtils.Companion.setLevelBadge(itemView.getContext(), levelLabelView2, levelText2, pos, levelBadge.getPicUrl());
                            break;
                        }
                    }
                }
                if (levelContainer != null) {
                    levelContainer.setVisibility(View.VISIBLE);
                    levelContainer2.setVisibility(View.VISIBLE);
                }
            }

            titleView.setText(teamInfo.getTeamDesc());
            zoneView.setText(teamInfo.getTeamType());
            // Player count is shown against a fixed 5, e.g. 3 players gives " - 3/5人".
            numView.setText(" - " + teamInfo.getPlayerNum() + "/5人");
            ViewClickUtils.throttleClick(joinButton, view -> onJoinClick(teamInfo, view));
        }
    }


    class PicMessageHolder extends BaseCardViewHolder {
        TextView senderIdText;
        ImageView picImage;
        TextView newUserText;
        ImageView radioGuardIcon;
        ImageView nobleIcon;
        ImageView userTitleIcon;
        ImageView homeownerIcon;
        ImageView vipCardIcon;
        public PicMessageHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_pic, parent, false), true);
            senderIdText = itemView.findViewById(R.id.tv_sender_id);
            picImage = itemView.findViewById(R.id.iv_photo_img_pic);
            newUserText = itemView.findViewById(R.id.tv_new_user);
            radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            userTitleIcon = itemView.findViewById(R.id.userTitle);
            homeownerIcon = itemView.findViewById(R.id.ivHomeowner);
            vipCardIcon = itemView.findViewById(R.id.ivVipCard);
        }

        /**
         * Long-pressing another user's name posts an AtUserEvent. The press is consumed even on
         * one's own name, where nothing else happens.
         */
        private boolean onSenderLongClick(RoomMessage message, View v) {
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                enableMessageGroupClick();
                EventBus.c().l(new AtUserEvent(message.getSender()));
            }
            return true;
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            if (message.getSender() != null) {
                homeownerIcon.setVisibility(View.GONE);
                showHomeownerIcon(homeownerIcon, message.getSender());
                String title = null;
                if (message.getSender().getUserTitle() != null) {
                    title = message.getSender().getUserTitle().bgImage;
                }
                if (title != null) {
                    ImageUtils.loadImageDefault(getActivity(), userTitleIcon, UrlUtils.resolveImageUrl(title));
                    userTitleIcon.setVisibility(View.VISIBLE);
                } else {
                    userTitleIcon.setVisibility(View.GONE);
                }
                // Rows are recycled, so every badge view is hidden first; otherwise an icon from
                // the previously bound message would stay visible.
                radioGuardIcon.setVisibility(View.GONE);
                nobleIcon.setVisibility(View.GONE);
                newUserText.setVisibility(View.GONE);
                int guardBade = 0;
                // Guard badges are only read when the room type is 6; in any other room the value
                // stays 0 and the noble icon or new-user label is used instead.
                if (RoomController.getInstance().getRoomType() == 6) {
                    guardBade = message.getRadioGuardBadgeType();
                }
                //显示广播守护徽章，如果一个守护徽章都没有，则显示贵族图标，如果贵族图标不存在，则显示新用户
                if (guardBade == 1) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_gold);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 2) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_silver);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 3) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_copper);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 99) {
                    radioGuardIcon.setImageResource(R.mipmap.medal_guard);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else {
                    radioGuardIcon.setVisibility(View.GONE);
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleIcon.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(message.getSender().getNobleInfo().nobleIcon));
                    } else if (message.getSender() != null && message.getSender().isNewUser()) {
                        newUserText.setVisibility(View.VISIBLE);
                    } else {
                        newUserText.setVisibility(View.GONE);
                    }
                }
                senderIdText.setText(message.getSender().getUserName());
            }
            senderIdText.setOnLongClickListener(v -> onSenderLongClick(message, v));
            // Type 3 content is an image address resolved through UrlUtils; any other type leaves
            // picImage as it was.
            if (message.getMessageType() == 3) {
                ImageUtils.loadImageSized(getActivity(), picImage, UrlUtils.resolveImageUrl(message.getContent()), R.mipmap.ic_send_pic_default);
            } else if (message.getMessageType() == 15) {
                // For this type the content is a drawable resource id written as a decimal string;
                // a non-numeric value makes Integer.valueOf throw NumberFormatException.
                picImage.setImageResource(Integer.valueOf(message.getContent()));
            }
            ViewClickUtils.throttleClick(picImage, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    // The preview gets the raw content, not the resolved URL used for the
                    // thumbnail.
                    BigImagePreviewActivity.startWithUrl(getActivity(),picImage,message.getContent());
                }
            });

            // This runs after every badge view has been settled, so any change it makes to those
            // views is the one that stays.
            if (message.getSender() != null) {
                bindVipCard(message.getSender().getRoomVipCard(), vipCardIcon, levelContainer, userTitleIcon,
                        radioGuardIcon, nobleIcon, newUserText);
            }
        }


    }

    class PropMessageViewHolder extends BaseCardViewHolder {
        TextView senderIdText;
        ImageView gifView;
        ImageView resultImage;
        SVGAImageView svgaView;
        TextView newUserText;
        ImageView radioGuardIcon;
        ImageView nobleIcon;
        ImageView userTitleIcon;
        ImageView homeownerIcon;
        ImageView vipCardIcon;
        public PropMessageViewHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_emoj, parent, false), true);
            senderIdText = itemView.findViewById(R.id.tv_sender_id);
            gifView = itemView.findViewById(R.id.iv_anim_view_gif_id);
            resultImage = itemView.findViewById(R.id.iv_mics_result_id);
            svgaView = itemView.findViewById(R.id.img_anim_view_id);
            newUserText = itemView.findViewById(R.id.tv_new_user);
            radioGuardIcon = itemView.findViewById(R.id.radioGuardIcon);
            nobleIcon = itemView.findViewById(R.id.nobleIcon);
            userTitleIcon = itemView.findViewById(R.id.userTitle);
            homeownerIcon = itemView.findViewById(R.id.ivHomeowner);
            vipCardIcon = itemView.findViewById(R.id.ivVipCard);
        }

        /**
         * Long-pressing another user's name posts an AtUserEvent. The press is consumed even on
         * one's own name, where nothing else happens.
         */
        private boolean onSenderLongClick(RoomMessage message, View v) {
            if (message.getSender().getUid() != UserSessionManager.getInstance().getUser().uid) {
                enableMessageGroupClick();
                EventBus.c().l(new AtUserEvent(message.getSender()));
            }
            return true;
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            if (message.getSender() != null) {
                homeownerIcon.setVisibility(View.GONE);
                showHomeownerIcon(homeownerIcon, message.getSender());
                String title = null;
                if (message.getSender().getUserTitle() != null) {
                    title = message.getSender().getUserTitle().bgImage;
                }
                if (title != null) {
                    ImageUtils.loadImageDefault(getActivity(), userTitleIcon, UrlUtils.resolveImageUrl(title));
                    userTitleIcon.setVisibility(View.VISIBLE);
                } else {
                    userTitleIcon.setVisibility(View.GONE);
                }
                // Rows are recycled, so every badge view is hidden first; otherwise an icon from
                // the previously bound message would stay visible.
                radioGuardIcon.setVisibility(View.GONE);
                nobleIcon.setVisibility(View.GONE);
                newUserText.setVisibility(View.GONE);
                int guardBade = 0;
                // Guard badges are only read when the room type is 6; in any other room the value
                // stays 0 and the noble icon or new-user label is used instead.
                if (RoomController.getInstance().getRoomType() == 6) {
                    guardBade = message.getRadioGuardBadgeType();
                }
                //显示广播守护徽章，如果一个守护徽章都没有，则显示贵族图标，如果贵族图标不存在，则显示新用户
                if (guardBade == 1) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_gold);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 2) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_silver);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 3) {
                    radioGuardIcon.setImageResource(R.mipmap.radio_guard_copper);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else if (guardBade == 99) {
                    radioGuardIcon.setImageResource(R.mipmap.medal_guard);
                    radioGuardIcon.setVisibility(View.VISIBLE);
                } else {
                    radioGuardIcon.setVisibility(View.GONE);
                    if (message.getSender().getNobleInfo() != null && !TextUtils.isEmpty(message.getSender().getNobleInfo().nobleIcon)) {
                        nobleIcon.setVisibility(View.VISIBLE);
                        ImageUtils.loadDefaultImage(getActivity(), nobleIcon, UrlUtils.resolveImageUrl(message.getSender().getNobleInfo().nobleIcon));
                    } else if (message.getSender() != null && message.getSender().isNewUser()) {
                        newUserText.setVisibility(View.VISIBLE);
                    } else {
                        newUserText.setVisibility(View.GONE);
                    }
                }
                senderIdText.setText(message.getSender().getUserName());
            }
            senderIdText.setOnLongClickListener(v -> onSenderLongClick(message, v));
            // "animation|result": the animation plays first, then the result image stays
            String[] parts = message.getContent().split("\\|");
            // Only exactly two parts count as an animation. Plain content, or content with a
            // trailing bar (split drops trailing empty strings), gives one part; content with more
            // than one bar gives three or more parts and falls to the static branch too.
            if (parts.length == 2) {
                resultImage.setVisibility(View.GONE);
                // The file suffix picks the player: SVGA files go to the SVGA view, and anything
                // else is loaded as an image into the gif view.
                if (parts[0].endsWith("svga")) {

                    svgaView.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.GONE);
                    // The callback captures this message and its parts, so it writes to the
                    // message that was bound when playback started.
                    svgaView.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            svgaView.v();
                            svgaView.setVisibility(View.GONE);
                            resultImage.setVisibility(View.VISIBLE);
                            ImageUtils.loadAssetImage(getActivity(), resultImage, parts[1]);
                            // Rewriting the content to the result alone means a later rebind of
                            // this row takes the single-part branch and shows the result image
                            // without replaying the animation.
                            message.setContent(parts[1]);
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }

                        @Override
                        public void b() {

                        }
                    });
                    SvgaUtils.playAssetSvgaWithLoop(svgaView, parts[0], false);
                } else {
                    svgaView.setVisibility(View.GONE);
                    gifView.setVisibility(View.VISIBLE);
                    // Non-SVGA animations are read from the app's assets through the asset URL
                    // prefix, so parts[0] must be a path relative to the assets root.
                    ImageUtils.loadCenterCropImage(getActivity(), gifView, "file:///android_asset/" + parts[0]);
                }
            } else {

                gifView.setVisibility(View.GONE);
                svgaView.setVisibility(View.GONE);
                resultImage.setVisibility(View.VISIBLE);
                // With no animation, the single part is loaded as an asset image right away.
                ImageUtils.loadAssetImage(getActivity(), resultImage, parts[0]);
            }
            // This runs after every badge view and the animation have been set, so any change it
            // makes to the badge views is the one that stays.
            if (message.getSender() != null) {
                bindVipCard(message.getSender().getRoomVipCard(), vipCardIcon, levelContainer, userTitleIcon,
                        radioGuardIcon, nobleIcon, newUserText);
            }
        }
    }

    /**
     * Lets a plain click listener be attached to a span of text inside a message.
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

        /**
         * This override does not call super, so ClickableSpan's default link colour and underline
         * are never applied; the span keeps the surrounding text's colour and only turns
         * underlining off.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * The text never changes, so it is set once when the holder is created and is not touched on
     * bind.
     */
    class CloseChatHolder extends BaseMessageHolder2 {
        public CloseChatHolder(@NonNull ViewGroup parent) {
            super(parent);
            textView.setText(R.string.close_chat);
        }
    }

    class AnnouncementHolder extends BaseMessageHolder {
        public AnnouncementHolder(@NonNull ViewGroup parent, int messageType) {
            super(parent, messageType);
        }

        @Override
        protected void appendContent(SpannableStringBuilder spannableStringBuilder, RoomMessage message) {
            appendText(spannableStringBuilder, AppUtils.getString2(R.string.room_announcement), getActivityResources().getColor(R.color.color_ffffff_80));
        }
    }

    class TopSingerHolder extends MessageViewHolder {
        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        /**
         * The message is ignored; each click opens a new top-singers dialog.
         */
        @Override
        public void bind(RoomMessage message) {
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    enableMessageGroupClick();
                    RoomTopSingersListDialog dialog = new RoomTopSingersListDialog(getActivity());
                    dialog.show();
                }
            });
        }
    }

}

/*
 * Builds and keeps current the microphone seats of a radio-style voice room: a host seat with id
 * -1 and further seats, where ids 1 to 4 get fixed guard labels, colors and icons. reloadMics
 * reads the seat list from RoomController and passes each Mic through addMicView and
 * createMicHolder. Each MicViewHolder is cached in micViews and each Mic in micMap, both keyed by
 * mic id, and bindMic paints every part of a seat from its Mic. Main-thread EventBus handlers
 * rebind single seats or apply room-wide switches, while selectedMicId holds the seat the current
 * user sits on or is requesting, with 0 meaning none. Taps and up-mic events start a RECORD_AUDIO
 * request with permissionCallback, and RoomGuardListViewModel supplies the user's relation to the
 * host, which drives a delayed follow prompt and SharedIntState.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.bean.FriendChangeMessage;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RoomContractRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.SharedIntState;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.resp.RadioRelation;
import com.jalvetor.mutter.ui.room.dialog.PkRuleDialog;
import com.jalvetor.mutter.ui.room.dialog.RadioGuardDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomFollowDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomFollowPassiveDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomRankingDialog;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.CountDownEvent;
import com.jalvetor.mutter.ui.room.event.CountDownHideEvent;
import com.jalvetor.mutter.ui.room.event.CountDownMicEvent;
import com.jalvetor.mutter.ui.room.event.JumpMicEvent;
import com.jalvetor.mutter.ui.room.event.MicNameAndPicChangeEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenMicMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenRankingGuideEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.RadioGuardBuyEvent;
import com.jalvetor.mutter.ui.room.event.RadioGuardDialogEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RadioUpMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.RoomSilverlightSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomGuardListViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.RingDisplayUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.LottieMicView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电台房麦位区块
 */
public class RoomRadioMicsBlock extends BaseMicsBlock implements PresentView {

    /**
     * Carries only the delayed host prompt posted in initViews, so destroy can clear it without
     * touching the handler used for emoji timers.
     */
    Handler promptHandler;
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with other parts of the same
     * activity. It holds the relation type read by showHostPrompt and is asked to reload that
     * relation whenever the host seat is bound or a guard or friend event may have changed it.
     */
    RoomGuardListViewModel guardViewModel;
    /**
     * Created on first use and then reused; if it is already showing it is dismissed before
     * showGuard is called again, so this block never stacks two copies.
     */
    RadioGuardDialog radioGuardListDialog;
    /**
     * Same reuse rule as the guard dialog: one instance, dismissed before it is shown again.
     */
    RoomFollowDialog radioBuyDialog;

    /**
     * Looks up every child view of one inflated seat layout once, so binding and the fire and
     * silverlight switches never search the view tree again.
     */
    static class MicViewHolder {

        View itemView;
        /**
         * Drives the gift animation on ivItemGift; it is created last in the constructor, after
         * that view has been found.
         */
        BaseMicsBlock.GiftAnimHelper giftAnimator;
        TextView tvMicNoTag;        //麦位编号标签
        ImageView ivMicDefaultImg;         //默认麦位背景图
        ImageView ivMusicPosition;         //麦位 麦图标
        View ivMicDefaultImgMgl;        //麦位背景 遮罩
        AvatarView ivHead;                  //麦位用户头像
        ImageView ivMute;              //静音标识
        ImageView ivItemGift;              //礼物动画
        ImageView ivContractFlag;         //契约标识
        LottieMicView lvMeWave;            //lottie音频波浪
        TextView tvMicName;               //麦位名
        LinearLayout lyMicName;
        SVGAImageView ivContract;           //房间麦位契约标识

        /**
         * Container for the fire count; updateFireState returns early when the layout does not
         * have it.
         */
        View llUserFire;         //麦位用户心火

        /**
         * Container for the silverlight count; updateSilverlightState returns early when it is
         * missing.
         */
        View flMicSilverlight;

        TextView tvUserFireNumber;      //麦位用户心火数

        TextView tvMicSilverlight;      //麦位用户银光数

        LottieAnimationView lvFire;       // 心火动画

        /**
         * Selection mark; highlightMic always shows this or tvSelectDown, never both, while
         * hideSelectMarks hides both.
         */
        View ivSelectDown;         //麦位选中动画

        View tvSelectDown;         //麦位选中动画 点击 按钮

        SVGAImageView imgAnimView;          //麦位表情播放动画容器

        ImageView ivMicsResult;             //麦位表情播放动画结果容器

        ImageView ivAnimViewGif;             //麦位表情播放动画容器

        RelativeLayout rlMusicLock;

        TextView tvMicCountDown;            //麦位倒计时

        LinearLayout llSliceItemMics;

        /**
         * The casts assume the seat layout declares these ids with these widget types; any other
         * type would throw ClassCastException while the holder is built.
         */
        public MicViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            tvMicNoTag = (TextView) itemView.findViewById(R.id.tv_mic_no_tag_id);
            ivMicDefaultImg = (ImageView) itemView.findViewById(R.id.iv_mic_default_img_id);
            ivMusicPosition = (ImageView) itemView.findViewById(R.id.iv_music_position_id);
            ivMicDefaultImgMgl = itemView.findViewById(R.id.iv_mic_default_img_mgl_id);
            ivHead = (AvatarView) itemView.findViewById(R.id.iv_head_id);
            ivMute = (ImageView) itemView.findViewById(R.id.id_iv_mute_id);
            ivItemGift = (ImageView) itemView.findViewById(R.id.iv_item_gift_id);
            ivContractFlag = (ImageView) itemView.findViewById(R.id.iv_mic_contract_flag);
            lvMeWave = (LottieMicView) itemView.findViewById(R.id.lv_me_wave_view_id);
            tvMicName = (TextView) itemView.findViewById(R.id.tv_mic_name_id);
            lyMicName = (LinearLayout) itemView.findViewById(R.id.lyMicName);
            ivContract = (SVGAImageView) itemView.findViewById(R.id.iv_contract_id);
            llUserFire = itemView.findViewById(R.id.ll_user_fire_cont_id);
            flMicSilverlight = itemView.findViewById(R.id.fl_mic_silverlight);
            tvUserFireNumber = (TextView) itemView.findViewById(R.id.tv_user_fire_number_id);
            tvMicSilverlight = (TextView) itemView.findViewById(R.id.tv_mic_silverlight);
            lvFire = (LottieAnimationView) itemView.findViewById(R.id.lvFire);
            ivSelectDown = itemView.findViewById(R.id.ivSelectDown);
            tvSelectDown = itemView.findViewById(R.id.tvSelectDown);
            imgAnimView = (SVGAImageView) itemView.findViewById(R.id.img_anim_view_id);
            ivMicsResult = (ImageView) itemView.findViewById(R.id.iv_mics_result_id);
            ivAnimViewGif = (ImageView) itemView.findViewById(R.id.iv_anim_view_gif_id);
            rlMusicLock = (RelativeLayout) itemView.findViewById(R.id.rl_music_lock_id);
            tvMicCountDown = (TextView) itemView.findViewById(R.id.tv_mic_count_down_id);
            llSliceItemMics = (LinearLayout) itemView.findViewById(R.id.ll_slice_item_mics);
            giftAnimator = new BaseMicsBlock.GiftAnimHelper(ivItemGift);
        }

        /**
         * 更新麦位心火显示状态
         *
         * @param state 1开启, 2关闭, 3清零
         */
        public void updateFireState(int state, Mic micInfo) {
            // Without the container none of the three states can be shown, so the whole update is
            // skipped.
            if (llUserFire == null) {
                return;
            }
            // Matches bindMic: state 1 shows the count only for a seat whose countFireState is 1,
            // and state 2 hides it. State 3 resets the number to 0 with the 4dp padding, plain
            // background and stopped animation that bindMic gives a seat without fire, and it
            // leaves visibility as it is.
            switch (state) {
                case 1:
                    // Callers pass a Mic only for state 1, so a null Mic, or one that is not
                    // flagged, hides the count.
                    if (micInfo != null && micInfo.getCountFireState() == 1) {
                        llUserFire.setVisibility(View.VISIBLE);
                    } else {
                        llUserFire.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    llUserFire.setVisibility(View.GONE);
                    break;
                case 3:
                    tvUserFireNumber.setText("0");
                    tvUserFireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    tvUserFireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    lvFire.setVisibility(View.GONE);
                    lvFire.cancelAnimation();
                    break;
            }
        }

        /**
         * Same three-state switch as updateFireState, for silverlight: 1 shows the count per the
         * seat's showSilverlight flag, 2 hides it, and 3 only sets the text to 0 and keeps
         * visibility.
         */
        public void updateSilverlightState(int state, Mic micInfo) {
            if (flMicSilverlight == null) {
                return;
            }
            switch (state) {
                case 1:
                    if (micInfo != null && micInfo.getShowSilverlight() == 1) {
                        flMicSilverlight.setVisibility(View.VISIBLE);
                    } else {
                        flMicSilverlight.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    flMicSilverlight.setVisibility(View.GONE);
                    break;
                case 3:
                    tvMicSilverlight.setText("0");
                    break;
            }
        }

        public void startFireAnim() {
            // Stopping first means a gift that arrives during a running animation restarts it from
            // the beginning.
            giftAnimator.stopAnim();
            giftAnimator.playAnim();
        }

        public void stopFireAnim() {
            giftAnimator.stopAnim();
        }

    }

    /**
     * Fetched from the activity in initViews with this block passed as its PresentView.
     */
    private RoomMarker presenter;//礼物排行presenter
    @BindView(R.id.mics_container)
    LinearLayout mMicsContainer;  // 麦位列表容器
    /**
     * Keyed by mic id, not by position; -1 is the host seat. Entries are only added in addMicView
     * and only removed by reloadMics.
     */
    private Map<Integer, MicViewHolder> micViews = new HashMap<>();  // holder麦位缓存集合
    /**
     * Seats added since the last reload; it decides which row a new seat joins and caps the block
     * at 5 seats.
     */
    private int micViewCount = 0;  //当前麦位数

    /**
     * Set to 5 by reloadMics.
     */
    private int maxMicCount = 0;  //麦位最大数

    /**
     * Tapping it opens PkRuleDialog through a throttled click set up in initViews.
     */
    @BindView(R.id.iv_pk_rule)
    ImageView ivPkRule;

    //主播麦位提示 用户是否在房间对应主播关注关系界面提示
    private void showHostPrompt() {

        // Runs 32 seconds after initViews. The follow dialog shows only when a host seat exists,
        // the relation type is 0 as set by the observer from attentionType, and the host is
        // someone other than the current user. A relation of -1, which a null relation result
        // sets, shows nothing.
        if (micMap.get(-1) != null && guardViewModel.getRelationType() == 0) {

            UserInfo info = micMap.get(-1).getMicUser();

            if (info != null && info.getUid() != UserSessionManager.getInstance().getUid()) {
                new RoomFollowPassiveDialog(getActivity()).showUser(info, selectedMicId);
            }
        }
    }

    private void showRulesDialog(View view) throws Exception {
        // Declared to throw Exception so it fits the Consumer used by the throttled click; without
        // an activity nothing opens.
        if (getActivity() != null) {
            new PkRuleDialog(getActivity()).show();
        }
    }

    private void refreshMicUsers() {
        // Walks RoomController's current list rather than micMap and updates only each seat's
        // contract badge. Mics with no holder, for example past the 5-seat cap, are skipped.
        List<Mic> mics = RoomController.getInstance().getMics();
        for (Mic mic : mics) {
            UserInfo micUser = mic.getMicUser();
            MicViewHolder micViewHolder = micViews.get(mic.getMicId());
            if (micViewHolder != null) {
                RingDisplayUtils.showContractLabel(micUser, micViewHolder.ivContractFlag);
            }
        }
    }

    private void postHostMicEvent(int micId, Mic mic) {
        // Only the host seat posts; the uid is the host's, or -1 when the seat is empty. Other
        // seats and a missing Mic post nothing.
        if (micId == -1 && mic != null) {
            int uid = -1;
            if (mic.getMicUser() != null) {
                uid = mic.getMicUser().getUid();
            }
            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * 播放表情动画结果
     */
    private void showEmojResult(UserInfo user, final MicViewHolder itemHolder, final int micId, final Emoj emoj, final String text) {
        // A non-empty text is an asset image name shown on ivMicsResult for the emoji's
        // resultShowTime in milliseconds, and only after that is the next queued emoji played.
        // This keeps one emoji at a time per seat; an empty text moves to the next emoji at once.
        if (!TextUtils.isEmpty(text)) {
            itemHolder.ivMicsResult.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), itemHolder.ivMicsResult, text);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemHolder.ivMicsResult.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }

    }


    /**
     * 绑定麦位内容
     */
    @SuppressLint("SetTextI18n")
    private void bindMic(final MicViewHolder itemViewHolder, final Mic micInfo) {

        // A seat with no holder or an activity already destroyed turns the bind into a no-op.
        if (itemViewHolder == null || ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        // A null Mic means the seat is gone, so its view is taken out of the first row of
        // mMicsContainer instead of being painted.
        if (micInfo == null) {// 删除holder视图
            if (mMicsContainer != null) {
                LinearLayout lyMicHolder = (LinearLayout) mMicsContainer.getChildAt(0);
                if (lyMicHolder != null) {
                    lyMicHolder.removeView(itemViewHolder.itemView);
                }
            }
            return;
        }

        // 主麦特殊处理
        final UserInfo userInfo;
        // userInfo is final so the long-click listener below can capture it; it stays null for an
        // empty seat.
        if (micInfo.getMicUser() != null) {                   //麦位用户不为空

            //上麦后，显示头像
            itemViewHolder.ivHead.setVisibility(View.VISIBLE);
            itemViewHolder.lvMeWave.setVisibility(View.VISIBLE);

            itemViewHolder.ivHead.loadAvatarWithSex(micInfo.getMicUser().getAvatar(), micInfo
                            .getMicUser().getStatus(), micInfo.getMicUser().getHeadGearId(),
                    micInfo.getMicUser().getSex());

            itemViewHolder.tvMicName.setVisibility(View.VISIBLE);
            itemViewHolder.tvMicName.setText(micInfo.getMicUser().getUserName());

            userInfo = micInfo.getMicUser();
            // Every bind of an occupied host seat asks the view model to reload the user's
            // relation to that host; an empty host seat sends an empty uid instead.
            if (micInfo.getMicId() == -1 && guardViewModel != null) {
                //房间用户关系查看
                guardViewModel.roomProtectRelation(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType() + "", micInfo.getMicUser().getUid() + "");
            }
        } else {
            //房间用户关系查看
            if (micInfo.getMicId() == -1 && guardViewModel != null) {
                guardViewModel.roomProtectRelation(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType() + "", "");
            }
            //麦位无人，隐藏头像
            itemViewHolder.ivHead.setVisibility(View.GONE);
            // Empty seats 1 to 4 get fixed guard-tier labels, and any other id uses the mic name
            // from the server. An empty host seat may still get its custom name further down.
            switch (micInfo.getMicId()) {
                case 1:
                    itemViewHolder.tvMicName.setText("黄金守护");
                    break;
                case 2:
                    itemViewHolder.tvMicName.setText("白银守护");
                    break;
                case 3:
                    itemViewHolder.tvMicName.setText("青铜守护");
                    break;
                case 4:
                    itemViewHolder.tvMicName.setText("守护麦位");
                    break;
                default:
                    itemViewHolder.tvMicName.setText(micInfo.getMicName());
                    break;
            }
            itemViewHolder.tvMicName.setVisibility(View.VISIBLE);
            itemViewHolder.lvMeWave.setVisibility(View.GONE);

            //如果过程中，断开连接，则强制清除下动画
            if (itemViewHolder.ivAnimViewGif != null
                    && itemViewHolder.ivAnimViewGif.getVisibility() == View.VISIBLE) {
                // If a seat empties while an emoji is playing, a running GIF is stopped through
                // the listener kept in its tag and the tag is cleared, or a running SVGA is
                // stopped. The result image is hidden in both cases.
                ImageUtils.CancelListener listener = (ImageUtils.CancelListener) itemViewHolder.ivAnimViewGif.getTag(R.id.tag_gif_anim_callback);
                if (listener != null) {
                    listener.onCancel();
                    itemViewHolder.ivAnimViewGif.setTag(R.id.tag_gif_anim_callback, null);
                }
                itemViewHolder.ivAnimViewGif.setVisibility(View.GONE);
                itemViewHolder.ivMicsResult.setVisibility(View.GONE);
            } else if (itemViewHolder.imgAnimView != null
                    && itemViewHolder.imgAnimView.getVisibility() == View.VISIBLE) {
                itemViewHolder.imgAnimView.stopAnimation();
                itemViewHolder.imgAnimView.setVisibility(View.GONE);
                itemViewHolder.ivMicsResult.setVisibility(View.GONE);
            }

            userInfo = null;
        }

        // Without a countdown view the rest of the bind is skipped, including lock, fire,
        // silverlight, mute and name styling.
        if (itemViewHolder.tvMicCountDown == null) {
            return;
        }
        //未在倒计时中时，按本地时间校正剩余时间
        if (micInfo.getCountDownTime() > 0
                && countDownTasks != null && countDownTasks.get(micInfo.getMicId()) == null
                && micInfo.getLocalTime() != 0) {
            // localTime minus now gives the time left. Example: countDownTime 30000 with 25000 ms
            // left is 5000 over the 100 ms tolerance, so it becomes 25000 and shows 25s. A result
            // of zero or less is stored as is and hides the label. The correction only runs while
            // no countdown task exists for this seat.
            long expiredTime = micInfo.getLocalTime() - System.currentTimeMillis();
            if (expiredTime > 0) {
                if (micInfo.getCountDownTime() - expiredTime > 100) {
                    micInfo.setCountDownTime(expiredTime);
                }
            } else {
                micInfo.setCountDownTime(expiredTime);
            }
        }

        // Seconds are truncated: 25900 ms shows "25s". scheduleCountDown is given the Mic after
        // the correction above.
        if (micInfo.getCountDownTime() > 0) {
            itemViewHolder.tvMicCountDown.setVisibility(View.VISIBLE);
            itemViewHolder.tvMicCountDown.setText((micInfo.getCountDownTime() / 1000) + "s");
            scheduleCountDown(micInfo);
        } else {
            itemViewHolder.tvMicCountDown.setVisibility(View.GONE);
        }

        // State 1 means locked: the lock overlay replaces the seat icon and the mask. Any other
        // state shows the mask only when a seat picture is set, plus the tier icon for ids 1 to 4
        // or the default icon for every other id.
        if (micInfo.getMicState() == 1) {//是否被锁定
            itemViewHolder.rlMusicLock.setVisibility(View.VISIBLE);
            itemViewHolder.ivMicDefaultImgMgl.setVisibility(View.GONE);
            itemViewHolder.ivMusicPosition.setImageDrawable(null);
        } else {
            itemViewHolder.rlMusicLock.setVisibility(View.GONE);
            //没锁定，如果有麦位背景就显示
            if (!TextUtils.isEmpty(micInfo.getMicPic())) {
                itemViewHolder.ivMicDefaultImgMgl.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.ivMicDefaultImgMgl.setVisibility(View.GONE);
            }
            switch (micInfo.getMicId()) {
                case 1://黄金守护
                    itemViewHolder.ivMusicPosition.setImageResource(R.mipmap.ic_mic_gold_bg);
                    break;
                case 2://白银守护
                    itemViewHolder.ivMusicPosition.setImageResource(R.mipmap.ic_mic_silver_bg);
                    break;
                case 3://青铜守护
                    itemViewHolder.ivMusicPosition.setImageResource(R.mipmap.ic_mic_copper_bg);
                    break;
                case 4:
                    itemViewHolder.ivMusicPosition.setImageResource(R.mipmap.ic_mic_guard_bg);
                    break;
                default:
                    itemViewHolder.ivMusicPosition.setImageResource(R.mipmap.ic_mic_default);
                    break;
            }
        }
        // Name boxes of seats 1 to 4 get tier gradients whatever the seat state; all other seats
        // get a transparent box.
        switch (micInfo.getMicId()) {
            case 1:
                itemViewHolder.lyMicName.setBackgroundResource(R.drawable.rectangle_gradient_ee4e92_f7287b_stroke_fff66f_r15);
                break;
            case 2:
                itemViewHolder.lyMicName.setBackgroundResource(R.drawable.rectangle_gradient_2eeaf6_0eb0da_stroke_ececec_r15);
                break;
            case 3:
                itemViewHolder.lyMicName.setBackgroundResource(R.drawable.rectangle_gradient_df5f4b_f4796b_stroke_f2cdcb_r15);
                break;
            case 4:
                itemViewHolder.lyMicName.setBackgroundResource(R.drawable.rectangle_gradient_c46dfb_b33dfe_stroke_ffc9fc_r15);
                break;
            default:
                itemViewHolder.lyMicName.setBackgroundResource(R.color.color_transparent);
                break;

        }

        Room room = RoomController.getInstance().getRoom();
        // The count shows only when the room has fire turned on and the seat's countFireState is
        // 1. An animation plays when isCrown is 1 and profits reach 100, using the highest tier
        // reached, so 1200 plays fire/1000 and 99 plays nothing. Negative profits play the minus
        // set, and anything else hides the animation. A seat without fire is reset to 0 in the
        // plain style.
        if (room != null && room.isFire() && micInfo.getCountFireState() == 1) {
            itemViewHolder.llUserFire.setVisibility(View.VISIBLE);
            itemViewHolder.tvUserFireNumber.setText(String.valueOf(micInfo.getProfits()));

            if (micInfo.getIsCrown() == 1
                    && micInfo.getProfits() >= 100) {
                //心火播放不同动画效果
                if (micInfo.getProfits() >= 3000) {
                    itemViewHolder.lvFire.setImageAssetsFolder("fire/3000/images");
                    itemViewHolder.lvFire.setAnimation("fire/3000/data.json");
                    itemViewHolder.tvUserFireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                } else if (micInfo.getProfits() >= 1000) {
                    itemViewHolder.lvFire.setImageAssetsFolder("fire/1000/images");
                    itemViewHolder.lvFire.setAnimation("fire/1000/data.json");
                    itemViewHolder.tvUserFireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                } else if (micInfo.getProfits() >= 500) {
                    itemViewHolder.lvFire.setImageAssetsFolder("fire/500/images");
                    itemViewHolder.lvFire.setAnimation("fire/500/data.json");
                    itemViewHolder.tvUserFireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                } else if (micInfo.getProfits() >= 100) {
                    itemViewHolder.lvFire.setImageAssetsFolder("fire/100/images");
                    itemViewHolder.lvFire.setAnimation("fire/100/data.json");
                    itemViewHolder.tvUserFireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
                itemViewHolder.lvFire.setVisibility(View.VISIBLE);
                // The left padding grows to 8dp while an animation shows and stays 4dp otherwise,
                // the same value updateFireState uses for its reset.
                itemViewHolder.tvUserFireNumber.setPadding(DisplayUtils.dp2px(8),
                        0, DisplayUtils.dp2px(4), 0);
                itemViewHolder.lvFire.playAnimation();
            } else if (micInfo.getProfits() < 0) {
                //心火播放不同动画效果
                itemViewHolder.lvFire.setImageAssetsFolder("fire/minus/images");
                itemViewHolder.lvFire.setAnimation("fire/minus/data.json");
                itemViewHolder.tvUserFireNumber.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                itemViewHolder.lvFire.setVisibility(View.VISIBLE);
                itemViewHolder.tvUserFireNumber.setPadding(DisplayUtils.dp2px(8),
                        0, DisplayUtils.dp2px(4), 0);
                itemViewHolder.lvFire.playAnimation();
            } else {
                itemViewHolder.lvFire.setVisibility(View.GONE);
                itemViewHolder.lvFire.cancelAnimation();
                itemViewHolder.tvUserFireNumber.setPadding(DisplayUtils.dp2px(4),
                        0, DisplayUtils.dp2px(4), 0);
                itemViewHolder.tvUserFireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }
        } else {
            itemViewHolder.llUserFire.setVisibility(View.GONE);
            itemViewHolder.lvFire.setVisibility(View.GONE);
            itemViewHolder.lvFire.cancelAnimation();
            itemViewHolder.tvUserFireNumber.setText("0");
            itemViewHolder.tvUserFireNumber.setPadding(DisplayUtils.dp2px(4),
                    0, DisplayUtils.dp2px(4), 0);
            itemViewHolder.tvUserFireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
        }

        // Silverlight follows the same room-switch plus per-seat-flag rule as fire; when it is off
        // the text is reset to 0 so an old value cannot show later.
        if (room != null && room.isSilverlight() && micInfo.getShowSilverlight() == 1) {
            itemViewHolder.flMicSilverlight.setVisibility(View.VISIBLE);
            itemViewHolder.tvMicSilverlight.setText(String.valueOf(micInfo.getSilverlightProfits()));
        } else {
            itemViewHolder.flMicSilverlight.setVisibility(View.GONE);
            itemViewHolder.tvMicSilverlight.setText("0");
        }

        //房间麦位契约标识
        RingDisplayUtils.showContractLabel(userInfo, itemViewHolder.ivContractFlag);

        // State 3 shows the mute mark; the AudioPlayEvent handler also checks this state to keep
        // the user's own voice wave off.
        if (micInfo.getMicState() == 3) {
            itemViewHolder.ivMute.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.ivMute.setVisibility(View.GONE);
        }
        itemViewHolder.ivHead.setMaskDesc("");
        if (userInfo != null) {
            itemViewHolder.lvMeWave.setGender(userInfo.getSex());
        }

        // A new listener is set on every bind so it captures the current userInfo. Long-pressing
        // another user's avatar posts AtUserEvent, and returning true consumes the press even for
        // the user's own seat or an empty one.
        itemViewHolder.ivHead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (userInfo != null && userInfo.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(userInfo));
                }
                return true;
            }
        });

        // Only the host seat shows its seat picture; all other seats clear the image so a rebind
        // never leaves an old picture behind.
        if (!TextUtils.isEmpty(micInfo.getMicPic()) && micInfo.getMicId() == -1) {
            itemViewHolder.ivMicDefaultImg.setVisibility(View.VISIBLE);
            ImageUtils.loadImageSized(getActivity(), itemViewHolder.ivMicDefaultImg,
                    UrlUtils.resolveImageUrl(micInfo.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            itemViewHolder.ivMicDefaultImg.setVisibility(View.GONE);
            itemViewHolder.ivMicDefaultImg.setImageDrawable(null);
        }
        // An empty host seat shows its custom name, when one is set, over the mic name chosen
        // above.
        if (micInfo.getMicUser() == null && micInfo.getMicId() == -1 && !TextUtils.isEmpty(micInfo.getMiccustomName())) {
            itemViewHolder.tvMicName.setText(micInfo.getMiccustomName());
        }
        AppUtils.bindMicNumberWithColor(itemViewHolder.tvMicNoTag, micInfo);
        // After AppUtils.bindMicNumberWithColor fills the number tag, it stays hidden on every
        // seat.
        itemViewHolder.tvMicNoTag.setVisibility(View.GONE);
        switch (micInfo.getMicId()) {
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:

                AppUtils.bindMicNumberWithColor(itemViewHolder.tvMicNoTag, micInfo);
                break;
        }
        if (micInfo.getMicId() == -1) {
            // The host seat is widened to 300dp. When it is occupied, the label gets an owner
            // prefix if the user's uid is the room's uid, or a reception prefix otherwise. When it
            // is empty, INVISIBLE hides the name box but keeps its space so the layout does not
            // shift.
            itemViewHolder.llSliceItemMics.getLayoutParams().width = DisplayUtils.dp2px(300);
            if (micInfo.getMicUser() != null) {
                itemViewHolder.lyMicName.setVisibility(View.VISIBLE);
                if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == micInfo.getMicUser().getUid()) {
                    itemViewHolder.tvMicName.setText("房主：" + micInfo.getMicUser().getUserName());
                } else itemViewHolder.tvMicName.setText("接待：" + micInfo.getMicUser().getUserName());
            } else {
                itemViewHolder.lyMicName.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 新增一个麦位
     */
    private void addMic(Mic mic) {
        // New seats are always appended after the ones already added.
        addMicView(mic, micViewCount);
    }

    /**
     * 添加麦位视图
     */
    private void addMicView(Mic mic, int position) {
        // The block holds at most 5 seats; any further mic gets neither a view nor micViews or
        // micMap entries.
        if (micViewCount >= 5) {
            return;
        }
        LinearLayout llHolder = null;
        // The first two seats each open a new centered row, pulled up by 10dp, and seats three to
        // five join row index 1. With five mics the first row holds one seat and the second holds
        // four.
        if (micViewCount == 0 || micViewCount == 1) {
            llHolder = new LinearLayout(getActivity());

            LinearLayout.LayoutParams lpHolder = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lpHolder.topMargin = DisplayUtils.dp2px(-10);
            lpHolder.gravity = Gravity.CENTER;
            llHolder.setClipChildren(false);

            mMicsContainer.addView(llHolder, lpHolder);
        } else if (micViewCount > 1) {
            llHolder = (LinearLayout) mMicsContainer.getChildAt(1);
        }

        MicViewHolder micHolder = createMicHolder(llHolder, mic);
        int margin = 0;
        // Every seat except the first gets a -4dp right margin, which pulls its neighbour closer.
        if (micViewCount != 0) {
            margin = -4;
        }
        ((LinearLayout.LayoutParams) micHolder.itemView.getLayoutParams())
                .rightMargin = DisplayUtils.dp2px(margin);

        llHolder.addView(micHolder.itemView);
        //加入缓存
        micViews.put(mic.getMicId(), micHolder);
        micMap.put(mic.getMicId(), mic);
        micViewCount++;
    }

    /**
     * 停止麦位礼物动画
     */
    private void stopMicAnim(int micId) {

        // Only the gift animation of a seat with a holder is stopped; unknown ids are ignored.
        if (micViews != null && micViews.get(micId) != null) {
            micViews.get(micId).stopFireAnim();
        }
    }

    /**
     * 创建麦位
     */
    private MicViewHolder createMicHolder(ViewGroup parent, Mic mic) {
        // The view is inflated without being attached so addMicView can set its margins before
        // adding it. Most handlers capture micId and read the Mic from micMap again at click time,
        // so they act on the latest seat data.
        final View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_mike_radio, parent, false);
        int micId = mic.getMicId();
        MicViewHolder holder = new MicViewHolder(itemView);

        holder.imgAnimView.setVisibility(View.GONE);
        holder.ivAnimViewGif.setVisibility(View.GONE);
        holder.ivMicsResult.setVisibility(View.GONE);

        if (holder.tvSelectDown != null) {
            // Highlights this seat and posts whether its countdown is running, read from the Mic
            // passed in when the holder was made.
            ViewClickUtils.throttleClick(holder.tvSelectDown, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    highlightMic(micId);
                    EventBus.getDefault().post(new CountDownMicEvent(micId, mic.getCountDownTime() > 0));
                }
            });
        }
        //点击麦位
        ViewClickUtils.throttleClickWithMapper(holder.ivMusicPosition, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {

                //麦位点击
                AnalyticsManager.getInstance().reportEvent("room_mic");

                Mic mic = micMap.get(micId);
                // selectedMicId 0 means the user is on no seat. On the host seat, users who are
                // neither owner nor admin get a toast, and owners or admins who are not on a mic
                // get the seat menu. Below that, only the owner gets past a host-seat tap, and
                // without a host on air only admins and the owner go on. A locked seat opens the
                // menu for admins and the owner and shows a toast to others.
                if (selectedMicId == 0) {   //未选中状态
                    if (mic.getMicId() == -1) {
                        if (!getActivity().isSelfRoomOwner() && !RoomAdminManager.isSelfAdmin()) {
                            //不能操作主播麦位
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        } else if (!RoomController.getInstance().isSelfOnMic()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                            return;
                        }
                    }
                    if (mic.getMicId() == -1 && !getActivity().isSelfRoomOwner()) {
                        return;
                    }
                    //没有主播又不是管理员, 不能上麦
                    if (micMap.get(-1) != null && micMap.get(-1).getMicUser() == null
                            && !RoomAdminManager.isSelfAdmin() && !getActivity().isSelfRoomOwner()) {
                        ToastUtils.showShortText("没有主播在线哦！");
                        return;
                    }
                    //麦位是否锁保护
                    if (mic.getMicState() == 1) {   //保护

                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            //管理员，又弹出操作菜单
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                            return;
                        } else {
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        }
                    } else {
                        // On an open seat, selectedMicId is recorded before anything else, so it
                        // is set even when admins and the owner get the menu. Other users start
                        // the RECORD_AUDIO request instead.
                        selectedMicId = mic.getMicId();

                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                            return;
                        } else {
                            UCropEntity.Builder.from(getActivity())
                                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build()
                                    .start(permissionCallback);

                        }
                    }


                } else {//已选中麦位
                    // Here the user already holds or requested a seat. The owner always gets the
                    // menu, and the next branch excludes owners; admins get the menu and stop. For
                    // other users a locked seat, the host seat or an empty host seat each end in a
                    // toast, and any other seat asks to confirm a switch.
                    if (getActivity().isSelfRoomOwner()) {
                        EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                    }

                    if (RoomAdminManager.isSelfAdmin()) {
                        //管理员，又弹出操作菜单
                        EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        return;
                    } else if (selectedMicId != 0 && !getActivity().isSelfRoomOwner()) {
                        if (mic.getMicState() == 1) {//锁定状态
                            if (RoomAdminManager.isSelfAdmin()) {
                                //管理员，又弹出操作菜单
                                EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                                return;
                            } else {
                                ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                            }
                        } else if (mic.getMicId() == -1) {
                            //主麦位不能操作
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        } else {
                            //没有主播在线也不能上麦
                            if (micMap.get(-1) != null && micMap.get(-1).getMicUser() == null) {
                                ToastUtils.showShortText("没有主播在线哦！");
                                return;
                            }
                            new ConfirmDialog(getActivity())
                                    .setTitleRes(R.string.confirm_change_mic)
                                    .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() { //换麦
                                        @Override
                                        public void onConfirm(ConfirmDialog dialog) {
                                            // On confirm, previousMicId keeps the seat being left
                                            // and selectedMicId takes the new one before the
                                            // RECORD_AUDIO request starts, with RoomController's
                                            // upMicReported set to true.
                                            RoomController.getInstance().upMicReported = true;
                                            previousMicId = selectedMicId;
                                            selectedMicId = mic.getMicId();
                                            //重新上麦
                                            UCropEntity.Builder.from(getActivity())
                                                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                    .build()
                                                    .start(permissionCallback);


                                        }
                                    }).show();
                        }
                    }
                }

                // Every tap that reaches this point reports a tier event: 1 gold, 2 silver, and 3
                // or 4 bronze. Paths that returned early above report nothing.
                int sitId = micId;
                switch (sitId) {
                    case 1:
                        //金
                        EventTracker.report(RoomRadioMicsBlock.this.getActivity(), "click_goldsit", null, null);
                        break;
                    case 2:
                        EventTracker.report(RoomRadioMicsBlock.this.getActivity(), "click_silversit", null, null);
                        break;
                    case 3:
                    case 4:
                        //铜
                        EventTracker.report(RoomRadioMicsBlock.this.getActivity(), "click_bronzesit", null, null);
                        break;
                    default:
                        break;
                }

            }
        }, ConditionalConsumer.restrictedViewAction);
        // Tapping an occupied seat's avatar opens that user's card; an empty seat ignores the tap.
        ViewClickUtils.throttleClick(holder.ivHead, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {

                //麦位用户点击卡片
                AnalyticsManager.getInstance().reportEvent("room_mic_user");

                //点击头像 弹出用户信息
                Mic mic = micMap.get(micId);
                if (mic != null && mic.getMicUser() != null) {
                    EventBus.getDefault().post(new OpenUserCardEvent(mic.getMicUser()));
                }
            }
        });
        // The first bind runs before addMicView puts the holder into micViews.
        bindMic(holder, mic);
        return holder;
    }

    private void reloadMics() {
        // Drops every seat view and both caches, and resets the count and selection, before
        // rebuilding.
        mMicsContainer.removeAllViews();
        micMap.clear();
        micViews.clear();
        micViewCount = 0;
        selectedMicId = 0;

        // The rebuild loops over a copy of RoomController's list, so it works on a fixed snapshot.
        List<Mic> list = RoomController.getInstance().getMics();
        List<Mic> copyList = new ArrayList<>();
        copyList.addAll(list);
        maxMicCount = 5;    //电台最大麦位数为5个

        // micViewCount is 0 here, so the loop starts at the first mic. A seat holding the current
        // user restores selectedMicId, so after a reload the user is still treated as seated;
        // otherwise it stays 0.
        for (int i = micViewCount; i < copyList.size(); i++) {
            Mic mic = copyList.get(i);
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = mic.getMicId();
            }
            addMic(copyList.get(i));

        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics;
    }

    @Override
    protected void initViews() {
        // Created before reloadMics so the first bind of the host seat already asks for the
        // relation.
        guardViewModel = new ViewModelProvider(getActivity()).get(RoomGuardListViewModel.class);
        register();

        // The presenter is looked up with this block as its PresentView.
        presenter = (RoomMarker) getActivity().getPresenter(PresentRankPresenter.class, this);

        reloadMics();

        // An owner who is not on a mic, in a room whose host seat exists and is empty, is sent up
        // to the host seat: selectedMicId becomes -1 and the RECORD_AUDIO request starts.
        if (getActivity().isSelfRoomOwner()
                && !RoomController.getInstance().isSelfOnMic()
                && micMap.get(-1) != null && micMap.get(-1).getMicUser() == null) {
            //主播麦位上没有人，房主自动上麦
            selectedMicId = -1;

            UCropEntity.Builder.from(getActivity())
                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                    .build()
                    .start(permissionCallback);

        }
        promptHandler = new Handler();
        //进入房间后延时开始提示
        promptHandler.postDelayed(() -> showHostPrompt(), 32 * 1000);
        // A null relation sets type -1 and a shared value of 0. Otherwise the type is
        // attentionType, and the shared value is protectType when that is positive, 99 when
        // attentionType is 1, and 0 otherwise. Example: protectType 0 with attentionType 1 stores
        // 99.
        guardViewModel.getRelationLiveData().observe(getActivity(), new Observer<RadioRelation>() {
            @Override
            public void onChanged(RadioRelation bean) {
                if (bean == null) {
                    guardViewModel.setRelationType(-1);
                    SharedIntState.INSTANCE.setValue(0);
                } else {
                    guardViewModel.setRelationType(bean.getAttentionType());
                    if (bean.getProtectType() > 0) {
                        SharedIntState.INSTANCE.setValue(bean.getProtectType());
                    } else {
                        if (bean.getAttentionType() == 1) {
                            SharedIntState.INSTANCE.setValue(99);
                        } else {
                            SharedIntState.INSTANCE.setValue(0);
                        }
                    }
                }
            }
        });

        ViewClickUtils.throttleClick(ivPkRule, view -> showRulesDialog(view));
    }

    @Override
    protected void refreshAfterAnim() {
        // After an animation ends, only the contract badges are refreshed, not the whole seat.
        refreshMicUsers();
    }

    //麦位点击后 选中显示
    void highlightMic(int micId) {
        // The chosen seat shows its selection mark and hides its tap button, and every other seat
        // shows the tap button. The CountDownEvent handler passes -100, which puts every seat
        // whose id differs into the unselected look.
        if (micViews == null) {
            return;
        }
        for (Integer key : micViews.keySet()) {
            MicViewHolder holder = micViews.get(key);
            if (holder != null) {
                // The key != null check guards the unboxing in micId == key.
                if (key != null && micId == key) { //选中状态
                    holder.ivSelectDown.setVisibility(View.VISIBLE);
                    holder.tvSelectDown.setVisibility(View.GONE);
                } else {
                    if (holder.ivSelectDown != null) {
                        holder.ivSelectDown.setVisibility(View.GONE);
                        holder.tvSelectDown.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the prompt handler stops showHostPrompt from running on a block that has been
        // destroyed.
        if (promptHandler != null) {
            promptHandler.removeCallbacksAndMessages(null);
            promptHandler = null;
        }
    }

    /**
     * 礼物动画播放
     */
    @Override
    public void showPresent(int micId, PresentInfo info) {
        LogUtils.verbose("RoomMicsBlock", "animate gift:" + info.getGiftName());
        // Only seats with a holder animate a gift. Resources ending in ".gif" load center-cropped,
        // others go through loadProcessedImage, and then the gift animation restarts.
        MicViewHolder micViewHolder = micViews.get(micId);

        if (micViewHolder != null) {
            if (info.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), micViewHolder.ivItemGift, UrlUtils.resolveImageUrl(info.getGiftResource()));
            } else {
                ImageUtils.loadProcessedImage(getActivity(), micViewHolder.ivItemGift, UrlUtils.resolveImageUrl(info.getGiftResource()));
            }
            micViewHolder.startFireAnim();
        }
    }

    @Override
    protected void onMicChanged(int micId) {
        // micId is the key of micViews and micMap.
        MicViewHolder holder = this.micViews.get(micId);
        Mic mic = this.micMap.get(micId);
        bindMic(holder, mic);
        refreshMicView(micId);
        postHostMicEvent(micId, mic);
    }

    @Override
    void onMicRequestFailed(int reason, int micId) {
        // The base handling runs first; the dialogs below open only while the activity is alive.
        super.onMicRequestFailed(reason, micId);
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        switch (reason) {
            // Reason 40079 opens the guard list dialog for the host and 40083 the follow dialog;
            // both need an occupied host seat and pass the requested micId. Other reasons add
            // nothing here.
            case 40079:
                if (micMap.get(-1) != null) {
                    //强制关系
                    UserInfo userInfo = micMap.get(-1).getMicUser();
                    if (userInfo != null) {

                        if (radioGuardListDialog == null) {
                            radioGuardListDialog = new RadioGuardDialog(getActivity());
                        } else if (radioGuardListDialog.isShowing()) {
                            radioGuardListDialog.dismiss();
                        }
                        radioGuardListDialog.showGuard(userInfo, micId);
                    }
                }
                break;
            case 40083:
                if (micMap.get(-1) != null) {
                    UserInfo userInfo = micMap.get(-1).getMicUser();
                    if (userInfo != null) {
                        if (radioBuyDialog == null) {
                            radioBuyDialog = new RoomFollowDialog(getActivity());
                        } else if (radioBuyDialog.isShowing()) {
                            radioBuyDialog.dismiss();
                        }
                        radioBuyDialog.showFollow(userInfo, micId);
                    }
                }
                break;
        }
    }

    /**
     * 播放emoj表情
     */
    @Override
    protected void playEmoj(int micId, @NonNull Emoj emoj, int result) {
        // Emojis for ids missing from micMap are dropped.
        Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }
        MicViewHolder itemViewHolder = micViews.get(micId);
        // A seat has an entry in emojPlaying while an emoji plays on it, so a second emoji for
        // that seat goes to queueEmoj and waits for playNextEmoj.
        Boolean isPlaying = emojPlaying.get(mic.getMicId());
        String text = "";
        final UserInfo user = mic.getMicUser();
        if (isPlaying == null) {
            emojPlaying.put(mic.getMicId(), true);
            // result is 1-based: result 2 picks results[1]. A result of 0, or one past the end of
            // the array, leaves the text empty, so no result image shows.
            int resultIndex = result - 1;
            if (resultIndex >= 0 && resultIndex < emoj.getResults().length) {
                text = emoj.getResults()[resultIndex];
            }
            final String finalText = text;
            // Type 0 plays an SVGA asset once, since the loop flag is false, and shows the result
            // when it finishes; every other type is treated as a GIF.
            if (emoj.getEmojType() == 0 && itemViewHolder != null) {
                //svga动画
                itemViewHolder.imgAnimView.setVisibility(View.VISIBLE);
                itemViewHolder.imgAnimView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        // Hides the SVGA view before the result shows, so the two never overlap.
                        itemViewHolder.imgAnimView.setVisibility(View.GONE);
                        showEmojResult(user, itemViewHolder, mic.getMicId(), emoj, finalText);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                SvgaUtils.playAssetSvgaWithLoop(itemViewHolder.imgAnimView, emoj.getAnim(), false);

            } else {
                //gif格式动画
                itemViewHolder.ivAnimViewGif.setVisibility(View.VISIBLE);

                // The callback is kept in the view's tag so bindMic can find and stop it if the
                // seat empties mid-animation.
                GifAnimCallback callback = new GifAnimCallback(itemViewHolder, mic.getMicId(), emoj, text, user);
                itemViewHolder.ivAnimViewGif.setTag(R.id.tag_gif_anim_callback, callback);
                // The GIF is loaded from the assets folder and gets no end callback;
                // GifHideRunnable calls complete after a fixed 2000 ms instead.
                ImageUtils.loadRawImage(getActivity(), itemViewHolder.ivAnimViewGif, "file:///android_asset/" + emoj.getAnim());
                //超时后结束gif并展示结果
                handler.postDelayed(new GifHideRunnable(callback), 2000);
            }

        } else {//正在播放emoj
            queueEmoj(mic.getMicId(), emoj, result);
        }
    }

    /**
     * Wraps the delayed call to GifAnimCallback.complete so it can be posted on the handler.
     */
    class GifHideRunnable implements Runnable {
        GifAnimCallback holder;

        public GifHideRunnable(GifAnimCallback holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            holder.complete();
        }
    }

    /**
     * complete can be reached from the 2000 ms timeout; after the first call the finished flag
     * makes it do nothing, so each callback hides the GIF and starts the result step once.
     */
    class GifAnimCallback implements ImageUtils.CancelListener {
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String text;
        UserInfo user;
        public boolean finished;

        public GifAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String text, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.text = text;
        }

        public void complete() {
            // The tag is cleared together with hiding the view so bindMic no longer finds this
            // callback.
            if (!finished) {
                holder.ivAnimViewGif.setVisibility(View.GONE);
                holder.ivAnimViewGif.setTag(R.id.tag_gif_anim_callback, null);
                showEmojResult(user, holder, micId, emoj, text);

                finished = true;
            }

        }

        @Override
        public void onCancel() {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        // For the user's own seat the wave stays stopped while the user is muted locally or the
        // seat's state is 3, and that early return also skips onAudioPlayEvent. Every other seat
        // follows event.playing and then passes the event to onAudioPlayEvent.
        final Mic mic = micMap.get(event.micId);

        MicViewHolder holder = micViews.get(event.micId);
        if (holder != null && holder.lvMeWave != null) {
            //保存的麦位id
            if (event.micId == selectedMicId
                    && (RoomController.getInstance().isSelfMuted()
                    || mic.getMicState() == 3)) {
                //已经上麦，且是自己已主动闭麦的状态，不响应波纹
                holder.lvMeWave.release();
                return;
            }
            if (event.playing) {
                holder.lvMeWave.play();
            } else {
                holder.lvMeWave.release();
            }
        }
        onAudioPlayEvent(event);
    }

    private void hideSelectMarks() {
        // Hides both selection views on every seat, unlike highlightMic, which always leaves one
        // of them showing.
        if (micViews == null) {
            return;
        }
        for (Integer micId : micViews.keySet()) {
            MicViewHolder holder = micViews.get(micId);
            if (holder.ivSelectDown != null) {
                holder.ivSelectDown.setVisibility(View.GONE);
                holder.tvSelectDown.setVisibility(View.GONE);
            }
        }


    }

    /*房间事件处理*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        // Stops the emoji and gift animations on the seat being requested and rebinds it, and only
        // then clears both selection ids so the user counts as on no seat.
        stopEmojForMic(selectedMicId);
        stopMicAnim(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }


    /**
     * 麦位用户变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        //麦位用户变化, 停止动画
        if (event.type == 1) {
            // Type 1, when a user leaves a seat, stops that seat's emoji and gift animations and
            // clears the selection if it was the user's own seat. Type 0, when a user takes a
            // seat, records that seat if the new occupant is the current user. Both then rebind
            // the seat and refresh contract badges.
            stopEmojForMic(event.mic.getMicId());
            stopMicAnim(event.mic.getMicId());
            if (event.mic.getMicId() == selectedMicId) {
                //下麦了
                previousMicId = 0;
                selectedMicId = 0;
            }

        } else if (event.type == 0) {
            //上麦后，需要更新下本地已上麦的micId
            if (event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = event.mic.getMicId();
            }
        }
        onMicChanged(event.mic.getMicId());
        refreshMicUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        Emoj emoj = getActivity().getEmoj(event.emojId);
        if (emoj != null) {
            // Plays the user's own emoji on their current seat; with selectedMicId 0, or a seat
            // missing from micMap, nothing plays.
            Mic mic = micMap.get(selectedMicId);
            if (mic != null) {
                //展示自己的动画
                if (selectedMicId != 0) {
                    playEmoj(selectedMicId, emoj, event.result);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        for (RoomMicrophoneMessage.MicrophoneInfo microphoneInfo : event.micPorNS) {
            // micIndex is used directly as the mic id key; entries with no holder are skipped by
            // the null check in bindMic.
            int itemPosition = microphoneInfo.micIndex;
            MicViewHolder itemViewHolder = micViews.get(itemPosition);
            Mic mic = micMap.get(itemPosition);
            bindMic(itemViewHolder, mic);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        for (Integer micId : micViews.keySet()) {
            MicViewHolder holder = micViews.get(micId);
            if (holder != null) {
                Mic mic = null;
                // Only state 1 needs each seat's Mic, to check its fire flag; states 2 and 3 pass
                // null.
                if (event.state == 1) {
                    mic = micMap.get(micId);
                }
                holder.updateFireState(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent event) {
        for (Integer micId : micViews.keySet()) {
            MicViewHolder holder = micViews.get(micId);
            if (holder != null) {
                Mic mic = null;
                // Same rule as the fire switch: only state 1 passes each seat's Mic.
                if (event.state == 1) {
                    mic = micMap.get(micId);
                }
                holder.updateSilverlightState(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage event) {
        // Chat messages go to the base emoji handling, which may play emojis through playEmoj.
        onRoomEmojMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        // A room reload rebuilds every seat from RoomController and restores the user's selection.
        reloadMics();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        refreshMicUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshMicUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshMicUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractRefreshEvent event) {
        refreshMicUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        // Does nothing while isVisible() returns true. A jump is refused while the host seat
        // exists but is empty, unless the target is the host seat itself; otherwise the old seat
        // goes to previousMicId and the RECORD_AUDIO request starts.
        if (isVisible()) {
            return;
        }
        if (micMap.get(-1) != null && micMap.get(-1).getMicUser() == null
                && event.mic.getMicId() != -1) {
            ToastUtils.showShortText("没有主播在线哦！");
            return;
        }
        //重新上麦
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();

        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        // A countdown start puts every seat into the unselected look with its tap button showing.
        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        // A hidden countdown removes both selection views from every seat.
        hideSelectMarks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenRankingGuideEvent event) {
        // The ranking dialog opens on the guard tab for the current host, or on the week tab when
        // there is no host seat or it is empty.
        RoomRankingDialog rankingDialog = new RoomRankingDialog(getActivity());
        if (micMap.get(-1) != null) {
            UserInfo userInfo = micMap.get(-1).getMicUser();
            if (userInfo != null) {
                rankingDialog.showGuardTab(userInfo);
            } else {
                rankingDialog.showWeekTab();
            }
        } else {
            rankingDialog.showWeekTab();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RadioGuardDialogEvent event) {
        // Events without a user are ignored; the type from the event goes to showGuard where the
        // failure path passes a micId.
        if (event != null && event.getUserInfo() != null) {
            if (radioGuardListDialog == null) {
                radioGuardListDialog = new RadioGuardDialog(getActivity());
            } else if (radioGuardListDialog.isShowing()) {
                radioGuardListDialog.dismiss();
            }
            radioGuardListDialog.showGuard(event.getUserInfo(), event.getType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RadioGuardBuyEvent event) {
        // After a guard purchase the relation to the current host is reloaded, which the LiveData
        // observer turns into a new relation type and shared value.
        if (micMap.get(-1) != null) {
            UserInfo userInfo = micMap.get(-1).getMicUser();
            if (userInfo != null) {
                if (guardViewModel != null) {
                    //房间用户关系查看
                    guardViewModel.roomProtectRelation(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType() + "", userInfo.getUid() + "");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeMessage event) {
        // Reacts only when the event's user is the current user and its target is the user on the
        // host seat, then reloads the relation.
        if (event != null && event.getUserId() == UserSessionManager.getInstance().getUid()) {
            if (micMap.get(-1) != null) {
                UserInfo userInfo = micMap.get(-1).getMicUser();
                if (userInfo != null && userInfo.getUid() == event.getToUserId()) {
                    if (guardViewModel != null) {
                        //房间用户关系查看
                        guardViewModel.roomProtectRelation(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType() + "", userInfo.getUid() + "");
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RadioUpMicEvent event) {
        // Follows the tap rules without menus or a confirm dialog; ids missing from micMap are
        // ignored.
        Mic mic = micMap.get(event.getMicId());
        if (mic == null) {
            return;
        }
        if (selectedMicId == 0) {
            // When the user is on no seat, an empty host seat blocks everyone except admins and
            // the owner, and a locked seat blocks everyone. selectedMicId is recorded before the
            // RECORD_AUDIO request.
            if (micMap.get(-1) != null && micMap.get(-1).getMicUser() == null
                    && !RoomAdminManager.isSelfAdmin() && !getActivity().isSelfRoomOwner()) {
                ToastUtils.showShortText("没有主播在线哦！");
                return;
            }
            if (mic.getMicState() == 1) {   //保护
                ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                return;
            }
            selectedMicId = mic.getMicId();

            UCropEntity.Builder.from(getActivity())
                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                    .build()
                    .start(permissionCallback);

        } else {
            //锁定中不能上麦
            if (mic.getMicState() == 1) {
                ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                return;
            }
            //没有主播在线也不能上麦
            if (micMap.get(-1) != null && micMap.get(-1).getMicUser() == null) {
                ToastUtils.showShortText("没有主播在线哦！");
                return;
            }
            RoomController.getInstance().upMicReported = true;
            previousMicId = selectedMicId;
            selectedMicId = mic.getMicId();
            //重新上麦
            UCropEntity.Builder.from(getActivity())
                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                    .build()
                    .start(permissionCallback);
        }
    }
}

/*
 * Builds and updates the seat grid for room type 17: up to ten seats in three rows, where the
 * tenth seat in the mic list is treated as the accompany seat, plus seven ring views drawn between
 * pairs of seats. reloadMics rebuilds everything from RoomController's mic list. It fills the
 * inherited micMap, micViews keyed by mic id, and micRingViews keyed by slot index; bindMicView
 * then redraws a single seat from its Mic. EventBus handlers, every one on the main thread, route
 * seat changes, voice levels, emoji, gifts, fire and silverlight switches and countdown selection
 * to those holders, and mostly ignore seats that have no holder. The inherited selectedMicId
 * tracks the seat the local user holds or is moving to. Seat clicks write it before requesting the
 * record-audio permission with permissionCallback.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RoomContractRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomVestVerifyEvent;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.MicRing;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomAccompanyMicSwitchInfo;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.CountDownEvent;
import com.jalvetor.mutter.ui.room.event.CountDownHideEvent;
import com.jalvetor.mutter.ui.room.event.CountDownMicEvent;
import com.jalvetor.mutter.ui.room.event.DownZipKeepsakeEvent;
import com.jalvetor.mutter.ui.room.event.DownZipRingEvent;
import com.jalvetor.mutter.ui.room.event.JumpMicEvent;
import com.jalvetor.mutter.ui.room.event.MicNameAndPicChangeEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenMicMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.RoomKeepsakeRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomRingRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomSilverlightSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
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
import com.jalvetor.mutter.view.CustomsTextView;
import com.jalvetor.mutter.view.LottieMicView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 伴奏模式麦位区
 */
public class RoomMicsAccompanyBlock extends BaseMicsBlock implements PresentView {
    /**
     * Holds the seat rows. addMicView creates up to three horizontal LinearLayout rows here and
     * later finds them again by child index 0, 1 and 2, so the container's children must be
     * exactly those rows in that order.
     */
    @BindView(R.id.id_debris_room_mics_id)
    LinearLayout mMicsContainer;
    /**
     * Holds up to three rows of ring items built by addMicRingView, which later finds rows 1 and 2
     * again by child index when it appends slots to them.
     */
    @BindView(R.id.id_debris_room_mics_ring_id)
    LinearLayout mMicRingsContainer;

    /**
     * Obtained from the activity in initViews, with this block passed as the view.
     */
    private RoomMarker presenter;
    /**
     * Seat holders keyed by mic id, not by grid position. They are filled in addMicView only for
     * room type 17, so lookups in other room types return null and most callers check for that.
     */
    private Map<Integer, MicViewHolder> micViews = new HashMap<>();
    /**
     * Ring holders keyed by slot index 0–6, not by any ring field. refreshMicRings looks them up
     * by ring.getMicRingId(), so a ring is drawn only when its id equals one of those slot
     * indices.
     */
    private Map<Integer, MicRingViewHolder> micRingViews = new HashMap<>();


    /**
     * 已添加的麦位数量
     */
    private int micViewCount = 0;
    private int accompanyStartIndex = 0;
    /**
     * 陪伴麦ID
     */
    private int accompanyMicId = 0;
    /**
     * 麦位展示数量
     */
    private int maxMicViews = 10;


    /**
     * 麦位连线视图序号
     */
    int micRingSlotIndex = 0;


    /**
     * Caches the child views of one seat item. The constructor reads RoomController's room type.
     * The fire, silverlight, countdown-choice, contract SVGA and name-layout views are looked up
     * only for type 17. The emoji, result, lock and countdown views are looked up only when the
     * type is not 2. In other room types these fields stay null, which is why several update paths
     * test them first.
     */
    static class MicViewHolder {
        TextView micNoTagText;
        View itemView;
        TextView micNameText;
        TextView presentCountText;
        BaseMicsBlock.GiftAnimHelper giftAnimHelper;
        SVGAImageView animSvga;
        ImageView resultImage;
        ImageView defaultImage;
        View defaultImageMask;
        ImageView musicPositionImage;
        LottieMicView waveView;
        ImageView volumeImage;
        ImageView giftImage;
        AvatarView avatarView;
        ImageView muteImage;
        SVGAImageView contractSvga;
        ImageView contractFlagImage;
        ImageView animGifImage;
        RelativeLayout musicLockLayout;
        TextView countDownText;
        // 火焰数量区
        View fireContainer;
        View silverlightContainer;
        // 火焰数量
        TextView fireNumberText;
        // 白银之光数量
        TextView silverlightText;
        LottieAnimationView fireAnimView;
        View selectDownIcon;
        View selectDownText;
        LinearLayout sliceItemsContainer;
        View micNameLayout;

        public MicViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            micNoTagText = itemView.findViewById(R.id.tv_mic_no_tag_id);
            defaultImage = itemView.findViewById(R.id.iv_mic_default_img_id);
            musicPositionImage = itemView.findViewById(R.id.iv_music_position_id);
            defaultImageMask = itemView.findViewById(R.id.iv_mic_default_img_mgl_id);
            avatarView = itemView.findViewById(R.id.iv_head_id);
            muteImage = itemView.findViewById(R.id.id_iv_mute_id);
            giftImage = itemView.findViewById(R.id.iv_item_gift_id);
            contractFlagImage = itemView.findViewById(R.id.iv_mic_contract_flag);
            waveView = itemView.findViewById(R.id.lv_me_wave_view_id);
            volumeImage = itemView.findViewById(R.id.micVolum);
            micNameText = itemView.findViewById(R.id.tv_mic_name_id);
            presentCountText = itemView.findViewById(R.id.presentCount);
            if (RoomController.getInstance().getRoomType() == 17) {
                contractSvga = itemView.findViewById(R.id.iv_contract_id);
                fireContainer = itemView.findViewById(R.id.ll_user_fire_cont_id);
                silverlightContainer = itemView.findViewById(R.id.fl_mic_silverlight);
                fireNumberText = itemView.findViewById(R.id.tv_user_fire_number_id);
                silverlightText = itemView.findViewById(R.id.tv_mic_silverlight);
                fireAnimView = itemView.findViewById(R.id.lvFire);
                selectDownIcon = itemView.findViewById(R.id.ivSelectDown);
                selectDownText = itemView.findViewById(R.id.tvSelectDown);
                micNameLayout = itemView.findViewById(R.id.lyMicName);
                sliceItemsContainer = itemView.findViewById(R.id.ll_slice_item_mics);
            }
            if (RoomController.getInstance().getRoomType() != 2) {
                animSvga = itemView.findViewById(R.id.img_anim_view_id);
                resultImage = itemView.findViewById(R.id.iv_mics_result_id);
                animGifImage = itemView.findViewById(R.id.iv_anim_view_gif_id);
                musicLockLayout = itemView.findViewById(R.id.rl_music_lock_id);
                countDownText = itemView.findViewById(R.id.tv_mic_count_down_id);
            }
            // Gift animations run on giftImage through this helper; startAnim and stopAnim below
            // only delegate to it.
            giftAnimHelper = new BaseMicsBlock.GiftAnimHelper(giftImage);
        }

        /**
         * Applies a fire switch state. 1 shows the counter only when the mic's countFireState is
         * 1, and 2 hides it. 3 resets the number to 0 with the plain 4 dp padding and background
         * and stops the flame, without changing the container's visibility. Any other value does
         * nothing, and a holder whose fire views were never bound returns at once.
         */
        public void updateFireState(int state, Mic mic) {
            if (fireContainer == null) {
                return;
            }
            switch (state) {
                case 1:
                    if (mic != null && mic.getCountFireState() == 1) {
                        fireContainer.setVisibility(View.VISIBLE);
                    } else {
                        fireContainer.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    fireContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    // 默认状态
                    fireNumberText.setText("0");
                    fireNumberText.setPadding(DisplayUtils.dp2px(4.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                    fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    // 停止火焰布局动画
                    fireAnimView.setVisibility(View.GONE);
                    fireAnimView.pauseAnimation();
                    break;
            }
        }

        /**
         * Same scheme as updateFireState for the silverlight counter. 1 shows it only when the
         * mic's showSilverlight is 1, 2 hides it, and 3 only resets the text to 0, leaving
         * visibility as it was.
         */
        public void updateSilverlightState(int state, Mic mic) {
            if (silverlightContainer == null) {
                return;
            }
            switch (state) {
                case 1:
                    if (mic != null && mic.getShowSilverlight() == 1) {
                        silverlightContainer.setVisibility(View.VISIBLE);
                    } else {
                        silverlightContainer.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    silverlightContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    silverlightText.setText("0");
                    break;
            }
        }

        /**
         * Calls stopAnim before playAnim, so each new gift starts a fresh run on the same helper
         * even if the previous one is still playing.
         */
        public void startAnim() {
            giftAnimHelper.stopAnim();
            giftAnimHelper.playAnim();
        }

        public void stopAnim() {
            giftAnimHelper.stopAnim();
        }
    }

    /**
     * Holds one inflated ring item and the SVGA view that RingDisplayUtils.showMicLinkage draws
     * into for a pair of seats.
     */
    static class MicRingViewHolder {
        View itemView;
        SVGAImageView ringSvga;

        public MicRingViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            ringSvga = itemView.findViewById(R.id.svga_item_mic_ring);
        }
    }

    /**
     * Ends a GIF emoji on one seat. playEmoj stores it in the seat's animGifImage tag, so
     * bindMicView can reach it if the seat empties. EmojiAnimRunnable runs it once the fixed delay
     * set in playEmoj has passed.
     */
    class EmojiAnimCallback implements ImageUtils.CancelListener {
        MicViewHolder micView;
        int micId;
        UserInfo user;
        Emoj emoj;
        String emojText;
        public boolean finished;

        public EmojiAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String emojText, UserInfo user) {
            this.micView = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.emojText = emojText;
        }

        /**
         * The finished flag makes this run at most once. It hides the GIF and drops the tag, so
         * bindMicView no longer sees a pending callback, then hands over to showEmojiThenHide,
         * which leads on to the seat's next queued emoji.
         */
        public void finish() {
            if (!finished) {
                micView.animGifImage.setVisibility(View.GONE);
                micView.animGifImage.setTag(R.id.tag_gif_anim_callback, null);
                showEmojiThenHide(user, micView, micId, emoj, emojText);
                finished = true;
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Defers EmojiAnimCallback.finish through the block's handler; playEmoj posts it 2000 ms after
     * the GIF starts loading.
     */
    class EmojiAnimRunnable implements Runnable {
        EmojiAnimCallback callback;

        public EmojiAnimRunnable(EmojiAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finish();
        }
    }

    /**
     * Type 17 only. Walks RoomController's mic list rather than micMap and redraws each seat's
     * contract label for its current occupant, then redraws the rings. Mics without a holder, such
     * as one dropped past maxMicViews, are skipped.
     */
    private void refreshMicUserInfo() {
        if (RoomController.getInstance().getRoomType() == 17) {
            for (Mic mic : RoomController.getInstance().getMics()) {
                UserInfo micUser = mic.getMicUser();
                MicViewHolder holder = micViews.get(mic.getMicId());
                if (holder != null) {
                    RingDisplayUtils.showContractLabel(micUser, holder.contractFlagImage);
                }
            }
            // 以下为麦位连线信息展示
            refreshMicRings();
        }
    }


    /**
     * For each ring from RoomController, resolves both end mics by id and lets RingDisplayUtils
     * draw the link into the slot whose index equals the ring id. Does nothing outside room type
     * 17.
     */
    private void refreshMicRings() {
        if (RoomController.getInstance().getRoomType() == 17) {
            for (MicRing ring : RoomController.getInstance().getMicRings()) {
                Mic startMic = RoomController.getInstance().getMicById(ring.getStartMicId());
                Mic endMic = RoomController.getInstance().getMicById(ring.getEndMicId());
                MicRingViewHolder ringHolder = micRingViews.get(ring.getMicRingId());
                if (ringHolder != null) {
                    RingDisplayUtils.showMicLinkage(startMic, endMic, ringHolder.ringSvga);
                }
            }
        }
    }


    /**
     * Only for the owner seat (-1): posts RadioHostMicEvent with the occupant's uid, or with -1
     * when the seat is empty. A null mic posts nothing.
     */
    private void notifyRadioHostMic(int micId, Mic mic) {
        if (micId == -1) {
            if (mic != null) {
                int uid = mic.getMicUser() != null ? mic.getMicUser().getUid() : -1;
                EventBus.getDefault().post(new RadioHostMicEvent(uid));
            }
        }
    }

    /**
     * Second stage of an emoji. When a result asset name exists, it is shown on resultImage for
     * emoj.getResultShowTime() ms and then hidden. Either way playNextEmoj(micId) is called last,
     * so the seat's emoji queue moves on even when there is no result to show.
     */
    private void showEmojiThenHide(UserInfo user, MicViewHolder holder, int micId, Emoj emoj, String emojText) {
        if (!TextUtils.isEmpty(emojText)) {
            holder.resultImage.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.resultImage, emojText);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.resultImage.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }

    /**
     * Redraws one seat from its Mic. Most views are set on both branches, shown and hidden,
     * because the same holder is rebound every time the seat changes occupant, state or picture.
     */
    @SuppressLint("SetTextI18n")
    private void bindMicView(MicViewHolder holder, Mic mic) {
        if (holder == null || ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        // A null mic detaches the holder's item from the first row of mMicsContainer only, then
        // returns without touching any other view.
        if (mic == null) {
            if (mMicsContainer != null) {
                LinearLayout child = (LinearLayout) mMicsContainer.getChildAt(0);
                if (child != null && holder.itemView != null) {
                    child.removeView(holder.itemView);
                }
            }
            return;
        }

        UserInfo user;
        // user ends up as the occupant, as the room owner for an empty owner seat outside type 17,
        // or as null. It drives the contract label, the wave gender and the long-press target
        // below.
        if (mic.getMicUser() != null) {
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatarView.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            holder.micNameText.setVisibility(View.VISIBLE);
            holder.micNameLayout.setVisibility(View.VISIBLE);
            holder.micNameText.setText(mic.getMicUser().getUserName());
            user = mic.getMicUser();
        } else {
            // Empty seat: hides the avatar and volume icon. In type 17 the label shows the mic
            // name, or a fixed label for the accompany seat. Any emoji layer still on screen is
            // taken down so it does not outlive the occupant.
            holder.avatarView.setVisibility(View.GONE);
            holder.volumeImage.setVisibility(View.GONE);
            if (RoomController.getInstance().getRoomType() == 17) {
                holder.micNameText.setText(mic.getMicName());
                if (mic.getMicId() == accompanyMicId) {
                    holder.micNameText.setText("\u966a\u4f34\u9ea6");
                }
                holder.micNameText.setVisibility(View.VISIBLE);
            } else {
                holder.micNameText.setVisibility(View.GONE);
                holder.micNameLayout.setVisibility(View.INVISIBLE);
            }
            holder.waveView.setVisibility(View.GONE);
            if (RoomController.getInstance().getRoomType() != 2) {
                // A visible GIF emoji has its stored callback's onCancel called and the tag
                // cleared, so the callback is not found a second time. Otherwise a visible SVGA
                // emoji is stopped. The result image is hidden in both cases.
                if (holder.animGifImage != null && holder.animGifImage.getVisibility() == View.VISIBLE) {
                    ImageUtils.CancelListener callback = (ImageUtils.CancelListener)
                            holder.animGifImage.getTag(R.id.tag_gif_anim_callback);
                    if (callback != null) {
                        callback.onCancel();
                        holder.animGifImage.setTag(R.id.tag_gif_anim_callback, null);
                    }
                    holder.animGifImage.setVisibility(View.GONE);
                    holder.resultImage.setVisibility(View.GONE);
                } else if (holder.animSvga != null && holder.animSvga.getVisibility() == View.VISIBLE) {
                    holder.animSvga.stopAnimation();
                    holder.animSvga.setVisibility(View.GONE);
                    holder.resultImage.setVisibility(View.GONE);
                }
            }
            user = null;
        }


        if (RoomController.getInstance().getRoomType() != 2) {
            // Returning here also skips the lock, fire, mute, picture, owner-seat, listener and
            // name-style steps below, not just the countdown.
            if (holder.countDownText == null) {
                return;
            }
            // 检测入座倒计时
            if (RoomController.getInstance().getRoomType() == 17) {
                // 判断当前麦位是否正在执行倒计时
                if (mic.getCountDownTime() > 0 && countDownTasks != null
                        && countDownTasks.get(mic.getMicId()) == null) {
                    // 本地没有倒计时
                    if (mic.getLocalTime() != 0) {
                        // Runs only when the server gave a positive countdown and no local
                        // countdown task exists for this mic; a getLocalTime() of 0 keeps the
                        // server value. delta is the time left to the local deadline. If delta is
                        // positive and the server value exceeds it by more than 100 ms, delta
                        // replaces it. A past deadline stores zero or less, which hides the
                        // countdown below. Example: countDownTime 30000 with the deadline 25000 ms
                        // ahead gives 30000 − 25000 = 5000 > 100, so 25000 is kept and shown as
                        // "25s".
                        long delta = mic.getLocalTime() - System.currentTimeMillis();
                        if (delta > 0) {
                            if (mic.getCountDownTime() - delta > 100) {
                                mic.setCountDownTime(delta);
                            }
                        } else {
                            mic.setCountDownTime(delta);
                        }
                    }
                }
                // Shows whole seconds by integer division (1999 ms shows "1s") and hands the mic
                // to scheduleCountDown.
                if (mic.getCountDownTime() > 0) {
                    holder.countDownText.setVisibility(View.VISIBLE);
                    holder.countDownText.setText(mic.getCountDownTime() / 1000 + "s");
                    scheduleCountDown(mic);
                } else {
                    holder.countDownText.setVisibility(View.GONE);
                }
            } else {
                holder.countDownText.setVisibility(View.GONE);
            }

            // Mic state 1 shows the lock layout and clears the seat icon. Any other state hides
            // the lock, draws the mask only when the mic has its own picture, and picks the
            // accompany or default seat icon.
            if (mic.getMicState() == 1) {
                holder.musicLockLayout.setVisibility(View.VISIBLE);
                holder.defaultImageMask.setVisibility(View.GONE);
                holder.musicPositionImage.setImageDrawable(null);
            } else {
                holder.musicLockLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.defaultImageMask.setVisibility(View.VISIBLE);
                } else {
                    holder.defaultImageMask.setVisibility(View.GONE);
                }
                // 陪伴麦使用单独图标
                if (mic.getMicId() == accompanyMicId) {
                    holder.musicPositionImage.setImageResource(R.mipmap.ic_mic_accompany);
                } else {
                    holder.musicPositionImage.setImageResource(R.mipmap.ic_mic_default);
                }
            }
        }
        // 展示麦位火焰数量
        if (RoomController.getInstance().getRoomType() == 17) {
            Room room = RoomController.getInstance().getRoom();
            // The fire counter shows only when the room has fire on and this mic's countFireState
            // is 1. With the crown flag at 1 and profits of at least 100, the highest threshold
            // reached (3000, 1000, 500 or 100) picks the flame asset and background. Example:
            // profits 1200 are not ≥ 3000 but are ≥ 1000, so the fire/1000 animation plays.
            // Negative profits use the minus asset; anything else hides the flame and restores the
            // plain style.
            if (room != null && room.isFire() && mic.getCountFireState() == 1) {
                holder.fireContainer.setVisibility(View.VISIBLE);
                holder.fireNumberText.setText(String.valueOf(mic.getProfits()));
                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                    if (mic.getProfits() >= 3000) {
                        holder.fireAnimView.setImageAssetsFolder("fire/3000/images");
                        holder.fireAnimView.setAnimation("fire/3000/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                    } else if (mic.getProfits() >= 1000) {
                        holder.fireAnimView.setImageAssetsFolder("fire/1000/images");
                        holder.fireAnimView.setAnimation("fire/1000/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                    } else if (mic.getProfits() >= 500) {
                        holder.fireAnimView.setImageAssetsFolder("fire/500/images");
                        holder.fireAnimView.setAnimation("fire/500/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                    } else if (mic.getProfits() >= 100) {
                        holder.fireAnimView.setImageAssetsFolder("fire/100/images");
                        holder.fireAnimView.setAnimation("fire/100/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    }
                    holder.fireAnimView.setVisibility(View.VISIBLE);
                    holder.fireNumberText.setPadding(DisplayUtils.dp2px(8.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                    holder.fireAnimView.playAnimation();
                } else if (mic.getProfits() < 0) {
                    holder.fireAnimView.setImageAssetsFolder("fire/minus/images");
                    holder.fireAnimView.setAnimation("fire/minus/data.json");
                    holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                    holder.fireAnimView.setVisibility(View.VISIBLE);
                    holder.fireNumberText.setPadding(DisplayUtils.dp2px(8.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                    holder.fireAnimView.playAnimation();
                } else {
                    holder.fireAnimView.setVisibility(View.GONE);
                    holder.fireAnimView.pauseAnimation();
                    holder.fireNumberText.setPadding(DisplayUtils.dp2px(4.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                    holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
            } else {
                // Fire off or not counted for this mic: hides the container and resets the same
                // text, padding, background and flame that updateFireState(3) resets.
                holder.fireContainer.setVisibility(View.GONE);
                holder.fireAnimView.setVisibility(View.GONE);
                holder.fireAnimView.pauseAnimation();
                holder.fireNumberText.setText("0");
                holder.fireNumberText.setPadding(DisplayUtils.dp2px(4.0F), 0, DisplayUtils.dp2px(4.0F), 0);
                holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }
            // 白银之光
            if (room != null && room.isSilverlight() && mic.getShowSilverlight() == 1) {
                // Silverlight follows the room switch and the mic's showSilverlight flag; when
                // hidden, the text is reset to 0 so a reused holder shows no old value.
                holder.silverlightContainer.setVisibility(View.VISIBLE);
                holder.silverlightText.setText(String.valueOf(mic.getSilverlightProfits()));
            } else {
                holder.silverlightContainer.setVisibility(View.GONE);
                holder.silverlightText.setText("0");
            }
        }
        if (RoomController.getInstance().getRoomType() == 17) {
            // Redraws the contract label for user, which is null for an empty seat in type 17.
            RingDisplayUtils.showContractLabel(user, holder.contractFlagImage);
        }

        // Mic state 3 shows the mute badge; the same state also forces the wave off in the
        // AudioPlayEvent handler for the local user's seat.
        if (mic.getMicState() == 3) {
            holder.muteImage.setVisibility(View.VISIBLE);
        } else {
            holder.muteImage.setVisibility(View.GONE);
        }

        // Outside room type 17, an empty owner seat (-1) shows the room owner's avatar with a
        // leave mask and name. user becomes the owner, so the wave gender and long-press use the
        // owner. Every other case clears the mask text.
        if (mic.getMicId() == -1 && mic.getMicUser() == null && RoomController.getInstance().getRoom() != null
                && RoomController.getInstance().getRoomType() != 17) {
            holder.avatarView.setVisibility(View.VISIBLE);
            UserInfo owner = RoomController.getInstance().getRoom().getOwner();
            holder.avatarView.loadAvatarWithSex(owner.getAvatar(), owner.getStatus(), owner.getHeadGearId(), owner.getSex());
            holder.avatarView.setMaskDesc(AppUtils.getString2(R.string.leave));
            holder.micNameText.setVisibility(View.VISIBLE);
            holder.micNameText.setText(RoomController.getInstance().getRoom().getOwner().getUserName());
            user = RoomController.getInstance().getRoom().getOwner();
        } else {
            holder.avatarView.setMaskDesc("");
        }
        if (user != null) {
            holder.waveView.setGender(user.getSex());
        }
        // Copied into an effectively final local for the listener; the listener is replaced on
        // each bind that reaches this point, so it refers to the occupant of that bind.
        UserInfo finalUser = user;
        holder.avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Long-press posts AtUserEvent for anyone other than the logged-in user and
                // returns true even on an empty seat, so the press is always consumed.
                if (finalUser != null) {
                    if (finalUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                        AtUserEvent event = new AtUserEvent(finalUser);
                        EventBus.getDefault().post(event);
                    }
                }
                return true;
            }
        });
        // A custom mic picture is resolved to a full URL and loaded with a default placeholder;
        // without one the image is cleared, so a reused holder shows no earlier picture.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.defaultImage.setVisibility(View.VISIBLE);
            String micPicUrl = UrlUtils.resolveImageUrl(mic.getMicPic());
            ImageUtils.loadImageSized(getActivity(), holder.defaultImage, micPicUrl, R.mipmap.ic_send_pic_default);
        } else {
            holder.defaultImage.setVisibility(View.GONE);
            holder.defaultImage.setImageDrawable(null);
        }
        // A custom name replaces the label only while the seat is empty, overriding the mic name
        // or fixed label set above.
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {
            holder.micNameText.setText(mic.getMiccustomName());
        }
        /*
         * 麦位号颜色处理
         * 陪伴麦处理--不展示序号
         */
        if (RoomController.getInstance().getRoomType() == 17) {
            // Colours the seat number from the mic; the accompany seat then hides the number
            // entirely.
            AppUtils.bindMicNumberWithColor(holder.micNoTagText, mic);
            if (mic.getMicId() == accompanyMicId) {
                holder.micNoTagText.setVisibility(View.GONE);
            }
            /*
             * 房主麦展示房主或接待昵称
             */
            if (mic.getMicId() == -1) {
                // On the owner seat, the label gets one fixed prefix when the occupant's uid
                // equals the room's uid and another prefix otherwise. An empty owner seat hides
                // the name layout but, being INVISIBLE, keeps its space.
                if (mic.getMicUser() != null) { //有用户
                    holder.micNameLayout.setVisibility(View.VISIBLE);
                    if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) { //房主
                        holder.micNameText.setText("\u623f\u4e3b\uff1a" + mic.getMicUser().getUserName());
                    } else {
                        holder.micNameText.setText("\u63a5\u5f85\uff1a" + mic.getMicUser().getUserName());
                    }
                } else { //无用户
                    holder.micNameLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
        // 根据贵族等级设置昵称样式
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo() != null) {
            // Maps the noble type to a CustomsTextView style: 12–14 gives 1, 15–17 gives 2, above
            // 17 gives 3, and anything else (or no noble info) gives 0. Example: nobleType 16
            // falls in 15–17, so style 2. A plain TextView label is left untouched.
            int isNoble = mic.getMicUser().getNobleInfo().nobleType;
            if (isNoble > 11 && isNoble <= 14) {
                if (holder.micNameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameText).setType(1);
                }
            } else if (isNoble > 14 && isNoble <= 17) {
                if (holder.micNameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameText).setType(2);
                }
            } else if (isNoble > 17) {
                if (holder.micNameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameText).setType(3);
                }
            } else {
                if (holder.micNameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.micNameText).setType(0);
                }
            }
        } else {
            if (holder.micNameText instanceof CustomsTextView) {
                ((CustomsTextView) holder.micNameText).setType(0);
            }
        }
    }

    /**
     * Appends the next of seven ring slots for type 17. Slots 0, 1 and 4 each start a new row (the
     * first with a −10 dp top margin, the others with 18 dp). Slots 2–3 join row 1 and slots 5–6
     * join row 2, giving rows of 1, 3 and 3. Outside type 17 nothing is created, but the index
     * still advances.
     */
    private void addMicRingView() {
        if (RoomController.getInstance().getRoomType() == 17) {
            // 创建一个ViewHolder，并且缓存它
            if (micRingSlotIndex >= 7) {
                return;
            }
            LinearLayout item;
            if (micRingSlotIndex == 0 || micRingSlotIndex == 1 || micRingSlotIndex == 4) {
                item = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (micRingSlotIndex == 0) {
                    params.topMargin = DisplayUtils.dp2px(-10.0F);
                } else {
                    params.topMargin = DisplayUtils.dp2px(18.0F);
                }
                params.gravity = Gravity.CENTER;
                item.setClipChildren(false);

                mMicRingsContainer.addView(item, params);
            } else if (micRingSlotIndex > 0 && micRingSlotIndex < 4) {
                item = (LinearLayout) mMicRingsContainer.getChildAt(1);
            } else {
                item = (LinearLayout) mMicRingsContainer.getChildAt(2);
            }
            MicRingViewHolder ringHolder = inflateMicRingView(item);
            item.addView(ringHolder.itemView);
            // 记录序号到holder的映射
            micRingViews.put((micRingSlotIndex), ringHolder);
        }
        micRingSlotIndex++;
    }

    private void addMicItem(Mic mic) {
        // 创建一个ViewHolder，并且缓存它
        addMicView(mic, micViewCount);
    }

    /**
     * Places the seat at position micViewCount. Positions 0, 1 and 5 start rows 0, 1 and 2.
     * Positions 2–4 join row 1, 6–8 join row 2, and 9 joins row 0 beside position 0. So row 0
     * holds 0 and 9, row 1 holds 1–4, and row 2 holds 5–8.
     */
    private void addMicView(Mic mic, int index) {
        if (RoomController.getInstance().getRoomType() == 17) {
            // Past maxMicViews (10, or 9 with the accompany seat off) the mic is dropped entirely:
            // it gets no holder and no micMap entry, and micViewCount stops growing. Example: with
            // a limit of 9, the tenth mic is skipped.
            if (micViewCount >= maxMicViews) {
                return;
            }
            LinearLayout item;
            if (this.micViewCount == 0 || this.micViewCount == 1 || this.micViewCount == 5) {
                // 新建一行麦位容器
                item = new LinearLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Row 0 is pulled up 2 dp and later rows 4 dp; the divider drawable spaces the
                // items within a row.
                params.topMargin = DisplayUtils.dp2px(this.micViewCount != 0 ? -4 : -2);
                item.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                item.setDividerDrawable(AppUtils.getDrawableById(R.drawable.shape_ll_divider_h_7));
                params.gravity = Gravity.CENTER;
                item.setClipChildren(false);
                mMicsContainer.addView(item, params);
            } else if (micViewCount > 1 && micViewCount < 5) {
                item = (LinearLayout) mMicsContainer.getChildAt(1);
            } else if (micViewCount == 9) {
                item = (LinearLayout) mMicsContainer.getChildAt(0);
            } else {
                item = (LinearLayout) mMicsContainer.getChildAt(2);
            }
            MicViewHolder holder = inflateMicView(item, mic);
            item.addView(holder.itemView);
            // 记录麦位ID到holder的映射
            micViews.put(mic.getMicId(), holder);
        }
        // In room types other than 17, only micMap and the position counter are updated here.
        micMap.put(mic.getMicId(), mic);
        micViewCount++;
    }

    /**
     * 取消动画
     */
    private void cancelMicAnim(int micId) {
        // Stops the gift animation of the seat's holder; a mic id with no holder is ignored.
        if (micViews == null || micViews.get(micId) == null) {
            return;
        }
        micViews.get(micId).stopAnim();
    }

    /**
     * Inflates a ring item without attaching it to the row; addMicRingView adds it itself.
     */
    private MicRingViewHolder inflateMicRingView(ViewGroup container) {
        View itemMicRingView = getActivity().getLayoutInflater().inflate(R.layout.item_mic_ring_nine,
                container, false);
        return new MicRingViewHolder(itemMicRingView);
    }

    /**
     * 填充麦位VIEW
     */
    private MicViewHolder inflateMicView(ViewGroup container, Mic mic) {
        // Inflates one seat item detached from its row, wires its click handlers and binds it
        // once. The seat-icon and avatar handlers capture only micId and look the Mic up in micMap
        // when fired, so they see whatever the map holds at click time.
        View micView = getActivity().getLayoutInflater().inflate(getMicsLayoutRes(), container, false);
        final int micId = mic.getMicId();
        final MicViewHolder holder = new MicViewHolder(micView);
        //  clearAnimations
        holder.presentCountText.setVisibility(View.GONE);
        if (RoomController.getInstance().getRoomType() != 2) {
            holder.animSvga.setVisibility(View.GONE);
            holder.animGifImage.setVisibility(View.GONE);
            holder.resultImage.setVisibility(View.GONE);
        }
        // 倒计时选麦
        if (RoomController.getInstance().getRoomType() == 17 && holder.selectDownText != null) {
            // Countdown seat choice: highlights this seat among all holders and posts
            // CountDownMicEvent, saying whether the Mic captured at inflation had a positive
            // countdown.
            ViewClickUtils.throttleClick(holder.selectDownText,
                    new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            highlightMic(micId);
                            EventBus.getDefault().post(new CountDownMicEvent(micId, mic.getCountDownTime() > 0L));
                        }
                    });
        }
        // 上下麦
        ViewClickUtils.throttleClickWithMapper(holder.musicPositionImage,
                new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        AnalyticsManager.getInstance().reportEvent("room_mic");
                        Mic latestMic = micMap.get(micId);
                        if (selectedMicId == 0) {
                            // In type 17, only the room owner or an admin may act on the owner
                            // seat (-1); anyone else gets a toast.
                            if (RoomController.getInstance().getRoomType() == 17 && latestMic.getMicId() == -1 && !getActivity().isSelfRoomOwner() && !RoomAdminManager.isSelfAdmin()) {
                                ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                return;
                            }
                            // 当前为下麦状态
                            if (RoomController.getInstance().getRoomType() == 17 && latestMic.getMicId() == -1 && !(RoomController.getInstance().isSelfOnMic())) {
                                selectedMicId = -1;
                                UCropEntity.Builder.from(getActivity())
                                        .setMimeTypes("android.permission.RECORD_AUDIO")
                                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                        .build()
                                        .start(permissionCallback);
                                return;
                            }
                            // 非房主不能点击房主麦
                            if (latestMic.getMicId() == -1 && !getActivity().isSelfRoomOwner()) {
                                return;
                            }
                            // Locked seats (state 1) open the seat menu for owners and admins and
                            // show a toast to others; in neither case is the seat taken.
                            if (latestMic.getMicState() == 1) {
                                if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                                    OpenMicMenuEvent menuEvent = new OpenMicMenuEvent(latestMic);
                                    EventBus.getDefault().post(menuEvent);
                                } else {
                                    ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                                }
                                return;
                            }
                            // The target is stored before branching. Owners and admins then get
                            // the seat menu instead of sitting down; everyone else goes on to the
                            // permission request.
                            selectedMicId = latestMic.getMicId();
                            if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                                OpenMicMenuEvent menuEvent = new OpenMicMenuEvent(latestMic);
                                EventBus.getDefault().post(menuEvent);
                                return;
                            }
                            UCropEntity.Builder.from(getActivity())
                                    .setMimeTypes("android.permission.RECORD_AUDIO")
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build()
                                    .start(permissionCallback);
                        } else { // 切换麦位时
                            // Already seated. Owners get the menu (outside type 2) but do not
                            // return, so the checks below still run for them. Admins get the menu
                            // and stop here.
                            if (getActivity().isSelfRoomOwner() && RoomController.getInstance().getRoomType() != 2) {
                                OpenMicMenuEvent menuEvent = new OpenMicMenuEvent(latestMic);
                                EventBus.getDefault().post(menuEvent);
                            }
                            if (RoomAdminManager.isSelfAdmin() && RoomController.getInstance().getRoomType() != 2) {
                                OpenMicMenuEvent menuEvent = new OpenMicMenuEvent(latestMic);
                                EventBus.getDefault().post(menuEvent);
                                return;
                            }
                            // In type 17, a seated non-owner may switch seats. A locked seat shows
                            // a toast, the owner seat shows the limit toast, and any other seat
                            // asks for confirmation first.
                            if (RoomController.getInstance().getRoomType() == 17) {
                                if (selectedMicId != 0 && !getActivity().isSelfRoomOwner()) { // 房主不可以切换麦
                                    if (latestMic.getMicState() == 1) {
                                        if (RoomAdminManager.isSelfAdmin()) {
                                            OpenMicMenuEvent menuEvent = new OpenMicMenuEvent(latestMic);
                                            EventBus.getDefault().post(menuEvent);
                                            return;
                                        }
                                        ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                                    } else {
                                        if (RoomController.getInstance().getRoomType() == 17 && latestMic.getMicId() == -1) {
                                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                            return;
                                        }
                                        new ConfirmDialog(getActivity()).setTitleRes(R.string.confirm_change_mic)
                                                .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                                                    @Override
                                                    public void onConfirm(ConfirmDialog dialog) {
                                                        // On confirm, sets RoomController's upMicReported
                                                        // flag, keeps the current seat in previousMicId and
                                                        // records the new target before requesting the
                                                        // permission. Dismissing the dialog changes nothing.
                                                        RoomController.getInstance().upMicReported = true;
                                                        previousMicId = selectedMicId;
                                                        selectedMicId = latestMic.getMicId();
                                                        UCropEntity.Builder.from(getActivity())
                                                                .setMimeTypes("android.permission.RECORD_AUDIO")
                                                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                                .build()
                                                                .start(permissionCallback);
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            }
                        }
                    }
                }, ConditionalConsumer.restrictedViewAction);
        // 点击头像处理
        ViewClickUtils.throttleClick(holder.avatarView, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                // Avatar click. Outside type 17, an owner who is off-mic taps the owner seat to
                // take it, while anyone else tapping it sees the room owner's card, matching the
                // owner avatar shown on an empty owner seat. In type 17, and for every other seat,
                // a card opens only when the seat has a user.
                if (micId == -1 && RoomController.getInstance().isRoomOwner() && !(RoomController.getInstance().isSelfOnMic()) && RoomController.getInstance().getRoomType() != 17) {
                    selectedMicId = -1;
                    UCropEntity.Builder.from(getActivity())
                            .setMimeTypes("android.permission.RECORD_AUDIO")
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build()
                            .start(permissionCallback);
                    return;
                }
                if (micId == -1 && RoomController.getInstance().getRoomType() != 17) {
                    if (RoomController.getInstance().getRoom() != null) {
                        OpenUserCardEvent cardEvent = new OpenUserCardEvent(RoomController.getInstance().getRoom().getOwner());
                        EventBus.getDefault().post(cardEvent);
                    }
                } else {
                    Mic latestMic = micMap.get(micId);
                    if (latestMic != null && latestMic.getMicUser() != null) {
                        OpenUserCardEvent userInfoEvent = new OpenUserCardEvent(latestMic.getMicUser());
                        EventBus.getDefault().post(userInfoEvent);
                    }
                }
            }
        });
        // Binds right away so the item is drawn before addMicView attaches it to its row.
        bindMicView(holder, mic);
        return holder;
    }

    /**
     * Rebuilds the whole grid. It clears both containers, all three maps, the position counters
     * and the local user's seat, then picks 10 or 9 seats from the accompany state and re-adds the
     * seats and seven ring slots in order. Clearing first matters because addMicView and
     * addMicRingView choose rows by counter and child index.
     */
    private void reloadMics() {
        mMicsContainer.removeAllViews();
        mMicRingsContainer.removeAllViews();
        micMap.clear();
        micViews.clear();
        micRingViews.clear();
        micViewCount = 0;
        selectedMicId = 0;
        accompanyMicId = 0;
        micRingSlotIndex = 0;

        // Accompany state 1 allows a tenth seat; any other value limits the grid to nine.
        if (RoomController.getInstance().getAccompanyMicState() == 1) {
            maxMicViews = 10;
        } else {
            maxMicViews = 9;
        }

        // 建立MICS MAP
        List<Mic> micList = RoomController.getInstance().getMics();
        List<Mic> displayMicList = new ArrayList<>();
        if (RoomController.getInstance().getRoomType() == 17) {
            displayMicList.addAll(micList);
            // micViewCount was just reset, so i starts at 0 and walks the whole list. The local
            // user's seat is found by uid, and the mic at list index 9 becomes the accompany seat
            // even when only nine seats are shown.
            for (int i = micViewCount; i < displayMicList.size(); i++) {
                Mic mic = displayMicList.get(i);
                if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) { //自己在哪个麦位
                    selectedMicId = mic.getMicId();
                }
                if (i == 9) {
                    accompanyMicId = mic.getMicId();
                }
                addMicItem(displayMicList.get(i));
            }
            this.accompanyStartIndex = 5;
        }
        // 添加麦位连线视图
        for (int i = 0; i < 7; i++) {
            addMicRingView();
        }
        refreshMicRings();
    }

    /**
     * Drives countdown selection. The seat whose key equals micId shows the selected icon and
     * hides its button, and every other seat that has these views shows the button. Unlike the
     * else branch, the matching branch does not check the views for null.
     */
    void highlightMic(int micId) {
        // 选中指定麦位，其余麦位恢复
        if (micViews != null) {
            for (Integer mid : micViews.keySet()) {
                MicViewHolder micView = micViews.get(mid);
                if (micView != null) {
                    if (mid != null && micId == mid.intValue()) {
                        micView.selectDownIcon.setVisibility(View.VISIBLE);
                        micView.selectDownText.setVisibility(View.GONE);
                    } else {
                        if (micView.selectDownIcon != null) {
                            micView.selectDownIcon.setVisibility(View.GONE);
                            micView.selectDownText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics_accompany;
    }

    /**
     * Calls register() first, then gets the presenter and builds the grid, so micMap is filled
     * before the owner-seat check below reads it.
     */
    @Override
    protected void initViews() {
        register();
        presenter = (RoomMarker) getActivity().getPresenter(PresentRankPresenter.class, this);
        reloadMics();
        // 房主进入时房主麦为空则自动上麦
        if (!isVisible() && getActivity().isSelfRoomOwner() && !(RoomController.getInstance().isSelfOnMic()) && RoomController.getInstance().getRoomType() == 17 && micMap.get(-1) != null && micMap.get(-1).getMicUser() == null) {
            selectedMicId = -1;
            UCropEntity.Builder.from(getActivity())
                    .setMimeTypes("android.permission.RECORD_AUDIO")
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                    .build()
                    .start(permissionCallback);
        }
    }

    /**
     * After an animation ends, redraws the contract labels and the rings.
     */
    @Override
    protected void refreshAfterAnim() {
        refreshMicUserInfo();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 礼物动画展示
     */
    @Override
    public void showPresent(int micId, PresentInfo presentMessage) {
        // Shows a gift on the receiving seat. A resource ending in .gif uses the centre-crop
        // loader and anything else the processed loader, both with a resolved URL; startAnim then
        // restarts the helper. Seats without a holder are skipped.
        LogUtils.verbose("RoomMicsBlock", "animate gift:" + presentMessage.getGiftName());
        MicViewHolder holder = micViews.get(micId);
        if (holder != null) {
            if (presentMessage.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftImage,
                        UrlUtils.resolveImageUrl(presentMessage.getGiftResource()));
            } else {
                ImageUtils.loadProcessedImage(getActivity(), holder.giftImage,
                        UrlUtils.resolveImageUrl(presentMessage.getGiftResource()));
            }
            holder.startAnim();
        }
    }

    /**
     * Seat item layout for room type 17; any other room type gets 0.
     */
    private int getMicsLayoutRes() {
        int layoutId = 0;
        if (RoomController.getInstance().getRoomType() == 17) {
            layoutId = R.layout.item_mike_nine;
        }
        return layoutId;
    }

    /**
     * Rebinds one seat from micMap, lets the base block refresh it, then reports the owner seat's
     * occupant. A missing holder makes bindMicView return at once, and a missing mic detaches the
     * item from row 0.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder holder = micViews.get(micId);
        Mic mic = micMap.get(micId);
        bindMicView(holder, mic);
        refreshMicView(micId);
        notifyRadioHostMic(micId, mic);
    }

    /**
     * 如果没有执行动效，启动这个执行，如果有执行动效，放到列表中
     */
    @Override
    protected void playEmoj(final int micId, @NonNull final Emoj emoj, final int result) {
        // Plays an emoji on a seat or queues it. emojPlaying holds an entry while a seat is busy,
        // so a second emoji on the same seat goes to queueEmoj. result is 1-based into
        // emoj.getResults(); an out-of-range value, such as 0 or one past the length, leaves the
        // result text empty. Example: result 2 with three results picks index 1.
        final Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }
        final MicViewHolder holder = micViews.get(micId);
        Boolean playing = emojPlaying.get(mic.getMicId());
        final UserInfo user = mic.getMicUser();
        if (playing == null) {
            emojPlaying.put(mic.getMicId(), Boolean.TRUE);
            String emojText = "";
            int resultIndex = result - 1;
            if (resultIndex >= 0 && resultIndex < emoj.getResults().length) {
                emojText = emoj.getResults()[resultIndex];
            }
            // Type 0 plays the asset SVGA once, without looping, and moves to the result stage in
            // onFinished. Any other type loads the asset as a GIF and ends after a fixed 2000 ms
            // through EmojiAnimRunnable.
            if (emoj.getEmojType() == 0 && holder != null) {
                holder.animSvga.setVisibility(View.VISIBLE);
                final String finalEmojiText = emojText;
                holder.animSvga.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.animSvga.setVisibility(View.GONE);
                        showEmojiThenHide(user, holder, mic.getMicId(), emoj, finalEmojiText);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                SvgaUtils.playAssetSvgaWithLoop(holder.animSvga, emoj.getAnim(), false);
            } else {
                holder.animGifImage.setVisibility(View.VISIBLE);
                final EmojiAnimCallback callback = new EmojiAnimCallback(holder, mic.getMicId(), emoj, emojText, user);
                // Kept in the view's tag, so bindMicView can reach the callback if the seat
                // empties before the delay runs out.
                holder.animGifImage.setTag(R.id.tag_gif_anim_callback, callback);
                final String animUrl = "file:///android_asset/" + emoj.getAnim();
                ImageUtils.loadRawImage(getActivity(), holder.animGifImage, animUrl);
                handler.postDelayed(new EmojiAnimRunnable(callback), 2000L);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, result);
        }
    }

    /*
     * 以下是事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        // Drives the voice wave. For the local user's seat, self-mute or mic state 3 forces the
        // wave off and returns before onAudioPlayEvent, so the base handler is skipped in that
        // case. Otherwise the wave plays or stops with event.playing, and the event is always
        // passed on.
        Mic mic = micMap.get(event.micId);
        MicViewHolder holder = micViews.get(event.micId);
        if (holder != null && holder.waveView != null) {
            if (event.micId == selectedMicId
                    && (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
                holder.waveView.release();
                holder.volumeImage.setVisibility(View.GONE);
                return;
            }
            if (event.playing) {
                holder.waveView.play();
            } else {
                holder.waveView.release();
                holder.volumeImage.setVisibility(View.GONE);
            }
        }
        onAudioPlayEvent(event);
    }

    /**
     * Ends countdown selection by hiding both the selected icon and the choice button on every
     * seat that has them.
     */
    void hideCountDowns() {
        // 隐藏所有麦位的倒计时选择
        if (micViews != null) {
            for (Integer micId : micViews.keySet()) {
                MicViewHolder micView = micViews.get(micId);
                if (micView.selectDownIcon != null) {
                    micView.selectDownIcon.setVisibility(View.GONE);
                    micView.selectDownText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A failed seat change rolls back. It stops emoji and gift animation on the target seat and
     * rebinds it while selectedMicId still names it, then clears both ids so the user counts as
     * seatless again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        stopEmojForMic(selectedMicId);
        cancelMicAnim(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }

    /**
     * Type 1 clears animations on the mic and, if it was the local user's seat, resets both seat
     * ids. Type 0 records the mic as the local user's seat when the occupant's uid matches, so it
     * needs the mic to carry a user. Every type then rebinds the seat and refreshes labels and
     * rings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        if (event.type == 1) {
            stopEmojForMic(event.mic.getMicId());
            cancelMicAnim(event.mic.getMicId());
            if (event.mic.getMicId() == selectedMicId) {
                previousMicId = 0;
                selectedMicId = 0;
            }
        } else if (event.type == 0) {
            if (event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = event.mic.getMicId();
            }
        }
        onMicChanged(event.mic.getMicId());
        refreshMicUserInfo();
    }

    /**
     * Sends an emoji on the local user's seat only; nothing happens when the user holds no seat or
     * that seat is not in micMap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        Emoj emoj = getActivity().getEmoj(event.emojId);
        if (emoj != null) {
            Mic mic = micMap.get(selectedMicId);
            if (mic != null && selectedMicId != 0)
                playEmoj(selectedMicId, emoj, event.result);
        }
    }

    /**
     * Rebinds each seat named in the message, using micIndex as the mic id key for both maps;
     * entries without a holder are ignored by bindMicView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        for (RoomMicrophoneMessage.MicrophoneInfo info : event.micPorNS) {
            bindMicView(micViews.get(info.micIndex), micMap.get(info.micIndex));
        }
    }

    /**
     * Type 17 only. For mic ids 2 to 8, prefixes each occupied seat's name with the room vest
     * string and skips empty seats. Any exception ends the loop, so later seats keep their
     * previous names.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomVestVerifyEvent event) {
        if (RoomController.getInstance().getRoomType() == 17) {
            for (int i = 2; i <= 8; i++) {
                try {
                    MicViewHolder holder = micViews.get(i);
                    Mic mic = micMap.get(i);
                    if (RoomController.getInstance().getRoom() != null) {
                        String roomVest = RoomController.getInstance().getRoom().getRoomVest();
                        UserInfo micUser = mic.getMicUser();
                        if (micUser == null) continue;
                        holder.micNameText.setText(roomVest + micUser.getUserName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }


    /**
     * Applies a fire switch state to every holder; the mic is looked up only for state 1, the one
     * state that reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        Set<Integer> integers = micViews.keySet();
        for (Integer key : integers) {
            MicViewHolder holder = micViews.get(key);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1) {
                    mic = micMap.get(key);
                }
                holder.updateFireState(event.state, mic);
            }
        }
    }

    /**
     * Silverlight counterpart of the fire switch handler, with the same state-1-only lookup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent event) {
        Set<Integer> integers = micViews.keySet();
        for (Integer key : integers) {
            MicViewHolder holder = micViews.get(key);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1) {
                    mic = micMap.get(key);
                }
                holder.updateSilverlightState(event.state, mic);
            }
        }
    }

    /**
     * Passes every text chat message on to onRoomEmojMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage message) {
        onRoomEmojMessage(message);
    }

    /**
     * A room reload rebuilds the whole grid from RoomController.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        reloadMics();
    }

    /**
     * User refresh, join, leave and contract events all redraw only the contract labels and the
     * rings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        refreshMicUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshMicUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshMicUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractRefreshEvent event) {
        refreshMicUserInfo();
    }

    /**
     * 连线圈刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRingRefreshEvent event) {
        // Ring and keepsake refreshes, and the matching download events below, redraw only the
        // rings; seat holders are untouched.
        refreshMicRings();
    }

    /**
     * keepsake刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomKeepsakeRefreshEvent event) {
        refreshMicRings();
    }

    /**
     * 抱麦跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        // Moves the local user to the event's seat. It does nothing when isVisible() is true.
        // Otherwise it keeps the current seat in previousMicId, records the new one and requests
        // the permission, without the confirm dialog used for a user-initiated switch.
        if (isVisible()) return;
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();
        UCropEntity.Builder.from(getActivity())
                .setMimeTypes("android.permission.RECORD_AUDIO")
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(permissionCallback);
    }

    /**
     * 显示所有麦位的倒计时选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        // -100 is passed so that every seat whose id differs from it shows its countdown choice
        // button.
        highlightMic(-100);
    }

    /**
     * 隐藏所有麦位的倒计时选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        hideCountDowns();
    }

    /**
     * 连线圈刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipRingEvent event) {
        refreshMicRings();
    }

    /**
     * keepsake刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipKeepsakeEvent event) {
        refreshMicRings();
    }

    /**
     * 该事件用于 设置完展示陪伴麦事件之后，重新刷新麦位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAccompanyMicSwitchInfo event) {
        // The new state must be stored before reloadMics, which reads it to choose between 10 and
        // 9 seats.
        RoomController.getInstance().setAccompanyMicState(event.getMicState());
        reloadMics();
    }


}

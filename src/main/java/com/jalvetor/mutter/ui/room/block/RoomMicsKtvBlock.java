/*
 * Renders and drives the mic seats of a room screen for room type 11. It builds one view holder
 * per mic and up to five ring views from RoomController's lists, and binds each Mic to its views:
 * avatar, name, tag, lock, mute, countdown, fire and silverlight badges. It also plays gift and
 * emoji animations on those views. EventBus events on the main thread trigger single-mic rebinds,
 * full reloads, and ring or tag refreshes, while taps on a seat open the mic menu or a user card,
 * or start the permission flow to take the seat. micMap, selectedMicId, previousMicId,
 * emojPlaying, handler and permissionCallback are inherited and shared with the base class, and
 * initViews must run first because it finds the containers and does the first reload.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manage.api.message.room.MicOperateMessage;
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
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.KtvMessageStepInfoEvent;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.MicRing;
import com.jalvetor.mutter.ui.room.bean.Room;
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
import com.jalvetor.mutter.ui.room.event.RCAdminFinishAllEvent;
import com.jalvetor.mutter.ui.room.event.RCAdminFinishEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.RoomKeepsakeRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomRingRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomSilverlightSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.RingDisplayUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CustomsTextView;
import com.jalvetor.mutter.view.LottieMicView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PresentView so the presenter obtained in initViews can call showPresent with a mic id
 * and a gift. Mic ids are the keys used across micMap and micViewHolders, with -1 used for the
 * host mic (shown as "0" when empty). A selectedMicId of 0 is treated throughout as "no seat of
 * our own".
 */
public class RoomMicsKtvBlock extends BaseMicsBlock implements PresentView {
    /**
     * Only cleared in reloadMics; mic views are added to micsContainer, not here.
     */
    LinearLayout micZeroContainer;
    private RoomMarker presenter;

    /**
     * One holder per mic id, filled only by addMicView and emptied by reloadMics; a lookup for a
     * mic that got no view returns null.
     */
    private Map<Integer, MicViewHolder> micViewHolders = new HashMap<>();
    /**
     * Ring holders keyed by their position 0 to 4 in ringContainer. refreshRings looks them up by
     * MicRing id, so a ring is drawn only when its id falls in that range.
     */
    private Map<Integer, RingViewHolder> ringViewHolders = new HashMap<>();

    /**
     * Number of mics passed to addMicView since the last reload. It caps views at six for room
     * type 11 and picks the first view's smaller margin.
     */
    private int micCount = 0;
    private int maxMicCount = 0;
    /**
     * Parent of the mic views in the order they were added; bindMic also reaches into its first
     * child when a mic becomes null.
     */
    LinearLayout micsContainer;
    LinearLayout ringContainer;
    /**
     * Rings added since the last reload, which is also the key of the next ring holder.
     */
    int ringCount = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics_ktv;
    }

    /**
     * Caches the views of one mic item. Which lookups run depends on the room type at construction
     * time, so views outside those branches stay null. updateFire and updateSilverlight check
     * their container for that reason before touching anything.
     */
    static class MicViewHolder {
        View root;
        TextView tagText;
        ImageView defaultImg;
        ImageView musicPosition;
        View defaultImgMask;
        AvatarView avatar;
        ImageView muteIcon;
        ImageView giftImg;
        ImageView contractFlag;
        LottieMicView waveView;
        ImageView micVolume;
        TextView micName;
        TextView presentCount;
        ImageView micTag;
        SVGAImageView contractAnim;
        View fireContainer;
        View silverlightContainer;
        TextView fireNumber;
        TextView silverlightText;
        LottieAnimationView fireAnim;
        View selectDownIcon;
        View selectDownText;
        View micNameLayout;
        LinearLayout sliceItems;
        SVGAImageView giftAnimView;
        ImageView resultImg;
        ImageView gifAnimImg;
        RelativeLayout musicLockLayout;
        TextView countDownText;

        /**
         * Drives the gift image animation that showPresent starts; it wraps giftImg, so it exists
         * for every room type.
         */
        GiftAnimHelper animHelper;

        public MicViewHolder(@NonNull View view) {
            root = view;
            tagText = view.findViewById(R.id.tv_mic_no_tag_id);
            defaultImg = view.findViewById(R.id.iv_mic_default_img_id);
            musicPosition = view.findViewById(R.id.iv_music_position_id);
            defaultImgMask = view.findViewById(R.id.iv_mic_default_img_mgl_id);
            avatar = view.findViewById(R.id.iv_head_id);
            muteIcon = view.findViewById(R.id.id_iv_mute_id);
            giftImg = view.findViewById(R.id.iv_item_gift_id);
            contractFlag = view.findViewById(R.id.iv_mic_contract_flag);
            waveView = view.findViewById(R.id.lv_me_wave_view_id);
            micVolume = view.findViewById(R.id.micVolum);
            micName = view.findViewById(R.id.tv_mic_name_id);
            presentCount = view.findViewById(R.id.presentCount);
            micTag = view.findViewById(R.id.iv_mic_tag);

            // Contract, fire, silverlight, countdown-pick and name-layout views are looked up only
            // for room type 11; in other types these fields stay null.
            if (RoomController.getInstance().getRoomType() == 11) {
                contractAnim = view.findViewById(R.id.iv_contract_id);
                fireContainer = view.findViewById(R.id.ll_user_fire_cont_id);
                silverlightContainer = view.findViewById(R.id.fl_mic_silverlight);
                fireNumber = view.findViewById(R.id.tv_user_fire_number_id);
                silverlightText = view.findViewById(R.id.tv_mic_silverlight);
                fireAnim = view.findViewById(R.id.lvFire);
                selectDownIcon = view.findViewById(R.id.ivSelectDown);
                selectDownText = view.findViewById(R.id.tvSelectDown);
                micNameLayout = view.findViewById(R.id.lyMicName);
                sliceItems = view.findViewById(R.id.ll_slice_item_mics);
            }

            // Emoji animation, result, lock and countdown views are looked up for every room type
            // except 2; bindMic and createMicView repeat the same check before using them.
            if (RoomController.getInstance().getRoomType() != 2) {
                giftAnimView = view.findViewById(R.id.img_anim_view_id);
                resultImg = view.findViewById(R.id.iv_mics_result_id);
                gifAnimImg = view.findViewById(R.id.iv_anim_view_gif_id);
                musicLockLayout = view.findViewById(R.id.rl_music_lock_id);
                countDownText = view.findViewById(R.id.tv_mic_count_down_id);
            }

            animHelper = new GiftAnimHelper(giftImg);
        }

        /**
         * Applies a RoomFireSwitchEvent state. State 2 hides the badge, state 1 shows it only when
         * the mic's countFireState is 1, and state 3 resets the number to 0 with the plain badge
         * and stops the flame. Any other value changes nothing.
         */
        public void updateFire(int state, Mic mic) {
            if(fireContainer == null){
                return;
            }
            switch (state){
                case 2:{
                    fireContainer.setVisibility(View.GONE);
                    break;
                }
                case 1:{
                    if(mic != null && mic.getCountFireState() == 1){
                        fireContainer.setVisibility(View.VISIBLE);
                    }else {
                        fireContainer.setVisibility(View.GONE);
                    }
                    break;
                }
                // Padding and background match the no-flame branch of bindMic, so a later bind of
                // the same mic looks the same.
                case 3:{
                    fireNumber.setText("0");
                    fireNumber.setPadding(DisplayUtils.dp2px(4),0,DisplayUtils.dp2px(4),0);
                    fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    fireAnim.setVisibility(View.GONE);
                    fireAnim.pauseAnimation();
                    break;
                }
            }
        }

        /**
         * Uses the same state scheme as updateFire for the silverlight badge, except that state 3
         * only resets the text to 0 and leaves visibility as it was.
         */
        public void updateSilverlight(int state, Mic mic){
            if(silverlightContainer == null){
                return;
            }
            switch (state){
                case 2:{
                    silverlightContainer.setVisibility(View.GONE);
                    break;
                }
                case 1:{
                    if(mic != null && mic.getShowSilverlight() == 1){
                        silverlightContainer.setVisibility(View.VISIBLE);
                    }else {
                        silverlightContainer.setVisibility(View.GONE);
                    }
                    break;
                }
                case 3:{
                    silverlightText.setText("0");
                    break;
                }
            }
        }

        /**
         * Stops before playing, so a second gift that arrives mid-animation restarts it from the
         * start instead of overlapping.
         */
        public void startGiftAnim(){
            animHelper.stopAnim();
            animHelper.playAnim();
        }

        public void stopGiftAnim(){
            animHelper.stopAnim();
        }
    }

    /**
     * Holds one ring slot's SVGA view, which refreshRings fills with the linkage between two mics.
     */
    static class RingViewHolder {
        View root;
        SVGAImageView ringAnim;

        public RingViewHolder(@NonNull View view) {
            root = view;
            ringAnim = view.findViewById(R.id.svga_item_mic_ring);
        }
    }

    /**
     * Called when one mic's data changes. It rebinds the holder from micMap, where a null holder
     * or mic is handled inside bindMic, lets the inherited refreshMicView update it, then reports
     * host mic changes.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder holder = micViewHolders.get(micId);
        Mic data = micMap.get(micId);
        bindMic(holder, data);
        refreshMicView(micId);
        notifyRadioHostMic(micId, data);
    }

    private void notifyRadioHostMic(int micIndex, Mic micInfo) {
        //主麦用户变化时通知
        if (micIndex == -1 && micInfo != null) {
            // A value of -1 stands for an empty host seat in the posted event.
            int uid = micInfo.getMicUser() != null ? micInfo.getMicUser().getUid() : -1;

            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * Plays one emoji on a mic. While another emoji is running on the same mic (emojPlaying has an
     * entry), it is queued and replayed later through playNextEmoj. The entry is set before the
     * animation starts, so a second call made meanwhile queues instead of playing on top.
     */
    @Override
    protected void playEmoj(int micIndex, @NonNull final Emoj emoj, int result) {
        final Mic curMic = micMap.get(micIndex);
        if (curMic == null) {
            return;
        }

        final MicViewHolder holder = micViewHolders.get(micIndex);
        Boolean isPlaying = emojPlaying.get(curMic.getMicId());
        final UserInfo user = curMic.getMicUser();
        if (isPlaying == null) {
            emojPlaying.put(curMic.getMicId(), true);

            // result counts from 1, so 1 selects the first asset. With a results array of length
            // 3, result 3 gives index 2, while result 4 gives index 3 and result 0 gives -1; both
            // fall outside the range and produce an empty asset, so no result image is shown.
            result--;
            final String resultAsset;
            if (result >= 0 && result < emoj.getResults().length) {
                resultAsset = emoj.getResults()[result];
            } else {
                resultAsset = "";
            }
            // Type 0 plays an SVGA once (loop false) and shows the result from onFinished. Other
            // types load an asset GIF and end it with a fixed timer instead, because nothing
            // reports the end of the GIF.
            if (emoj.getEmojType() == 0 && holder != null) {
                holder.giftAnimView.setVisibility(View.VISIBLE);
                holder.giftAnimView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.giftAnimView.setVisibility(View.GONE);
                        // The result is shown only after the SVGA view is hidden, so the two never
                        // overlap on the seat.
                        showEmojResult(user, holder, curMic.getMicId(), emoj, resultAsset);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                SvgaUtils.playAssetSvgaWithLoop(holder.giftAnimView, emoj.getAnim(), false);

            } else {
                holder.gifAnimImg.setVisibility(View.VISIBLE);
                // The callback is stored in the image tag so bindMic can find it, call onCancel
                // and clear the tag if the seat empties while the GIF is showing.
                GifAnimCallback gifAnimCallback = new GifAnimCallback(holder, curMic.getMicId(), emoj, resultAsset, user);
                holder.gifAnimImg.setTag(R.id.tag_gif_anim_callback, gifAnimCallback);
                ImageUtils.loadRawImage(getActivity(), holder.gifAnimImg, "file:///android_asset/" + emoj.getAnim());
                // The GIF is shown for 2000 ms. After that, GifAnimRunnable hides it and shows the
                // result, and the finished flag inside the callback keeps a second run from
                // repeating that.
                handler.postDelayed(new GifAnimRunnable(gifAnimCallback), 2000L);
            }
        } else {
            queueEmoj(curMic.getMicId(), emoj, result);
        }
    }

    /**
     * Shows the result image for the emoji's resultShowTime in milliseconds, then moves on to the
     * next queued emoji. With no result asset it moves on at once, so the queue keeps draining in
     * both cases.
     */
    private void showEmojResult(UserInfo user, final MicViewHolder holder, final int micIndex, final Emoj emoj, String resultAsset) {
        if (!TextUtils.isEmpty(resultAsset)) {
            holder.resultImg.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.resultImg, resultAsset);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.resultImg.setVisibility(View.GONE);
                    playNextEmoj(micIndex);
                }
            }, emoj.getResultShowTime());

        } else {
            playNextEmoj(micIndex);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindMic(MicViewHolder holder, Mic mic) {
        if (ActivityUtils.isActivityInvalid(getActivity()) || holder == null) {
            return;
        }

        if (mic == null) {
            if (micsContainer != null) {
                LinearLayout llMic0 = (LinearLayout) micsContainer.getChildAt(0);
                if (llMic0 != null && holder.root != null) {
                    llMic0.removeView(holder.root);
                }
            }
            return;
        }

        // Ends up as the seated user, or as the room owner on an empty host seat. It drives the
        // wave gender and the long-press target below.
        UserInfo user = null;
        if (mic.getMicUser() != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatar.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            holder.micName.setVisibility(View.VISIBLE);
            holder.micNameLayout.setVisibility(View.VISIBLE);
            holder.micName.setText(mic.getMicUser().getUserName());
            user = mic.getMicUser();
        } else {
            String label;
            // Empty seats show their number before the mic name. The host mic (-1) shows "0", and
            // mic 4 shows "4" followed by getMicName().
            if (mic.getMicId() == -1) {
                label = "0";
            } else {
                label = "" + mic.getMicId();
            }
            holder.avatar.setVisibility(View.GONE);
            holder.micVolume.setVisibility(View.GONE);
            String name = label + mic.getMicName();
            holder.micName.setText(name);
            holder.micName.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.GONE);

            //清空礼物动画
            if (RoomController.getInstance().getRoomType() != 2) {
                // Only one of the GIF or SVGA emoji animations can be visible at a time. The GIF
                // case also calls onCancel on the callback kept in the tag and clears that tag;
                // the result image is hidden in both cases.
                if (holder.gifAnimImg != null && holder.gifAnimImg.getVisibility() == View.VISIBLE) {
                    ImageUtils.CancelListener cancelListener = (ImageUtils.CancelListener) holder.gifAnimImg.getTag(R.id.tag_gif_anim_callback);
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                        holder.gifAnimImg.setTag(R.id.tag_gif_anim_callback, null);
                    }
                    holder.gifAnimImg.setVisibility(View.GONE);
                    holder.resultImg.setVisibility(View.GONE);
                } else if (holder.giftAnimView != null && holder.giftAnimView.getVisibility() == View.VISIBLE) {
                    holder.giftAnimView.stopAnimation();
                    holder.giftAnimView.setVisibility(View.GONE);
                    holder.resultImg.setVisibility(View.GONE);
                }
            }
        }

        // Countdown and lock views exist only outside room type 2. A missing countDownText ends
        // the bind here, which skips the fire, tag, picture and name-style steps below.
        if (RoomController.getInstance().getRoomType() != 2) {
            if (holder.countDownText == null) {
                return;
            }

            if (RoomController.getInstance().getRoomType() == 11) {
                // Recomputes the remaining time from the mic's local end time, but only when no
                // countdown task is running for this mic. Example: countDownTime 10000 with
                // localTime 8000 ms ahead gives leftTime 8000; the gap of 2000 exceeds 100, so the
                // time becomes 8000. An end time already past stores a value of zero or less,
                // which hides the text below.
                if(mic.getCountDownTime() > 0 && countDownTasks != null && countDownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0){
                    long leftTime = mic.getLocalTime() - System.currentTimeMillis();
                    if(leftTime > 0) {
                        if(mic.getCountDownTime() - leftTime > 100) {
                            mic.setCountDownTime(leftTime);
                        }
                    }else {
                        mic.setCountDownTime(leftTime);
                    }
                }

                if(mic.getCountDownTime() > 0) {
                    holder.countDownText.setVisibility(View.VISIBLE);
                    // Integer division shows whole seconds, so 8999 ms shows "8s".
                    holder.countDownText.setText(mic.getCountDownTime()/1000+"s");
                    // scheduleCountDown is inherited. The countDownTasks map checked above is
                    // keyed by mic id, which keeps the recompute from fighting a running task.
                    scheduleCountDown(mic);
                }else {
                    holder.countDownText.setVisibility(View.GONE);
                }
            } else {
                holder.countDownText.setVisibility(View.GONE);
            }

            // State 1 shows the lock layout and clears the seat icon. Other states show the
            // default seat icon, with the mask shown only when a custom mic picture is set.
            if (mic.getMicState() == 1) {
                holder.musicLockLayout.setVisibility(View.VISIBLE);
                holder.defaultImgMask.setVisibility(View.GONE);
                holder.musicPosition.setImageDrawable(null);
            }else {
                holder.musicLockLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.defaultImgMask.setVisibility(View.VISIBLE);
                } else {
                    holder.defaultImgMask.setVisibility(View.GONE);
                }
                holder.musicPosition.setImageResource(R.mipmap.ic_mic_default);
            }
        }

        // The badge shows only when the room has fire on and the mic's countFireState is 1. Flame
        // tiers need isCrown 1 and profits of at least 100: 100–499, 500–999, 1000–2999 and 3000
        // and above pick matching asset folders and backgrounds, so profits 750 uses fire/500.
        // Negative profits use the minus animation, crowned or not; anything else hides the flame.
        if (RoomController.getInstance().getRoomType() == 11) {
            Room room = RoomController.getInstance().getRoom();
            if(room != null && room.isFire() && mic.getCountFireState() == 1){
                holder.fireContainer.setVisibility(View.VISIBLE);
                holder.fireNumber.setText(String.valueOf(mic.getProfits()));
                if(mic.getIsCrown() == 1 && mic.getProfits() >= 100){
                    if(mic.getProfits() >= 3000){
                        holder.fireAnim.setImageAssetsFolder("fire/3000/images");
                        holder.fireAnim.setAnimation("fire/3000/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                    } else if(mic.getProfits() >= 1000){
                        holder.fireAnim.setImageAssetsFolder("fire/1000/images");
                        holder.fireAnim.setAnimation("fire/1000/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                    }else if(mic.getProfits() >= 500){
                        holder.fireAnim.setImageAssetsFolder("fire/500/images");
                        holder.fireAnim.setAnimation("fire/500/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                    }else if(mic.getProfits() >= 100){
                        holder.fireAnim.setImageAssetsFolder("fire/100/images");
                        holder.fireAnim.setAnimation("fire/100/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    }
                    holder.fireAnim.setVisibility(View.VISIBLE);
                    // Start padding is 8dp while a flame shows and 4dp otherwise.
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(8),0,DisplayUtils.dp2px(4),0);
                    holder.fireAnim.playAnimation();
                }else if(mic.getProfits() < 0){
                    holder.fireAnim.setImageAssetsFolder("fire/minus/images");
                    holder.fireAnim.setAnimation("fire/minus/data.json");
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                    holder.fireAnim.setVisibility(View.VISIBLE);
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(8),0,DisplayUtils.dp2px(4),0);
                    holder.fireAnim.playAnimation();
                }else {
                    holder.fireAnim.setVisibility(View.GONE);
                    holder.fireAnim.pauseAnimation();
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(4),0,DisplayUtils.dp2px(4),0);
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
            }else {
                holder.fireContainer.setVisibility(View.GONE);
                holder.fireAnim.setVisibility(View.GONE);
                holder.fireAnim.pauseAnimation();
                holder.fireNumber.setText("0");
                holder.fireNumber.setPadding(DisplayUtils.dp2px(4),0,DisplayUtils.dp2px(4),0);
                holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }

            // Shown only when the room has silverlight on and the mic's showSilverlight is 1;
            // otherwise the badge is hidden and its text reset to 0.
            if(room != null && room.isSilverlight() && mic.getShowSilverlight() == 1){
                holder.silverlightContainer.setVisibility(View.VISIBLE);
                holder.silverlightText.setText(String.valueOf(mic.getSilverlightProfits()));
            }else {
                holder.silverlightContainer.setVisibility(View.GONE);
                holder.silverlightText.setText("0");
            }
        }

        if (RoomController.getInstance().getRoomType() == 11) {
            RingDisplayUtils.showContractLabel(user, holder.contractFlag);
        }
        // State 3 shows the mute icon. AudioPlayEvent also stops the speaking wave on our own seat
        // in this state.
        if (mic.getMicState() == 3) {
            holder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.muteIcon.setVisibility(View.GONE);
        }
        //主麦空闲时显示房主
        if (mic.getMicId() == -1 && mic.getMicUser() == null
                && RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoomType() != 11
        ) {
            holder.avatar.setVisibility(View.VISIBLE);
            UserInfo owner = RoomController.getInstance().getRoom().getOwner();
            holder.avatar.loadAvatarWithSex(owner.getAvatar(), owner.getStatus(), owner.getHeadGearId(), owner.getSex());
            // The leave mask marks that the owner is shown but not seated. Every other bind clears
            // it with empty text, so it does not stay after the owner sits down.
            holder.avatar.setMaskDesc(AppUtils.getString2(R.string.leave));
            holder.micName.setVisibility(View.VISIBLE);
            holder.micName.setText(RoomController.getInstance().getRoom().getOwner().getUserName());
            user = RoomController.getInstance().getRoom().getOwner();
        } else {
            holder.avatar.setMaskDesc("");
        }

        // The wave takes the shown user's gender, including the owner shown on an empty host seat.
        if (user != null) {
            holder.waveView.setGender(user.getSex());
        }

        // Captured for each bind so the long-press listener targets the user shown now; each
        // rebind replaces the listener.
        final UserInfo clickUser = user;

        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press on another user's avatar posts an @ mention. It returns true for
                // our own avatar too, which consumes the press so no click follows.
                if(clickUser != null && clickUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(clickUser));
                }
                return true;
            }
        });

        // A custom mic picture replaces the default image. The drawable is cleared when there is
        // none, so a picture from an earlier bind does not linger.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.defaultImg.setVisibility(View.VISIBLE);
            ImageUtils.loadImageSized(getActivity(), holder.defaultImg, UrlUtils.resolveImageUrl(mic.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            holder.defaultImg.setVisibility(View.GONE);
            holder.defaultImg.setImageDrawable(null);
        }
        // On an empty seat, a custom name overrides the numbered label set above.
        if(mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())){
            holder.micName.setText(mic.getMiccustomName());
        }

        // Tags are hidden first and turned on by the rules below. On the host mic, owner versus
        // anyone else picks the owner or manage tag, and chorus role 1 or 2 then overrides it with
        // lead or sing. On other mics the first match wins in the order lead, sing, owner, admin;
        // a plain user gets no tag.
        holder.micTag.setVisibility(View.GONE);
        if(RoomController.getInstance().getRoomType() == 11) {
            if (mic.getMicId() == -1) {
                if (mic.getMicUser() != null) {
                    holder.micNameLayout.setVisibility(View.VISIBLE);
                    holder.micTag.setVisibility(View.VISIBLE);
                    if(RoomController.getInstance().getRoom() != null &&
                            RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()){
                        holder.micTag.setImageResource(R.mipmap.ktv_mic_tag_owner);
                    }else {
                        holder.micTag.setImageResource(R.mipmap.ktv_mic_tag_manage);
                    }
                    int verifyType = RoomController.getInstance().getChorusRole(mic.getMicUser().getUid());
                    if(verifyType == 1){
                        holder.micTag.setImageResource(R.mipmap.ktv_mic_tag_lead);
                    }else if(verifyType == 2){
                        holder.micTag.setImageResource(R.mipmap.ktv_mic_tag_sing);
                    }
                    holder.micName.setText(mic.getMicUser().getUserName());

                } else {
                    holder.micNameLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (mic.getMicUser() != null) {
                    int verifyType = RoomController.getInstance().getChorusRole(mic.getMicUser().getUid());
                    if(verifyType == 1){
                        holder.micTag.setVisibility(View.VISIBLE);
                        holder.micTag.setImageResource(R.mipmap.ktv_mic_tag_lead);
                    }else if(verifyType == 2){
                        holder.micTag.setVisibility(View.VISIBLE);
                        holder.micTag.setImageResource(R.mipmap.ktv_mic_tag_sing);
                    }else if (RoomController.getInstance().getRoom() != null &&
                            RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                        holder.micTag.setVisibility(View.VISIBLE);
                        holder.micTag.setImageResource(R.mipmap.ktv_mic_tag_owner);
                    } else if (RoomAdminManager.isAdmin(mic.getMicUser())) {
                        holder.micTag.setVisibility(View.VISIBLE);
                        holder.micTag.setImageResource(R.mipmap.ktv_mic_tag_manage);
                    }
                }
            }
        }

        // Noble type picks the name style on CustomsTextView: 12–14 gives 1, 15–17 gives 2, above
        // 17 gives 3, and anything else gives 0, so nobleType 16 gives 2. The reset to 0 keeps a
        // previous user's style from staying on the seat.
        if(mic.getMicUser() != null && mic.getMicUser().getNobleInfo() != null){
            int nobleType = mic.getMicUser().getNobleInfo().nobleType;
            if(nobleType > 11 && nobleType <= 14){
                TextView textView = holder.micName;
                if(textView instanceof CustomsTextView) {
                    ((CustomsTextView)textView).setType(1);
                }
            }else if(nobleType > 14 && nobleType <= 17){
                TextView textView = holder.micName;
                if(textView instanceof CustomsTextView) {
                    ((CustomsTextView)textView).setType(2);
                }
            }else if(nobleType > 17){
                TextView textView = holder.micName;
                if(textView instanceof CustomsTextView) {
                    ((CustomsTextView)textView).setType(3);
                }
            }else {
                TextView textView = holder.micName;
                if(textView instanceof CustomsTextView) {
                    ((CustomsTextView)textView).setType(0);
                }
            }
        }else {
            TextView textView = holder.micName;
            if(textView instanceof CustomsTextView) {
                ((CustomsTextView)textView).setType(0);
            }
        }
    }

    /**
     * Adds one ring slot for room type 11, up to five. ringCount still advances for other room
     * types, so each call there only counts.
     */
    private void addRingView() {
        if (RoomController.getInstance().getRoomType() == 11) {
            if (ringCount >= 5) {
                return;
            }
            RingViewHolder ringViewHolder = createRingView(ringContainer);
            ringContainer.addView(ringViewHolder.root);
            ringViewHolders.put(ringCount, ringViewHolder);
        }
        ringCount++;
    }

    /**
     * Creates and binds the view for one mic and records the mic in micMap. For room type 11, at
     * most six views are made, and a mic past that is left out of micMap too. Other room types
     * record the mic with no view.
     */
    private void addMicView(Mic mic){
        if(RoomController.getInstance().getRoomType() == 11){
            if(micCount >= 6){
                return;
            }
            LinearLayout micsContainer = this.micsContainer;
            MicViewHolder micViewHolder = createMicView(micsContainer, mic);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) micViewHolder.root.getLayoutParams();
            // Negative start margins make neighbours overlap: -6dp for the first view and -12dp
            // for the rest. Layout params are present because createMicView inflates against this
            // parent.
            layoutParams.setMarginStart(DisplayUtils.dp2px(micCount == 0 ? -6 : -12));
            micsContainer.addView(micViewHolder.root);
            //mic 和 mic view 的映射
            micViewHolders.put(mic.getMicId(), micViewHolder);
        }
        micMap.put(mic.getMicId(), mic);
        micCount++;
    }

    /**
     * Stops the gift animation on one mic; ids without a holder are ignored.
     */
    private void stopMicAnim(int mic){
        if(micViewHolders == null || micViewHolders.get(mic) == null){
            return;
        }

        micViewHolders.get(mic).stopGiftAnim();
    }

    /**
     * Inflates against the parent to get its layout params but does not attach the view;
     * addRingView adds it.
     */
    private RingViewHolder createRingView(ViewGroup parent){
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_mic_ring_ktv,parent,false);
        RingViewHolder viewHolder = new RingViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Inflates the mic item, wires its click handlers with micId captured, and binds the mic last.
     * Only room type 11 selects a layout, and addMicView calls this only for that type.
     */
    private MicViewHolder createMicView(ViewGroup parent, Mic mic) {
        int layoutResId = 0;
        if (RoomController.getInstance().getRoomType() == 11) {
            layoutResId = R.layout.item_mike_ktv;
        }
        View itemView = getActivity().getLayoutInflater().inflate(layoutResId, parent, false);
        final int micId = mic.getMicId();
        MicViewHolder viewHolder = new MicViewHolder(itemView);
        // The present count and the three animation views start hidden; showPresent and playEmoj
        // turn on the ones they use.
        viewHolder.presentCount.setVisibility(View.GONE);

        if (RoomController.getInstance().getRoomType() != 2) {
            viewHolder.giftAnimView.setVisibility(View.GONE);
            viewHolder.gifAnimImg.setVisibility(View.GONE);
            viewHolder.resultImg.setVisibility(View.GONE);
        }

        if (RoomController.getInstance().getRoomType() == 11) {
            if (viewHolder.selectDownText != null) {
                // Tapping the countdown pick text highlights this mic and posts whether a
                // countdown is running. It reads the Mic passed at creation, not the current
                // micMap entry.
                ViewClickUtils.throttleClick(viewHolder.selectDownText, new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        highlightMic(micId);
                        EventBus.getDefault().post(new CountDownMicEvent(micId, mic.getCountDownTime() > 0));
                    }
                });
            }
        }

        // Seat tap. With selectedMicId 0 (no seat of our own), it may open the mic menu or start
        // taking the seat; otherwise it may open the menu or offer a seat change. Users with a
        // chorus role get the hint and stop in both branches.
        ViewClickUtils.throttleClickWithMapper(viewHolder.musicPosition, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic");
                Mic curMic = micMap.get(micId);
                if (selectedMicId == 0) {
                    int chorusRole = RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid());
                    if (chorusRole != 0) {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                        return;
                    }
                    //ktv模式主麦仅房主或管理员可上
                    if (RoomController.getInstance().getRoomType() == 11 && curMic.getMicId() == -1) {
                        if (!getActivity().isSelfRoomOwner() && !RoomAdminManager.isSelfAdmin()) {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        }
                        // An owner or admin who is not seated takes the host mic: selectedMicId is
                        // set to -1 before the flow, since permissionCallback is started without
                        // any mic id.
                        if (!RoomController.getInstance().isSelfOnMic()) {
                            selectedMicId = -1;
                            UCropEntity.Builder.from(getActivity())
                                    .setMimeTypes("android.permission.RECORD_AUDIO")
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build()
                                    .start(permissionCallback);
                            return;
                        }
                    }

                    // Past this point only the owner goes on with the host mic; a seated admin
                    // ends here without a message.
                    if (curMic.getMicId() == -1 && !getActivity().isSelfRoomOwner()) {
                        return;
                    }
                    // On a locked seat, the owner and admins get the menu and everyone else gets a
                    // toast.
                    if (curMic.getMicState() == 1) {
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(curMic));
                        } else {
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        }
                    } else {
                        // The chosen seat is stored before either the manager menu or the
                        // permission flow starts.
                        selectedMicId = curMic.getMicId();
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(curMic));
                        } else {
                            UCropEntity.Builder.from(getActivity())
                                    .setMimeTypes("android.permission.RECORD_AUDIO")
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build()
                                    .start(permissionCallback);
                        }
                    }

                } else {
                    int chorusRole = RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid());
                    if (chorusRole != 0) {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                        return;
                    }

                    // The owner gets the menu and, with no return, also runs the checks below. The
                    // room type 11 block skips the owner, so nothing more happens for them there.
                    if (getActivity().isSelfRoomOwner() && RoomController.getInstance().getRoomType() != 2) {
                        EventBus.getDefault().post(new OpenMicMenuEvent(curMic));
                    }
                    // Admins get the menu and stop here, so the block below is reached only by
                    // seated users who are neither owner nor admin.
                    if (RoomAdminManager.isSelfAdmin() && RoomController.getInstance().getRoomType() != 2) {
                        EventBus.getDefault().post(new OpenMicMenuEvent(curMic));
                        return;
                    }
                    // In room type 11, seated non-managers get the lock toast on a locked seat,
                    // the owner-limit toast on the host seat, and a confirm dialog to change seat
                    // anywhere else.
                    if (RoomController.getInstance().getRoomType() == 11 && selectedMicId != 0 && !getActivity().isSelfRoomOwner()) {
                        if (curMic.getMicState() == 1) {
                            if (RoomAdminManager.isSelfAdmin()) {
                                EventBus.getDefault().post(new OpenMicMenuEvent(curMic));
                            } else {
                                ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                            }
                        } else {
                            if (RoomController.getInstance().getRoomType() == 11 && curMic.getMicId() == -1) {
                                ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                return;
                            }

                            new ConfirmDialog(getActivity())
                                    .setTitleRes(R.string.confirm_change_mic)
                                    .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm(ConfirmDialog dialog) {
                                            // On confirm, upMicReported is set on the controller,
                                            // the old seat moves to previousMicId and the new one
                                            // to selectedMicId, and then the permission flow
                                            // starts.
                                            RoomController.getInstance().upMicReported = true;
                                            previousMicId = selectedMicId;
                                            selectedMicId = curMic.getMicId();

                                            UCropEntity.Builder.from(getActivity())
                                                    .setMimeTypes("android.permission.RECORD_AUDIO")
                                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                    .build()
                                                    .start(permissionCallback);
                                        }
                                    }).show();
                        }
                    }
                }
            }
        }, ConditionalConsumer.restrictedViewAction);

        // Avatar tap. Outside room type 11, the owner on an empty host seat starts taking it, and
        // otherwise the host seat opens the owner's card. Any other case opens the seated user's
        // card when there is one.
        ViewClickUtils.throttleClick(viewHolder.avatar, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                if (micId == -1 && RoomController.getInstance().isRoomOwner()
                        && !RoomController.getInstance().isSelfOnMic() && RoomController.getInstance().getRoomType() != 11) {
                    selectedMicId = -1;
                    UCropEntity.Builder.from(getActivity())
                            .setMimeTypes("android.permission.RECORD_AUDIO")
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build()
                            .start(permissionCallback);
                } else {
                    if (micId == -1 && RoomController.getInstance().getRoomType() != 11) {
                        if (RoomController.getInstance().getRoom() != null) {
                            EventBus.getDefault().post(new OpenUserCardEvent(RoomController.getInstance().getRoom().getOwner()));
                        }
                    } else {
                        Mic curMic = micMap.get(micId);
                        if (curMic != null && curMic.getMicUser() != null) {
                            EventBus.getDefault().post(new OpenUserCardEvent(curMic.getMicUser()));
                        }
                    }
                }
            }
        });

        bindMic(viewHolder, mic);
        return viewHolder;
    }

    /**
     * Rebuilds every mic and ring view from RoomController. Views, maps and counters are cleared
     * first, so indices and margins restart. selectedMicId is reset to 0 and then set to the mic
     * holding the signed-in user, if any. Only room type 11 fills the list, so other types end up
     * with no mics.
     */
    private void reloadMics() {
        micZeroContainer.removeAllViews();
        micsContainer.removeAllViews();
        ringContainer.removeAllViews();

        micMap.clear();
        micViewHolders.clear();
        ringViewHolders.clear();
        micCount = 0;
        ringCount = 0;

        selectedMicId = 0;

        List<Mic> totalMics = RoomController.getInstance().getMics();
        List<Mic> effectiveMics = new ArrayList<>();

        if (RoomController.getInstance().getRoomType() == 11) {
            effectiveMics.addAll(totalMics);
            maxMicCount = 5;
        }

        // n starts at micCount, which is 0 after the reset above.
        for (int n = micCount; n < effectiveMics.size(); n++) {
            UserInfo micUser = effectiveMics.get(n).getMicUser();
            if (micUser != null && micUser.getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = effectiveMics.get(n).getMicId();
            }
            addMicView(effectiveMics.get(n));
        }

        // Five slots are requested; addRingView ignores any call past five.
        for (int i = 0; i < 5; i++){
            addRingView();
        }

        // Rings are drawn after all mics exist, because each ring links two of them.
        refreshRings();
    }

    /**
     * Updates only the contract label of each mic, then redraws rings; the other mic views keep
     * what the last bind set.
     */
    private void refreshMicUsers() {
        if (RoomController.getInstance().getRoomType() == 11) {
            for (Mic mic : RoomController.getInstance().getMics()) {
                UserInfo user = mic.getMicUser();
                MicViewHolder holder = micViewHolders.get(mic.getMicId());
                if (holder != null) {
                    RingDisplayUtils.showContractLabel(user, holder.contractFlag);
                }
            }
        }
        refreshRings();
    }

    /**
     * For each MicRing, finds its start and end mics and shows their linkage on the ring holder
     * with the same id. A ring whose id has no holder is skipped.
     */
    private void refreshRings(){
        if (RoomController.getInstance().getRoomType() == 11) {
            for (MicRing micRing : RoomController.getInstance().getMicRings()){
                Mic startMic = RoomController.getInstance().getMicById(micRing.getStartMicId());
                Mic endMic = RoomController.getInstance().getMicById(micRing.getEndMicId());
                RingViewHolder ringViewHolder = ringViewHolders.get(micRing.getMicRingId());
                if(ringViewHolder != null) {
                    RingDisplayUtils.showMicLinkage(startMic, endMic, ringViewHolder.ringAnim);
                }
            }
        }
    }

    /**
     * Entry point. It finds the three containers, registers this block, gets the presenter and
     * does the first reload. In room type 11, when isVisible() is false, the owner is not seated
     * and the host seat is empty, it starts taking the host seat right away.
     */
    @Override
    protected void initViews() {
        micZeroContainer = rootView.findViewById(R.id.lyMic0);
        micsContainer = rootView.findViewById(R.id.id_debris_room_mics_id);
        ringContainer = rootView.findViewById(R.id.id_debris_room_mics_ring_id);
        register();

        presenter = (RoomMarker) getActivity().getPresenter(PresentRankPresenter.class, this);
        reloadMics();

        if (!isVisible() && getActivity().isSelfRoomOwner() && !RoomController.getInstance().isSelfOnMic() && RoomController.getInstance().getRoomType() == 11) {
            Mic micOwner = micMap.get(-1);
            if (micOwner != null && micOwner.getMicUser() == null) {
                selectedMicId = -1;
                UCropEntity.Builder.from(getActivity())
                        .setMimeTypes("android.permission.RECORD_AUDIO")
                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                        .build()
                        .start(permissionCallback);
            }
        }
    }

    @Override
    protected void refreshAfterAnim() {
        refreshMicUsers();
    }

    /**
     * Recomputes tags for every seated mic with the priority lead, sing, owner, admin, hiding the
     * tag when none applies. Unlike bindMic, it uses this order for the host mic too. Runs on
     * admin and step events.
     */
    public void refreshMicTags() {
        for (Integer key : micViewHolders.keySet()) {
            MicViewHolder viewHolder = micViewHolders.get(key);
            if (viewHolder != null) {
                Mic curMic = micMap.get(key);
                if (curMic != null && curMic.getMicUser() != null) {
                    viewHolder.micTag.setVisibility(View.GONE);
                    int verifyType = RoomController.getInstance().getChorusRole(curMic.getMicUser().getUid());
                    if(verifyType == 1){
                        viewHolder.micTag.setVisibility(View.VISIBLE);
                        viewHolder.micTag.setImageResource(R.mipmap.ktv_mic_tag_lead);
                    }else if(verifyType == 2){
                        viewHolder.micTag.setVisibility(View.VISIBLE);
                        viewHolder.micTag.setImageResource(R.mipmap.ktv_mic_tag_sing);
                    }else if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == curMic.getMicUser().getUid()) {
                        viewHolder.micTag.setVisibility(View.VISIBLE);
                        viewHolder.micTag.setImageResource(R.mipmap.ktv_mic_tag_owner);
                    } else if (RoomAdminManager.isAdmin(curMic.getMicUser())) {
                        viewHolder.micTag.setVisibility(View.VISIBLE);
                        viewHolder.micTag.setImageResource(R.mipmap.ktv_mic_tag_manage);
                    }
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Loads the gift image into the target mic's holder, using center crop for .gif resources and
     * processed loading for others, then restarts the gift animation. A mic id without a holder is
     * ignored.
     */
    @Override
    public void showPresent(int micIndex, PresentInfo present) {
        LogUtils.v("RoomMicsBlock", "animate gift:" + present.getGiftName());
        MicViewHolder micViewHolder = micViewHolders.get(micIndex);
        if (micViewHolder != null) {
            if (present.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), micViewHolder.giftImg,
                        UrlUtils.resolveImageUrl(present.getGiftResource()));
            } else {
                ImageUtils.loadProcessedImage(getActivity(), micViewHolder.giftImg,
                        UrlUtils.resolveImageUrl(present.getGiftResource()));
            }

            micViewHolder.startGiftAnim();
        }
    }

    /**
     * Admin list changes can move owner or manage tags, so only tags are recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RCAdminFinishEvent event) {
        refreshMicTags();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RCAdminFinishAllEvent event) {
        refreshMicTags();
    }

    /**
     * Type 1 stops any emoji and gift animation on the mic and clears both selections if it was
     * our seat. Type 0 records the mic as ours when its user is the signed-in user. The mic is
     * then rebound, and labels and rings are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        if (event.type == 1) {
            stopEmojForMic(event.mic.getMicId());
            stopMicAnim(event.mic.getMicId());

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

        refreshMicUsers();
    }

    /**
     * On a mic error, the selected seat is stopped and rebound before the selection is reset,
     * because resetting first would lose the id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        stopEmojForMic(selectedMicId);
        stopMicAnim(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageStepInfoEvent event) {
        refreshMicTags();
    }

    /**
     * Plays the emoji only on our own seat: selectedMicId must be non-zero and present in micMap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        Emoj emoj = getActivity().getEmoj(event.emojId);
        if (emoj != null && micMap.get(selectedMicId) != null && selectedMicId != 0) {
            playEmoj(selectedMicId, emoj, event.result);
        }
    }

    /**
     * Rebinds each mic listed in the event; bindMic returns early for ids without a holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        for (RoomMicrophoneMessage.MicrophoneInfo micPoi : event.micPorNS) {
            int micIndex = micPoi.micIndex;
            bindMic(micViewHolders.get(micIndex), micMap.get(micIndex));
        }
    }

    /**
     * Drives the speaking wave. On our own seat, self-mute or mic state 3 stops it whatever the
     * playing flag says; otherwise playing starts the wave, and stopping releases it and hides the
     * volume icon. The inherited handler runs in every case except that early return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        Mic mic = micMap.get(event.micId);

        MicViewHolder holder = micViewHolders.get(event.micId);
        if (holder != null && holder.waveView != null) {
            if (event.micId == selectedMicId && (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
                holder.waveView.release();
                holder.micVolume.setVisibility(View.GONE);
                return;
            }
            if (event.playing) {
                holder.waveView.play();
            } else {
                holder.waveView.release();
                holder.micVolume.setVisibility(View.GONE);
            }
        }
        onAudioPlayEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(RoomVestVerifyEvent event) {
        // Prefixes the room vest to user names on mics 2 to 8 in room type 11. The try block ends
        // the loop at the first exception and prints its stack trace.
        if (RoomController.getInstance().getRoomType() == 11) {
            try {
                for (int i = 2; i <= 8; i++) {
                    MicViewHolder holder = micViewHolders.get(i);
                    Mic mic = micMap.get(i);
                    if (RoomController.getInstance().getRoom() != null) {
                        String roomVest = RoomController.getInstance().getRoom().getRoomVest();
                        if (mic.getMicUser() != null) {
                            holder.micName.setText(roomVest + mic.getMicUser().getUserName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        // Only state 1 passes the mic, because only that state reads its countFireState; the other
        // states need no data.
        for (Integer key : micViewHolders.keySet()) {
            MicViewHolder viewHolder = micViewHolders.get(key);
            if (viewHolder != null) {
                Mic mic = null;
                if(event.state == 1){
                    mic = micMap.get(key);
                }
                viewHolder.updateFire(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent event) {
        // Same as the fire switch: only state 1 passes the mic, so updateSilverlight can read
        // showSilverlight.
        for (Integer key : micViewHolders.keySet()) {
            MicViewHolder viewHolder = micViewHolders.get(key);
            if (viewHolder != null) {
                Mic mic = null;
                if(event.state == 1){
                    mic = micMap.get(key);
                }
                viewHolder.updateSilverlight(event.state, mic);
            }
        }
    }

    /**
     * Chat messages go to the inherited emoji handler, which can end up in playEmoj.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage event) {
        onRoomEmojMessage(event);
    }

    /**
     * A room reload rebuilds all mic and ring views from scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        reloadMics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        // User refresh, join, leave and contract refresh events all reduce to a label and ring
        // refresh.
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
    public void onEvent(RoomRingRefreshEvent event) {
        // Ring and keepsake refreshes and finished zip downloads redraw the rings.
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomKeepsakeRefreshEvent event) {
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipRingEvent event) {
        refreshRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipKeepsakeEvent event) {
        refreshRings();
    }

    /**
     * Switches to the event's mic unless isVisible() is true. It keeps the current seat in
     * previousMicId and then starts the permission flow with the new seat in selectedMicId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();

        UCropEntity.Builder.from(getActivity())
                .setMimeTypes("android.permission.RECORD_AUDIO")
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        // -100 matches no mic id, so every holder shows the pick text and hides the icon.
        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        clearMicHighlight();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicOperateMessage event) {

    }

    /**
     * Hides both countdown pick views on every holder that has them.
     */
    void clearMicHighlight(){
        if (micViewHolders == null) {
            return;
        }

        for (Integer key : micViewHolders.keySet()) {
            MicViewHolder viewHolder = micViewHolders.get(key);
            if (viewHolder.selectDownIcon != null) {
                viewHolder.selectDownIcon.setVisibility(View.GONE);
                viewHolder.selectDownText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks micId with the icon and shows the pick text on every other holder that has these
     * views. Example: highlightMic(3) shows the icon on mic 3 and the pick text on the rest.
     */
    void highlightMic(int micId){
        if (micViewHolders == null) {
            return;
        }

        for (Integer key : micViewHolders.keySet()) {
            MicViewHolder viewHolder = micViewHolders.get(key);
            if (viewHolder != null) {
                if (key != null && micId == key) {
                    viewHolder.selectDownIcon.setVisibility(View.VISIBLE);
                    viewHolder.selectDownText.setVisibility(View.GONE);
                } else {
                    if (viewHolder.selectDownIcon != null) {
                        viewHolder.selectDownIcon.setVisibility(View.GONE);
                        viewHolder.selectDownText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Delayed task posted by playEmoj that ends a GIF emoji through its callback after 2000 ms.
     */
    class GifAnimRunnable implements Runnable {

        GifAnimCallback callback;

        public GifAnimRunnable(GifAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.runCallback();
        }
    }

    /**
     * Holds what is needed to end one GIF emoji: it hides the GIF, clears the image tag and shows
     * the result. It is stored in the tag as a CancelListener so bindMic can reach it.
     */
    class GifAnimCallback implements ImageUtils.CancelListener {

        MicViewHolder holder;
        UserInfo user;
        int micId;
        Emoj emoj;
        String result;
        /**
         * Set after the first runCallback, so any later call does nothing.
         */
        public boolean finished;

        public GifAnimCallback(MicViewHolder holder, int micIndex, Emoj emoj, String resultAsset, UserInfo user) {
            this.holder = holder;
            this.micId = micIndex;
            this.emoj = emoj;
            this.result = resultAsset;
        }

        /**
         * Runs once: it hides the GIF, clears the tag, then hands over to showEmojResult, which
         * continues the emoji queue for this mic.
         */
        public void runCallback() {
            if (!finished) {
                holder.gifAnimImg.setVisibility(View.GONE);
                holder.gifAnimImg.setTag(R.id.tag_gif_anim_callback, null);
                showEmojResult(user, holder, micId, emoj, result);
                finished = true;
            }
        }

        @Override
        public void onCancel() {

        }
    }
}

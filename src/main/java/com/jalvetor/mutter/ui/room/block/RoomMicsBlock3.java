/*
 * Builds and maintains a horizontal strip of mic seat views for a room, filled only when
 * RoomController reports room type 15. initViews registers for events and looks up the present
 * presenter. It then calls reloadMics, which builds every seat through addMic, addMicView and
 * createMicView, and each path ends in bindMicView. Two maps keyed by mic id are filled side by
 * side: the inherited micMap holds the Mic data and micViews holds the matching MicViewHolder. The
 * inherited selectedMicId marks the seat the current user holds or is about to take. Main-thread
 * EventBus handlers rebind seats, refresh role badges and contract labels, play emoji and gift
 * effects, and start the mic-taking flow through the record-audio permission chain.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.manage.api.message.room.MicOperateMessage;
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
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.KtvMessageStepInfoEvent;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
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
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.RCAdminFinishAllEvent;
import com.jalvetor.mutter.ui.room.event.RCAdminFinishEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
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
import com.jalvetor.mutter.utils.interpolator.BezierInterpolator;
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
 * Implements PresentView so that the presenter obtained in initViews can pass gift results to
 * showPresent.
 */
public class RoomMicsBlock3 extends BaseMicsBlock implements PresentView {
    HorizontalScrollView micsScroll;
    LinearLayout micsContainer;

    private RoomMarker presenter;

    /**
     * Holders keyed by mic id, filled only by addMicView for room type 15 and cleared by
     * reloadMics. The handlers below iterate this key set, so a mic that is in micMap but has no
     * holder is skipped by them.
     */
    private Map<Integer, MicViewHolder> micViews = new HashMap<>();

    /**
     * Counts the seats added since the last reload. It sets the start margin of the next view
     * (-6dp for the first, -12dp after) and caps the type-15 strip at 9 views.
     */
    private int micCount = 0;


    @Override protected int getLayoutRes() {
        return R.layout.block_room_mics_family;
    }

    @Override protected void initViews() {
        micsScroll = rootView.findViewById(R.id.hsvMicsGroup);
        micsContainer = rootView.findViewById(R.id.id_debris_room_mics_id);

        register();

         // The presenter is fetched with this block passed as the PresentView, so gift results for
         // seats come back through showPresent.
         presenter = (RoomMarker) getActivity().getPresenter(PresentRankPresenter.class, this);

        reloadMics();

        // Right after the reload, several conditions must all hold: the current user owns the
        // room, is on no mic, the room type is 15, and seat -1 exists but is empty. In that case
        // seat -1 is preselected and the record-audio permission flow starts, so the owner is
        // prompted to take that seat without tapping it. The isVisible() result must also be
        // false.
        if (!isVisible() && getActivity().isSelfRoomOwner()
                && !RoomController.getInstance().isSelfOnMic()
            && RoomController.getInstance().getRoomType() == 15 && micMap.get(-1) != null && micMap.get(-1).getMicUser() == null) {
            selectedMicId = -1;

            UCropEntity.Builder.from(getActivity())
                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                    .build()
                    .start(permissionCallback);
        }

    }


    /**
     * Re-applies the role badge of every seat from the live RoomController and admin state without
     * rebinding anything else. The priority is chorus role 1, then chorus role 2, then room owner,
     * then admin, and a user matching none ends with the badge hidden. Seats with no Mic or no
     * user are not touched, so their badge stays as the last bind left it.
     */
    public void refreshMicTags() {
        for (Integer micId : micViews.keySet()) {
            MicViewHolder micViewHolder = micViews.get(micId);
            if (micViewHolder != null) {
                Mic mic = micMap.get(micId);
                if (mic != null && mic.getMicUser() != null) {
                    // 房主 管理 团长 合唱
                    micViewHolder.tagIcon.setVisibility(View.GONE);

                    int chorusRole = RoomController.getInstance().getChorusRole(mic.getMicUser().getUid());
                    if (chorusRole == 1) {
                        micViewHolder.tagIcon.setVisibility(View.VISIBLE);
                        micViewHolder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_lead);
                    } else if (chorusRole == 2) {
                        micViewHolder.tagIcon.setVisibility(View.VISIBLE);
                        micViewHolder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_sing);

                    } else if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {

                        micViewHolder.tagIcon.setVisibility(View.VISIBLE);
                        micViewHolder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_owner);

                    } else if (RoomAdminManager.isAdmin(mic.getMicUser())) {

                        micViewHolder.tagIcon.setVisibility(View.VISIBLE);
                        micViewHolder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_manage);
                    }
                }

            }
        }
    }

    /**
     * Only seat -1 posts a RadioHostMicEvent. It carries the seated user's uid, or -1 when the
     * seat is empty, so an emptied host seat posts RadioHostMicEvent(-1). Other mic ids and a null
     * Mic post nothing.
     */
    private void sendRadioHostEvent(int micId, Mic mic) {
       int uid = -1;
        if (micId == -1 && mic != null) {
            if (mic.getMicUser() != null) {
                uid = mic.getMicUser().getUid();
            }
            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }

    }


    /**
     * After animations only the contract labels are refreshed, not a full rebind.
     */
    @Override protected void refreshAfterAnim() {

        refreshMicAvatars();
    }


    @Override public void destroy() {
        super.destroy();



    }

    /**
     * 礼物显示
     */
    @Override public void showPresent(int micId, PresentInfo info) {
        // Resources ending in .gif go through the center-crop loader and anything else through the
        // processed loader; both resolve the URL first. A mic id with no holder drops the gift
        // without any effect.
        LogUtils.v("RoomMicsBlock", "animate gift:" + info.getGiftName());
        MicViewHolder holder = micViews.get(micId);
        if (holder != null) {
            if (info.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftImage, UrlUtils.resolveImageUrl(info.getGiftResource()));
            } else {
                ImageUtils.loadProcessedImage(getActivity(), holder.giftImage, UrlUtils.resolveImageUrl(info.getGiftResource()));
            }
            // The gift helper is stopped before it plays again, so a gift arriving mid-animation
            // starts the effect over.
            holder.restartGift();
        }
    }


    /**
     * The holder is rebound from micMap first, then the inherited refreshMicView runs, then the
     * radio-host event is posted. A missing holder makes bindMicView return at once, and a missing
     * Mic makes it remove the view; the two later steps still run either way.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder holder = micViews.get(micId);
        Mic mic = micMap.get(micId);
        bindMicView(holder, mic);


        refreshMicView(micId);

        sendRadioHostEvent(micId, mic);
    }

    /**
     * Only one emoji plays per seat at a time. The first call marks the seat in emojPlaying and
     * plays, and any call while that entry exists is handed to queueEmoj. The result index is
     * result minus one, so result 3 picks emoj.getResults()[2]. A result of 0, or one past the
     * array length, leaves the result image empty, and nothing is shown after the animation.
     */
    @Override
    protected void playEmoj(int micId, @NonNull Emoj emoj, int result) {
        // An unknown seat returns before emojPlaying is touched, so no seat is left marked as
        // playing.
        Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }

        MicViewHolder holder = micViews.get(micId);
        Boolean playing = emojPlaying.get(mic.getMicId());

        UserInfo user = mic.getMicUser();

        if (playing == null) {
            emojPlaying.put(mic.getMicId(), true);

            String resultImage = "";
            int resultIndex = result - 1;
            if (resultIndex >= 0 && resultIndex < emoj.getResults().length) {
                resultImage = emoj.getResults()[resultIndex];
            }

            final String resultText = resultImage;

            if (emoj.getEmojType() == 0 && holder != null) {
                holder.emojAnimView.setVisibility(View.VISIBLE);

                holder.emojAnimView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.emojAnimView.setVisibility(View.GONE);
                        playEmojThenRelease(user, holder, mic.getMicId(), emoj, resultText);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {


                    }

                    @Override
                    public void onPause() {

                    }
                });
                SvgaUtils.playAssetSvgaWithLoop(holder.emojAnimView, emoj.getAnim(), false);
            } else {
                holder.gifAnimView.setVisibility(View.VISIBLE);
                // No completion is taken from the image loader. Instead an EmojAnimCallback is
                // tagged on the view and an AnimEndRunnable runs it after 2000 ms. The tag lets
                // bindMicView find and cancel the callback if the seat empties while the GIF is
                // showing.
                EmojAnimCallback emojAnimCallback = new EmojAnimCallback(holder, mic.getMicId(), emoj, resultText,user);
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, emojAnimCallback);

                //2秒后回调
                ImageUtils.loadRawImage(getActivity(), holder.gifAnimView, "file:///android_asset/" + emoj.getAnim());
                handler.postDelayed(new AnimEndRunnable(emojAnimCallback), 2000);
            }

        } else {
            queueEmoj(mic.getMicId(), emoj, result);
        }
    }

    /**
     * Drives the seat's wave animation from audio playback events. When the event is for the
     * user's own seat and the user is muted or the seat is in state 3, the wave is released and
     * the volume icon hidden. The method then returns before onAudioPlayEvent, so the inherited
     * handler never sees that event. Otherwise a playing event starts the wave, a stop releases it
     * and hides the icon, and the event is forwarded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        Mic mic = micMap.get(event.micId);
        MicViewHolder holder = micViews.get(event.micId);
        if (holder != null && holder.waveView != null) {
            if (event.micId == selectedMicId && (RoomController.getInstance().isSelfMuted() ||
                    mic.getMicState() == 3)) {
                holder.waveView.release();
                holder.volumeIcon.setVisibility(View.GONE);
                return;
            } else {
                if (event.playing) {
                    holder.waveView.play();

                } else {
                    holder.waveView.release();
                    holder.volumeIcon.setVisibility(View.GONE);
                }
            }

        }
        onAudioPlayEvent(event);
    }

    /**
     * 处理播放动画
     */
    class EmojAnimCallback implements ImageUtils.CancelListener {
        /**
         * Captured state of one GIF emoji run, so the delayed runnable can finish the right seat
         * and show the right result.
         */
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String resultText;
        /**
         * Set after the first finishOnce, so any repeated call does nothing.
         */
        public boolean finished;
        UserInfo user;


        public EmojAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String resultText, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.resultText = resultText;
        }

        /**
         * Hides and untags the GIF view, then runs the result-image step, which moves the seat's
         * queue on. The finished flag prevents the result image and queue step from running twice
         * for the same emoji.
         */
        public void finishOnce() {
            if (!finished) {
                holder.gifAnimView.setVisibility(View.GONE);
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                playEmojThenRelease(user, holder, micId, emoj, resultText);
                finished = true;
            }
        }

        @Override public void onCancel() {

        }
    }

    /**
     * @param resultText 结果
     */
    private void playEmojThenRelease(final UserInfo user, final MicViewHolder holder, final int micId, final Emoj emoj, final String resultText) {

        // With a result image, the image stays visible for emoj.getResultShowTime() ms on the
        // handler before playNextEmoj(micId) runs. With an empty result, playNextEmoj runs at
        // once, so the next queued emoji for the seat starts straight after the animation.
        if(!TextUtils.isEmpty(resultText)) {
            holder.resultImage.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.resultImage, resultText);
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    holder.resultImage.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }

    /**
     * Delayed trigger for a GIF emoji. It holds the callback rather than the view, so finishOnce
     * can tell whether the work was already done.
     */
    class AnimEndRunnable implements Runnable {

        EmojAnimCallback callback;

        public AnimEndRunnable(EmojAnimCallback callback) {
            this.callback = callback;
        }

        @Override public void run() {
            callback.finishOnce();
        }
    }

    /**
     * Writes one Mic's state into its holder, in this order: guards, user or empty-seat content,
     * countdown and lock (non-type-2), fire and silverlight (type 15), contract label, mute icon,
     * seat -1 owner fallback, long press, seat picture, custom name, role badge, and noble name
     * style. Later steps overwrite earlier ones. For example, a custom name replaces the numbered
     * label of an empty seat, and the type-15 seat -1 step rewrites the name again.
     */
    @SuppressLint("SetTextI18n")
    private void bindMicView(MicViewHolder holder, Mic mic) {

        // A destroyed activity or a missing holder ends the bind before any view is touched.
        if (ActivityUtils.isDestroyed(getActivity()) || holder == null) {
            return;
        }
        // A null Mic removes the holder's item view from the container's first child, when that
        // child exists. No other holder state is changed.
        if (mic == null) {
            if (micsContainer != null) {
                LinearLayout view = (LinearLayout) micsContainer.getChildAt(0);
                if(view !=null ) {
                    if (holder.itemView != null) {
                        view.removeView(holder.itemView);
                    }
                }
            }
            return;
        }
        UserInfo user = null;
        if (mic.getMicUser() != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatar.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());

            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(mic.getMicUser().getUserName());

            user = mic.getMicUser();
        } else {
            // An empty seat shows a numbered label: seat -1 becomes "0" and any other id its own
            // number, followed by the mic name. So seat 4's label starts with "4".
            String micIdText = mic.getMicId() == -1 ? "0" : "" + mic.getMicId();
            holder.avatar.setVisibility(View.GONE);
            holder.volumeIcon.setVisibility(View.GONE);
            holder.nameText.setText(micIdText + mic.getMicName());
            holder.nameText.setVisibility(View.VISIBLE);

            holder.waveView.setVisibility(View.GONE);

            // When a seat is empty, any running emoji effect on it is stopped. A tagged GIF
            // callback is cancelled and untagged, or else a visible SVGA animation is stopped, and
            // the result image is hidden either way. Only the first of the two visible views is
            // handled in one bind.
            if (RoomController.getInstance().getRoomType() != 2) {
                if (holder.gifAnimView != null && holder.gifAnimView.getVisibility() == View.VISIBLE) {
                    ImageUtils.CancelListener callback = (ImageUtils.CancelListener) holder.gifAnimView.getTag(R.id.tag_gif_anim_callback);
                    if (callback != null) {
                        callback.onCancel();
                        holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                    }
                    holder.gifAnimView.setVisibility(View.GONE);
                    holder.resultImage.setVisibility(View.GONE);
                } else if (holder.emojAnimView != null && holder.emojAnimView.getVisibility() == View.VISIBLE) {
                    holder.emojAnimView.stopAnimation();

                    holder.emojAnimView.setVisibility(View.GONE);
                    holder.resultImage.setVisibility(View.GONE);
                }
            }
        }
        if (RoomController.getInstance().getRoomType() != 2) {
            // Without a countdown text view, the whole rest of the bind is skipped, including
            // fire, mute, names and badges, not just the countdown.
            if (null == holder.countDownText) {
                return;
            }
            // 显示本地剩余时间
            if (RoomController.getInstance().getRoomType() == 15) {
                // Re-derives the remaining countdown from the stored local end time, but only when
                // no task is scheduled for the seat yet. For example, an end time 5000 ms from now
                // with 8000 ms stored gives timeDown 5000. Since 8000 - 5000 > 100, the value 5000
                // is stored and later shown as "5s". A gap of 100 ms or less keeps the stored
                // value, and a passed end time stores zero or less, which hides the text.
                if (mic.getCountDownTime() > 0 && countDownTasks != null && countDownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0) {

                    //这边可能几个点的误差
                    long timeDown = mic.getLocalTime() - System.currentTimeMillis();
                    // 如果时间>0
                    if (timeDown > 0) {
                        // 如果本地时间-timeDown>100说明这个时间没有到本地时间;则更新时间
                        if (mic.getCountDownTime() - timeDown > 100) {
                            mic.setCountDownTime(timeDown);
                        }
                    } else {
                        // 说明时间结束
                        mic.setCountDownTime(timeDown);
                    }
                }
                // 开始计时
                if (mic.getCountDownTime() > 0) {
                    // A positive remaining time shows whole seconds (4999 ms shows "4s") and hands
                    // the Mic to scheduleCountDown.
                    holder.countDownText.setVisibility(View.VISIBLE);
                    holder.countDownText.setText((mic.getCountDownTime() / 1000) + "s");
                    scheduleCountDown(mic);
                } else {
                    holder.countDownText.setVisibility(View.GONE);
                }
            } else {
                holder.countDownText.setVisibility(View.GONE);
            }

            // State 1 shows the lock layout and clears the position image. Any other state shows
            // the default mic image, plus the picture overlay only when the seat has a picture.
            if (mic.getMicState() == 1) {

                holder.musicLockLayout.setVisibility(View.VISIBLE);
                holder.defaultImageMgl.setVisibility(View.GONE);
                holder.positionImage.setImageDrawable(null);

            } else {
                holder.musicLockLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.defaultImageMgl.setVisibility(View.VISIBLE);
                } else {
                    holder.defaultImageMgl.setVisibility(View.GONE);
                }
                holder.positionImage.setImageResource(R.mipmap.ic_mic_default);
            }
        }

        if (RoomController.getInstance().getRoomType() == 15) {
            Room room = RoomController.getInstance().getRoom();
            // The fire badge shows only when the room has fire on and this seat's fire state is 1;
            // its number is the seat's profits.
            if (room != null && room.isFire() && mic.getCountFireState()==1) {
                // A crowned seat with at least 100 profits gets a flame tier: 3000 and above, then
                // 1000, then 500, then 100. For example, profits of 1200 load the 1000-tier assets
                // and background. Lower or uncrowned values fall to the branch below.
                holder.fireContainer.setVisibility(View.VISIBLE);
                // 更新数值显示
                holder.fireNumberText.setText(String.valueOf(mic.getProfits()));
                // 排行榜第1名
                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                    // 直接显示火焰,数值背景色根据不同等进行显示
                    if (mic.getProfits() >= 3000) {
                        holder.fireAnim.setImageAssetsFolder("fire/3000/images");
                        holder.fireAnim.setAnimation("fire/3000/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                    } else if (mic.getProfits() >= 1000) {
                        holder.fireAnim.setImageAssetsFolder("fire/1000/images");
                        holder.fireAnim.setAnimation("fire/1000/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                    } else if (mic.getProfits() >= 500) {
                        holder.fireAnim.setImageAssetsFolder("fire/500/images");
                        holder.fireAnim.setAnimation("fire/500/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                    } else if (mic.getProfits() >= 100) {
                        holder.fireAnim.setImageAssetsFolder("fire/100/images");
                        holder.fireAnim.setAnimation("fire/100/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    }
                    holder.fireAnim.setVisibility(View.VISIBLE);
                    holder.fireNumberText.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireAnim.playAnimation();
                } else {
                    // Negative profits play the minus flame. Zero or positive values without the
                    // crown hide and pause the flame and use 4dp padding on both sides instead of
                    // 8dp at the start.
                    if (mic.getProfits() < 0) {
                        holder.fireAnim.setImageAssetsFolder("fire/minus/images");
                        holder.fireAnim.setAnimation("fire/minus/data.json");
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                        holder.fireAnim.setVisibility(View.VISIBLE);
                        holder.fireNumberText.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                        holder.fireAnim.playAnimation();
                    } else {
                        holder.fireAnim.setVisibility(View.GONE);
                        holder.fireAnim.pauseAnimation();
                        holder.fireNumberText.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                        holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    }
                }
            } else {
                // When the badge is off, it is hidden with "0" and the default background, so a
                // later enable starts from zero until the next bind sets real values.
                holder.fireContainer.setVisibility(View.GONE);
                holder.fireAnim.setVisibility(View.GONE);
                holder.fireAnim.pauseAnimation();
                holder.fireNumberText.setText("0");
                holder.fireNumberText.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                holder.fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }
            // 显示银光
            if (room != null && room.isSilverlight() && mic.getShowSilverlight()==1) {
                // Silverlight follows the fire pattern: it shows only when the room flag is on and
                // the seat flag is 1, displaying silverlight profits; otherwise it is hidden and
                // set to "0".
                holder.silverlightContainer.setVisibility(View.VISIBLE);
                holder.silverlightText.setText(String.valueOf(mic.getSilverlightProfits()));
            } else {
                holder.silverlightContainer.setVisibility(View.GONE);
                holder.silverlightText.setText("0");
            }
        }

        if (RoomController.getInstance().getRoomType() == 15) {
            // In type-15 rooms the seat -1 owner fallback below never runs, so user here is the
            // seated user or null.
            RingDisplayUtils.showContractLabel(user, holder.contractFlag);
        }

        // State 3 shows the mute icon; the audio handler also stops the wave for the user's own
        // seat in this state.
        if (mic.getMicState() == 3) {
            holder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.muteIcon.setVisibility(View.GONE);
        }

        // Outside type 15, an empty seat -1 shows the room owner's avatar with a "leave" mask and
        // the owner's name. The owner then becomes the user for the gender and long-press steps.
        // Every other seat clears the mask, so a rebind drops a mask left by an earlier one.
        if (mic.getMicId() == -1 && mic.getMicUser() == null
                && RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoomType() != 15) {
            holder.avatar.setVisibility(View.VISIBLE);
            UserInfo owner = RoomController.getInstance().getRoom().getOwner();
            holder.avatar.loadAvatarWithSex(owner.getAvatar(), owner.getStatus(), owner.getHeadGearId(), owner.getSex());
            holder.avatar.setMaskDesc(AppUtils.getString2(R.string.leave));
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(RoomController.getInstance().getRoom().getOwner().getUserName());

            user = RoomController.getInstance().getRoom().getOwner();
        } else {
            holder.avatar.setMaskDesc("");
        }
        // 处理性别
        if (user != null) {
            holder.waveView.setGender(user.getSex());
        }
        // The listener is replaced on each bind and captures this bind's user. A long press on
        // another user's avatar posts AtUserEvent, while one's own avatar or an empty seat does
        // nothing. Returning true consumes the press, so no click follows it.
        UserInfo finalUser = user;
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                if (finalUser != null && finalUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(finalUser));
                }
                return true;
            }
        });

        // A seat picture loads with a placeholder. Without one, the image is cleared as well as
        // hidden, so an earlier picture is not kept.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.defaultImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImageSized(getActivity(), holder.defaultImage, UrlUtils.resolveImageUrl(mic.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            holder.defaultImage.setVisibility(View.GONE);
            holder.defaultImage.setImageDrawable(null);
        }

        // A custom seat name replaces the numbered label, but only on empty seats.
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {
            holder.nameText.setText(mic.getMiccustomName());
        }


        // 房主 管理 团长 合唱
        holder.tagIcon.setVisibility(View.GONE);

        // On seat -1 the badge is owner when the seated user is the room owner and manage for
        // anyone else, and chorus role 1 or 2 then overrides it. Seat -1 also rewrites the name to
        // the user name, replacing any custom name. Other seats use the refreshMicTags priority:
        // chorus lead, chorus sing, owner, admin.
        if (RoomController.getInstance().getRoomType() == 15) {
            if (mic.getMicId() == -1) {
                // 房主 管理 团长 合唱
                if (mic.getMicUser() != null) {
                    holder.tagIcon.setVisibility(View.VISIBLE);
                    if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {

                        holder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_owner);
                    } else {
                        holder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_manage);

                    }
                    int chorusRole = RoomController.getInstance().getChorusRole(mic.getMicUser().getUid());
                    if (chorusRole == 1) {

                        holder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_lead);
                    } else if (chorusRole == 2) {

                        holder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_sing);

                    }
                    holder.nameText.setText(mic.getMicUser().getUserName());
                }

            } else {

                if (mic.getMicUser() != null) {
                    int chorusRole = RoomController.getInstance().getChorusRole(mic.getMicUser().getUid());

                    if (chorusRole == 1) {
                        holder.tagIcon.setVisibility(View.VISIBLE);
                        holder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_lead);

                    } else if (chorusRole == 2) {
                        holder.tagIcon.setVisibility(View.VISIBLE);
                        holder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_sing);

                    } else if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {

                        holder.tagIcon.setVisibility(View.VISIBLE);
                        holder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_owner);

                    } else if (RoomAdminManager.isAdmin(mic.getMicUser())) {

                        holder.tagIcon.setVisibility(View.VISIBLE);
                        holder.tagIcon.setImageResource(R.mipmap.ktv_mic_tag_manage);
                    }
                }
            }
        }

        // 贵族处理
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo() != null) {

            // The noble type picks the name style: 12 to 14 gives 1, 15 to 17 gives 2, above 17
            // gives 3, and 11 or below gives 0. For example, type 16 sets style 2. Only a
            // CustomsTextView name view is styled, and missing noble info resets it to 0.
            int type = mic.getMicUser().getNobleInfo().nobleType;
            if (type > 11 && type <= 14) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(1);
                }
            } else if (type > 14 && type <= 17) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(2);
                }
            } else if (type > 17) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(3);
                }
            } else {

                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(0);
                }
            }
        } else {
            if (holder.nameText instanceof CustomsTextView) {
                ((CustomsTextView) holder.nameText).setType(0);
            }
        }

    }


    /**
     * Appends the seat at the end, using micCount as its index.
     */
    private void addMic(Mic mic) {
        addMicView(mic, micCount);
    }

    /**
     * Only type 15 gets a view, and only while fewer than 9 have been added. A tenth seat returns
     * before micMap or micCount change. Other room types still record the Mic in micMap and
     * increase the count, but create no view.
     */
    private void addMicView(Mic mic, int atIndex) {
        if (RoomController.getInstance().getRoomType() == 15) {
            if (micCount >= 9) {
                return;
            }
            LinearLayout layout = micsContainer;



            // createMicView inflates with the container as parent, so the view already has
            // LinearLayout params. That lets the start margin be set before addView. The negative
            // margin (-6dp for the first view, -12dp after) makes neighbouring seats overlap.
            MicViewHolder holder = createMicView(layout, mic);
            ((LinearLayout.LayoutParams) holder.itemView.getLayoutParams()).setMarginStart(DisplayUtils.dp2px(micCount == 0 ? -6 : -12));


            layout.addView(holder.itemView);
            micViews.put(mic.getMicId(), holder);


        }
        micMap.put(mic.getMicId(), mic);
        micCount += 1;

    }


    /**
     * Stops the gift animation of the seat when it has a holder; the view itself stays in the
     * strip.
     */
    private void releaseMicView(int micId) {
        if (micViews != null && micViews.get(micId) != null) {
            micViews.get(micId).cancelGift();
        }
    }


    /**
     * Builds a holder for one seat, wires its click paths, then binds the Mic. micId and mic are
     * captured at creation. The position click re-reads micMap by id, while the select-text click
     * uses the captured Mic.
     */
    private MicViewHolder createMicView(ViewGroup layout, Mic mic) {

        int layoutId = 0;
        if (RoomController.getInstance().getRoomType() == 15) {
            layoutId = R.layout.item_mike_ktv;
        }

        View itemView = getActivity().getLayoutInflater().inflate(layoutId, layout, false);
        int micId = mic.getMicId();
        MicViewHolder holder = new MicViewHolder(itemView);
        holder.presentCountText.setVisibility(View.GONE);
        if (RoomController.getInstance().getRoomType() != 2) {
            holder.emojAnimView.setVisibility(View.GONE);
            holder.gifAnimView.setVisibility(View.GONE);
            holder.resultImage.setVisibility(View.GONE);
        }

        // Tapping the select text highlights this seat and posts CountDownMicEvent. The event
        // carries true when the captured Mic's countdown is positive.
        if (RoomController.getInstance().getRoomType() == 15 && holder.selectDownText != null) {

             ViewClickUtils.throttleClick(holder.selectDownText, new Consumer<View>() {
                @Override public void accept(View view) throws Exception {
                    highlightMic(micId);

                    EventBus.getDefault().post(new CountDownMicEvent(micId, mic.getCountDownTime() > 0));
                }
            });
        }

        // Handles a tap on a seat position. When selectedMicId is 0 the user holds no seat, and
        // the tap means taking this one; otherwise it means managing or switching seats. In both
        // branches a user with a nonzero chorus role only gets a hint toast.
        ViewClickUtils.throttleClickWithMapper(holder.positionImage, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic");
                Mic mic = micMap.get(micId);
                if (selectedMicId == 0) {
                    if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) != 0) {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                        return;
                    }


                    // Seat -1 in type 15: users who are neither owner nor admin get a limit toast.
                    // An owner or admin on no mic preselects -1 and starts the permission flow
                    // directly, without the menu. An owner or admin already on a mic falls through
                    // to the checks below.
                    if (RoomController.getInstance().getRoomType() == 15 && mic.getMicId() == -1) {
                        if (!getActivity().isSelfRoomOwner() && !RoomAdminManager.isSelfAdmin()) {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        } else if (!RoomController.getInstance().isSelfOnMic()) {
                            selectedMicId = -1;

                            UCropEntity.Builder.from(getActivity())
                                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build()
                                    .start(permissionCallback);
                            return;
                        }
                    }
                    // Outside the case above, seat -1 reacts only to the owner; other users' taps
                    // are ignored.
                    if (mic.getMicId() == -1 && !getActivity().isSelfRoomOwner()) {
                        return;
                    }
                    // A locked seat (state 1) opens the mic menu for admins and the owner, and
                    // shows a lock toast to everyone else.
                    if (mic.getMicState() == 1) {
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        } else {
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        }
                        return;
                    }

                    // selectedMicId is set before the admin check, so it already points at the
                    // tapped seat when OpenMicMenuEvent is posted. Ordinary users go straight to
                    // the permission flow.
                    selectedMicId = mic.getMicId();

                    if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                        EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        return;
                    }
                    UCropEntity.Builder.from(getActivity())
                            .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build()
                            .start(permissionCallback);
                } else {
                    if (RoomController.getInstance().getChorusRole(UserSessionManager.getInstance().getUid()) != 0) {
                        ToastUtils.showShortText(AppUtils.getString2(R.string.ktv_mic_hint));
                        return;
                    }

                    // The owner branch posts the menu but does not return, so the admin check
                    // below still runs after it.
                    if (getActivity().isSelfRoomOwner() && RoomController.getInstance().getRoomType() != 2)
                    {
                        EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                    }

                    if (RoomAdminManager.isSelfAdmin() && RoomController.getInstance().getRoomType() != 2) {

                        EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                        return;
                    } else if (RoomController.getInstance().getRoomType() == 15) {
                        // A type-15 user on a seat who is neither owner nor admin: a locked seat
                        // gives a lock toast and seat -1 a limit toast. Any other seat asks for
                        // confirmation before switching.
                        if (selectedMicId != 0 && !getActivity().isSelfRoomOwner()) {
                            if (mic.getMicState() == 1) {
                                if (RoomAdminManager.isSelfAdmin()) {
                                    EventBus.getDefault().post(new OpenMicMenuEvent(mic));
                                }
                                else {
                                    ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                                }
                            }
                            else {
                                if (RoomController.getInstance().getRoomType() == 15 && mic.getMicId() == -1) {
                                    ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                    return;
                                }
                                ConfirmDialog dialog = new ConfirmDialog(getActivity()).setTitleRes(R.string.confirm_change_mic)
                                        .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                                            @Override
                                            public void onConfirm(ConfirmDialog dialog) {
                                                // On confirm, the old seat goes into previousMicId
                                                // and the tapped one becomes selectedMicId, both
                                                // read at confirm time. upMicReported is set on the
                                                // controller before the permission flow starts.
                                                RoomController.getInstance().upMicReported = true;
                                                previousMicId = selectedMicId;
                                                selectedMicId = mic.getMicId();
                                                UCropEntity.Builder.from(getActivity())
                                                        .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                        .build()
                                                        .start(permissionCallback);
                                            }
                                        });
                                dialog.show();
                            }
                        }
                    }
                }

            }
        }, ConditionalConsumer.restrictedViewAction);
        // Avatar tap outside type 15 on seat -1: the room owner on no mic takes the seat through
        // the permission flow, and anyone else opens the room owner's card. All other cases open
        // the seated user's card, when there is one.
        ViewClickUtils.throttleClick(holder.avatar, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                if (micId == -1 && RoomController.getInstance().isRoomOwner() && !RoomController.getInstance().isSelfOnMic()
                && RoomController.getInstance().getRoomType() != 15) {
                    selectedMicId = -1;

                    UCropEntity.Builder.from(getActivity())
                            .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build()
                            .start(permissionCallback);
                } else if (micId == -1 && RoomController.getInstance().getRoomType() != 15) {
                    if (RoomController.getInstance().getRoom() != null) {
                        EventBus.getDefault().post(new OpenUserCardEvent(RoomController.getInstance().getRoom().getOwner()));
                    }
                } else {
                    Mic mic = micMap.get(micId);
                    if (mic != null && mic.getMicUser() != null) {
                        EventBus.getDefault().post(new OpenUserCardEvent(mic.getMicUser()));
                    }
                }
            }
        });

        // Binding runs after all listeners are set, so the holder is filled before addMicView adds
        // it to the strip.
        bindMicView(holder, mic);
        return holder;
    }

    /**
     * Rebuilds the strip from scratch. Views, micMap, micViews, micCount and selectedMicId are
     * reset first, so no holder from an earlier build survives. Only type 15 copies the
     * controller's mics; for other types the list stays empty and nothing is added.
     */
    private void reloadMics() {

        micsContainer.removeAllViews();

        micMap.clear();
        micViews.clear();
        micCount = 0;
        selectedMicId = 0;

        List<Mic> mics = RoomController.getInstance().getMics();
        List<Mic> replaceMics = new ArrayList<>();
        if (RoomController.getInstance().getRoomType() == 15) {
            replaceMics.addAll(mics);
        }
        // The loop starts at micCount, which is 0 after the reset. A seat held by the current user
        // sets selectedMicId, so a value of 0 afterwards means the user holds no seat.
        for (int i = micCount; i < replaceMics.size(); i++) {
            Mic mic = replaceMics.get(i);
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = mic.getMicId();
            }
            addMic(replaceMics.get(i));
        }

        // This uses the same isVisible() gate as initViews; the scroll hint plays only when it
        // returns false.
        if (!isVisible()) {
            animateScrollToEnd();
        }
    }

    /**
     * Scrolls the strip from 0 to 60dp and back to 0 over one second, after a 500 ms delay, using
     * the Bezier interpolator. Each frame calls smoothScrollTo with the animated x value.
     */
    private void animateScrollToEnd() {
        ValueAnimator animator = ValueAnimator.ofInt(
                0,
                DisplayUtils.dp2px(60),
                0);
        animator.setDuration(1000);
        animator.setInterpolator(new BezierInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                micsScroll.smoothScrollTo(value,0);
            }
        });
        animator.setStartDelay(500);
        animator.start();
    }

    /**
     * Refreshes only the contract flag of each of the controller's current mics; seats without a
     * holder are skipped and nothing else is rebound. It runs after animations and on user join,
     * leave, refresh and contract events.
     */
    private void refreshMicAvatars() {

         if (RoomController.getInstance().getRoomType() == 15) {
            for (Mic mic : RoomController.getInstance().getMics()) {
                UserInfo userInfo = mic.getMicUser();
                MicViewHolder holder = micViews.get(mic.getMicId());
                if (holder != null) {
                    RingDisplayUtils.showContractLabel(userInfo, holder.contractFlag);
                }
            }
        }
    }

    /**
     * Hides the select icon and select text on every seat. Holders whose select icon is null are
     * passed over.
     */
    void hideCountDowns() {
        if (micViews != null) {
            for (Integer micId : micViews.keySet()) {
                MicViewHolder micViewHolder = micViews.get(micId);
                if (null != micViewHolder.selectDownIcon) {
                    micViewHolder.selectDownIcon.setVisibility(View.GONE);
                    micViewHolder.selectDownText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Marks clickMicId as chosen: that seat shows its icon and hides its text, and every other
     * seat hides the icon and shows the text. The CountDownEvent handler passes -100, so unless a
     * seat has that id, every seat shows its select text.
     */
    void highlightMic(int clickMicId) {
        if (micViews != null) {
            for (Integer micId : micViews.keySet()) {
                MicViewHolder micViewHolder = micViews.get(micId);
                if (null != micViewHolder) {
                    if (null != micId && clickMicId == micId) {
                        micViewHolder.selectDownIcon.setVisibility(View.VISIBLE);
                        micViewHolder.selectDownText.setVisibility(View.GONE);
                    } else if (null != micViewHolder.selectDownIcon) {
                        micViewHolder.selectDownIcon.setVisibility(View.GONE);
                        micViewHolder.selectDownText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * After a mic error, the user's seat is reset: its emoji and gift are stopped and its view is
     * rebound from micMap. Both selection ids are cleared last, so the first three steps still act
     * on the failed seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        stopEmojForMic(selectedMicId);
        releaseMicView(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvMessageStepInfoEvent event) {
        refreshMicTags();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RCAdminFinishEvent event) {
        refreshMicTags();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RCAdminFinishAllEvent event) {
        refreshMicTags();
    }

    /**
     * Type 1 stops effects on the seat and clears the selection if it was the user's seat. Type 0
     * sets selectedMicId when the seat now holds the user. Any other type changes no selection.
     * The rebind and contract refresh run for every type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        switch (event.type) {
            case 1:
                stopEmojForMic(event.mic.getMicId());
                releaseMicView(event.mic.getMicId());
                if (event.mic.getMicId() == selectedMicId) {
                    previousMicId = 0;
                    selectedMicId = 0;
                }
                break;
            case 0:
                if (event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                    selectedMicId = event.mic.getMicId();
                }
                break;
        }

        onMicChanged(event.mic.getMicId());
        refreshMicAvatars();
    }

    /**
     * An emoji plays only on the user's own seat. Nothing plays when the emoji id is unknown, the
     * user holds no seat (0), or that seat is missing from micMap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        Emoj emoj = getActivity().getEmoj(event.emojId);
        if (emoj != null) {
            Mic selectMic = micMap.get(selectedMicId);
            if (selectMic != null && selectedMicId != 0) {
                playEmoj(selectedMicId, emoj, event.result);
            }
        }
    }

    /**
     * Rebinds each seat named in the message by its micIndex. An index with no holder returns
     * early in bindMicView, and a holder with no Mic has its view removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        List<RoomMicrophoneMessage.MicrophoneInfo> micPorNS = event.micPorNS;
        for (RoomMicrophoneMessage.MicrophoneInfo micN : micPorNS) {
            int micIndex = micN.micIndex;
            bindMicView(micViews.get(micIndex), micMap.get(micIndex));
        }
    }

    /**
     * State 1 passes each seat's Mic, so the fire badge shows only where its fire state is 1.
     * Other states pass null and either hide the badge (2) or zero the number (3); real numbers
     * come only from later binds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        for (Integer micId : micViews.keySet()) {
            MicViewHolder holder = micViews.get(micId);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1) {
                    mic = micMap.get(micId);
                }
                holder.updateFireState(event.state, mic);
            }
        }
    }

    /**
     * Same pattern as the fire switch, using each seat's silverlight flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent event) {
        for (Integer micId : micViews.keySet()) {
            MicViewHolder holder = micViews.get(micId);
            if (holder != null) {
                Mic mic = null;
                if (event.state == 1) {
                    mic = micMap.get(micId);
                }
                holder.updateSilverlightState(event.state, mic);
            }
        }
    }

    /**
     * Chat messages are passed to the inherited emoji handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage event) {
        onRoomEmojMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicOperateMessage event) {
    }
    /**
     * A room reload rebuilds every seat through reloadMics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        reloadMics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        refreshMicAvatars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshMicAvatars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshMicAvatars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractRefreshEvent event) {
        refreshMicAvatars();
    }

    /**
     * Moves the user to another seat. The event is ignored when isVisible() returns true.
     * Otherwise the old seat goes into previousMicId, the target becomes selectedMicId, and the
     * permission flow starts, without the confirmation the position tap asks for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {

        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();
        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(permissionCallback);

    }

    /**
     * Passes an id that no seat matches, so every seat shows its select text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {

        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        hideCountDowns();
    }


    /**
     * Holds the views of one seat. Which lookups run depends on the room type at construction. The
     * fire, silverlight, select and contract-animation fields are set only for type 15, and the
     * emoji, result, lock and countdown fields only outside type 2; otherwise they stay null. The
     * gift helper wraps giftImage.
     */
    static class MicViewHolder {
        View itemView;
        AvatarView avatar;
        ImageView muteIcon;
        ImageView giftImage;
        TextView presentCountText;
        TextView nameText;
        TextView tagNoText;
        LottieMicView waveView;
        ImageView tagIcon;
        ImageView defaultImage;
        ImageView positionImage;
        View defaultImageMgl;
        ImageView volumeIcon;
        SVGAImageView emojAnimView;
        ImageView resultImage;
        ImageView gifAnimView;
        RelativeLayout musicLockLayout;

        TextView countDownText;

        ImageView contractFlag;
        LottieAnimationView fireAnim;
        View silverlightContainer;
        View fireContainer;
        TextView fireNumberText;
        TextView silverlightText;
        SVGAImageView contractAnim;
        View selectDownText;
        View selectDownIcon;
        View micNameLayout;
        LinearLayout sliceContainer;
        GiftAnimHelper giftAnim;

        public MicViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            tagNoText = itemView.findViewById(R.id.tv_mic_no_tag_id);
            defaultImage = itemView.findViewById(R.id.iv_mic_default_img_id);
            positionImage = itemView.findViewById(R.id.iv_music_position_id);
            defaultImageMgl = itemView.findViewById(R.id.iv_mic_default_img_mgl_id);

            avatar = itemView.findViewById(R.id.iv_head_id);
            muteIcon = itemView.findViewById(R.id.id_iv_mute_id);
            giftImage = itemView.findViewById(R.id.iv_item_gift_id);
            contractFlag = itemView.findViewById(R.id.iv_mic_contract_flag);
            waveView = itemView.findViewById(R.id.lv_me_wave_view_id);
            volumeIcon = itemView.findViewById(R.id.micVolum);
            nameText = itemView.findViewById(R.id.tv_mic_name_id);
            presentCountText = itemView.findViewById(R.id.presentCount);
            tagIcon = itemView.findViewById(R.id.iv_mic_tag);

            // The room type is read again at construction, so a holder built under one type keeps
            // that type's set of views.
            if (RoomController.getInstance().getRoomType() == 15) {
                contractAnim = itemView.findViewById(R.id.iv_contract_id);
                fireContainer = itemView.findViewById(R.id.ll_user_fire_cont_id);
                silverlightContainer = itemView.findViewById(R.id.fl_mic_silverlight);
                fireNumberText = itemView.findViewById(R.id.tv_user_fire_number_id);
                silverlightText = itemView.findViewById(R.id.tv_mic_silverlight);
                fireAnim = itemView.findViewById(R.id.lvFire);
                selectDownIcon = itemView.findViewById(R.id.ivSelectDown);
                selectDownText = itemView.findViewById(R.id.tvSelectDown);

                micNameLayout = itemView.findViewById(R.id.lyMicName);
                sliceContainer= itemView.findViewById(R.id.ll_slice_item_mics);
            }

            if (RoomController.getInstance().getRoomType() != 2) {
                emojAnimView = itemView.findViewById(R.id.img_anim_view_id);
                resultImage = itemView.findViewById(R.id.iv_mics_result_id);
                gifAnimView = itemView.findViewById(R.id.iv_anim_view_gif_id);
                musicLockLayout = itemView.findViewById(R.id.rl_music_lock_id);
                countDownText = itemView.findViewById(R.id.tv_mic_count_down_id);
            }
            giftAnim = new GiftAnimHelper(giftImage);
        }

        /**
         * State 1 shows the badge only if the Mic's fire state is 1. State 2 hides it. State 3
         * zeroes the number, resets padding and background, and stops the flame while leaving the
         * container's visibility as it was. Other values change nothing.
         */
        public void updateFireState(int state, Mic mic) {
            if (fireContainer == null) {
                return;
            }
            switch (state) {
                case 1:
                    if (mic != null && mic.getCountFireState()==1) {
                        fireContainer.setVisibility(View.VISIBLE);
                    } else {
                        fireContainer.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    fireContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    fireNumberText.setText("0");
                    fireNumberText.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    fireNumberText.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    fireAnim.setVisibility(View.GONE);
                    fireAnim.pauseAnimation();
                    break;
            }
        }

        /**
         * Follows updateFireState, except that state 3 only zeroes the silverlight text.
         */
        public void updateSilverlightState(int state, Mic mic) {
            if (silverlightContainer == null) {
                return;
            }
            switch (state) {
                case 1:
                    if (mic != null && mic.getShowSilverlight()==1) {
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

        public void restartGift() {
            giftAnim.stopAnim();
            giftAnim.playAnim();
        }

        public void cancelGift() {
            giftAnim.stopAnim();
        }
    }
}

/*
 * Drives a nine-seat microphone grid for room type 5, with link rings between seats and a two-team
 * PK overlay that shows team scores, a countdown and a result dialog. RoomController supplies the
 * mic list. reloadMics tears every view down and rebuilds the rows through addMicSlot,
 * createMicHolder and bindMic, while EventBus handlers re-bind single seats or rings as room
 * messages arrive. Shared state across these paths is the inherited micMap and selectedMicId, the
 * micHolders and ringHolders maps, and the inPk flag; inPk picks the seat layouts, so it must be
 * set before each rebuild. initViews loads the seats and then starts observing the countdown.
 */
package com.jalvetor.mutter.ui.room.block;

import ai.zile.app.base.repository.ApiSource;
import ai.zile.app.base.retrofit.BaseResult;
import ai.zile.app.base.retrofit.ResultException;
import ai.zile.app.base.viewmodel.BaseViewModel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.i.m.blackmic.GuildMicBlackManager;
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
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.MicRing;
import com.jalvetor.mutter.ui.room.bean.Mics9PKResultBean;
import com.jalvetor.mutter.ui.room.bean.Mics9TeamPkInfoEvent;
import com.jalvetor.mutter.ui.room.bean.PKResultBean;
import com.jalvetor.mutter.ui.room.bean.RankUser;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.Mics9PkResultDialog;
import com.jalvetor.mutter.ui.room.dialog.PkRuleDialog;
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
import com.jalvetor.mutter.ui.room.event.PkStateEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.RoomKeepsakeRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomRingRefreshEvent;
import com.jalvetor.mutter.ui.room.event.RoomSilverlightSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DateUtils2;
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
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PresentView and passes itself when fetching the PresentRankPresenter in initViews;
 * showPresent is the PresentView method implemented here. The rest of the behaviour comes through
 * BaseMicsBlock hooks such as initViews, onMicChanged, playEmoj and refreshAfterAnim.
 */
public class RoomMics9Block extends BaseMicsBlock implements PresentView {
    @BindView(R.id.id_debris_room_mics_id)
    LinearLayout mMicsContainer;
    @BindView(R.id.id_debris_room_mics_ring_id)
    LinearLayout mMicRingsContainer;
    @BindView(R.id.CLPK)
    ConstraintLayout CLPK;
    @BindView(R.id.ivPkRule)
    ImageView ivPkRule;
    @BindView(R.id.IMGPKType)
    ImageView IMGPKType;
    @BindView(R.id.sv_luck_3_id)
    SVGAImageView svLuck3;
    @BindView(R.id.tvBlueScore2)
    TextView tvBlueScore2;
    @BindView(R.id.tvRedScore2)
    TextView tvRedScore2;
    @BindView(R.id.tvPkTime2)
    TextView tvPkTime2;
    @BindView(R.id.penalty)
    TextView penalty;

    /**
     * Created in initViews before reloadMics; initViews sends requestMicClose through it and
     * autoSeatPkMic sends requestMicLock.
     */
    RoomMics9ViewModel viewModel;


    private RoomMarker presenter;

    /**
     * Seat view holders keyed by mic id, not by display position. addMicSlot fills the map and
     * every reloadMics clears it, so a holder reference kept elsewhere no longer matches the views
     * on screen after a rebuild.
     */
    private Map<Integer, MicViewHolder> micHolders = new HashMap<>();
    /**
     * Ring holders keyed by the ring's creation index, which is 0 to 5 after a reload.
     * refreshMicRings looks them up by ring.getMicRingId().
     */
    private Map<Integer, MicRingViewHolder> ringHolders = new HashMap<>();
    /**
     * Display position of the next seat. addMicSlot uses it to choose the row and the PK margins.
     * createMicHolder reads it before it is incremented, so there it equals the position of the
     * seat being built.
     */
    private int micViewIndex = 0;
    private int pkMicCount = 0;
    /**
     * Mic id of the seat at list position 1, set in reloadMics. Outside PK, bindMic gives that
     * seat the boss seat icon instead of the default one.
     */
    private int bossMicId = 0;

    /**
     * Subscription for the one-second PK countdown. startPkCountdown replaces it, and it is
     * disposed when the count reaches zero or on destroy.
     */
    private io.reactivex.disposables.Disposable countDownDisposable = null;
    /**
     * Per-seat score map from the latest PK event for this room, replaced on each such event.
     */
    private Map<Integer, Integer> micScoreMap = null;
    long pkDuration = 0L;
    /**
     * Remaining PK time in milliseconds. tickCountdown subtracts 1000 from it each second, and
     * updatePkTime2 observes it to redraw the timer text.
     */
    MutableLiveData<Long> countDownLiveData = new MutableLiveData<>();
    /**
     * Number of addRingView calls since the last reload. It also selects the ring row and stops
     * ring creation once it reaches 7.
     */
    int ringCount = 0;
    /**
     * True while a team PK is running. It switches the seat layouts and margins, drops headgear
     * from avatars, skips contract and ring refreshes, and makes voice activity show a static
     * volume icon instead of the wave.
     */
    boolean inPk = false;

    /**
     * Enters or updates PK mode from an event with status 1, 3 or 6. It flags PK, rebuilds the
     * seats with PK layouts, writes each seat's score, sums the team totals, starts the countdown
     * and resizes the red and blue score bars in proportion to the totals.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showPkInfo(Mics9TeamPkInfoEvent event) {
        CLPK.setVisibility(View.VISIBLE);
        if (isVisible()) {
            SvgaUtils.playAssetSvga(svLuck3, "roompk/roomPkGB.svga");
        }
        // inPk must be true before reloadMics runs, so that createMicHolder inflates the PK seat
        // layout and addMicSlot applies the PK margins. The same value is mirrored to
        // RoomController.pendingReload.
        inPk = true;
        RoomController.getInstance().pendingReload = inPk;
        EventBus.getDefault().post(new PkStateEvent());
        reloadMics();
        long redScoreInt = 0;
        long blueScoreInt = 0;

        // mics 1, 2, 5, 6 form the red team, mics 3, 4, 7, 8 the blue team
        for (Map.Entry<Integer, Integer> micScore : event.getMicrophoneIndexScoreMap().entrySet()) {
            // Score keys are looked up as mic ids in micHolders. A key with no holder still counts
            // toward its team total.
            MicViewHolder holder = micHolders.get(micScore.getKey());
            if (holder != null) {
                if (holder.presentCount != null) {
                    holder.presentCount.setText(micScore.getValue().toString());
                }
            }
            if (micScore.getKey() == 1 || micScore.getKey() == 2 || micScore.getKey() == 5 || micScore.getKey() == 6) {
                redScoreInt += micScore.getValue();
            } else if (micScore.getKey() == 3 || micScore.getKey() == 4 || micScore.getKey() == 7 || micScore.getKey() == 8) {
                blueScoreInt += micScore.getValue();
            }
        }
        // Status 1 and 3 show one PK badge with no penalty. Status 6 shows another badge plus the
        // penalty text, stores the duration, and also opens the result dialog when isFirst() is 0.
        // Any other status only updates the scores and bars.
        switch (event.getStatus()) {
            case 1:
            case 3:
                IMGPKType.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_mic_default_04));
                penalty.setVisibility(View.GONE);
                startPkCountdown(event);
                break;
            case 6:
                IMGPKType.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_mic_default_05));
                pkDuration = event.getDuration();
                penalty.setVisibility(View.VISIBLE);
                penalty.setText(event.getPenalty());
                startPkCountdown(event);
                if (event.isFirst() == 0) {
                    showPkResult(event, redScoreInt, blueScoreInt);
                }
                break;
        }
        tvRedScore2.setText(redScoreInt + "");
        tvBlueScore2.setText(blueScoreInt + "");

        // Both bar weights stay 1.0 (an even split) when both totals are zero. Otherwise red gets
        // its share of the total and blue the rest, clamped so neither falls below 0.1. For
        // example, red 150 and blue 50 give 0.75 and 0.25; red 10 and blue 290 give about 0.034,
        // which is raised to 0.1 with blue at 0.9.
        float redTeamWeight = 1.0f;
        float blueTeamWeight = 1.0f;
        if (redScoreInt != 0 || blueScoreInt != 0) {
            long allScore = redScoreInt + blueScoreInt;
            if (allScore != 0) {
                redTeamWeight = (float) redScoreInt / allScore;
                blueTeamWeight = 1 - redTeamWeight;
                if (redTeamWeight < 0.1f) {
                    redTeamWeight = 0.1f;
                    blueTeamWeight = 0.9f;
                } else if (blueTeamWeight < 0.1f) {
                    redTeamWeight = 0.9f;
                    blueTeamWeight = 0.1f;
                }
            }
        }

        // A ConstraintSet cloned from the live overlay changes only the two horizontal weights.
        // applyTo writes them back, so the bars redraw without inflating the overlay again.
        ConstraintSet set = new ConstraintSet();
        set.clone((ConstraintLayout) rootView.findViewById(R.id.CLPK));
        set.setHorizontalWeight(R.id.vRedScore2, redTeamWeight);
        set.setHorizontalWeight(R.id.vBlueScore2, blueTeamWeight);
        set.applyTo((ConstraintLayout) rootView.findViewById(R.id.CLPK));
    }

    /**
     * Builds the result dialog data. Seated users at list positions 1, 2, 5 and 6 go to the red
     * list, and those at 3, 4, 7 and 8 to the blue list, each with the score stored under that
     * position (0 when absent). Position 0 and empty seats are left out. Contributors become
     * UserInfo objects with only avatar and name set, and their score is cast to int.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showPkResult(Mics9TeamPkInfoEvent event, long redScore, long blueScore) {
        ArrayList<PKResultBean> redList = new ArrayList<>();
        ArrayList<PKResultBean> blueList = new ArrayList<>();
        ArrayList<PKResultBean> contributeUsers = new ArrayList<>();
        // Orders entries by descending count, so the highest scorer of each team comes first.
        Comparator<PKResultBean> comparator = new Comparator<PKResultBean>() {
            @Override
            public int compare(PKResultBean o1, PKResultBean o2) {
                return (o2.getCount() - o1.getCount()) >= 0 ? 1 : -1;
            }
        };
        // Here the score key is the position in RoomController's mic list, whereas showPkInfo
        // matches score keys to holders by mic id.
        for (int i = 0; i < RoomController.getInstance().getMics().size(); i++) {
            if (RoomController.getInstance().getMics().get(i).getMicUser() == null) {
                continue;
            }
            int count = 0;
            if (event.getMicrophoneIndexScoreMap().get(i) != null) {
                count = event.getMicrophoneIndexScoreMap().get(i);
            }
            if (i == 1 || i == 2 || i == 5 || i == 6) {
                redList.add(new PKResultBean(count, RoomController.getInstance().getMics().get(i).getMicUser()));
            } else if (i == 3 || i == 4 || i == 7 || i == 8) {
                blueList.add(new PKResultBean(count, RoomController.getInstance().getMics().get(i).getMicUser()));
            }
        }
        for (RankUser user : event.getContributeUsers()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setAvatar(user.getHeadPic());
            userInfo.setUserName(user.getNiceName());
            contributeUsers.add(new PKResultBean((int) user.getScore(), userInfo));
        }
        redList.sort(comparator);
        blueList.sort(comparator);
        Mics9PKResultBean resultBean = new Mics9PKResultBean(redList, blueList, contributeUsers, event.getWin(), redScore, blueScore);
        // The dialog is shown only when isVisible() returns false. getOrCreate receives the
        // activity and the finished bean.
        if (!isVisible()) {
            Mics9PkResultDialog
                    .Companion
                    .getOrCreate(getActivity(), resultBean)
                    .show();
        }
    }

    /**
     * Seeds the remaining time from the event's duration in seconds and restarts a main-thread
     * timer. The old subscription is disposed first, so one timer at a time decrements the value.
     * Observable.interval with an initial delay of 0 fires at once, so a 90-second duration is set
     * to 90000 and reads 89000 after the first tick.
     */
    @SuppressLint("CheckResult")
    private void startPkCountdown(Mics9TeamPkInfoEvent event) {
        countDownLiveData.setValue((long) (event.getDuration() * 1000));
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
        countDownDisposable = Observable.interval(
                0, 1L,
                TimeUnit.SECONDS,
                AndroidSchedulers.mainThread()
        ).subscribe(this::tickCountdown);
    }



    /**
     * Opens the PK rule dialog from the rule icon, and does nothing when the block has no
     * activity.
     */
    private void onPkRuleClick(View v) throws Exception {
        if (getActivity() != null) {
            new PkRuleDialog(getActivity()).show();
        }
    }

    /**
     * Observer of countDownLiveData. At 1000 ms or less it shows 00:00; otherwise it formats the
     * current LiveData value with DateUtils2's minute-second format.
     */
    private void updatePkTime2(Long remaining) {
        if (remaining <= 1000) {
            tvPkTime2.setText("00:00");
        } else {
            tvPkTime2.setText(DateUtils2.formatDate(countDownLiveData.getValue(), DateUtils2.getMinuteSecondFormat()));
        }
    }

    /**
     * Each tick takes 1000 ms off the remaining value; once the value is 0 or below, the
     * subscription is disposed and nulled. Starting from 3000, the values run 2000, 1000, 0, and
     * the following tick stops the timer. The value is non-null here because startPkCountdown sets
     * it before subscribing.
     */
    private void tickCountdown(Long tick) throws Exception {
        Long value = countDownLiveData.getValue();
        if (value <= 0) {
            if (countDownDisposable != null) {
                countDownDisposable.dispose();
                countDownDisposable = null;
            }
        } else {
            // Ticks run on the main thread, so setValue updates the value and updatePkTime2 runs
            // there.
            countDownLiveData.setValue(value - 1000L);
        }
    }

    /**
     * Runs two seconds after a qualifying MicOperateMessage during PK. If all four red positions
     * (1, 2, 5, 6) of RoomController's list are empty, it calls requestMicLock with 2. Otherwise,
     * if all four blue positions (3, 4, 7, 8) are empty, it calls it with 1. If both teams have
     * someone seated, nothing is sent. The list must hold at least nine entries, since index 8 is
     * read.
     */
    private void autoSeatPkMic() {
        List<Mic> mics = RoomController.getInstance().getMics();
        if (mics == null) {
            return;
        }
        // The call is delayed, so by the time it runs the user may no longer be in the room; in
        // that case no request is made.
        if (!RoomController.getInstance().isInRoom()) {
            return;
        }
        if (mics.get(1).getMicUser() == null
                && mics.get(2).getMicUser() == null
                && mics.get(5).getMicUser() == null
                && mics.get(6).getMicUser() == null
        ) {
            viewModel.requestMicLock(RoomController.getInstance().getRoomId(), 2);
        } else if (mics.get(3).getMicUser() == null
                && mics.get(4).getMicUser() == null
                && mics.get(7).getMicUser() == null
                && mics.get(8).getMicUser() == null
        ) {
            viewModel.requestMicLock(RoomController.getInstance().getRoomId(), 1);
        }
    }

    /**
     * Re-applies contract labels to every seat holder and then refreshes the rings. Both steps are
     * skipped outside room type 5 and while inPk is set.
     */
    private void refreshMicUsers() {
        if (RoomController.getInstance().getRoomType() != 5) {
            return;
        }
        if (inPk) {
            return;
        }
        for (Mic mic : RoomController.getInstance().getMics()) {
            UserInfo micUser = mic.getMicUser();
            MicViewHolder holder = micHolders.get(mic.getMicId());
            if (holder != null) {
                RingDisplayUtils.showContractLabel(micUser, holder.contractFlag);
            }

        }
        refreshMicRings();
    }

    /**
     * For each ring from RoomController, finds the mics at its start and end ids and lets
     * RingDisplayUtils draw their linkage on the ring's SVGA view. Rings whose id has no holder
     * are skipped.
     */
    private void refreshMicRings() {
        if (RoomController.getInstance().getRoomType() != 5) {
            return;
        }
        if (inPk) {
            return;
        }

        for (MicRing ring : RoomController.getInstance().getMicRings()) {
            Mic leftMic = RoomController.getInstance().getMicById(ring.getStartMicId());
            Mic rightMic = RoomController.getInstance().getMicById(ring.getEndMicId());

            MicRingViewHolder holder = ringHolders.get(ring.getMicRingId());
            if (holder != null) {
                RingDisplayUtils.showMicLinkage(leftMic, rightMic, holder.ringSvga);
            }
        }
    }

    /**
     * Only for mic -1: posts the uid of whoever sits there, or -1 when that seat is empty.
     */
    private void notifyRadioHost(int micId, Mic mic) {
        if (micId == -1 && mic != null) {
            int uid = -1;

            if (mic.getMicUser() != null) {
                uid = mic.getMicUser().getUid();
            }
            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * Second stage of an emoji. With a non-empty result image, it shows the image for
     * emoj.getResultShowTime() ms, hides it and then calls playNextEmoj. With an empty result it
     * calls playNextEmoj at once. Both paths reach playNextEmoj for this mic.
     */
    private void showEmojThenReset(UserInfo user, MicViewHolder holder, int micId, Emoj emoj, String finalResult) {
        if (!TextUtils.isEmpty(finalResult)) {
            holder.emojResult.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.emojResult, finalResult);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.emojResult.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }

    /**
     * Renders one seat from its Mic. This covers the occupant's avatar and name or the empty-seat
     * name, the countdown, lock and mute icons, fire and silverlight counters, contract label, mic
     * picture, name prefixes and noble name style. It returns without changes when the holder is
     * null or the activity is destroyed. It runs on creation and again on each seat change, so
     * most branches set visibility in both directions.
     */
    @SuppressLint("SetTextI18n")
    private void bindMic(MicViewHolder holder, Mic mic) {
        Activity activity = getActivity();
        if (holder == null || ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }
        // A null mic removes the holder's view from the container's first child row, and nothing
        // else is bound.
        if (mic == null) {
            if (mMicsContainer != null) {
                LinearLayout group = (LinearLayout) mMicsContainer.getChildAt(0);
                if (group != null) {
                    if (holder.itemView != null) {
                        group.removeView(holder.itemView);
                    }
                }
            }
            return;
        }
        UserInfo user = null;
        if (mic.getMicUser() != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            // During PK the avatar loads with headgear id 0 instead of the user's own headgear.
            if (inPk) {
                holder.avatar.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), 0, mic.getMicUser().getSex());
            } else {
                holder.avatar.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            }
            holder.micName.setVisibility(View.VISIBLE);
            holder.micNameLayout.setVisibility(View.VISIBLE);
            holder.micName.setText(mic.getMicUser().getUserName());
            user = mic.getMicUser();
        } else {
            holder.avatar.setVisibility(View.GONE);
            holder.micVolume.setVisibility(View.GONE);
            // Empty seats show their configured name only in room type 5 outside PK; otherwise the
            // name and its layout are hidden.
            if (RoomController.getInstance().getRoomType() == 5 && !inPk) {
                holder.micName.setText(mic.getMicName());
                holder.micName.setVisibility(View.VISIBLE);
            } else {
                holder.micName.setVisibility(View.GONE);
                holder.micNameLayout.setVisibility(View.INVISIBLE);
            }
            holder.waveView.setVisibility(View.GONE);

            // When a seat empties while an emoji is visible, a GIF's stored cancel listener is
            // called and removed from the tag, or else a visible SVGA is stopped. The result image
            // is hidden in both cases.
            if (RoomController.getInstance().getRoomType() != 2) {
                if (holder.emojGif != null && holder.emojGif.getVisibility() == View.VISIBLE) {
                    ImageUtils.CancelListener cancelListener = (ImageUtils.CancelListener) holder.emojGif.getTag(R.id.tag_gif_anim_callback);
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                        holder.emojGif.setTag(R.id.tag_gif_anim_callback, null);
                    }
                    holder.emojGif.setVisibility(View.GONE);
                    holder.emojResult.setVisibility(View.GONE);
                } else if (holder.emojSvga != null && holder.emojSvga.getVisibility() == View.VISIBLE) {
                    holder.emojSvga.stopAnimation();
                    holder.emojSvga.setVisibility(View.GONE);
                    holder.emojResult.setVisibility(View.GONE);
                }
            }
        }

        if (RoomController.getInstance().getRoomType() != 2) {
            // countDownText is only looked up for room types other than 2. When it is null, this
            // return also skips everything after it in bindMic, not just the countdown.
            if (holder.countDownText == null) {
                return;
            }
            if (RoomController.getInstance().getRoomType() == 5) {
                if (mic.getCountDownTime() > 0) {
                    // Re-syncs the countdown against the stored local deadline when no task is
                    // running for this mic. With 30000 stored and a deadline 25000 ms ahead, the
                    // gap of 5000 exceeds 100, so 25000 is used. A deadline already past gives a
                    // value of 0 or less, which hides the text below.
                    if (countDownTasks != null && countDownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0) {
                        long subTime = mic.getLocalTime() - System.currentTimeMillis();
                        if (subTime > 0) {
                            if ((mic.getCountDownTime() - subTime) > 100) {
                                mic.setCountDownTime(subTime);
                            }
                        } else {
                            mic.setCountDownTime(subTime);
                        }
                    }
                }
                if (mic.getCountDownTime() > 0) {
                    holder.countDownText.setVisibility(View.VISIBLE);
                    holder.countDownText.setText((mic.getCountDownTime() / 1000) + "s");
                    scheduleCountDown(mic);
                } else {
                    holder.countDownText.setVisibility(View.GONE);
                }
            } else {
                holder.countDownText.setVisibility(View.GONE);
            }

            // Mic state 1 shows the lock layout, hides the picture mask and clears the seat icon.
            // Any other state hides the lock and shows the mask only if a mic picture is set.
            // Outside PK it then picks the boss or default seat icon.
            if (mic.getMicState() == 1) {
                holder.lockLayout.setVisibility(View.VISIBLE);
                holder.micPicMask.setVisibility(View.GONE);
                holder.seatIcon.setImageDrawable(null);
            } else {
                holder.lockLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.micPicMask.setVisibility(View.VISIBLE);
                } else {
                    holder.micPicMask.setVisibility(View.GONE);
                }
                if (!inPk) {
                    if (mic.getMicId() == bossMicId) {
                        holder.seatIcon.setImageResource(R.mipmap.ic_mic_boss);
                    } else {
                        holder.seatIcon.setImageResource(R.mipmap.ic_mic_default);
                    }
                }
            }
        }

        // The fire counter shows only when the room has fire on and this mic's countFireState is
        // 1. With the crown flag and profits of 100 or more, the animation uses the highest
        // threshold reached, so 1200 uses the 1000 assets. Negative profits use the minus assets.
        // Anything else, such as 50, hides and pauses the animation.
        if (RoomController.getInstance().getRoomType() == 5) {
            Room room = RoomController.getInstance().getRoom();
            if (room != null && room.isFire() && mic.getCountFireState() == 1) {
                holder.fireContainer.setVisibility(View.VISIBLE);
                holder.fireNumber.setText(String.valueOf(mic.getProfits()));
                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                    if (mic.getProfits() >= 3000) {
                        holder.fireLottie.setImageAssetsFolder("fire/3000/images");
                        holder.fireLottie.setAnimation("fire/3000/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                    } else if (mic.getProfits() >= 1000) {
                        holder.fireLottie.setImageAssetsFolder("fire/1000/images");
                        holder.fireLottie.setAnimation("fire/1000/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                    } else if (mic.getProfits() >= 500) {
                        holder.fireLottie.setImageAssetsFolder("fire/500/images");
                        holder.fireLottie.setAnimation("fire/500/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                    } else if (mic.getProfits() >= 100) {
                        holder.fireLottie.setImageAssetsFolder("fire/100/images");
                        holder.fireLottie.setAnimation("fire/100/data.json");
                        holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    }
                    holder.fireLottie.setVisibility(View.VISIBLE);
                    // The left padding grows from 4 to 8 dp whenever the fire animation is
                    // visible, and returns to 4 dp when it is hidden.
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireLottie.playAnimation();
                } else if (mic.getProfits() < 0) {
                    holder.fireLottie.setImageAssetsFolder("fire/minus/images");
                    holder.fireLottie.setAnimation("fire/minus/data.json");
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                    holder.fireLottie.setVisibility(View.VISIBLE);
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireLottie.playAnimation();
                } else {
                    holder.fireLottie.setVisibility(View.GONE);
                    holder.fireLottie.pauseAnimation();
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
            } else {
                // With fire off or the mic not counting, the counter is hidden and reset to 0 with
                // the plain background and a paused animation.
                holder.fireContainer.setVisibility(View.GONE);
                holder.fireLottie.setVisibility(View.GONE);
                holder.fireLottie.pauseAnimation();
                holder.fireNumber.setText("0");
                holder.fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);

            }

            // The silverlight counter follows the same rule: it shows with the room switch on and
            // the mic flag at 1; otherwise it is hidden and reset to 0.
            if (room != null && room.isSilverlight() && mic.getShowSilverlight() == 1) {
                holder.silverlightContainer.setVisibility(View.VISIBLE);
                holder.silverlightNumber.setText(String.valueOf(mic.getSilverlightProfits()));
            } else {
                holder.silverlightContainer.setVisibility(View.GONE);
                holder.silverlightNumber.setText("0");
            }

        }

        if (RoomController.getInstance().getRoomType() == 5) {
            RingDisplayUtils.showContractLabel(user, holder.contractFlag);
        }

        if (mic.getMicState() == 3) {
            holder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.muteIcon.setVisibility(View.GONE);
        }

        // Outside room type 5, an empty mic -1 shows the room owner's avatar with the leave mask
        // and the owner's name. The owner then becomes the user for the wave gender and the
        // long-press below.
        if (mic.getMicId() == -1 && mic.getMicUser() == null && (RoomController.getInstance().getRoom() != null) && RoomController.getInstance().getRoomType() != 5) {
            holder.avatar.setVisibility(View.VISIBLE);
            UserInfo roomOwner = RoomController.getInstance().getRoom().getOwner();
            holder.avatar.loadAvatarWithSex(roomOwner.getAvatar(), roomOwner.getStatus(), roomOwner.getHeadGearId(), roomOwner.getSex());
            holder.avatar.setMaskDesc(AppUtils.getString2(R.string.leave));
            holder.micName.setVisibility(View.VISIBLE);
            holder.micName.setText(RoomController.getInstance().getRoom().getOwner().getUserName());
            user = RoomController.getInstance().getRoom().getOwner();
        } else {
            holder.avatar.setMaskDesc("");
        }

        if (user != null) {
            holder.waveView.setGender(user.getSex());
        }

        UserInfo tmpUser = user;

        // A long press on another user's avatar posts AtUserEvent. tmpUser is an effectively final
        // copy, so the lambda uses the user chosen in this bind. Pressing your own avatar or an
        // empty seat posts nothing but still consumes the press by returning true.
        holder.avatar.setOnLongClickListener(v -> {
            if (tmpUser != null) {
                if (tmpUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(tmpUser));
                }
            }
            return true;
        });

        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.micPic.setVisibility(View.VISIBLE);

            ImageUtils.loadImageSized(activity, holder.micPic,
                    UrlUtils.resolveImageUrl(mic.getMicPic()),
                    R.mipmap.ic_send_pic_default
            );

        } else {
            holder.micPic.setVisibility(View.GONE);
            holder.micPic.setImageDrawable(null);
        }

        // A custom seat name overrides the name set above only while the seat is empty.
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {
            holder.micName.setText(mic.getMiccustomName());
        }
        if (RoomController.getInstance().getRoomType() == 5) {
            if (!inPk) {
                AppUtils.bindMicNumberWithColor(holder.micNoTag, mic);
            }

            // Mic -1 gets a 300 dp wide slice. When occupied, its name gets one of two fixed
            // prefixes, chosen by whether the occupant's uid equals the room's uid.
            if (mic.getMicId() == -1) {
                holder.sliceLayout.getLayoutParams().width = DisplayUtils.dp2px(300);
                if (mic.getMicUser() != null) {
                    holder.micNameLayout.setVisibility(View.VISIBLE);
                    if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                        holder.micName.setText("房主：" + mic.getMicUser().getUserName());
                    } else {
                        holder.micName.setText("接待：" + mic.getMicUser().getUserName());
                    }
                } else {
                    holder.micNameLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (RoomController.getInstance().getRoom() == null) {
                } else {
                    String roomVest = RoomController.getInstance().getRoom().getRoomVest();
                    // Seats with ids 2 through 8 prefix the occupant's name with the room vest
                    // string; id 1 and mic -1 keep the plain name. RoomVestVerifyEvent repeats
                    // this for the same range.
                    if (mic.getMicId() > 1 && mic.getMicId() <= 8) {
                        if (mic.getMicUser() != null) {
                            holder.micName.setText(roomVest + mic.getMicUser().getUserName());
                        }
                    }
                }
            }
        }

        // The noble type picks the name style: 12 to 14 gives style 1, 15 to 17 style 2, and above
        // 17 style 3. Anything else, or no noble info, gives style 0. The style is set on every
        // bind, so a previous occupant's style is replaced. It applies only when micName is a
        // CustomsTextView.
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo() != null) {
            int nobleType = mic.getMicUser().getNobleInfo().nobleType;
            if (nobleType > 11 && nobleType <= 14) {
                if (holder.micName instanceof CustomsTextView) {
                    CustomsTextView customsTextView = (CustomsTextView) holder.micName;
                    customsTextView.setType(1);
                }
            } else if (nobleType > 14 && nobleType <= 17) {
                if (holder.micName instanceof CustomsTextView) {
                    CustomsTextView customsTextView = (CustomsTextView) holder.micName;
                    customsTextView.setType(2);
                }
            } else if (nobleType > 17) {
                if (holder.micName instanceof CustomsTextView) {
                    CustomsTextView customsTextView = (CustomsTextView) holder.micName;
                    customsTextView.setType(3);
                }
            } else {
                if (holder.micName instanceof CustomsTextView) {
                    CustomsTextView customsTextView = (CustomsTextView) holder.micName;
                    customsTextView.setType(0);
                }
            }
        } else {
            if (holder.micName instanceof CustomsTextView) {
                CustomsTextView customsTextView = (CustomsTextView) holder.micName;
                customsTextView.setType(0);
            }
        }
    }

    /**
     * Appends one ring view in room type 5. Indexes 0 and 3 create a new row (73 dp and 15 dp from
     * the top), 1 and 2 join row 0, and 4 to 6 join row 1. reloadMics adds six, so the rows hold
     * rings 0 to 2 and 3 to 5. The counter grows on every call, even outside room type 5.
     */
    private void addRingView() {
        if (RoomController.getInstance().getRoomType() == 5) {
            if (ringCount >= 7) {
                return;
            }
            LinearLayout panel;
            if (ringCount == 0 || ringCount == 3) {
                panel = new LinearLayout(getActivity());
                LinearLayout.LayoutParams panelLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (ringCount == 0) {
                    panelLp.topMargin = DisplayUtils.dp2px(73);
                } else {
                    panelLp.topMargin = DisplayUtils.dp2px(15);
                }
                panelLp.gravity = Gravity.CENTER;
                panel.setClipChildren(false);
                mMicRingsContainer.addView(panel, panelLp);
            } else if (ringCount > 0 && ringCount < 3) {
                panel = (LinearLayout) mMicRingsContainer.getChildAt(0);
            } else {
                panel = (LinearLayout) mMicRingsContainer.getChildAt(1);
            }

            MicRingViewHolder holder = inflateRingView(panel);

            panel.addView(holder.itemView);
            ringHolders.put(ringCount, holder);
        }
        ringCount++;
    }

    /**
     * Appends a seat at the next display position.
     */
    private void addMicView(Mic mic) {
        addMicSlot(mic, micViewIndex);
    }

    /**
     * Places the seat at position micViewIndex. Positions 0, 1 and 5 start new rows, 2 to 4 join
     * row 1, and 6 to 8 join row 2, giving rows of 1, 4 and 4 seats; at most nine seats are built.
     * Outside room type 5 no view is made, but the mic still goes into micMap and the position
     * still advances.
     */
    private void addMicSlot(Mic mic, int index) {
        if (RoomController.getInstance().getRoomType() == 5) {
            if (micViewIndex >= 9) {
                return;
            }
            LinearLayout panel;
            if (micViewIndex == 0 || micViewIndex == 1 || micViewIndex == 5) {
                panel = new LinearLayout(getActivity());
                LinearLayout.LayoutParams panelLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside PK the rows overlap slightly (-2 dp for the first, -4 dp for the others)
                // and use a divider drawable between seats. In PK the rows sit 2 dp apart.
                if (!inPk) {
                    panelLp.topMargin = DisplayUtils.dp2px(micViewIndex == 0 ? -2 : -4);
                    panel.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    panel.setDividerDrawable(AppUtils.getDrawableById(R.drawable.shape_ll_divider_h_7));
                } else {
                    panelLp.topMargin = DisplayUtils.dp2px(2);
                }
                panelLp.gravity = Gravity.CENTER;
                panel.setClipChildren(false);
                mMicsContainer.addView(panel, panelLp);
            } else if (micViewIndex > 1 && micViewIndex < 5) {
                panel = (LinearLayout) mMicsContainer.getChildAt(1);
            } else {
                panel = (LinearLayout) mMicsContainer.getChildAt(2);
            }

            MicViewHolder holder = createMicHolder(panel, mic);

            // In PK, positions 1 to 4 move 37 dp down. A 35 dp gap opens between positions 2 and 3
            // and between 6 and 7, which splits each four-seat row into its red pair and its blue
            // pair.
            if (inPk) {
                LinearLayout.LayoutParams itemParam = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();

                if (micViewIndex == 1
                        || micViewIndex == 2
                        || micViewIndex == 3
                        || micViewIndex == 4) {
                    itemParam.topMargin = DisplayUtils.dp2px(37);
                }

                if (micViewIndex == 2 || micViewIndex == 6) {
                    itemParam.rightMargin = DisplayUtils.dp2px(35);
                } else if (micViewIndex == 3 || micViewIndex == 7) {
                    itemParam.leftMargin = DisplayUtils.dp2px(35);
                }
            }

            panel.addView(holder.itemView);

            // The holder is keyed by mic id while its row and margins came from the position; the
            // two differ whenever mic ids do not follow list order.
            micHolders.put(mic.getMicId(), holder);
        }
        micMap.put(mic.getMicId(), mic);
        micViewIndex++;
    }

    /**
     * Stops the gift animation on a seat; ids without a holder are ignored.
     */
    private void cancelMicAnim(int micId) {
        if (micHolders != null && micHolders.get(micId) != null) {
            micHolders.get(micId).stopGiftAnim();
        }
    }

    /**
     * Inflates without attaching because addRingView adds the view to its row itself.
     */
    private MicRingViewHolder inflateRingView(ViewGroup parent) {
        View itemView = getActivity().getLayoutInflater().inflate(
                R.layout.item_mic_ring_nine,
                parent, false);
        return new MicRingViewHolder(itemView);
    }

    /**
     * Inflates the seat for the current mode, styles it by team position, wires the seat, avatar
     * and countdown-select clicks, and binds the mic. Only addMicSlot calls it, and only in room
     * type 5, so the layout is one of the two nine-seat layouts.
     */
    private MicViewHolder createMicHolder(ViewGroup parent, Mic mic) {
        int layoutId = 0;

        if (RoomController.getInstance().getRoomType() == 5) {
            layoutId = inPk ? R.layout.item_mike_nine_pk : R.layout.item_mike_nine;
        }

        View itemView = getActivity().getLayoutInflater().inflate(
                layoutId,
                parent, false);

        int micId = mic.getMicId();

        MicViewHolder holder = new MicViewHolder(itemView);

        // micViewIndex is still this seat's position here. In PK, red positions 1, 2, 5 and 6 get
        // one seat icon and a pink score pill, and blue positions 3, 4, 7 and 8 another icon and a
        // blue pill. Position 0 gets the plain icon, its name raised 2 dp, and no score. Outside
        // PK the score pill is hidden.
        if (inPk) {
            if (!(micViewIndex == 1 || micViewIndex == 2 || micViewIndex == 5 || micViewIndex == 6)) {
                if (!(micViewIndex == 3 || micViewIndex == 4 || micViewIndex == 7 || micViewIndex == 8)) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.micNameLayout.getLayoutParams();
                    lp.topMargin = -DisplayUtils.dp2px(2);
                    holder.micNameLayout.setLayoutParams(lp);
                    holder.seatIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_mic_default));
                    holder.presentCount.setVisibility(View.GONE);
                } else {
                    holder.seatIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_mic_default_02));
                    holder.presentCount.setVisibility(View.VISIBLE);
                    holder.presentCount.setBackground(getActivity().getDrawable(R.drawable.rectangle_00c7ff_4dffffff_r100));
                }
            } else {
                holder.seatIcon.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_mic_default_01));
                holder.presentCount.setVisibility(View.VISIBLE);
                holder.presentCount.setBackground(getActivity().getDrawable(R.drawable.rectangle_e6ee559c_4dffffff_r100));
            }
        } else {
            holder.presentCount.setVisibility(View.GONE);
        }
        if (RoomController.getInstance().getRoomType() != 2) {
            holder.emojSvga.setVisibility(View.GONE);
            holder.emojGif.setVisibility(View.GONE);
            holder.emojResult.setVisibility(View.GONE);
        }

        // Tapping the countdown selector highlights this seat and posts whether its mic has a
        // countdown. That mic is the one captured at creation, not micMap's current entry.
        if (RoomController.getInstance().getRoomType() == 5
                && holder.selectDownText != null
        ) {
            ViewClickUtils.throttleClick(holder.selectDownText, v -> {
                        highlightMic(micId);
                        EventBus.getDefault().post(new CountDownMicEvent(micId, mic.getCountDownTime() > 0));
                    }
            );
        }

        // Seat tap when selectedMicId is 0, meaning the user holds no seat. Mic -1 in room type 5
        // is limited to the owner or an admin, and when they are off the mic it starts the
        // RECORD_AUDIO flow for that seat. A locked seat opens the menu for an owner or admin and
        // shows a toast otherwise. Any other seat is stored in selectedMicId, then opens the menu
        // for an owner or admin or starts the RECORD_AUDIO flow.
        ViewClickUtils.throttleClickWithMapper(holder.seatIcon, v -> {
                    AnalyticsManager.getInstance().reportEvent("room_mic");
                    Mic itemMic = micMap.get(micId);
                    if (selectedMicId == 0) {
                        if (RoomController.getInstance().getRoomType() == 5 && itemMic.getMicId() == -1) {
                            if (getActivity().isSelfRoomOwner() || RoomAdminManager.isSelfAdmin()) {

                            } else {
                                ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                return;
                            }
                            if (RoomController.getInstance().isSelfOnMic()) {

                            } else {
                                selectedMicId = -1;
                                UCropEntity.Builder.from(getActivity())
                                        .setMimeTypes(android.Manifest.permission.RECORD_AUDIO)
                                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                        .build().start(permissionCallback);
                                return;
                            }
                        }
                        if (itemMic.getMicId() == -1) {
                            if (!getActivity().isSelfRoomOwner()) {
                                return;
                            }
                        }
                        if (itemMic.getMicState() == 1) {
                            if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                                EventBus.getDefault().post(new OpenMicMenuEvent(itemMic));
                            } else {
                                ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                            }
                        } else {
                            selectedMicId = itemMic.getMicId();

                            if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                                EventBus.getDefault().post(new OpenMicMenuEvent(itemMic));
                                return;
                            }

                            UCropEntity.Builder.from(getActivity())
                                    .setMimeTypes(android.Manifest.permission.RECORD_AUDIO)
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build().start(permissionCallback);
                        }
                    } else {
                        // When the user already holds a seat, an owner gets the menu and
                        // continues, and an admin gets it and stops. In room type 5 an owner then
                        // stops, a locked seat goes to an admin or shows a toast, mic -1 is
                        // refused, and any other seat asks for confirmation of a switch.
                        if (getActivity().isSelfRoomOwner() && RoomController.getInstance().getRoomType() != 2) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(itemMic));
                        }

                        if (RoomAdminManager.isSelfAdmin() && RoomController.getInstance().getRoomType() != 2) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(itemMic));
                            return;
                        }

                        if (RoomController.getInstance().getRoomType() == 5 && selectedMicId != 0) {
                            if (getActivity().isSelfRoomOwner()) {
                                return;
                            }
                            if (itemMic.getMicState() == 1) {
                                if (RoomAdminManager.isSelfAdmin()) {
                                    EventBus.getDefault().post(new OpenMicMenuEvent(itemMic));
                                } else {
                                    ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                                }
                            } else {
                                if (RoomController.getInstance().getRoomType() == 5 && itemMic.getMicId() == -1) {
                                    ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                                    return;
                                }
                                // On confirm, the current seat becomes previousMicId and the
                                // tapped one selectedMicId before the RECORD_AUDIO flow starts,
                                // and upMicReported is set on RoomController.
                                new ConfirmDialog(getActivity())
                                        .setTitleRes(R.string.confirm_change_mic)
                                        .setOnConfirmListener(dialog -> {
                                                    RoomController.getInstance().upMicReported = true;
                                                    previousMicId = selectedMicId;
                                                    selectedMicId = itemMic.getMicId();
                                                    UCropEntity.Builder.from(getActivity())
                                                            .setMimeTypes(android.Manifest.permission.RECORD_AUDIO)
                                                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                            .build().start(permissionCallback);
                                                }
                                        )
                                        .show();
                            }
                        }
                    }
                }, ConditionalConsumer.restrictedViewAction
        );

        // Avatar tap outside room type 5 on mic -1: an owner who is off the mic takes that seat
        // through the RECORD_AUDIO flow, and anyone else sees the owner's card. Every other case
        // opens the card of the seat's current occupant from micMap, if there is one.
        ViewClickUtils.throttleClick(holder.avatar, v -> {
                    AnalyticsManager.getInstance().reportEvent("room_mic_user");
                    if (micId == -1
                            && RoomController.getInstance().isRoomOwner()
                            && !RoomController.getInstance().isSelfOnMic()
                            && RoomController.getInstance().getRoomType() != 5) {
                        selectedMicId = -1;
                        UCropEntity.Builder.from(getActivity())
                                .setMimeTypes(android.Manifest.permission.RECORD_AUDIO)
                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                .build().start(permissionCallback);
                        return;
                    }

                    if (micId == -1 && RoomController.getInstance().getRoomType() != 5) {
                        if (RoomController.getInstance().getRoom() != null) {
                            EventBus.getDefault().post(new OpenUserCardEvent(RoomController.getInstance().getRoom().getOwner()));
                        }
                        return;
                    }
                    Mic itemMic = micMap.get(micId);
                    if (itemMic != null && itemMic.getMicUser() != null) {
                        EventBus.getDefault().post(new OpenUserCardEvent(itemMic.getMicUser()));
                    }
                }
        );

        // Binds at once, so the new seat shows its state before addMicSlot attaches it to a row.
        bindMic(holder, mic);
        return holder;
    }

    /**
     * Full rebuild. It clears every view, map and counter, then re-adds seats from RoomController
     * in list order and adds six rings. Along the way it recomputes selectedMicId from the seat
     * holding the current user and bossMicId from list position 1. Only room type 5 fills the
     * display list, so other types end up with no seats. It runs on init, when PK starts or ends,
     * and on AudioRoomReloadEvent.
     */
    private void reloadMics() {
        mMicsContainer.removeAllViews();
        mMicRingsContainer.removeAllViews();
        micMap.clear();
        micHolders.clear();
        ringHolders.clear();
        micViewIndex = 0;
        // selectedMicId goes back to 0 and is restored only if the user is found on a seat, so a
        // user who left the mic between reloads holds no selection afterwards.
        selectedMicId = 0;
        bossMicId = 0;
        ringCount = 0;

        List<Mic> mics = RoomController.getInstance().getMics();

        List<Mic> displayCollection = new ArrayList<>();

        if (RoomController.getInstance().getRoomType() == 5) {
            displayCollection.addAll(mics);
            pkMicCount = 5;
        }


        // micViewIndex was just reset, so the loop starts at 0, and addMicView advances it once
        // per seat.
        for (int i = micViewIndex; i < displayCollection.size(); i++) {
            Mic mic = displayCollection.get(i);
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = mic.getMicId();
            }
            // List position 1, not a fixed mic id, defines the boss seat.
            if (i == 1) {
                bossMicId = mic.getMicId();
            }
            addMicView(displayCollection.get(i));
        }

        // Six ring views are created, then refreshMicRings draws their linkage unless PK is
        // running.
        for (int i = 0; i < 6; i++) {
            addRingView();
        }
        refreshMicRings();
    }

    /**
     * Order matters here. The view model must exist before any request goes out, and reloadMics
     * must fill micMap before the host-seat check reads micMap.get(-1).
     */
    @Override
    protected void initViews() {
        register();
        presenter = (RoomMarker) getActivity().getPresenter(PresentRankPresenter.class, this);

        viewModel = new RoomMics9ViewModel(getActivity().getApplication());
        viewModel.initFliterAttribute(getActivity());
        GuildMicBlackManager.getInstance().init();
        reloadMics();

        // When isVisible() is false, an owner in room type 5 who holds no seat and finds mic -1
        // empty is sent straight into the RECORD_AUDIO flow for mic -1.
        if (!isVisible()) {
            if (getActivity().isSelfRoomOwner()
                    && !RoomController.getInstance().isSelfOnMic()
                    && RoomController.getInstance().getRoomType() == 5
                    && micMap.get(-1) != null
                    && micMap.get(-1).getMicUser() == null) {
                selectedMicId = -1;
                UCropEntity.Builder.from(getActivity())
                        .setMimeTypes(android.Manifest.permission.RECORD_AUDIO)
                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                        .build().start(permissionCallback);
            }
        }

        // In room type 2, a non-owner who is off the mic also starts that flow, without setting
        // selectedMicId.
        if (!getActivity().isSelfRoomOwner() && RoomController.getInstance().getRoomType() == 2 && !RoomController.getInstance().isSelfOnMic()) {
            UCropEntity.Builder.from(getActivity())
                    .setMimeTypes(android.Manifest.permission.RECORD_AUDIO)
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                    .build().start(permissionCallback);
        }
        ViewClickUtils.throttleClick(ivPkRule, this::onPkRuleClick);
        // requestMicClose is sent once per init with the current room id; the LiveData it returns
        // is not observed.
        viewModel.requestMicClose(RoomController.getInstance().getRoomId());
        // Using the activity as the lifecycle owner ties timer redraws to the activity's lifecycle
        // rather than to this block's.
        countDownLiveData.observe(getActivity(), this::updatePkTime2);
    }


    /**
     * Base hook after an animation: re-applies contract labels and rings.
     */
    @Override
    protected void refreshAfterAnim() {
        refreshMicUsers();
    }

    /**
     * Disposes the PK timer after the base teardown, so no later tick changes countDownLiveData.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }

    /**
     * Marks one seat as chosen. The holder whose key equals micId shows selectDownIcon and hides
     * selectDownText, and every other holder with that icon shows the reverse. CountDownEvent
     * passes -100, so every holder whose key is not -100 shows the text.
     */
    void highlightMic(int micId) {
        if (micHolders != null) {
            for (Integer micId2 : micHolders.keySet()) {
                MicViewHolder holder = micHolders.get(micId2);
                if (holder != null) {
                    if (micId2 != null && micId == micId2) {
                        holder.selectDownIcon.setVisibility(View.VISIBLE);
                        holder.selectDownText.setVisibility(View.GONE);
                    } else {
                        if (holder.selectDownIcon != null) {
                            holder.selectDownIcon.setVisibility(View.GONE);
                            holder.selectDownText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * PresentView callback. A resource ending in .gif loads center-cropped, and anything else
     * loads through loadProcessedImage. The gift animation then restarts from the beginning. Ids
     * without a holder are ignored.
     */
    @Override
    public void showPresent(int micId, PresentInfo info) {
        LogUtils.debug("RoomMicsBlock", "animate gift:" + info.getGiftName());
        MicViewHolder holder = micHolders.get(micId);
        if (holder != null) {
            if (info.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftImage, UrlUtils.resolveImageUrl(info.getGiftResource()));
            } else {
                ImageUtils.loadProcessedImage(getActivity(), holder.giftImage, UrlUtils.resolveImageUrl(info.getGiftResource()));
            }
            holder.playGiftAnim();
        }
    }

    /**
     * Single-seat update: rebinds the holder (a null mic with a live holder removes its view),
     * runs the base refreshMicView, and reports mic -1's occupant.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder holder = micHolders.get(micId);
        Mic mic = micMap.get(micId);
        bindMic(holder, mic);
        refreshMicView(micId);
        notifyRadioHost(micId, mic);
    }

    /**
     * Plays an emoji on a seat, or queues it while one is already playing there. result is
     * 1-based: result 2 picks getResults()[1], and 0 or a value past the array gives an empty
     * result, so no result image is shown. Type 0 plays as SVGA and moves on when its callback
     * finishes. Other types load the GIF from assets, store their callback on the view and finish
     * after a fixed 2000 ms.
     */
    @Override
    protected void playEmoj(int micId, @NonNull Emoj emoj, int result) {
        Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }
        MicViewHolder holder = micHolders.get(micId);
        Boolean playingFlag = emojPlaying.get(mic.getMicId());
        UserInfo user = mic.getMicUser();
        if (playingFlag == null) {
            // While an entry exists for this mic, further emojis for it go to queueEmoj instead of
            // playing.
            emojPlaying.put(mic.getMicId(), true);
            String finalResult = result - 1 >= 0 && result - 1 < emoj.getResults().length ? emoj.getResults()[result - 1] : "";
            if (emoj.getEmojType() == 0 && holder != null) {
                holder.emojSvga.setVisibility(View.VISIBLE);
                holder.emojSvga.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.emojSvga.setVisibility(View.GONE);
                        showEmojThenReset(user, holder, mic.getMicId(), emoj, finalResult);

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                SvgaUtils.playAssetSvgaWithLoop(holder.emojSvga, emoj.getAnim(), false);
            } else {
                holder.emojGif.setVisibility(View.VISIBLE);
                EmojAnimCallback callback = new EmojAnimCallback(holder, mic.getMicId(), emoj, finalResult, user);
                // bindMic reads this tag to cancel the animation if the seat empties mid-play.
                holder.emojGif.setTag(R.id.tag_gif_anim_callback, callback);
                ImageUtils.loadRawImage(getActivity(), holder.emojGif,
                        "file:///android_asset/" + emoj.getAnim());
                // The GIF's end is timed by this delay rather than by its load. finish acts only
                // once because of the ran flag.
                handler.postDelayed(new DelayedAnimRunnable(callback), 2000);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, result);
        }
    }

    /**
     * Voice activity per seat. The user's own seat shows nothing while self-muted or when the mic
     * is in state 3. Otherwise, playing shows the static volume icon in PK or the wave animation
     * outside it, and stopping clears both. The base onAudioPlayEvent runs afterwards, except when
     * the own-seat muted branch returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        int micId = event.micId;
        Mic mic = micMap.get(micId);
        MicViewHolder holder = micHolders.get(micId);
        if (holder != null && holder.waveView != null) {
            if (micId == selectedMicId && (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
                holder.waveView.release();
                holder.micVolume.setVisibility(View.GONE);
                return;
            } else if (event.playing) {
                if (inPk) {
                    holder.micVolume.setVisibility(View.VISIBLE);
                } else {
                    holder.waveView.play();
                }
            } else {
                holder.waveView.release();
                holder.micVolume.setVisibility(View.GONE);
            }
        }


        onAudioPlayEvent(event);
    }

    /**
     * Hides both countdown-select views on every seat holder; CountDownHideEvent calls it.
     */
    void hidePkOverlay() {
        if (micHolders != null) {
            for (Integer micId2 : micHolders.keySet()) {
                MicViewHolder holder = micHolders.get(micId2);
                if (holder.selectDownIcon != null) {
                    holder.selectDownIcon.setVisibility(View.GONE);
                    holder.selectDownText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Entry point for PK updates; events for other rooms are ignored. Status 1, 3 and 6 go to
     * showPkInfo. Status 4 shows the result when getWin() and isFirst() are both 0, and status 5
     * whenever isFirst() is 0. Both then leave PK, hide the overlay and rebuild the seats with
     * normal layouts, clearing inPk before reloadMics for the same reason it is set first on
     * entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onEvent(Mics9TeamPkInfoEvent event) {
        if (event.getRoomId() == RoomController.getInstance().getRoomId()) {
            // Team totals computed below are used only for the result dialog; showPkInfo sums them
            // again itself.
            micScoreMap = event.getMicrophoneIndexScoreMap();
            long redScoreInt = 0;
            long blueScoreInt = 0;

            for (Map.Entry<Integer, Integer> micScore : event.getMicrophoneIndexScoreMap().entrySet()) {
                if (micScore.getKey() == 1 || micScore.getKey() == 2 || micScore.getKey() == 5 || micScore.getKey() == 6) {
                    redScoreInt += micScore.getValue();
                } else if (micScore.getKey() == 3 || micScore.getKey() == 4 || micScore.getKey() == 7 || micScore.getKey() == 8) {
                    blueScoreInt += micScore.getValue();
                }
            }
            switch (event.getStatus()) {
                case 1:
                case 3:
                    showPkInfo(event);
                    break;
                case 4:
                    if (event.getWin() == 0 && event.isFirst() == 0) {
                        showPkResult(event, redScoreInt, blueScoreInt);
                    }
                    inPk = false;
                    RoomController.getInstance().pendingReload = inPk;
                    EventBus.getDefault().post(new PkStateEvent());
                    CLPK.setVisibility(View.GONE);
                    reloadMics();
                    break;
                case 5:
                    if (event.isFirst() == 0) {
                        showPkResult(event, redScoreInt, blueScoreInt);
                    }
                    inPk = false;
                    RoomController.getInstance().pendingReload = inPk;
                    EventBus.getDefault().post(new PkStateEvent());
                    CLPK.setVisibility(View.GONE);
                    reloadMics();
                    break;
                case 6:
                    showPkInfo(event);
            }

        }
    }

    /**
     * Rolls back a failed seat change. It stops emoji and gift animations on the seat in
     * selectedMicId and rebinds it, then clears both selectedMicId and previousMicId. The reset
     * comes last because the earlier calls need the old id.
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
     * During PK, a message with micState 4 that targets the current user, or that arrives while
     * the user is on a mic, schedules autoSeatPkMic two seconds later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicOperateMessage event) {
        if (inPk && event.micState == 4) {
            if (event.toUserId == UserSessionManager.getInstance().getUid() || RoomController.getInstance().isSelfOnMic()) {
                handler.postDelayed(this::autoSeatPkMic, 2000);
            }
        }
    }

    /**
     * Type 1 stops animations on the seat and clears the selection if that seat was the user's.
     * Type 0 records the seat as the user's when the occupant's uid matches, and it expects the
     * mic to have an occupant. In either case the seat is rebound and contract labels are
     * refreshed.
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
        refreshMicUsers();
    }

    /**
     * Plays the chosen emoji on the user's own seat. It is dropped when the emoji id is unknown,
     * when no mic is found for selectedMicId, or when selectedMicId is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        Emoj emoj = getActivity().getEmoj(event.emojId);
        Mic mic = micMap.get(selectedMicId);
        if (emoj == null || mic == null) {
            return;
        }
        int micId = selectedMicId;
        if (micId == 0) {
            return;
        }

        playEmoj(micId, emoj, event.result);
    }

    /**
     * Rebinds each listed seat, using micIndex as the mic id key for both maps. A missing holder
     * makes bindMic return without changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        for (RoomMicrophoneMessage.MicrophoneInfo micInfo : event.micPorNS) {
            MicViewHolder holder = micHolders.get(micInfo.micIndex);
            Mic mic = micMap.get(micInfo.micIndex);
            bindMic(holder, mic);
        }
    }


    /**
     * Reapplies the vest prefix for ids 2 to 8 without a full rebind. Any exception, such as a
     * seat with no holder or mic, is printed and ends the loop, so later seats keep their current
     * names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(RoomVestVerifyEvent event) {
        if (RoomController.getInstance().getRoomType() != 5) {
            return;
        }
        for (int i = 2; i <= 8; i++) {
            try {
                MicViewHolder holder = micHolders.get(i);
                Mic mic = micMap.get(i);
                if (RoomController.getInstance().getRoom() == null) {
                } else {
                    String roomVest = RoomController.getInstance().getRoom().getRoomVest();
                    if (mic.getMicUser() != null) {
                        holder.micName.setText(roomVest + mic.getMicUser().getUserName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Applies the room fire switch to every seat. Only state 1 passes the mic, because that case
     * checks the mic's own countFireState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        for (Integer micId : micHolders.keySet()) {
            MicViewHolder holder = micHolders.get(micId);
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
     * Applies the room silverlight switch the same way; only state 1 passes the mic, to check its
     * showSilverlight flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSilverlightSwitchEvent event) {
        for (Integer micId : micHolders.keySet()) {
            MicViewHolder holder = micHolders.get(micId);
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
     * Chat messages go to the base emoji handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage event) {
        onRoomEmojMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        reloadMics();
    }

    /**
     * User join, leave, refresh and contract events all re-run refreshMicUsers, which also
     * refreshes the rings.
     */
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

    /**
     * Ring, keepsake and download-finished events redraw only the rings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRingRefreshEvent event) {
        refreshMicRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomKeepsakeRefreshEvent event) {
        refreshMicRings();
    }

    /**
     * Seat jump request, ignored when isVisible() is true. Otherwise it records the current seat
     * as previousMicId, targets the event's mic and starts the RECORD_AUDIO flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();
        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(android.Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build().start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        hidePkOverlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipRingEvent event) {
        refreshMicRings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipKeepsakeEvent event) {
        refreshMicRings();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics_9;
    }


    /**
     * Pass-through to RoomApi for the three mic requests; each method returns the Flowable
     * unchanged.
     */
    public static class RoomMics9Repository implements ApiSource {

        public io.reactivex.Flowable<BaseResult<Object>> sendMicMessage(int micId, int micState, String toUserId) {
            return RoomApi.sendMicMessage(micId, micState, toUserId);
        }

        public io.reactivex.Flowable<BaseResult<Object>> requestMicLock(int roomId, int locked) {
            return RoomApi.requestMicLock(roomId, locked);
        }

        public io.reactivex.Flowable<BaseResult<Object>> requestMicClose(int roomId) {
            return RoomApi.requestMicClose(roomId);
        }
    }

    /**
     * Each request returns a new MutableLiveData that receives an empty string on success, or on a
     * ResultException with code 0. Other ResultException codes show a toast with the message, or
     * with the code used as a string resource id when the message is null. Any other error leaves
     * the LiveData without a value.
     */
    public static class RoomMics9ViewModel extends BaseViewModel<RoomMics9Repository> {
        RoomMics9Repository repository;

        public RoomMics9ViewModel(@NonNull Application application) {
            super(application);
            repository = new RoomMics9Repository();
        }

        public MutableLiveData<Object> sendMicMessage(int micId, int micState, String toUserId) {
            MutableLiveData<Object> data = new MutableLiveData<>();
            dataStreamFliter.execute(repository.sendMicMessage(micId, micState, toUserId), o -> {
                data.setValue("");
            }, throwable -> {
                if (throwable instanceof ResultException) {
                    // A ResultException with code 0 is handled exactly like success.
                    if (((ResultException) throwable).getCode() == 0) {
                        data.setValue("");
                    } else {
                        if (throwable.getMessage() != null) {
                            ToastUtils.showShortText(throwable.getMessage());
                        } else {
                            ToastUtils.showShortRes(((ResultException) throwable).getCode());
                        }
                    }

                }
            });
            return data;
        }

        public MutableLiveData<Object> requestMicLock(int roomId, int locked) {
            MutableLiveData<Object> data = new MutableLiveData<>();
            dataStreamFliter.execute(repository.requestMicLock(roomId, locked), o -> {
                data.setValue("");
            }, throwable -> {
                if (throwable instanceof ResultException) {
                    if (((ResultException) throwable).getCode() == 0) {
                        data.setValue("");
                    } else {
                        if (throwable.getMessage() != null) {
                            ToastUtils.showShortText(throwable.getMessage());
                        } else {
                            ToastUtils.showShortRes(((ResultException) throwable).getCode());
                        }
                    }

                }
            });
            return data;
        }

        public MutableLiveData<Object> requestMicClose(int roomId) {
            MutableLiveData<Object> data = new MutableLiveData<>();
            dataStreamFliter.execute(repository.requestMicClose(roomId), o -> {
                data.setValue("");
            }, throwable -> {
                if (throwable instanceof ResultException) {
                    if (((ResultException) throwable).getCode() == 0) {
                        data.setValue("");
                    } else {
                        if (throwable.getMessage() != null) {
                            ToastUtils.showShortText(throwable.getMessage());
                        } else {
                            ToastUtils.showShortRes(((ResultException) throwable).getCode());
                        }
                    }

                }
            });
            return data;
        }

        /**
         * Returns a new instance, separate from the repository field that the request methods use.
         */
        @Override
        public RoomMics9Repository getRepository() {
            return new RoomMics9Repository();
        }
    }

    /**
     * Posted by playEmoj to end a GIF emoji after 2000 ms by calling its callback's finish.
     */
    class DelayedAnimRunnable implements Runnable {
        EmojAnimCallback callback;

        public DelayedAnimRunnable(EmojAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finish();
        }
    }

    /**
     * Carries what the GIF path needs to reach showEmojThenReset. finish hides the GIF, clears its
     * tag and moves on, and the ran flag makes later calls do nothing. onCancel, which bindMic
     * calls when the seat empties, does nothing itself, so the delayed finish still runs
     * afterwards.
     */
    class EmojAnimCallback implements ImageUtils.CancelListener {
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String finalResult;
        public boolean ran;
        UserInfo user;

        public EmojAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String finalResult, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.finalResult = finalResult;
        }

        @Override
        public void onCancel() {

        }

        public void finish() {
            if (!ran) {
                holder.emojGif.setVisibility(View.GONE);
                holder.emojGif.setTag(R.id.tag_gif_anim_callback, null);
                showEmojThenReset(user, holder, micId, emoj, finalResult);
                ran = true;
            }
        }
    }

    /**
     * Looks up the seat views once. Views for room type 5 (fire, silverlight, select-down, name
     * layout, slice) and those for types other than 2 (emoji, lock, countdown) stay null
     * otherwise. That is why callers check fireContainer, silverlightContainer, countDownText or
     * selectDownIcon before using them.
     */
    static class MicViewHolder {
        View itemView;
        ImageView micPic;
        ImageView seatIcon;
        View micPicMask;
        AvatarView avatar;
        ImageView emojGif;
        TextView micNoTag;
        View selectDownIcon;
        View selectDownText;
        View micNameLayout;
        GiftAnimHelper giftAnim;
        SVGAImageView emojSvga;
        ImageView muteIcon;
        ImageView giftImage;
        ImageView emojResult;
        ImageView contractFlag;
        ImageView micVolume;
        LottieMicView waveView;
        RelativeLayout lockLayout;
        TextView micName;
        TextView presentCount;
        SVGAImageView contractSvga;
        TextView countDownText;
        View fireContainer;
        View silverlightContainer;
        TextView fireNumber;
        TextView silverlightNumber;
        LottieAnimationView fireLottie;
        LinearLayout sliceLayout;

        public MicViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            micNoTag = itemView.findViewById(R.id.tv_mic_no_tag_id);
            micPic = itemView.findViewById(R.id.iv_mic_default_img_id);
            seatIcon = itemView.findViewById(R.id.iv_music_position_id);
            micPicMask = itemView.findViewById(R.id.iv_mic_default_img_mgl_id);
            avatar = itemView.findViewById(R.id.iv_head_id);

            muteIcon = itemView.findViewById(R.id.id_iv_mute_id);
            giftImage = itemView.findViewById(R.id.iv_item_gift_id);
            contractFlag = itemView.findViewById(R.id.iv_mic_contract_flag);
            waveView = itemView.findViewById(R.id.lv_me_wave_view_id);
            micVolume = itemView.findViewById(R.id.micVolum);
            micName = itemView.findViewById(R.id.tv_mic_name_id);
            presentCount = itemView.findViewById(R.id.presentCount);
            if (RoomController.getInstance().getRoomType() == 5) {
                contractSvga = itemView.findViewById(R.id.iv_contract_id);
                fireContainer = itemView.findViewById(R.id.ll_user_fire_cont_id);
                silverlightContainer = itemView.findViewById(R.id.fl_mic_silverlight);
                fireNumber = itemView.findViewById(R.id.tv_user_fire_number_id);
                silverlightNumber = itemView.findViewById(R.id.tv_mic_silverlight);
                fireLottie = itemView.findViewById(R.id.lvFire);
                selectDownIcon = itemView.findViewById(R.id.ivSelectDown);
                selectDownText = itemView.findViewById(R.id.tvSelectDown);
                micNameLayout = itemView.findViewById(R.id.lyMicName);
                sliceLayout = itemView.findViewById(R.id.ll_slice_item_mics);
            }
            if (RoomController.getInstance().getRoomType() != 2) {
                emojSvga = itemView.findViewById(R.id.img_anim_view_id);
                emojResult = itemView.findViewById(R.id.iv_mics_result_id);
                emojGif = itemView.findViewById(R.id.iv_anim_view_gif_id);
                lockLayout = itemView.findViewById(R.id.rl_music_lock_id);
                countDownText = itemView.findViewById(R.id.tv_mic_count_down_id);
            }
            // The gift helper wraps giftImage and is created for every holder.
            giftAnim = new GiftAnimHelper(giftImage);
        }

        /**
         * State 1 shows the counter only for a mic whose countFireState is 1, and state 2 hides
         * it. State 3 resets the number, padding, background and animation without changing the
         * container's visibility. Other states are ignored.
         */
        public void updateFireState(int fireState, Mic mic) {
            if (fireContainer == null) {
                return;
            }
            switch (fireState) {
                case 1:
                    if (mic == null || mic.getCountFireState() != 1) {
                        fireContainer.setVisibility(View.GONE);
                    } else {
                        fireContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    fireContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    fireNumber.setText("0");
                    fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    fireLottie.setVisibility(View.GONE);
                    fireLottie.pauseAnimation();
                    break;
            }
        }

        /**
         * Uses the same states as the fire counter, except that state 3 only resets the number to
         * 0.
         */
        public void updateSilverlightState(int silverlightState, Mic mic) {
            if (silverlightContainer == null) {
                return;
            }
            switch (silverlightState) {
                case 1:
                    if (mic == null || mic.getShowSilverlight() != 1) {
                        silverlightContainer.setVisibility(View.GONE);
                    } else {
                        silverlightContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    silverlightContainer.setVisibility(View.GONE);
                    break;
                case 3:
                    silverlightNumber.setText("0");
                    break;
            }
        }

        /**
         * Stops any running gift animation first, so a new gift restarts it from the beginning.
         */
        public void playGiftAnim() {
            giftAnim.stopAnim();
            giftAnim.playAnim();
        }

        public void stopGiftAnim() {
            giftAnim.stopAnim();
        }
    }

    /**
     * Holds the ring's SVGA view, which RingDisplayUtils.showMicLinkage draws into.
     */
    static class MicRingViewHolder {
        View itemView;
        SVGAImageView ringSvga;

        public MicRingViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            ringSvga = itemView.findViewById(R.id.svga_item_mic_ring);
        }
    }
}

/*
 * Builds and drives a panel of mic seats for a room with one host seat (mic id -1) and numbered
 * seats, laid out in three rows inside mMicsContainer, and follows a staged process whose step (0
 * to 3) decides what each seat shows. initViews builds the seats, then observes step info and
 * heart-beat values from the view model. EventBus events on the main thread update shared state
 * (micMap, micHolders, selectedMicId, heartBeatValues, selectedUids) and call onMicChanged, which
 * rebinds one seat through updateMicHolder. In step 2, a seated user (not on the host seat) can
 * pick another occupant; the pick is submitted through the view model and shown by icons and
 * labels, while a user on the host seat sees small numbered badges moved between seats. Emoji and
 * gift animations play per seat, and further emojis queue while one is running.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.annotation.SuppressLint;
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

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RoomContractRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.HeartBeatValueBean;
import com.jalvetor.mutter.ui.room.bean.HeartbeatValuesEvent;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.OmiaiCharmChoiceEvent;
import com.jalvetor.mutter.ui.room.bean.OmiaiStepInfo;
import com.jalvetor.mutter.ui.room.bean.OmiaiUserChoiceInfo;
import com.jalvetor.mutter.ui.room.bean.ProcessStepEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.dialog.OmiaiProcessViewModel;
import com.jalvetor.mutter.ui.room.dialog.OmiaiProcessDialog;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.CountDownEvent;
import com.jalvetor.mutter.ui.room.event.CountDownMicEvent;
import com.jalvetor.mutter.ui.room.event.JumpMicEvent;
import com.jalvetor.mutter.ui.room.event.MicNameAndPicChangeEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenMicMenuEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.RingDisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.DrawableBuilder;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.LottieMicView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相亲模式
 */
public class RoomOmiaiBlock extends BaseMicsBlock implements PresentView {
    /**
     * Parent of one horizontal row per seat group; addMicToContainer creates rows and later reads
     * them back by child index 1 and 2, so rows must be added in order.
     */
    @BindView(R.id.id_debris_room_mics_id)
    LinearLayout mMicsContainer;
    /**
     * Click target set up in initViews: the user on the host seat gets the step dialog, and anyone
     * else gets the rules page.
     */
    @BindView(R.id.OmiaiProcess)
    ImageView OmiaiProcess;
    @BindView(R.id.OmiaiProcessName)
    TextView OmiaiProcessName;
    @BindView(R.id.idOmiaiLL)
    LinearLayout idOmiaiLL;
    /**
     * Source of step info, heart-beat values and choice submissions; created at the start of
     * initViews, so nothing may use it before initViews runs.
     */
    OmiaiProcessViewModel viewModel;
    /**
     * Seat view holders keyed by mic id, with -1 for the host seat; filled by addMicToContainer
     * and emptied by reloadMics.
     */
    private Map<Integer, MicViewHolder> micHolders = new HashMap<>();
    /**
     * One numbered badge per non-host seat, keyed by that seat's mic id; built once in initViews
     * and not rebuilt when the seats reload.
     */
    private Map<Integer, TextView> choiceBadges = new HashMap<>();
    /**
     * Uids, as strings, of users who have made a choice in step 2; it drives the chosen label and
     * the selector background, so every lookup wraps the uid in String.valueOf.
     */
    private List<String> selectedUids = new ArrayList<>();
    /**
     * Uid the local user has currently picked, 0 for none; onUserChoiceClick compares the clicked
     * occupant with it to decide between choosing and cancelling.
     */
    private int choiceUid;
    /**
     * Position of the next seat to add; it selects the row and margins in addMicToContainer and is
     * reset to 0 by reloadMics.
     */
    private int micSlotIndex = 0;
    /**
     * Current process step, 0 to 3; step 2 enables choices and badges, and step 0 hides heart-beat
     * counters.
     */
    private int processStep = 0;
    /**
     * Seat of the local user's current pick, used to clear the old seat's icon when the pick
     * moves; 0 for none.
     */
    private int choiceMicId = 0;
    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics_omiai;
    }

    /**
     * Order matters: the view model is created first, reloadMics fills micMap before the host-seat
     * check reads micMap.get(-1), and the observers are added last so their first values land on
     * seats that already exist.
     */
    @Override
    protected void initViews() {
        viewModel = new OmiaiProcessViewModel(getActivity().getApplication());
        viewModel.initFliterAttribute(getActivity());
        idOmiaiLL.setVisibility(View.VISIBLE);
        register();
        reloadMics();
        createMicBadges();
        //默认上麦
        if (getActivity().isSelfRoomOwner()) {
            // A room owner who is not on any mic and finds the host seat present and empty records
            // -1 as the target seat before starting the record-audio permission request, so
            // permissionCallback has a target when it runs.
            if (!RoomController.getInstance().isSelfOnMic()
                    && micMap.get(-1) != null
                    && micMap.get(-1).getMicUser() == null) {
                selectedMicId = -1;
                UCropEntity.Builder.from(getActivity())
                        .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                        .build().start(permissionCallback);
            }
        }
        // Each emission stores the step, copies it into RoomController.roomMode with the
        // assignment expression, and restores the saved choices; a null emission changes nothing.
        viewModel.loadStepInfo(RoomController.getInstance().getRoomId()).observe(getActivity(), stepInfo -> {
            if (null == stepInfo) {
                return;
            }
            processStep = stepInfo.getProcessStep();
            setProcessName(RoomController.getInstance().roomMode = processStep);
            applyUserChoices(stepInfo);
            // The click handler is set again on each emission; it reads processStep when clicked,
            // so the dialog opens at the latest step.
            ViewClickUtils.throttleClick(OmiaiProcess,v -> {
                if (RoomController.getInstance().getMicIdOnUser(UserSessionManager.getInstance().getUid()) == -1) {
                    OmiaiProcessDialog.Companion.getOrCreate(getActivity()).setStep(processStep).setCallback(dialogListener).show();
                } else {
                    WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl("blind_date_rule"), 0);
                }
            });
        });
        // The list observer feeds updateHeartBeatValues, which redraws every seat with the new
        // counters.
        viewModel.loadList(RoomController.getInstance().getRoomId()).observe(getActivity(), values -> {
            updateHeartBeatValues(values);
        });
    }

    /**
     * The value arrives as Object, so only a List replaces heartBeatValues. Map.forEach needs API
     * 24, so on older devices the values are stored but the seats are redrawn only on their next
     * change.
     */
    private void updateHeartBeatValues(Object values){
        if (values instanceof List) {
            heartBeatValues = (List<HeartBeatValueBean>) values;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                micHolders.forEach((micId, micViewHolder) -> {
                    onMicChanged(micId);
                });
            }
        }
    }

    /**
     * Replays saved choices, and only in step 2. Each choice is turned into an
     * OmiaiCharmChoiceEvent with choice 1, as though it had just been made. If the local user made
     * it, choiceUid and choiceMicId are restored and the picked seat's icon is marked. A user on
     * the host seat also gets the badge moved. Every chooser's uid goes into selectedUids so the
     * labels show as chosen on the next rebind.
     */
    private void applyUserChoices(OmiaiStepInfo stepInfo) {
        if (stepInfo.getProcessStep() != 2) {
            return;
        }
        List<OmiaiUserChoiceInfo> choices = stepInfo.getUserChoiceDetail();
        if (choices!=null && choices.size()> 0) {
            for (OmiaiUserChoiceInfo choice : choices) {
                OmiaiCharmChoiceEvent choiceEvent = new OmiaiCharmChoiceEvent();
                choiceEvent.setChoiceUserId(choice.getUserId());
                choiceEvent.setBeChoiceUserId(choice.getToUserId());
                choiceEvent.setChoice(1);
                if (RoomController.getInstance().isSelfOnMic()) {
                    // 自己上麦的情况
                    // 修改自己麦位选中状态
                    if (choice.getUserId() == UserSessionManager.getInstance().getUid()) {
                        choiceUid = choice.getToUserId();
                        choiceMicId = RoomController.getInstance().getMicIdOnUser(choice.getToUserId());
                        MicViewHolder micViewHolder = micHolders.get(choiceMicId);
                        if (micViewHolder != null) {
                            micViewHolder.charmChoiceIcon.setImageResource(R.mipmap.ic_mic_omiai_charm_choice_true);
                        }
                    }
                    if (RoomController.getInstance().getMyMicId() == -1) {
                        updateChoiceView(choiceEvent);
                    }

                }
                selectedUids.add(String.valueOf(choice.getUserId()));
            }
        }

    }
    /**
     * Rebinds one seat from micMap, runs the base refresh for it, then reports the host seat; a
     * missing holder makes updateMicHolder return early.
     */
    @Override
    protected void onMicChanged(int micId) {
        MicViewHolder holder = micHolders.get(micId);
        Mic mic = micMap.get(micId);
        updateMicHolder(holder, mic);
        refreshMicView(micId);
        notifyRadioHost(micId,mic);
    }

    /**
     * Only the host seat reports, posting the occupant's uid or -1 when it is empty; the event is
     * posted on every host-seat rebind, even when the occupant has not changed.
     */
    private void notifyRadioHost(int micId, Mic mic) {
        if (micId == -1 && mic != null){
            //电台主持人上麦
            int uid = null == mic.getMicUser() ? -1 : mic.getMicUser().getUid();
            EventBus.getDefault().post(new RadioHostMicEvent(uid));
        }
    }

    /**
     * emojPlaying holds null for an idle seat; the seat is marked busy before the animation
     * starts, and while it is busy new emojis go to queueEmoj. result is a 1-based index into the
     * emoji's results: result 2 gives idx 1 and results[1], while 0 or a value past the array
     * gives "", which shows no result image.
     */
    @Override
    protected void playEmoj(int micId, @NonNull Emoj emoj, int result) {
        Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }
        MicViewHolder micViewHolder = micHolders.get(micId);
        Boolean playing = emojPlaying.get(mic.getMicId());
        UserInfo user = mic.getMicUser();
        if (playing == null) {
            emojPlaying.put(mic.getMicId(), true);
            int idx = result - 1;
            String showResult = idx >= 0 && idx < emoj.getResults().length ? emoj.getResults()[idx] : "";
            // Type 0 plays an SVGA animation and continues from onFinished. Other types load the
            // asset image into gifAnimView and are ended by DelayedAnimFinisher after 2000 ms.
            if (emoj.getEmojType() == 0 && micViewHolder != null) {
                micViewHolder.animView.setVisibility(View.VISIBLE);
                micViewHolder.animView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        micViewHolder.animView.setVisibility(View.GONE);
                        showEmojThenReset(user, micViewHolder, mic.getMicId(), emoj, showResult);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                SvgaUtils.playAssetSvgaWithLoop(micViewHolder.animView, emoj.getAnim(), false);
            } else {
                micViewHolder.gifAnimView.setVisibility(View.VISIBLE);
                GifAnimCallback callback = new GifAnimCallback(micViewHolder, mic.getMicId(), emoj, showResult, user);
                // The callback is stored as a tag so updateMicHolder can find and cancel it if the
                // seat empties mid-animation.
                micViewHolder.gifAnimView.setTag(R.id.tag_gif_anim_callback, callback);
                ImageUtils.loadRawImage(getActivity(), micViewHolder.gifAnimView, "file:///android_asset/" + emoj.getAnim());
                handler.postDelayed(new DelayedAnimFinisher(callback), 2000);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, result);
        }
    }

    /**
     * A non-empty result image stays up for the emoji's result show time in ms before it is
     * hidden. Either way the seat is passed to playNextEmoj, which continues the queue.
     */
    private void showEmojThenReset(UserInfo remoteUser, MicViewHolder holder, int micId, Emoj emoj, String result) {
        if (!TextUtils.isEmpty(result)) {
            holder.resultImg.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.resultImg, result);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.resultImg.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoj.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }
    }

    /**
     * The wave follows the speaking state, except on the local user's own seat: there, self-mute
     * or mic state 3 (the state that shows the mute icon) releases the wave even if audio is
     * reported as playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        Mic mic = micMap.get(event.micId);
        MicViewHolder holder = micHolders.get(event.micId);
        if (holder != null && holder.waveView != null) {
            if (event.micId == selectedMicId &&
                    (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
                holder.waveView.release();
                return;
            }
            if (event.playing) {
                holder.waveView.play();
            } else {
                holder.waveView.release();
            }
        }
        onAudioPlayEvent(event);
    }

    /**
     * A failed mic join clears animations on the target seat, rebinds it and sets both seat ids to
     * 0, which the seat click handler reads as not being on a mic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        stopEmojForMic(selectedMicId);
        stopMicGift(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = selectedMicId = 0;
    }

    /**
     * 确认麦位状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        // event.type 0 上麦 1 下麦
        if (event.type == 1) {
            // A user leaving: stop their animations, drop the badges on their seat, hide choice
            // icons if it was the local user's seat in step 2, and forget the local seat ids when
            // they match.
            stopEmojForMic(event.mic.getMicId());
            stopMicGift(event.mic.getMicId());
            clearMicViews(event.mic.getMicId());
            resetChoiceIcons(event.mic.getMicId());
            if (event.mic.getMicId() == selectedMicId) {
                selectedMicId = previousMicId = 0;
            }
        } else if (event.type == 0 && event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
            // The local user taking a seat records that seat. If the audio lock is off and the
            // user has a special contract, the lock is set in RoomController and a toast is shown.
            selectedMicId = event.mic.getMicId();
            if (!RoomController.getInstance().isAudioLocked() && RoomUserManager.getInstance().hasSpecialContract(UserSessionManager.getInstance().getUid())){
                RoomController.getInstance().setAudioLocked(true);
                ToastUtils.showShortText(AppUtils.getString2(R.string.room_amiai_mic_take_up_has_cp_tip));
            }
        }
        // Both join and leave end by rebinding the seat and refreshing the contract labels.
        onMicChanged(event.mic.getMicId());
        refreshMicNames();
    }

    /**
     * Passed to the step dialog as its callback.
     */
    Function1<Integer, Unit> dialogListener = new OmiaiIndexCallback(this);

    /**
     * Updates only the step and its label; unlike ProcessStepEvent it does not rebind the seats.
     * It returns null to satisfy the Unit return type.
     */
    Unit applyProcessStep(Integer index) {
        processStep = index;
        setProcessName(processStep);
        return null;
    }

    /**
     * An emoji plays only on the local user's own seat, and only when that user is seated and the
     * emoji id resolves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        Emoj emoj = getActivity().getEmoj(event.emojId);
        Mic mic = micMap.get(selectedMicId);
        if (emoj != null && mic != null && selectedMicId != 0) {
            playEmoj(selectedMicId, emoj, event.result);
        }
    }

    /**
     * Each changed seat is looked up by micIndex and rebound from micMap; unknown indexes give a
     * null holder and are skipped inside updateMicHolder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {
        for (RoomMicrophoneMessage.MicrophoneInfo info : event.micPorNS) {
            MicViewHolder holder = micHolders.get(info.micIndex);
            updateMicHolder(holder, micMap.get(info.micIndex));
        }
    }

    /**
     * With state 1 each seat's mic is passed, so visibility follows that mic's fire-count state;
     * other states pass null and updateFireState does not need the mic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        for (Integer micId : micHolders.keySet()) {
            MicViewHolder micViewHolder = micHolders.get(micId);
            if (micViewHolder != null) {
                Mic mic = null;
                if (event.state == 1) {
                    mic = micMap.get(micId);
                }
                micViewHolder.updateFireState(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage x) {
        onRoomEmojMessage(x);
    }

    /**
     * 清麦重置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        // Rebuilds every seat from RoomController; the badges in choiceBadges are kept.
        reloadMics();
    }

    /**
     * User and contract changes touch only the contract label on each seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        refreshMicNames();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshMicNames();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshMicNames();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractRefreshEvent event) {
        refreshMicNames();
    }

    /**
     * 跳麦，申请语音权限后上麦
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        // Acts only while isVisible() returns false. previousMicId then keeps the seat being left
        // and selectedMicId the target before the permission request starts.
        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();
        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build().start(permissionCallback);
    }

    /**
     * Base hook after an animation; only the contract labels are refreshed.
     */
    @Override
    protected void refreshAfterAnim() {
        refreshMicNames();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        // -100 matches no mic id, so every seat with select-down views shows the text and hides
        // the icon.
        showSelectedMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProcessStepEvent event) {
        // Events for other rooms are ignored. Moving from any non-zero step back to 0 shows the
        // finish toast, and steps 1 to 3 each show their stage toast.
        if (event.getRoomId() != RoomController.getInstance().getRoomId()) {
            return;
        }
        if (processStep != 0 && event.getProcessStep() == 0) {
            ToastUtils.showShortRes(R.string.room_amiai_mic_down_finish_tip);
        }
        processStep = event.getProcessStep();
        setProcessName(processStep);
        switch (processStep) {
            case 1:
                ToastUtils.showShortText("进入甜蜜相识阶段");
                break;
            case 2:
                ToastUtils.showShortText("进入心动选择阶段");
                break;
            case 3:
                ToastUtils.showShortText("进入缘分揭晓阶段");
                break;
        }
        // All seats are rebound so counters, badges, icons and labels match the new step; on
        // devices below API 24 they catch up on their next change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            micHolders.forEach((micId, micViewHolder) -> {
                onMicChanged(micId);
            });
        }
    }

    /**
     * Heart-beat values per user, replaced whole by the list observer or HeartbeatValuesEvent and
     * searched linearly for each seat in updateMicHolder.
     */
    List<HeartBeatValueBean> heartBeatValues = new ArrayList();

    /**
     * Same room filter as ProcessStepEvent; the new list replaces the old one and every seat is
     * rebound to show it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeartbeatValuesEvent event) {
        if (event.getRoomId() != RoomController.getInstance().getRoomId()) {
            return;
        }
        heartBeatValues = event.getHeartbeatValues();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            micHolders.forEach((micId, micViewHolder) -> {
                onMicChanged(micId);
            });
        }
    }

    /**
     * The chooser's seat label is updated first, then the badge, which only a user on the host
     * seat sees.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OmiaiCharmChoiceEvent event) {
        onCharmChoiceMade(event);
        updateChoiceView(event);
    }

    /**
     * Public entry for a step picked from the dialog; delegates to applyProcessStep.
     */
    public Unit onProcessIndexSelected(Integer index) {
        applyProcessStep(index);
        return null;
    }

    /**
     * Finds the chooser's seat from their uid. The label uses "0" for the host seat, so a choice
     * from seat 3 reads "3 已选" and a cancel reads "3 选择中". The occupant's uid is added to or
     * removed from selectedUids without duplicates. The background is the selector when chosen;
     * otherwise sex 2 gets the woman variant and any other value the man variant.
     */
    @SuppressLint("SetTextI18n")
    private void onCharmChoiceMade(OmiaiCharmChoiceEvent event) {
        int choiceMicId = RoomController.getInstance().getMicIdOnUser(event.getChoiceUserId());
        Mic mic = RoomController.getInstance().getMicById(choiceMicId);
        if (mic != null) {
            MicViewHolder holder = micHolders.get(mic.getMicId());
            if (holder != null) {
                int micId = mic.getMicId();
                String index = micId == -1 ? "0" : micId + "";
                boolean isChoice = event.getChoice() == 1;
                holder.micNameText.setText(index + " " + (isChoice ? "已选" : "选择中"));
                if (mic.getMicUser() != null) {
                    if (isChoice) {
                        if (!selectedUids.contains(String.valueOf(mic.getMicUser().getUid()))) {
                            selectedUids.add(String.valueOf(mic.getMicUser().getUid()));
                        }
                    } else {
                        selectedUids.remove(String.valueOf(mic.getMicUser().getUid()));
                    }
                }
                if (isChoice) {
                    holder.micNameLayout.setBackgroundResource(R.mipmap.ic_mic_omiai_name_bg_selector);
                } else if (mic.getMicUser().getSex() == 2){
                    holder.micNameLayout.setBackgroundResource(R.mipmap.ic_mic_omiai_name_bg_woman);
                } else {
                    holder.micNameLayout.setBackgroundResource(R.mipmap.ic_mic_omiai_name_bg_man);
                }
            }
        }
    }

    /**
     * The local user's pick toggles. Choosing clears the icon on the previous pick's seat, records
     * the new seat and marks its icon. Cancelling zeroes both fields. Example: from seat 4 picking
     * seat 6 sets choiceMicId to 6 and the own label to "4 已选"; on the host seat the index reads
     * "0".
     */
    @SuppressLint("SetTextI18n")
    private void updateSelectedState(boolean choice, ImageView iv, Mic mic) {
        String index = RoomController.getInstance().getMyMicId() == -1 ? "0" : RoomController.getInstance().getMyMicId() + "";
        if (choice) {
            //先清除之前选中的状态
            MicViewHolder oldHolder = micHolders.get(choiceMicId);
            if (null != oldHolder) {
                oldHolder.charmChoiceIcon.setImageResource(R.mipmap.ic_mic_omiai_charm_choice_false);
            }
            if (!selectedUids.contains(String.valueOf(UserSessionManager.getInstance().getUid()))) {
                selectedUids.add(String.valueOf(UserSessionManager.getInstance().getUid()));
            }
            choiceUid = mic.getMicUser().getUid();
            choiceMicId = mic.getMicId();
            iv.setImageResource(R.mipmap.ic_mic_omiai_charm_choice_true);
        } else {
            selectedUids.remove(String.valueOf(UserSessionManager.getInstance().getUid()));
            choiceUid = 0;
            choiceMicId = 0;
            iv.setImageResource(R.mipmap.ic_mic_omiai_charm_choice_false);
        }
        // The own seat's background and label follow the pick; the unchosen background depends on
        // the local user's sex, 2 giving the woman variant.
        MicViewHolder selfHolder = micHolders.get(RoomController.getInstance().getMyMicId());
        Mic selfMic = RoomController.getInstance().getSelfMic();
        if (selfHolder != null) {
            if (choice) {
                selfHolder.micNameLayout.setBackgroundResource(R.mipmap.ic_mic_omiai_name_bg_selector);
                selfHolder.micNameText.setText(index + " 已选");
            } else {
                if (selfMic.getMicUser().getSex() == 2) {
                    selfHolder.micNameLayout.setBackgroundResource(R.mipmap.ic_mic_omiai_name_bg_woman);
                } else {
                    selfHolder.micNameLayout.setBackgroundResource(R.mipmap.ic_mic_omiai_name_bg_man);
                }
                selfHolder.micNameText.setText(index + " 选择中");
            }
        }
    }

    /**
     * Only a user on the host seat sees badges. The badge is the chooser's seat number, with the
     * event's choice mic id used when the uid lookup gives 0. Example: a chooser on seat 2 picking
     * the user on seat 5 moves badge "2" into seat 5's badge row.
     */
    private void updateChoiceView(OmiaiCharmChoiceEvent event) {
        if (RoomController.getInstance().getMyMicId()!=-1) {
            return;
        }
        int beChoiceMicId = RoomController.getInstance().getMicIdOnUser(event.getBeChoiceUserId());
        int choiceMicId = RoomController.getInstance().getMicIdOnUser(event.getChoiceUserId());
        int cancelMicId = RoomController.getInstance().getMicIdOnUser(event.getCancelUserId());
        int choiceId = choiceMicId == 0 ? event.getChoiceMicId() : choiceMicId;
        MicViewHolder beChoiceHolder = micHolders.get(beChoiceMicId);
        MicViewHolder cancelChoiceHolder = micHolders.get(cancelMicId);
        TextView textView = choiceBadges.get(choiceId);
        // The badge leaves the cancelled seat before it joins the new one. Before the add it is
        // also detached from any other parent, since a view with a parent cannot be added again.
        if (cancelChoiceHolder != null) {
            int index = cancelChoiceHolder.charmChoiceInfo.indexOfChild(textView);
            if (index >= 0) {
                cancelChoiceHolder.charmChoiceInfo.removeViewAt(index);
            }
        }
        // A badge is added only for choice 1, so a cancel-only event just removes it from the
        // cancelled seat.
        if (beChoiceHolder != null && event.getChoice() == 1) {
            if (textView.getParent() instanceof ViewGroup) {
                ((ViewGroup) textView.getParent()).removeView(textView);
            }
            beChoiceHolder.charmChoiceInfo.addView(textView);
        }
    }

    /**
     * Badges are removed only in step 2 or when the local user is on the host seat; otherwise the
     * seat is left as it is.
     */
    private void clearMicViews(int micId) {
        if (processStep != 2 && RoomController.getInstance().getMyMicId() != -1) {
            return;
        }
        MicViewHolder holder = micHolders.get(micId);
        if (holder != null) {
            holder.charmChoiceInfo.removeAllViews();
        }
    }

    /**
     * When the local user's own seat empties during step 2, every seat's choice icon is hidden
     * because the user can no longer choose from a seat.
     */
    private void resetChoiceIcons(int micId) {
        if (selectedMicId ==micId && processStep == 2) {
            for (Integer loopMicId : micHolders.keySet()) {
                MicViewHolder holder = micHolders.get(loopMicId);
                if (holder != null) {
                    holder.charmChoiceIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Also writes RoomController.roomMode so other code sees the step; values outside 0 to 3 leave
     * the label unchanged.
     */
    private void setProcessName(int processStep) {
        RoomController.getInstance().roomMode = processStep;
        switch (processStep) {
            case 0:
                OmiaiProcessName.setVisibility(View.GONE);
                OmiaiProcessName.setText("");
                break;
            case 1:
                OmiaiProcessName.setVisibility(View.VISIBLE);
                OmiaiProcessName.setText("甜蜜相识");
                break;
            case 2:
                OmiaiProcessName.setVisibility(View.VISIBLE);
                OmiaiProcessName.setText("心动选择");
                break;
            case 3:
                OmiaiProcessName.setVisibility(View.VISIBLE);
                OmiaiProcessName.setText("缘分揭晓");
                break;
        }
    }

    /**
     * Caches the views of one seat item, for both the normal and the big host layout. Callers
     * check several of these views for null (fireContainer, selectDownIcon, selectDownText,
     * countDownText) because an item layout may not contain them.
     */
    static class MicViewHolder {
        View root;
        ImageView defaultImg;
        AvatarView avatar;
        ImageView muteIcon;
        ImageView giftImg;
        ImageView contractFlag;
        LottieMicView waveView;
        SVGAImageView contractSvga;
        TextView micNameText;
        LinearLayout micNameLayout;
        TextView heartBeatText;
        ImageView musicPosition;
        LinearLayout sliceItemMics;
        View fireContainer;
        TextView fireNumber;
        LottieAnimationView fireAnim;
        View micDefaultMgl;
        View selectDownIcon;
        View selectDownText;
        BaseMicsBlock.GiftAnimHelper giftAnimHelper;
        LinearLayout charmChoiceInfo;
        SVGAImageView animView;
        ImageView resultImg;
        ImageView charmChoiceIcon;
        ImageView gifAnimView;
        RelativeLayout musicLockLayout;
        TextView countDownText;

        public MicViewHolder(@NonNull View itemView) {
            super();
            root = itemView;
            defaultImg = (ImageView) itemView.findViewById(R.id.iv_mic_default_img_id);
            musicPosition = (ImageView) itemView.findViewById(R.id.iv_music_position_id);
            micDefaultMgl = itemView.findViewById(R.id.iv_mic_default_img_mgl_id);
            avatar = (AvatarView) itemView.findViewById(R.id.iv_head_id);
            muteIcon = (ImageView) itemView.findViewById(R.id.id_iv_mute_id);
            giftImg = (ImageView) itemView.findViewById(R.id.iv_item_gift_id);
            contractFlag = (ImageView) itemView.findViewById(R.id.iv_mic_contract_flag);
            waveView = (LottieMicView) itemView.findViewById(R.id.lv_me_wave_view_id);
            micNameText = (TextView) itemView.findViewById(R.id.tvMicName);
            micNameLayout = (LinearLayout) itemView.findViewById(R.id.llMicName);
            heartBeatText = (TextView) itemView.findViewById(R.id.heartBeat);
            contractSvga = itemView.findViewById(R.id.iv_contract_id);
            fireContainer = itemView.findViewById(R.id.ll_user_fire_cont_id);
            fireNumber = itemView.findViewById(R.id.tv_user_fire_number_id);
            fireAnim = itemView.findViewById(R.id.lvFire);
            selectDownIcon = itemView.findViewById(R.id.ivSelectDown);
            selectDownText = itemView.findViewById(R.id.tvSelectDown);
            sliceItemMics = itemView.findViewById(R.id.ll_slice_item_mics);
            charmChoiceInfo = (LinearLayout) itemView.findViewById(R.id.llCharmChoiceInfo);
            animView = (SVGAImageView) itemView.findViewById(R.id.img_anim_view_id);
            resultImg = (ImageView) itemView.findViewById(R.id.iv_mics_result_id);
            charmChoiceIcon = (ImageView) itemView.findViewById(R.id.ivMicCharmChoice);
            gifAnimView = (ImageView) itemView.findViewById(R.id.iv_anim_view_gif_id);
            musicLockLayout = (RelativeLayout) itemView.findViewById(R.id.rl_music_lock_id);
            countDownText = (TextView) itemView.findViewById(R.id.tv_mic_count_down_id);
            giftAnimHelper = new BaseMicsBlock.GiftAnimHelper(giftImg);
        }

        /**
         * State 1 shows the counter only when the mic counts fire, state 2 hides it, and state 3
         * resets it to "0" with the plain background and a paused flame. Other states and a layout
         * without the counter do nothing.
         */
        public void updateFireState(int state, Mic mic) {
            if (fireContainer == null) {
                return;
            }
            switch (state) {
                case 1: {
                    if (mic != null && mic.getCountFireState() == 1) {
                        fireContainer.setVisibility(View.VISIBLE);
                    } else {
                        fireContainer.setVisibility(View.GONE);
                    }
                }
                break;

                case 2: {
                    fireContainer.setVisibility(View.GONE);
                }
                break;
                case 3: {
                    fireNumber.setText("0");
                    fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    fireAnim.setVisibility(View.GONE);
                    fireAnim.pauseAnimation();
                }
                break;
                default:
                    break;
            }
        }

        /**
         * Stopping before playing restarts the gift animation from the start when gifts arrive
         * back to back.
         */
        public void playGift() {
            giftAnimHelper.stopAnim();
            giftAnimHelper.playAnim();
        }

        public void stopGift() {
            giftAnimHelper.stopAnim();
        }
    }


    /**
     * Places the mic at the next free slot given by micSlotIndex.
     */
    private void addMic(Mic mic) {
        addMicToContainer(mic, micSlotIndex);
    }

    /**
     * Slots map to rows: slot 0 starts row 0, slot 1 starts row 1 with a -22dp top margin, slots 2
     * to 4 join row 1, slot 5 starts row 2 with -12dp, and later slots join row 2. Mics must
     * therefore arrive in slot order, starting from 0.
     */
    private void addMicToContainer(Mic mic, int index) {

        LinearLayout layout;
        if (micSlotIndex == 0 || micSlotIndex == 1 || micSlotIndex == 5) {
            layout = new LinearLayout(getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DisplayUtils.dp2px(micSlotIndex == 1 ? -22 : micSlotIndex == 5 ? -12 : 0);
            lp.gravity = Gravity.CENTER;
            layout.setClipChildren(false);
            mMicsContainer.addView(layout, lp);
        } else if (micSlotIndex > 1 && micSlotIndex < 5) {
            layout = (LinearLayout) mMicsContainer.getChildAt(1);
        } else {
            layout = (LinearLayout) mMicsContainer.getChildAt(2);
        }
        MicViewHolder holder = createMicHolder(layout, mic);
        // The cast holds because the item was inflated against this LinearLayout row, which gives
        // it LinearLayout params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.root.getLayoutParams();
        // Horizontal offsets stagger the seats in each row: slots 2 and 6 get -19dp left and 25dp
        // right, slots 3 and 7 get 21dp left, and slots 4 and 8 get -19dp left; for example slot 3
        // lands in row 1 with a 21dp left margin.
        if (micSlotIndex == 2 || micSlotIndex == 6) {
            lp.leftMargin = DisplayUtils.dp2px(-19);
            lp.rightMargin = DisplayUtils.dp2px(25);
        } else if (micSlotIndex == 3 || micSlotIndex == 7) {
            lp.leftMargin = DisplayUtils.dp2px(21);
        } else if (micSlotIndex == 4 || micSlotIndex == 8) {
            lp.leftMargin = DisplayUtils.dp2px(-19);
        }
        layout.addView(holder.root);
        // Both maps are keyed by mic id, and the slot moves on only after the seat is registered.
        micHolders.put(mic.getMicId(), holder);
        micMap.put(mic.getMicId(), mic);
        micSlotIndex++;
    }

    /**
     * A seat with no holder is ignored.
     */
    private void stopMicGift(int micId) {
        if (micHolders == null)
            return;
        if (micHolders.get(micId) == null)
            return;
        micHolders.get(micId).stopGift();
    }

    /**
     * Despite the name, only the contract label of each seat is refreshed, using the occupant from
     * RoomController, or null for an empty seat.
     */
    private void refreshMicNames() {
        List<Mic> mics = RoomController.getInstance().getMics();
        for (Mic mic : mics) {
            UserInfo user = mic.getMicUser();
            MicViewHolder holder = micHolders.get(mic.getMicId());
            if (holder != null) {
                RingDisplayUtils.showContractLabel(user, holder.contractFlag);
            }
        }
    }

    /**
     * The host seat inflates the big layout. Click handlers look up the mic in micMap by the
     * captured id when clicked, so they act on current data after later updates.
     */
    private MicViewHolder createMicHolder(ViewGroup parent, Mic mic) {
        int layout = R.layout.item_mike_omiai;
        if (mic.getMicId() == -1) {
            layout = R.layout.item_mike_omiai_big;
        }
        View item = getActivity().getLayoutInflater().inflate(layout, parent, false);
        int micId = mic.getMicId();
        MicViewHolder holder = new MicViewHolder(item);
        holder.animView.setVisibility(View.GONE);
        holder.gifAnimView.setVisibility(View.GONE);
        holder.resultImg.setVisibility(View.GONE);
        if (holder.selectDownText != null) {
            // Marks this seat as selected and reports whether the mic had a countdown when the
            // holder was created.
            ViewClickUtils.throttleClick(holder.selectDownText, view -> {
                showSelectedMic(micId);
                EventBus.getDefault().post(new CountDownMicEvent(micId, mic.getCountDownTime() > 0));
            });
        }
        ViewClickUtils.throttleClickWithMapper(holder.musicPosition, view -> {
            AnalyticsManager.getInstance().reportEvent("room_mic");
            Mic clickedMic = micMap.get(micId);
            // selectedMicId 0 means the local user holds no seat here. For the host seat, anyone
            // who is neither owner nor admin gets a toast, and a user not on any mic requests the
            // seat through the permission flow.
            if (selectedMicId == 0) {
                // 自己不在麦上
                if (clickedMic.getMicId() == -1) {
                    if (!getActivity().isSelfRoomOwner() && !RoomAdminManager.isSelfAdmin()) {
                        ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                        return;
                    }
                    if (!RoomController.getInstance().isSelfOnMic()) {
                        selectedMicId = -1;
                        UCropEntity.Builder.from(getActivity())
                                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                .build().start(permissionCallback);
                        return;
                    }
                }
                // An admin who is not the owner cannot take the host seat from here once
                // RoomController reports them on a mic.
                if (clickedMic.getMicId() == -1 && !getActivity().isSelfRoomOwner()) {
                    return;
                }
                // Mic state 1 is the locked state (it shows the lock layout). Owners and admins
                // get the seat menu, and everyone else gets the locked toast.
                if (clickedMic.getMicState() == 1) {
                    if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                        EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                        return;
                    }
                    ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                } else {
                    // The target is recorded first. Owners and admins then get the seat menu
                    // instead of joining, and other users go through the record-audio permission
                    // request.
                    selectedMicId = clickedMic.getMicId();
                    if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {
                        EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                        return;
                    }
                    UCropEntity.Builder.from(getActivity())
                            .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build().start(permissionCallback);
                }
            } else {
                // Already seated: the owner gets the menu and continues, while an admin gets the
                // menu and stops here.
                if (getActivity().isSelfRoomOwner()) {
                    EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                }
                if (RoomAdminManager.isSelfAdmin()) {
                    EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                    return;
                }
                // A seated user who is not the owner cannot move to a locked seat or to the host
                // seat. Any other move waits for the confirm dialog.
                if (selectedMicId != 0 && !getActivity().isSelfRoomOwner()) {
                    if (clickedMic.getMicState() == 1) {
                        if (RoomAdminManager.isSelfAdmin()) {
                            EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                            return;
                        }
                        ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                    } else {
                        if (clickedMic.getMicId() == -1) {
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        }
                        // 换麦需确认
                        new ConfirmDialog(getActivity()).setTitleRes(R.string.confirm_change_mic)
                                .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(ConfirmDialog dialog) {
                                        // Only on confirm: changingMic is flagged, the current
                                        // seat becomes previousMicId and the target becomes
                                        // selectedMicId before the permission request.
                                        RoomController.getInstance().changingMic = true;
                                        previousMicId = selectedMicId;
                                        selectedMicId = clickedMic.getMicId();
                                        UCropEntity.Builder.from(getActivity())
                                                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                                .build().start(permissionCallback);
                                    }
                                }).show();
                    }
                }
            }
        }, ConditionalConsumer.restrictedViewAction);
        // Opens the card of the seat's current occupant; an empty seat does nothing.
        ViewClickUtils.throttleClick(holder.avatar, view -> {
            AnalyticsManager.getInstance().reportEvent("room_mic_user");
            Mic clickedMic = micMap.get(micId);
            if (clickedMic != null && clickedMic.getMicUser() != null) {
                EventBus.getDefault().post(new OpenUserCardEvent(clickedMic.getMicUser()));
            }
        });
        updateMicHolder(holder, mic);
        return holder;
    }

    /**
     * Ends a GIF-style emoji. finished makes runCallbackOnce act only once, whichever caller
     * reaches it first.
     */
    class GifAnimCallback implements ImageUtils.CancelListener {
        public boolean finished;
        MicViewHolder holder;
        int micId;
        Emoj emoji;
        String result;
        UserInfo user;

        public GifAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String result, UserInfo remoteUser) {
            this.holder = holder;
            this.micId = micId;
            this.emoji = emoj;
            this.result = result;
        }

        @Override
        public void onCancel() {
        }

        /**
         * Hides the GIF view and clears its tag so updateMicHolder no longer sees a running
         * callback, then shows the result and continues the queue.
         */
        public void runCallbackOnce() {
            if (!finished) {
                holder.gifAnimView.setVisibility(View.GONE);
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                showEmojThenReset(user, holder, micId, emoji, result);
                finished = true;
            }
        }
    }

    /**
     * Posted 2000 ms after a GIF-style emoji starts, as that animation's end.
     */
    class DelayedAnimFinisher implements Runnable {
        GifAnimCallback callback;

        public DelayedAnimFinisher(GifAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.runCallbackOnce();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateMicHolder(MicViewHolder holder, Mic mic) {
        // Nothing is bound for a missing holder or a destroyed activity.
        if (holder == null || ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        UserInfo user = null;
        // A seat with no mic loses its view, but only from row 0, where the host seat lives.
        if (mic == null) {
            if (mMicsContainer != null) {
                LinearLayout linearLayout = (LinearLayout) mMicsContainer.getChildAt(0);
                if (linearLayout != null) {
                    linearLayout.removeView(holder.root);
                }
            }
            return;
        } else {
            if (mic.getMicUser() != null) {
                holder.avatar.setVisibility(View.VISIBLE);
                holder.waveView.setVisibility(View.VISIBLE);
                holder.avatar.loadAvatarWithSex(
                        mic.getMicUser().getAvatar(),
                        mic.getMicUser().getStatus(),
                        mic.getMicUser().getHeadGearId(),
                        mic.getMicUser().getSex()
                );
                user = mic.getMicUser();
                // The host seat never shows a heart-beat counter. Other occupied seats start at
                // "0", keep their space hidden in step 0, and otherwise show the value whose user
                // id matches the occupant; if several match, the last one wins.
                if (mic.getMicId() == -1) {
                    holder.heartBeatText.setVisibility(View.GONE);
                } else {
                    holder.heartBeatText.setText("0");
                    if (processStep == 0) {
                        holder.heartBeatText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.heartBeatText.setVisibility(View.VISIBLE);
                        for (HeartBeatValueBean bean : heartBeatValues) {
                            if (bean.getUserId() == user.getUid()) {
                                holder.heartBeatText.setText(bean.getHeartBeatVal() + "");
                            }
                        }
                    }
                }
            } else {
                // An empty seat hides its avatar and wave and stops any running emoji: a GIF-style
                // one through its stored callback, and an SVGA one directly, hiding the result
                // image in both cases.
                holder.heartBeatText.setText("0");
                if (mic.getMicId() == -1) {
                    holder.heartBeatText.setVisibility(View.GONE);
                } else {
                    holder.heartBeatText.setVisibility(View.INVISIBLE);
                }
                holder.avatar.setVisibility(View.GONE);
                holder.waveView.setVisibility(View.GONE);
                ImageUtils.CancelListener callback;
                if (holder.gifAnimView != null && holder.gifAnimView.getVisibility() == View.VISIBLE) {
                    callback = (ImageUtils.CancelListener) holder.gifAnimView.getTag(R.id.tag_gif_anim_callback);
                    if (callback != null) {
                        callback.onCancel();
                        holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                    }
                    holder.gifAnimView.setVisibility(View.GONE);
                    holder.resultImg.setVisibility(View.GONE);
                } else if (holder.animView != null && holder.animView.getVisibility() == View.VISIBLE) {
                    holder.animView.stopAnimation();
                    holder.animView.setVisibility(View.GONE);
                    holder.resultImg.setVisibility(View.GONE);
                }
            }
        }
        // From here on the mic is non-null, and a layout without a countdown text skips the rest
        // of the binding.
        if (holder.countDownText == null) return;
        // The countdown is synced to the mic's local end time only when no countdown task exists
        // for the seat. Example: a stored 30000 with an end 25000 ms away differs by more than 100
        // ms, so it becomes 25000 and shows "25s". An end time already passed stores a value of 0
        // or less, which hides the text.
        if (mic.getCountDownTime() > 0 && countDownTasks != null && countDownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0) {
            long leftTime = mic.getLocalTime() - System.currentTimeMillis();
            if (leftTime > 0) {
                if (mic.getCountDownTime() - leftTime > 100) {
                    mic.setCountDownTime(leftTime);
                }
            } else {
                mic.setCountDownTime(leftTime);
            }
        }
        if (mic.getCountDownTime() > 0) {
            holder.countDownText.setVisibility(View.VISIBLE);
            holder.countDownText.setText((mic.getCountDownTime() / 1000) + "s");
            scheduleCountDown(mic);
        } else {
            holder.countDownText.setVisibility(View.GONE);
        }
        // A locked seat (state 1) shows the lock layout and no seat image; otherwise the default
        // seat icon shows, with the overlay only when the mic has a custom picture.
        if (mic.getMicState() == 1) {
            holder.musicLockLayout.setVisibility(View.VISIBLE);
            holder.micDefaultMgl.setVisibility(View.GONE);
            holder.musicPosition.setImageDrawable(null);
        } else {
            holder.musicLockLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mic.getMicPic())) {
                holder.micDefaultMgl.setVisibility(View.VISIBLE);
            } else {
                holder.micDefaultMgl.setVisibility(View.GONE);
            }
            holder.musicPosition.setImageResource(R.mipmap.ic_mic_default);
        }
        Room room = RoomController.getInstance().getRoom();
        // Fire counters show only in a fire room for mics that count fire. Crowned mics with at
        // least 100 pick the highest tier reached: 750 gives the 500 tier and 3000 or more the top
        // tier.
        if (room != null && room.isFire() && mic.getCountFireState() == 1) {
            holder.fireContainer.setVisibility(View.VISIBLE);
            holder.fireNumber.setText(String.valueOf(mic.getProfits()));
            if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                if (mic.getProfits() >= 3000) {
                    holder.fireAnim.setImageAssetsFolder("fire/3000/images");
                    holder.fireAnim.setAnimation("fire/3000/data.json");
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                } else if (mic.getProfits() >= 1000) {
                    holder.fireAnim.setImageAssetsFolder("fire/1000/images");
                    holder.fireAnim.setAnimation("fire/1000/data.json");
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                } else if (mic.getProfits() >= 500) {
                    holder.fireAnim.setImageAssetsFolder("fire/500/images");
                    holder.fireAnim.setAnimation("fire/500/data.json");
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                } else if (mic.getProfits() >= 100) {
                    holder.fireAnim.setImageAssetsFolder("fire/100/images");
                    holder.fireAnim.setAnimation("fire/100/data.json");
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
                holder.fireAnim.setVisibility(View.VISIBLE);
                holder.fireNumber.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                holder.fireAnim.playAnimation();
            } else {
                // Negative profits use the minus animation. Uncrowned mics and crowned mics under
                // 100 with profits of 0 or more get no animation and the plain background.
                if (mic.getProfits() < 0) {
                    holder.fireAnim.setImageAssetsFolder("fire/minus/images");
                    holder.fireAnim.setAnimation("fire/minus/data.json");
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                    holder.fireAnim.setVisibility(View.VISIBLE);
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireAnim.playAnimation();
                } else {
                    holder.fireAnim.setVisibility(View.GONE);
                    holder.fireAnim.pauseAnimation();
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }

            }

        } else {
            // Outside a fire room, or for mics that do not count fire, the counter is hidden and
            // reset to "0".
            holder.fireContainer.setVisibility(View.GONE);
            holder.fireAnim.setVisibility(View.GONE);
            holder.fireAnim.pauseAnimation();
            holder.fireNumber.setText("0");
            holder.fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
            holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
        }

        RingDisplayUtils.showContractLabel(user, holder.contractFlag);

        // Mic state 3 is the muted state that also stops the wave in the AudioPlayEvent handler.
        if (mic.getMicState() == 3) {
            holder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.muteIcon.setVisibility(View.GONE);
        }
        holder.avatar.setMaskDesc("");

        if (user != null) {
            holder.waveView.setGender(user.getSex());
        }

        // The anonymous listener needs an effectively final copy of user. A long press on another
        // user's avatar posts an @-mention, and the press is consumed even for an empty seat or
        // the local user's own seat.
        UserInfo finalUser = user;
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != finalUser && finalUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(finalUser));
                }
                return true;
            }
        });

        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.defaultImg.setVisibility(View.VISIBLE);
            ImageUtils.loadImageSized(getActivity(), holder.defaultImg, UrlUtils.resolveImageUrl(mic.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            holder.defaultImg.setVisibility(View.GONE);
            holder.defaultImg.setImageDrawable(null);
        }
        // On non-host seats the badge row shows only in step 2; in other steps its badges are
        // removed and INVISIBLE keeps the row's space.
        if (mic.getMicId() != -1) {
            if (processStep == 2) {
                holder.charmChoiceInfo.setVisibility(View.VISIBLE);
            } else {
                holder.charmChoiceInfo.removeAllViews();
                holder.charmChoiceInfo.setVisibility(View.INVISIBLE);
            }
        }

        // The label, then the choice icon, then the name background: applyNameBackground runs
        // last, so its background replaces any set before.
        setMicNameText(holder.micNameText, mic, processStep);
        updateCharmChoiceIcon(holder.charmChoiceIcon, mic, processStep);
        applyNameBackground(holder.micNameLayout,holder.micNameText,mic);
    }


    /**
     * Type 1 submits a choice and type 0 cancels it, used when the clicked occupant is the one
     * already picked; the outcome is handled in onCharmChoiceObserved.
     */
    private void onUserChoiceClick(Mic mic, ImageView imgChoice, View view) throws Exception {
        int type = 1;
        if (mic.getMicUser().getUid() == choiceUid) {
            type = 0;
        }
        viewModel
                .submitStep(RoomController.getInstance().getRoomId(), mic.getMicUser().getUid(), type)
                .observe(getActivity(), isOk -> {
                    onCharmChoiceObserved(mic, imgChoice, isOk);
                });
    }

    /**
     * Only an Integer 1 counts as success, and anything else leaves the UI as it was. choiceUid is
     * read again when the result arrives to decide whether this was a pick or a cancel.
     */
    private void onCharmChoiceObserved(Mic mic, ImageView imgChoice, Object result) {
        if (result instanceof Integer && (int) result == 1) {
            if (ActivityUtils.isActivityDestroyed(getActivity())) {
                return;
            }
            if (mic.getMicUser().getUid() == choiceUid) {
                updateSelectedState(false, imgChoice, mic);
            } else {
                updateSelectedState(true, imgChoice, mic);
            }
        }
    }

    /**
     * The icon is live only in step 2, on an occupied non-host seat, while the local user sits on
     * a non-host seat and the occupant is someone else. Its image is left as it was, so a marked
     * pick survives rebinds, and the click handler is attached again on each bind.
     */
    private void updateCharmChoiceIcon(ImageView imgChoice, Mic mic, int processStep) {
        if (processStep == 2) {
            if (mic.getMicId() != -1
                    && mic.getMicUser() != null
                    && RoomController.getInstance().isSelfOnMic()
                    && RoomController.getInstance().getMyMicId() != -1
                    && (mic.getMicUser() == null || mic.getMicUser().getUid() != UserSessionManager.getInstance().getUid())) {
                imgChoice.setVisibility(View.VISIBLE);
                imgChoice.setEnabled(true);
                ViewClickUtils.throttleClick(imgChoice,
                        view -> {
                            onUserChoiceClick(mic, imgChoice, view);
                        });
                return;
            }
        }
        // Outside step 2, any seat rebind forgets the local pick and empties selectedUids, so
        // choices start fresh at the next step 2.
        if (processStep != 2) {
            choiceUid = 0;
            choiceMicId = 0;
            selectedUids.clear();
        }

        imgChoice.setImageResource(R.mipmap.ic_mic_omiai_charm_choice_false);
        imgChoice.setVisibility(View.GONE);
        imgChoice.setEnabled(false);

    }

    /**
     * Labels read "<index> <text>", with the host seat shown as "0". In step 2 an occupied seat
     * shows the chosen or choosing text, for example "3 已选" once uid is in selectedUids. An empty
     * seat shows its custom name if set, or else its default name. In other steps occupied seats
     * show the user name.
     */
    @SuppressLint("SetTextI18n")
    private void setMicNameText(TextView micNameText, Mic mic, int processStep) {
        String index = mic.getMicId() == -1 ? "0" : mic.getMicId() + "";
        if (processStep == 2) {
            if (mic.getMicUser() != null) {
                if (selectedUids.contains(String.valueOf(mic.getMicUser().getUid()))) {
                    micNameText.setText(index + " 已选");
                } else {
                    micNameText.setText(index + " 选择中");
                }
                return;
            } else if (!TextUtils.isEmpty(mic.getMiccustomName())) {
                micNameText.setText(index + " " + mic.getMiccustomName());
            } else {
                micNameText.setText(index + " " + mic.getMicName());
            }
        } else {
            if (mic.getMicUser() != null) {
                micNameText.setText(index + " " + mic.getMicUser().getUserName());
            } else {
                if (!TextUtils.isEmpty(mic.getMiccustomName())) {
                    micNameText.setText(index + " " + mic.getMiccustomName());
                } else {
                    micNameText.setText(index + " " + mic.getMicName());
                }
            }
        }
    }

    /**
     * The host seat's name text is hidden. Each later background replaces the one before: default,
     * then man for any occupant, woman for sex 2, and selector for a user in selectedUids.
     */
    private void applyNameBackground(LinearLayout llMicName, TextView tvMicIndex, Mic mic) {
        tvMicIndex.setVisibility(View.VISIBLE);
        if (mic.getMicId() == -1) {
            tvMicIndex.setVisibility(View.GONE);
        }
        llMicName.setBackgroundResource(R.mipmap.ic_mic_omiai_name_bg_default);
        if (mic.getMicUser() != null) {
            llMicName.setBackgroundResource(R.mipmap.ic_mic_omiai_name_bg_man);
            if (mic.getMicUser().getSex() == 2) {
                llMicName.setBackgroundResource(R.mipmap.ic_mic_omiai_name_bg_woman);
            }
            if (selectedUids.contains(String.valueOf(mic.getMicUser().getUid()))) {
                llMicName.setBackgroundResource(R.mipmap.ic_mic_omiai_name_bg_selector);
            }
        }
    }

    /**
     * The seat whose id equals micId shows the select-down icon and hides the text, and the others
     * show the text; an id matching no seat, such as -100, resets them all.
     */
    void showSelectedMic(int micId) {
        if (micHolders == null) {
            return;
        }
        for (Integer id : micHolders.keySet()) {
            MicViewHolder holder = micHolders.get(id);
            if (holder == null) {
                continue;
            }
            if (id != null && micId == id) {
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

    /**
     * target is a seat's mic id. Resources ending in .gif load through the center-crop loader and
     * others through the processed loader, then the gift animation restarts. Unknown seats are
     * ignored.
     */
    @Override
    public void showPresent(int target, PresentInfo presentInfo) {
        LogUtils.verbose("RoomMicsBlock", "animate gift:" + presentInfo.getGiftName());
        MicViewHolder holder = micHolders.get(target);
        if (holder != null) {
            if (presentInfo.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftImg, UrlUtils.resolveImageUrl(presentInfo.getGiftResource()));
            } else {
                ImageUtils.loadProcessedImage(getActivity(), holder.giftImg,
                        UrlUtils.resolveImageUrl(presentInfo.getGiftResource()));
            }
            holder.playGift();
        }
    }

    /**
     * Builds a 10dp oval badge for each non-host mic in RoomController, labelled and identified by
     * its mic id; updateChoiceView later moves these between seats.
     */
    private void createMicBadges() {
        List<Mic> mics = RoomController.getInstance().getMics();
        for (Mic mic : mics) {
            if (mic.getMicId() == -1) {
                continue;
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtils.dp2px(10), DisplayUtils.dp2px(10));
            TextView textView = new TextView(getActivity());
            textView.setId(mic.getMicId());
            textView.setText(String.valueOf(mic.getMicId()));
            textView.setTextSize(7);
            textView.setTextColor(AppUtils.getColor2(R.color.color_ff54af));
            textView.setGravity(Gravity.CENTER);
            DrawableBuilder builder = DrawableBuilder.from(textView.getContext())
                    .setOval();
            builder.setStroke(1, R.color.color_ff54af);
            builder.build(textView);
            textView.setLayoutParams(layoutParams);
            choiceBadges.put(mic.getMicId(), textView);
        }
    }

    /**
     * Rebuilds every seat from scratch: the container, maps, slot index and own seat are reset,
     * then mics are added in RoomController order, so the first mic lands in row 0. The loop runs
     * over a copy of the list and records the seat holding the local user's uid.
     */
    private void reloadMics() {
        mMicsContainer.removeAllViews();
        micMap.clear();
        micHolders.clear();
        micSlotIndex = 0;
        selectedMicId = 0;
        List<Mic> mics = RoomController.getInstance().getMics();
        List<Mic> newMics = new ArrayList<>();
        newMics.addAll(mics);
        for (int i = micSlotIndex; i < newMics.size(); i++) {
            Mic mic = newMics.get(i);
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId = mic.getMicId();
            }
            addMic(newMics.get(i));
        }
    }
}

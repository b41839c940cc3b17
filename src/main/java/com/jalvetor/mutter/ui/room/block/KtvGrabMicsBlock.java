/*
 * Builds and maintains the row of seat views for a KTV grab-song room; seat views are only created
 * when RoomController reports room type 16. reloadMics takes the seat list from RoomController and
 * creates one MicViewHolder per seat, with a cap of seven. Each seat is stored by mic id in
 * micViews and in the inherited micMap, and bindMicView then paints every part of the seat from
 * its Mic. Main-thread EventBus subscribers react to seat changes, audio, emoji, grab, light-up,
 * fire and contract messages by rebinding one holder or toggling a few of its views. selectedMicId
 * and previousMicId follow the current user's own seat across seat requests, jumps and failures,
 * and initViews decides on entry whether to ask for a seat automatically.
 */
package com.jalvetor.mutter.ui.room.block;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.bean.BaseBean;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.KtvSongPlayer;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.manage.api.message.room.MicOperateMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RoomContractRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.KtvGarbMessageStepInfoEvent;
import com.jalvetor.mutter.ui.room.bean.KtvGrabGoRoomUpMicMessageInfo;
import com.jalvetor.mutter.ui.room.bean.KtvGrabLightUpMessage;
import com.jalvetor.mutter.ui.room.bean.KtvGrabMessageInfo;
import com.jalvetor.mutter.ui.room.bean.KtvGrabUserEvent;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.event.AtUserEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.CountDownEvent;
import com.jalvetor.mutter.ui.room.event.CountDownHideEvent;
import com.jalvetor.mutter.ui.room.event.CountDownMicEvent;
import com.jalvetor.mutter.ui.room.event.JumpMicEvent;
import com.jalvetor.mutter.ui.room.event.MicNameAndPicChangeEvent;
import com.jalvetor.mutter.ui.room.event.OnMicErrorEvent;
import com.jalvetor.mutter.ui.room.event.OnMicInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.ui.room.event.TakeHostMicEvent;
import com.jalvetor.mutter.ui.room.viewmodel.KtvGrabSongViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CustomsTextView;
import com.jalvetor.mutter.view.LottieMicView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed as the PresentView when PresentRankPresenter is fetched in initViews; showPresent is
 * where gift images reach a seat.
 */
public class KtvGrabMicsBlock extends BaseMicsBlock implements PresentView {
    /**
     * Seat holders keyed by mic id, kept beside the inherited micMap; reloadMics clears both
     * together. A holder exists only for seats added while the room type is 16, so lookups can
     * return null and most callers check for that.
     */
    private Map<Integer, MicViewHolder> micViews = new HashMap<>();

    LinearLayout micsLayout;
    /**
     * Number of seats added since the last reload. addMicView uses it both as the seat position
     * and for the seven-seat cap, and it is incremented even when no view is created.
     */
    private int micCount=0;
    private int grabMicLimit=0;
    private RoomMarker presenter;
    private KtvGrabSongViewModel grabViewModel;
    /**
     * True when KtvSongPlayer already held grab info at init. observeGrabResult skips registering
     * its observer once while this is set, then clears it.
     */
    private boolean grabActive=false;
    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_mics_ktv_grab;
    }

    /**
     * Appends the seat at the current count, so seats keep the order of the list reloadMics passes
     * in.
     */
    private void addMic(Mic mic){
        addMicView(mic, micCount);
    }
    /**
     * Only room type 16 inflates a view and records a holder. The cap returns before micMap or
     * micCount are touched, so with seven seats already added (micCount 7) an eighth seat is
     * neither shown nor recorded. For other room types the seat is still put in micMap and
     * counted, but it has no view.
     */
    private void addMicView(Mic mic,int pos){
        if(RoomController.getInstance().getRoomType()==16){
            if(micCount>=7){
                return;
            }
            LinearLayout childAt = micsLayout;
            MicViewHolder holder = createMicViewHolder(childAt, mic);
            childAt.addView(holder.root);
            micViews.put(mic.getMicId(), holder);
        }

        micMap.put(mic.getMicId(), mic);
        micCount++;
    }

    @Override
    protected void onMicChanged(int micId) {
        // bindMicView returns early on a null holder, so a mic id without a view still reaches
        // refreshMicView and the radio-host notice.
        KtvGrabMicsBlock.MicViewHolder holder = micViews.get(micId);
        Mic mic = micMap.get(micId);
        bindMicView(holder, mic);
        refreshMicView(micId);
        // notifyRadioHostMic acts only for mic id -1; every other id ends here.
        notifyRadioHostMic(micId, mic);
    }

    @Override
    protected void playEmoj(int micId, @NonNull Emoj emoj, int resultIndex) {
        Mic mic = micMap.get(micId);
        if (mic == null) {
            return;
        }
        final MicViewHolder holder = micViews.get(micId);
        Boolean playing = emojPlaying.get(mic.getMicId());
        UserInfo user = mic.getMicUser();
        if (playing == null) {
            emojPlaying.put(mic.getMicId(), true);
            // resultIndex is one-based. For example, index 2 picks getResults()[1], while 0 or any
            // index past the array gives an empty text, so showEmojiResult shows no result image.
            final String text = resultIndex - 1 >= 0 && resultIndex - 1 < emoj.getResults().length ? emoj.getResults()[resultIndex - 1] : "";
            // Type 0 is an SVGA animation that plays once, and its onFinished callback hides it
            // and shows the result. Every other type goes down the gif branch.
            if (emoj.getEmojType() == 0 && holder != null) {
                holder.animView.setVisibility(View.VISIBLE);
                holder.animView.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        holder.animView.setVisibility(View.GONE);
                        // user was captured before the animation started, so the result belongs to
                        // whoever held the seat when the emoji began.
                        showEmojiResult(user, holder, mic.getMicId(), emoj, text);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onPause() {
                    }
                });
                SvgaUtils.playAssetSvgaWithLoop(holder.animView, emoj.getAnim(), false);
            } else {
                holder.gifAnimView.setVisibility(View.VISIBLE);
                // The callback is stored on the gif view's tag so bindMicView can find and cancel
                // it if the seat empties while the gif is showing.
                MicEmojiCallback callback = new MicEmojiCallback(holder, mic.getMicId(), emoj, text, user);
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, callback);
                ImageUtils.loadRawImage(getActivity(), holder.gifAnimView, "file:///android_asset/" + emoj.getAnim());
                // No completion signal is taken from the gif load. The delayed runnable ends the
                // emoji after 2000 ms through finishOnce, which ignores any second call.
                handler.postDelayed(new MicEmojiRunnable(callback), 2000);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, resultIndex);
        }
    }

    @Override
    protected void initViews() {
        // micsLayout must be found before reloadMics runs, because reloadMics clears it and adds
        // the seat views into it.
        micsLayout = rootView.findViewById(R.id.id_debris_room_mics_id);
        register();
        presenter=(RoomMarker) getActivity().getPresenter(PresentRankPresenter.class, this);
        // The view model is scoped to the activity, so it is shared with other blocks that fetch
        // KtvGrabSongViewModel from the same activity.
        grabViewModel=new ViewModelProvider(getActivity()).get(KtvGrabSongViewModel.class);
        // Seats are rebuilt before the empty-seat check below, so selectedMicId and the seat views
        // are already set when a seat request starts.
        reloadMics();
        KtvGrabMessageInfo grabInfo = KtvSongPlayer.getInstance().getGrabInfo();
         // Read once at init. When grab info already exists, the first observeGrabResult call does
         // not register an observer.
         grabActive=grabInfo!=null;
        // An automatic seat request is only considered when the user is not on a seat and the
        // block is not visible. A visible block only observes, and a user who is already seated
        // while the block is hidden gets neither.
        if (!RoomController.getInstance().isSelfOnMic() && !this.isVisible()) {

            // The seat list is copied into a new list so a null list from RoomController counts as
            // zero empty seats instead of failing.
            List<Mic> mics=RoomController.getInstance().getMics();
            List<Mic> models = new ArrayList<>();
            if (mics != null)
                models.addAll(mics);
            int emptyNumber=0;
            for (int i = 0; i < models.size(); i++) {
                Mic model=models.get(i);
                if (model.getMicUser() == null) {
                    emptyNumber++;
                }
            }

            // A single free seat is only taken automatically when the activity allows auto up-mic.
            // Two or more free seats always trigger a request. Example: one empty seat with
            // isAutoUpMic false only observes. Two empty seats request a seat either way.
            if (emptyNumber>0&&RoomController.getInstance().isAutoUpMic()) {
                // watchResult true makes requestMic call observeGrabResult on every outcome:
                // denied permission, success or server error.
                requestMic(true);
            }
            else if (emptyNumber>1) {
                requestMic(true);
            }else {
                observeGrabResult();
            }

        }else if (this.isVisible()){
            observeGrabResult();
        }
    }

    @Override
    protected void refreshAfterAnim() {
        // Only the contract overlays are repainted here; the rest of each seat keeps its last
        // binding.
        refreshContracts();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void showPresent(final int micId, PresentInfo pInfo) {
        LogUtils.verbose("RoomMicsBlock", "animate gift:" + pInfo.getGiftName());
        MicViewHolder holder = micViews.get(micId);
        if (holder != null) {
            if (pInfo.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftImg, UrlUtils.resolveImageUrl(pInfo.getGiftResource()));
            } else {
                String resourceUrl = UrlUtils.resolveImageUrl(pInfo.getGiftResource());
                ImageUtils.loadProcessedImage(getActivity(), holder.giftImg, resourceUrl);
            }
            holder.playGift();
        }
    }



    /**
     * Resets every piece of seat state, selectedMicId included, before rebuilding from
     * RoomController. For room types other than 16, showMics stays empty and no seat is added.
     */
    private void reloadMics() {
        micsLayout.removeAllViews();
        micMap.clear();
        micViews.clear();
        micCount=0;
        selectedMicId=0;

        List<Mic> mics = RoomController.getInstance().getMics();
        List<Mic> showMics=new ArrayList<>();

        if (RoomController.getInstance().getRoomType() == 16) {

            // addAll needs getMics to return a non-null list here.
            showMics.addAll(mics);
            grabMicLimit= 5;
        }
        // micCount was set to 0 above, so the loop walks the whole list.
        for (int i=micCount;i<showMics.size();i++){
            Mic mic=showMics.get(i);
            // The current user's seat is found by uid, so after a reload selectedMicId again
            // points to the seat the server reports them on, or stays 0.
            if (mic.getMicUser() != null && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                selectedMicId=mic.getMicId();
            }
            addMic(showMics.get(i));
        }

    }

    /**
     * Repaints only the contract SVGA on each seat, without a full rebind. Its logic matches the
     * contract part of bindMicView, so a change to one should be made in the other as well. Seats
     * without a holder are skipped.
     */
    private void refreshContracts() {
        if (RoomController.getInstance().getRoomType() == 16) {
            List<Mic> mics = RoomController.getInstance().getMics();
            int num = mics.size();
            for (int i = 0; i < num; i++) {
                Mic info = mics.get(i);
                UserInfo user = info.getMicUser();
                MicViewHolder micViewHolder = micViews.get(info.getMicId());
                 if (micViewHolder != null) {
                                    if (user != null) {
                                        RoomContract contract = RoomUserManager.getInstance().getContractOfRoom(user.getUid());
                                        if (contract != null && contract.getContractInfo() != null) {
                                            // The running animation is stopped only when the
                                            // contract's resource differs from the tag saved on
                                            // the view; the same contract just plays its file
                                            // again.
                                            if (contract.getContractInfo().getGoodsResourceAnim() != null && !contract.getContractInfo().getGoodsResourceAnim().equals(micViewHolder.contractSvga.getTag())) {
                                                micViewHolder.contractSvga.stopAnimation(true);
                                            }
                                            micViewHolder.contractSvga.setTag(contract.getContractInfo().getGoodsResourceAnim());
                                            // The file is taken from the goods directory and
                                            // picked by the contract level, so a level change
                                            // shows a different file under the same tag.
                                            SvgaUtils.playSvgaFile(micViewHolder.contractSvga, new File(AppDirs.getGoodsDir(), contract.getContractInfo().getMicResource(contract.getContractLevel())));
                                            micViewHolder.contractSvga.setVisibility(View.VISIBLE);
                                        } else {
                                            micViewHolder.contractSvga.setVisibility(View.GONE);
                                        }
                                    } else {
                                        micViewHolder.contractSvga.setVisibility(View.GONE);
                                    }


                                }
            }
        }
    }


    /**
     * Called only from addMicView for room type 16, where the grab item layout is inflated. Click
     * handlers capture micId rather than the Mic, and the avatar click reads micMap at click time,
     * so it opens the card of whoever holds the seat now.
     */
    private MicViewHolder createMicViewHolder(ViewGroup root, Mic mic) {
        int type=RoomController.getInstance().getRoomType();
        int viewId = 0;
        if (type == 16) {
            viewId = R.layout.item_mike_ktv_grab;
        }
        View view=getActivity().getLayoutInflater().inflate(viewId, root, false);
        final int micId = mic.getMicId();
        MicViewHolder holder = new MicViewHolder(view);

        holder.presentCount.setVisibility(View.GONE);
        // Animation, gif and result views are looked up only for room types other than 2, and they
        // start hidden until an emoji plays.
        if (RoomController.getInstance().getRoomType() != 2) {
            holder.animView.setVisibility(View.GONE);
            holder.gifAnimView.setVisibility(View.GONE);
            holder.resultImg.setVisibility(View.GONE);
        }
        if (RoomController.getInstance().getRoomType() == 16) {
            if (holder.selectDownText != null) {
                // Shows the countdown picker on this seat and tells listeners whether this mic
                // already has a running countdown (getCountDownTime above zero).
                ViewClickUtils.throttleClick(holder.selectDownText, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        showCountDown(micId);
                        EventBus.getDefault().post(new CountDownMicEvent(micId, mic.getCountDownTime() > 0));
                    }
                });
            }


        }
        com.jalvetor.mutter.utils.ViewClickUtils.throttleClickWithMapper(holder.musicPositionImg, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // An empty seat tapped by a user with no seat of their own starts a request
                // without watching the grab result. Users who are already seated get no action.
                if (KtvGrabMicsBlock.this.selectedMicId == 0 && !RoomController.getInstance().isSelfOnMic()) {
                    KtvGrabMicsBlock.this.requestMic(false);
                }
            }
        }, ConditionalConsumer.restrictedViewAction);
        ViewClickUtils.throttleClick(holder.avatar, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                Mic mic = micMap.get(micId);
                if (mic == null || mic.getMicUser() == null) {
                    return;
                }
                EventBus.getDefault().post(new OpenUserCardEvent(mic.getMicUser()));
            }
        });

        // The first bind happens here, before addMicView attaches the root to micsLayout.
        bindMicView(holder, mic);
        return holder;
    }

    private void stopMicCountDown(int micId) {
        // Stops the gift animation of the seat's holder; seats without a holder are ignored.
        if (micViews == null || micViews.get(micId) == null) return;
        if (micViews != null) micViews.get(micId).stopGift();

    }

    private void notifyRadioHostMic(int newMicId, Mic mic) {
        // Only mic id -1 posts a RadioHostMicEvent. It carries the occupant's uid, or -1 when the
        // seat is empty.
        if (newMicId == -1 && mic != null) {
            int userId = -1;
            if (mic.getMicUser() != null) {
                userId = mic.getMicUser().getUid();
            }
            EventBus.getDefault().post(new RadioHostMicEvent(userId));
        }
    }


    private void showEmojiResult(UserInfo user, MicViewHolder holder, final int micId, Emoj emoj, String text) {
        // Both branches end in playNextEmoj, so the next queued emoji for this seat runs either
        // after the result has shown for getResultShowTime ms or at once when there is no result
        // text.
        if (!TextUtils.isEmpty(text)) {
            holder.resultImg.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetImage(getActivity(), holder.resultImg, text);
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
     * The own mic is paused first. The seat request is sent only once the permission is granted.
     */
    private void requestMic(final boolean watchResult) {
        // The base permission helper is reused here with RECORD_AUDIO as the requested permission
        // and the talk tip as the explanation text.
        RoomController.getInstance().pauseSelfMic();
        com.jalvetor.mutter.utils.UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(new UCropEntity.SimpleSelectListener() {
                    @Override
                    public void permissionFailed(Throwable e) {
                        // A denied permission sends no seat request, but the initViews path still
                        // falls through to observing the grab result.
                        if (watchResult) {
                            observeGrabResult();
                        }
                    }

                    @Override
                    public void permissionSuccess() {
                        RoomController.getInstance().requestUpMic(0, new RoomController.UpMicCallback() {
                            @Override
                            public void onUpMicSuccess(int micId) {
                                // A granted seat with id -1 also posts TakeHostMicEvent so other
                                // parts of the room update for that seat.
                                if (micId == -1) {
                                    EventBus.getDefault().post(new TakeHostMicEvent(true));
                                }
                                // The granted id becomes the user's seat, and previousMicId is
                                // cleared because there is nothing left to restore.
                                KtvGrabMicsBlock.this.selectedMicId = micId;
                                KtvGrabMicsBlock.this.previousMicId = 0;
                                if (watchResult) {
                                    observeGrabResult();
                                }
                            }

                            @Override
                            public void onUpMicError(int errorCode, String errorInfo) {
                                // Each listed code shows its own string resource, and 82001 shows
                                // nothing. Any other code shows the server text, or, when that
                                // text is empty, request_failed_s formatted with the code; for
                                // example, code 50000 with empty text shows that string with 50000
                                // filled in.
                                if (errorCode == 40029) {
                                    ToastUtils.showShortRes(R.string.mics_is_full);
                                } else if (errorCode == 40034) {
                                    ToastUtils.showShortRes(R.string.mics_need_review);
                                } else if (errorCode == 40017) {
                                    ToastUtils.showShortRes(R.string.mic_been_occupied);
                                } else if (errorCode == 82001) {
                                    // no toast for this code
                                }
                                else if (errorCode == 41107) {
                                    ToastUtils.showShortRes(R.string.mic_must_owner_invite);
                                } else if (errorCode == 41123) {
                                    ToastUtils.showShortRes(R.string.error_mic_without_accompany_permission_s);
                                } else {
                                    if (TextUtils.isEmpty(errorInfo)) {
                                        errorInfo = String.format(AppUtils.getString2(R.string.request_failed_s),
                                                errorCode);
                                    }
                                    ToastUtils.showShortText(errorInfo);
                                }
                                // A failed request puts back the seat saved before a jump, so a
                                // JumpMicEvent that fails leaves the user marked on their old
                                // seat.
                                KtvGrabMicsBlock.this.selectedMicId = previousMicId;
                                KtvGrabMicsBlock.this.previousMicId = 0;
                                if (watchResult) {
                                    observeGrabResult();
                                }
                            }
                        });
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void bindMicView(final MicViewHolder micViewHolder, Mic mic) {
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        if (micViewHolder == null) {
            return;
        }
        // A null Mic removes the holder's root from the first child of micsLayout and skips the
        // rest of the binding.
        if (mic == null) {

            if (micsLayout != null) {
                LinearLayout childAt = (LinearLayout) micsLayout.getChildAt(0);
                if (childAt != null) {
                    if (micViewHolder.root != null) {
                        childAt.removeView(micViewHolder.root);
                    }

                }
            }

            return;
        }
        UserInfo user = null;
        // An occupied seat shows avatar, wave and user name. The empty branch falls back to the
        // seat's own name and hides the occupant views.
        if (mic.getMicUser() != null) {
            user = mic.getMicUser();
            micViewHolder.avatar.setVisibility(View.VISIBLE);
            micViewHolder.waveView.setVisibility(View.VISIBLE);
            micViewHolder.avatar.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(), mic.getMicUser().getHeadGearId(), mic.getMicUser().getSex());
            micViewHolder.micName.setVisibility(View.VISIBLE);
            micViewHolder.micName.setText(mic.getMicUser().getUserName());

        } else {
            micViewHolder.avatar.setVisibility(View.GONE);
            micViewHolder.micVolume.setVisibility(View.GONE);
            micViewHolder.micName.setText(mic.getMicName());
            micViewHolder.micName.setVisibility(View.VISIBLE);
            micViewHolder.waveView.setVisibility(View.GONE);
            // A seat that empties stops its grab light, so the light does not stay on an empty
            // seat until the next step event.
            if (micViewHolder.grabLightSvga.getVisibility() == View.VISIBLE) {
                micViewHolder.grabLightSvga.stopAnimation(true);
                micViewHolder.grabLightSvga.setVisibility(View.GONE);
            }
            if (RoomController.getInstance().getRoomType() != 2) {
                if (micViewHolder.gifAnimView != null && micViewHolder.gifAnimView.getVisibility() == View.VISIBLE) {
                    // A gif emoji still showing on an emptied seat has its callback fetched from
                    // the view tag, cancelled and detached, so no later finish refers to the old
                    // occupant.
                    ImageUtils.CancelListener listener = (ImageUtils.CancelListener) micViewHolder.gifAnimView.getTag(R.id.tag_gif_anim_callback);
                    if (listener != null) {
                        listener.onCancel();
                        micViewHolder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                    }
                    micViewHolder.gifAnimView.setVisibility(View.GONE);
                    micViewHolder.resultImg.setVisibility(View.GONE);
                } else if (micViewHolder.animView != null && micViewHolder.animView.getVisibility() == View.VISIBLE) {
                    micViewHolder.animView.stopAnimation();
                    micViewHolder.animView.setVisibility(View.GONE);
                    micViewHolder.resultImg.setVisibility(View.GONE);
                }
            }
        }

        if (RoomController.getInstance().getRoomType() != 2) {
            // A layout without the countdown text returns here, which also skips lock, fire,
            // contract, mute, picture and name styling for that seat.
            if (micViewHolder.countDownText == null) return;
            if (RoomController.getInstance().getRoomType() == 16) {
                if (mic.getCountDownTime() > 0) {
                    // The countdown is corrected from the local end time only when no countdown
                    // task is running yet for this mic and a local time has been set.
                    if (countDownTasks != null && countDownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0) {
                        long diff = mic.getLocalTime() - System.currentTimeMillis();
                        if (diff > 0) { //如同这个差值大于100ms，那么使用本地计时
                            // For example, a countdown of 30000 ms with a local end 25000 ms away
                            // gives 30000 - 25000 = 5000 > 100, so the countdown becomes 25000. An
                            // end time already passed sets a value of zero or less, which hides
                            // the text below.
                            if (mic.getCountDownTime() - diff > 100) mic.setCountDownTime(diff);
                        }
                        else {
                            mic.setCountDownTime(diff);
                        }
                    }
                }
                if (mic.getCountDownTime() > 0) {
                    micViewHolder.countDownText.setVisibility(View.VISIBLE);
                    // Shows whole seconds, so 25400 ms reads "25s". scheduleCountDown then keeps
                    // the countdown running for this mic.
                    micViewHolder.countDownText.setText(mic.getCountDownTime() / 1000 + "s");
                    scheduleCountDown(mic);
                } else {
                    micViewHolder.countDownText.setVisibility(View.GONE);
                }
            } else {
                micViewHolder.countDownText.setVisibility(View.GONE);
            }
            if (mic.getMicState() == 1) {  //mic is locked
                micViewHolder.musicLockLayout.setVisibility(View.VISIBLE);
                micViewHolder.micDefaultMask.setVisibility(View.GONE);
                // The lock layout replaces the seat image, so the placeholder image is cleared and
                // the picture mask hidden.
                micViewHolder.musicPositionImg.setImageDrawable(null);
            } else {
                micViewHolder.musicLockLayout.setVisibility(View.GONE);
                // The mask over a custom seat picture is shown only when the seat has a picture.
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    micViewHolder.micDefaultMask.setVisibility(View.VISIBLE);
                } else {
                    micViewHolder.micDefaultMask.setVisibility(View.GONE);
                }
                micViewHolder.musicPositionImg.setImageResource(R.mipmap.ic_mic_default);
            }
        }

        if (RoomController.getInstance().getRoomType() == 16) {
            Room room = RoomController.getInstance().getRoom();
            // Fire values show only when the room has fire on and this seat's count state is 1.
            // Otherwise the container is hidden and reset to "0" with the plain background.
            if (room != null && room.isFire() && mic.getCountFireState() == 1) {
                micViewHolder.fireContainer.setVisibility(View.VISIBLE);
                micViewHolder.fireNumber.setText(String.valueOf(mic.getProfits()));
                // Crowned seats with at least 100 take the highest tier they reach. For example,
                // 1500 picks the 1000 tier, and 99 falls through to the plain branch even with a
                // crown.
                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {
                    if (mic.getProfits() >= 3000) {
                        micViewHolder.fireAnim.setImageAssetsFolder("fire/3000/images");
                        micViewHolder.fireAnim.setAnimation("fire/3000/data.json");
                        micViewHolder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_3000);
                    } else if (mic.getProfits() >= 1000) {
                        micViewHolder.fireAnim.setImageAssetsFolder("fire/1000/images");
                        micViewHolder.fireAnim.setAnimation("fire/1000/data.json");
                        micViewHolder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_1000);
                    } else if (mic.getProfits() >= 500) {
                        micViewHolder.fireAnim.setImageAssetsFolder("fire/500/images");
                        micViewHolder.fireAnim.setAnimation("fire/500/data.json");
                        micViewHolder.fireNumber.setBackgroundResource(R.drawable.rectangle_gradient_fire_500);
                    } else if (mic.getProfits() >= 100) {
                        micViewHolder.fireAnim.setImageAssetsFolder("fire/100/images");
                        micViewHolder.fireAnim.setAnimation("fire/100/data.json");
                        micViewHolder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    }

                    micViewHolder.fireAnim.setVisibility(View.VISIBLE);
                    // The left padding widens from 4dp to 8dp whenever an animation sits beside
                    // the number.
                    micViewHolder.fireNumber.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    micViewHolder.fireAnim.playAnimation();
                } else if (mic.getProfits() < 0) {
                    micViewHolder.fireAnim.setImageAssetsFolder("fire/minus/images");
                    micViewHolder.fireAnim.setAnimation("fire/minus/data.json");
                    micViewHolder.fireNumber.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                    micViewHolder.fireAnim.setVisibility(View.VISIBLE);
                    micViewHolder.fireNumber.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    micViewHolder.fireAnim.playAnimation();
                } else {
                    micViewHolder.fireAnim.setVisibility(View.GONE);
                    micViewHolder.fireAnim.pauseAnimation();
                    micViewHolder.fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    micViewHolder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }

            } else {
                micViewHolder.fireContainer.setVisibility(View.GONE);
                micViewHolder.fireAnim.setVisibility(View.GONE);
                micViewHolder.fireAnim.pauseAnimation();
                micViewHolder.fireNumber.setText("0");
                micViewHolder.fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                micViewHolder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }
        }
        if (RoomController.getInstance().getRoomType() == 16) {
            if (user != null) {
                RoomContract contract = RoomUserManager.getInstance().getContractOfRoom(user.getUid());
                if (contract != null && contract.getContractInfo() != null) {
                    // Same contract handling as refreshContracts: the animation is stopped only
                    // when the resource tag changes, and empty seats or users without a contract
                    // hide the overlay.
                    if (contract.getContractInfo().getGoodsResourceAnim() != null && !contract.getContractInfo().getGoodsResourceAnim().equals(micViewHolder.contractSvga.getTag())) {
                        micViewHolder.contractSvga.stopAnimation(true);
                    }
                    micViewHolder.contractSvga.setTag(contract.getContractInfo().getGoodsResourceAnim());
                    SvgaUtils.playSvgaFile(micViewHolder.contractSvga, new File(AppDirs.getGoodsDir(), contract.getContractInfo().getMicResource(contract.getContractLevel())));
                    micViewHolder.contractSvga.setVisibility(View.VISIBLE);
                } else {
                    micViewHolder.contractSvga.setVisibility(View.GONE);
                }
            } else {
                micViewHolder.contractSvga.setVisibility(View.GONE);
            }

        }
        // Mic state 3 shows the mute icon, and every other state hides it. onEvent(AudioPlayEvent)
        // also reads state 3 to stop the user's own wave.
        if (mic.getMicState() == 3) {



            micViewHolder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            micViewHolder.muteIcon.setVisibility(View.GONE);
        }
        // An empty seat with id -1 outside room type 16 shows the room owner's avatar and name
        // with the leave mask. That owner then counts as the seat's user for gender and long-press
        // below.
        if (mic.getMicId() == -1 && mic.getMicUser() == null
                && RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoomType() != 16) {
            micViewHolder.avatar.setVisibility(View.VISIBLE);
            UserInfo owner = RoomController.getInstance().getRoom().getOwner();
            micViewHolder.avatar.loadAvatarWithSex(owner.getAvatar(), owner.getStatus(), owner.getHeadGearId(), owner.getSex());
            micViewHolder.avatar.setMaskDesc(AppUtils.getString2(R.string.leave));
            micViewHolder.micName.setVisibility(View.VISIBLE);
            micViewHolder.micName.setText(RoomController.getInstance().getRoom().getOwner().getUserName());
            user = RoomController.getInstance().getRoom().getOwner();
        } else {
            // The mask text is cleared on every other bind, so a seat that stops meeting the
            // condition loses the leave label.
            micViewHolder.avatar.setMaskDesc("");
        }
        if (user != null) {
            micViewHolder.avatar.setGender(user.getSex());
        }
        final UserInfo finalUser = user;
        // The listener is replaced on each bind and holds the user from this bind. A long press on
        // someone else posts an at-mention, and it always returns true so the press is consumed
        // even on an empty seat.
        micViewHolder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (finalUser != null && finalUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(finalUser));
                }

                return true;
            }
        });
        // A seat picture loads with the default send image as placeholder. Without a picture, the
        // drawable is cleared as well as hidden, so no old picture shows through.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            micViewHolder.micDefaultImg.setVisibility(View.VISIBLE);
            ImageUtils.loadImageWithDefault(
                    getActivity(),
                    micViewHolder.micDefaultImg,
                    UrlUtils.resolveImageUrl(mic.getMicPic()),
                    R.mipmap.ic_send_pic_default);
        } else {
            micViewHolder.micDefaultImg.setVisibility(View.GONE);
            micViewHolder.micDefaultImg.setImageDrawable(null);
        }
        // A custom seat name replaces the default name, but only while the seat is empty.
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {

            micViewHolder.micName.setText(mic.getMiccustomName());
        }
        if (RoomController.getInstance().getRoomType() == 16) {
            AppUtils.bindMicNumberWithColor(micViewHolder.tvMicNo, mic);
            // For seat -1 in room type 16, the occupant's name is prefixed with the owner label
            // when their uid equals the room uid, and with the reception label otherwise.
            if (mic.getMicId() == -1) {
                if (mic.getMicUser() != null) {
                    if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {
                        micViewHolder.micName.setText("房主：" + mic.getMicUser().getUserName());

                    } else {
                        micViewHolder.micName.setText("接待：" + mic.getMicUser().getUserName());
                    }
                }

            }
        }
        if (mic.getMicUser() != null) {
            if (mic.getMicUser().getNobleInfo() != null) {
                // nobleType 12 to 14 gives style 1, 15 to 17 gives style 2, and above 17 gives
                // style 3. For example, 15 gives style 2, and 11 or less falls back to 0. Style 0
                // is also set for users without noble info and for empty seats, so the style of a
                // former occupant does not carry over.
                int nobleType = mic.getMicUser().getNobleInfo().nobleType;
                if (nobleType > 11 && nobleType <= 14) {
                    if (micViewHolder.micName instanceof CustomsTextView) {
                        ((CustomsTextView) micViewHolder.micName).setType(1);
                    }
                }
                else if (nobleType > 14 && nobleType <= 17) {
                    if (micViewHolder.micName instanceof CustomsTextView) {
                        ((CustomsTextView) micViewHolder.micName).setType(2);
                    }
                }
                else if (nobleType > 17) {
                    if (micViewHolder.micName instanceof CustomsTextView) {
                        ((CustomsTextView) micViewHolder.micName).setType(3);
                    }
                } else {
                    if (micViewHolder.micName instanceof CustomsTextView) {
                        ((CustomsTextView) micViewHolder.micName).setType(0);
                    }
                }
            } else {
                if (micViewHolder.micName instanceof CustomsTextView) {
                    ((CustomsTextView) micViewHolder.micName).setType(0);
                }
            }

        } else {
            if (micViewHolder.micName instanceof CustomsTextView) {
                ((CustomsTextView) micViewHolder.micName).setType(0);
            }
        }

    }

    private void observeGrabResult() {

        // The observer is tied to the activity's lifecycle. It is skipped only while grabActive is
        // set, and the flag is cleared after every call, so a later call registers an observer.
        if (grabViewModel != null&&!grabActive) {
            grabViewModel.getSongStep().observe(getActivity(), new Observer<BaseBean<Object>>() {
                @Override
                public void onChanged(BaseBean<Object> basicResultCode) {
                }
            });
        }
        grabActive=false;
    }

    /**
     * Caches one seat's views. Fire, contract, countdown-picker and slice views are looked up only
     * for room type 16, and emoji, lock and countdown views only for types other than 2; outside
     * those types they stay null. The gift helper wraps giftImg.
     */
    static class MicViewHolder {
        View root;
        TextView tvMicNo;
        ImageView micDefaultImg;
        ImageView musicPositionImg;
        View micDefaultMask;
        AvatarView avatar;
        ImageView muteIcon;
        ImageView giftImg;
        LottieMicView waveView;
        ImageView micVolume;
        TextView micName;
        TextView presentCount;
        ImageView grabImg;
        SVGAImageView grabLightSvga;
        SVGAImageView contractSvga;
        View fireContainer;
        TextView fireNumber;
        LottieAnimationView fireAnim;
        View selectDownIcon;
        View selectDownText;
        View micNameLayout;
        LinearLayout sliceItems;
        com.opensource.svgaplayer.SVGAImageView animView;
        ImageView resultImg;
        ImageView gifAnimView;
        RelativeLayout musicLockLayout;
        TextView countDownText;
        GiftAnimHelper giftAnimHelper;

        public MicViewHolder(@NonNull View view) {
            root = view;
            tvMicNo = view.findViewById(R.id.tv_mic_no_tag_id);
            micDefaultImg = view.findViewById(R.id.iv_mic_default_img_id);
            musicPositionImg = view.findViewById(R.id.iv_music_position_id);
            micDefaultMask = view.findViewById(R.id.iv_mic_default_img_mgl_id);
            avatar = view.findViewById(R.id.iv_head_id);
            muteIcon = view.findViewById(R.id.id_iv_mute_id);
            giftImg = view.findViewById(R.id.iv_item_gift_id);
            waveView = view.findViewById(R.id.lv_me_wave_view_id);
            micVolume = view.findViewById(R.id.micVolum);
            micName = view.findViewById(R.id.tv_mic_name_id);
            presentCount = view.findViewById(R.id.presentCount);
            grabImg = view.findViewById(R.id.ivGrab);
            grabLightSvga = view.findViewById(R.id.ivGrabLightSvga);
            if (RoomController.getInstance().getRoomType() == 16) {
                contractSvga = view.findViewById(R.id.iv_contract_id);
                fireContainer = view.findViewById(R.id.ll_user_fire_cont_id);
                fireNumber = view.findViewById(R.id.tv_user_fire_number_id);
                fireAnim = view.findViewById(R.id.lvFire);
                selectDownIcon = view.findViewById(R.id.ivSelectDown);
                selectDownText = view.findViewById(R.id.tvSelectDown);
                micNameLayout = view.findViewById(R.id.lyMicName);
                sliceItems = view.findViewById(R.id.ll_slice_item_mics);
            }
            if (RoomController.getInstance().getRoomType() != 2) {
                animView = view.findViewById(R.id.img_anim_view_id);
                resultImg = view.findViewById(R.id.iv_mics_result_id);
                gifAnimView = view.findViewById(R.id.iv_anim_view_gif_id);
                musicLockLayout = view.findViewById(R.id.rl_music_lock_id);
                countDownText = view.findViewById(R.id.tv_mic_count_down_id);
            }
            giftAnimHelper = new GiftAnimHelper(giftImg);
        }

        /**
         * Applies a fire switch to this seat. State 2 hides the container, state 1 shows it only
         * when the given mic has count state 1, and state 3 resets the number and stops the
         * animation without changing visibility; other states do nothing. Holders without fire
         * views return at once.
         */
        public void updateFireState(int state, Mic mic) {
            if (fireContainer == null) {
                return;
            }
            switch (state) {
                case 2:
                    fireContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    if (mic != null && mic.getCountFireState() == 1) {
                        fireContainer.setVisibility(View.VISIBLE);
                    }else {
                        fireContainer.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    fireNumber.setText("0");
                    fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                    fireAnim.setVisibility(View.GONE);
                    fireAnim.pauseAnimation();
                    break;
                default:
                    break;
            }
        }

        /**
         * Stopping first makes a new gift restart the animation instead of overlapping one still
         * running.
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
     * Holds what is needed to finish a gif emoji. It sits in the gif view's tag so bindMicView can
     * find it, and the finished flag makes finishOnce run its work only once.
     */
    class MicEmojiCallback implements ImageUtils.CancelListener {
        public boolean finished;
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String text;
        UserInfo user;

        public MicEmojiCallback(MicViewHolder holder, int micId, Emoj emoj, String text, UserInfo user) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.text = text;
        }

        /**
         * Hides the gif, detaches itself from the view and shows the result, which goes on to the
         * next queued emoji through showEmojiResult. The flag is set last, after the result has
         * been started.
         */
        public void finishOnce() {
            if (!finished) {
                holder.gifAnimView.setVisibility(View.GONE);
                holder.gifAnimView.setTag(R.id.tag_gif_anim_callback, null);
                showEmojiResult(user, holder, micId, emoj, text);
                finished = true;
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Posted with a 2000 ms delay in playEmoj; it ends the gif emoji through the callback's
     * once-only guard.
     */
    class MicEmojiRunnable implements Runnable {
        MicEmojiCallback callback;

        public MicEmojiRunnable(MicEmojiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finishOnce();
        }
    }

    /**
     * Hides both the countdown icon and the text on every seat. Holders without the icon view are
     * skipped.
     */
    void hideCountDowns() {
        if (micViews != null) {
            for (Integer micId : micViews.keySet()) {
                MicViewHolder micViewHolder = micViews.get(micId);
                View selectDownIcon = micViewHolder.selectDownIcon;
                if (selectDownIcon != null) {
                    selectDownIcon.setVisibility(View.GONE);
                    micViewHolder.selectDownText.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The chosen seat shows its icon and hides its text, and every other seat shows its text.
     * CountDownEvent passes -100 so that, with no seat of that id, every seat ends up in the text
     * state.
     */
    void showCountDown(int countDownMicId) {
        if (micViews != null) {
            for (Integer micId : micViews.keySet()) {
                MicViewHolder micViewHolder = micViews.get(micId);
                if (micViewHolder != null) {
                    if (micId != null && countDownMicId == micId) {
                        micViewHolder.selectDownIcon.setVisibility(View.VISIBLE);
                        micViewHolder.selectDownText.setVisibility(View.GONE);
                    } else {
                        View selectDownIcon = micViewHolder.selectDownIcon;
                        if (selectDownIcon != null) {
                            selectDownIcon.setVisibility(View.GONE);
                            micViewHolder.selectDownText.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        Mic mic = micMap.get(event.micId);
        MicViewHolder micViewHolder = micViews.get(event.micId);
        if (micViewHolder != null && micViewHolder.waveView != null) {
            // On the user's own seat, a self-mute or mic state 3 stops the wave and returns before
            // onAudioPlayEvent, so the base handler does not see that event.
            if (event.micId == selectedMicId && (RoomController.getInstance().isSelfMuted() || mic.getMicState() == 3)) {
                micViewHolder.waveView.release();
                micViewHolder.micVolume.setVisibility(View.GONE);
                return;
            } else {
                if (event.playing) {
                    micViewHolder.waveView.play();
                } else {
                    micViewHolder.waveView.release();
                    micViewHolder.micVolume.setVisibility(View.GONE);
                }
            }
        }
        onAudioPlayEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvGrabGoRoomUpMicMessageInfo event) {
        // A room prompt to go up on a seat only sends a request when the user is not already
        // seated, and it does not watch the grab result.
        if (!RoomController.getInstance().isSelfOnMic()) {
            requestMic(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {
        // Cleanup and rebind use selectedMicId before it is reset, so the failed seat is repainted
        // from micMap before the ids are cleared.
        stopEmojForMic(selectedMicId);
        stopMicCountDown(selectedMicId);//上麦失败
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {
        // Type 1 clears emoji and gift for the seat and forgets it if it was the user's. Type 0
        // marks the seat as the user's when its occupant's uid matches, so type 0 needs a Mic with
        // an occupant.
        if (event.type == 1) {
            stopEmojForMic(event.mic.getMicId());
            stopMicCountDown(event.mic.getMicId());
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
        // Contracts are repainted for all seats, since a seat change can move a contract holder.
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {
        Emoj emoj = getActivity().getEmoj(event.emojId);
        // Emoji are sent from the user's own seat. With no seat, selectedMicId 0 normally finds no
        // Mic and the event is dropped.
        Mic mic = micMap.get(selectedMicId);
        if (emoj == null || mic == null) {
            return;
        }
        if (selectedMicId != 0) {
            playEmoj(selectedMicId, emoj, event.result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvGrabUserEvent event) {
        // micId 0 from the lookup counts as the user not being seated.
        int micId = RoomController.getInstance().getMicIdOnUser(event.getUid());
        Mic mic = micMap.get(micId);
        if (mic == null || micId == 0) {
            return;
        }

        MicViewHolder holder = micViews.get(micId);
        if (holder != null) {
            if (holder.grabImg != null) {
                holder.grabImg.setVisibility(View.VISIBLE);
                // Any pending hide from an earlier grab is cancelled, so repeated grabs keep the
                // badge visible for 2000 ms after the latest one.
                if (holder.grabImg.getTag() != null && holder.grabImg.getTag() instanceof Runnable) {
                    holder.grabImg.removeCallbacks((Runnable) holder.grabImg.getTag());
                }
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        if (holder != null && holder.grabImg != null) {
                            holder.grabImg.setVisibility(View.GONE);
                            holder.grabImg.setTag(null);
                        }
                    }
                };
                holder.grabImg.setTag(r);
                holder.grabImg.postDelayed(r, 2000);
            }

        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvGrabLightUpMessage event) {
        // The light-up loops on the sender's seat until a step event of 101, 102 or 105 stops it,
        // or until the seat empties in bindMicView.
        int micId = RoomController.getInstance().getMicIdOnUser(event.getSendUid());
        Mic mic = micMap.get(micId);
        if (mic == null || micId == 0) {
            return;
        }

        MicViewHolder holder = micViews.get(micId);
        if (holder != null) {

            if (holder.grabLightSvga != null) {
                holder.grabLightSvga.setVisibility(View.VISIBLE);
                SvgaUtils.playAssetSvgaWithLoop(holder.grabLightSvga, "ktvgrab/mic_top_grab.svga", true);
            }

        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KtvGarbMessageStepInfoEvent event) {
        int step = event.getKtvGrabMessageInfo().getOperateType();
        // Operate types 101, 102 and 105 turn off the light-up animation on every seat that shows
        // one.
        if (step == 101 || step == 102 || step == 105) {
            for (Integer Id : micViews.keySet()) {
                MicViewHolder holder = micViews.get(Id);
                if (holder != null && holder.grabLightSvga.getVisibility() == View.VISIBLE) {
                    holder.grabLightSvga.stopAnimation(true);
                    holder.grabLightSvga.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {

        // Each changed seat is rebound by its index used as mic id. Unknown ids give a null
        // holder, which bindMicView ignores.
        List<RoomMicrophoneMessage.MicrophoneInfo> micPorNs = event.micPorNS;
        for (RoomMicrophoneMessage.MicrophoneInfo microphoneInfo : micPorNs) {
            int micId = microphoneInfo.micIndex;
            MicViewHolder holder = micViews.get(micId);
            bindMicView(holder, micMap.get(micId));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicOperateMessage msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {
        for (Integer micId : micViews.keySet()) {
            MicViewHolder holder = micViews.get(micId);
            if (holder != null) {
                Mic mic = null;
                // The Mic is passed only for state 1, the only state where updateFireState reads
                // it.
                if (event.state == 1) {
                    mic = micMap.get(micId);
                }
                holder.updateFireState(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage message) {
        // Chat messages go to the base class, which plays emoji sent by others on their seats.
        onRoomEmojMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        // A room reload rebuilds every seat and resets the user's seat from fresh data.
        reloadMics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        // User refresh, join, leave and contract events all repaint only the contract overlays.
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomContractRefreshEvent event) {
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpMicEvent event) {
        // Ignored while the block is visible. Otherwise the old seat is saved so a failed request
        // can put it back, and the target seat is marked before permissions are asked.
        if (isVisible()) {
            return;
        }
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();
        // Asks for storage and audio permission and hands the result to the inherited
        // permissionCallback.
        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(permissionCallback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        // The -100 id matches no seat, so every seat shows its countdown text.
        showCountDown(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        // Hides the countdown picker on every seat.
        hideCountDowns();
    }
}

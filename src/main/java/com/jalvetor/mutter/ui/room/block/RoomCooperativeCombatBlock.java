/*
 * Renders a room's microphone seats as rows of up to five views and, above them, a horizontal
 * strip of team members fetched for the room. reloadMics rebuilds the two lookup maps, micMap and
 * micHolders, from RoomController's mic list, and most later updates go through onMicChanged or
 * bindMic, which read both maps by mic id. Taps on a seat or an avatar decide, by room type,
 * ownership, admin rights and whether the user already holds a seat, to request the record-audio
 * permission, open the mic menu, open a user card or confirm a seat change. Team data flows from
 * CombatRepository through the view model into LiveData, is padded with empty seats up to
 * teamSize, and is copied into RoomController's mic indexes. EventBus events on the main thread
 * drive the rest: seat changes, emoji playback, fire-show state, contracts and countdowns.
 */
package com.jalvetor.mutter.ui.room.block;

import ai.zile.app.base.adapter.BindingViewHolder;
import ai.zile.app.base.adapter.OnItemClickListener;
import ai.zile.app.base.adapter.OnViewHolderBoundListener;
import ai.zile.app.base.repository.ApiSource;
import ai.zile.app.base.retrofit.BaseResult;
import ai.zile.app.base.retrofit.ResultException;
import ai.zile.app.base.viewmodel.BaseViewModel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.contract.RoomMarker;
import com.jalvetor.mutter.databinding.ItemBlockRoomCooperativeCombatBinding;
import com.jalvetor.mutter.manage.api.message.room.RoomMicrophoneMessage;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.event.AudioRoomReloadEvent;
import com.jalvetor.mutter.manage.event.RoomContractRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.manage.event.RoomVestVerifyEvent;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.room.presenter2.PresentRankPresenter;
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.InviteMicActivity;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.RoomCooperativeCombatBean;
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
import com.jalvetor.mutter.ui.room.event.RadioHostMicEvent;
import com.jalvetor.mutter.ui.room.event.RoomFireSwitchEvent;
import com.jalvetor.mutter.ui.room.event.SendEmojEvent;
import com.jalvetor.mutter.ui.room.event.TeamInfoEvent;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ConditionalConsumer;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.jalvetor.mutter.view.CustomsTextView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合作作战麦位
 */
public class RoomCooperativeCombatBlock  extends BaseMicsBlock implements PresentView, OnViewHolderBoundListener, OnItemClickListener<Object> {

    /**
     * Container of the team strip; initViews makes it visible before the team list is attached.
     */
    @BindView(R.id.CL_CC)
    ConstraintLayout CLCC;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Maps each mic id to the view holder built for it. addMicToRow fills it together with micMap,
     * so both maps always hold the same keys, and reloadMics clears both. Id -1 gets the big seat
     * layout.
     */
    private Map<Integer, MicViewHolder> micHolders = new HashMap<>();
    @BindView(R.id.ll_top_mics_container_id)
    LinearLayout mMicsContainer;
    private RoomMarker presenter;
    /**
     * Number of seats placed since the last reload. addMicToRow reads it to pick a row and the
     * position in that row, then increments it, so it also works as the index of the next seat.
     */
    private int placedMicCount = 0;
    /**
     * Set to 5 by reloadMics before any seat is added. It is 0 until then, and addMicToRow takes a
     * modulo by it, so seats must not be added before reloadMics has run.
     */
    private int micsPerRow = 0;

    /**
     * Backing list shared by TeamAdapter and the view model: loadTeam clears it as soon as a
     * request starts, and onTeamListChanged refills it from the LiveData result.
     */
    ObservableArrayList<RoomCooperativeCombatBean> teamList;
    TeamAdapter teamAdapter;
    RoomCooperativeCombatViewModel viewModel;
    /**
     * Read once, when the block is constructed, so RoomController must already hold a room with at
     * least one tag id. The first tag id is divided by 100 using integer division: a first tag id
     * of 305 gives a team size of 3.
     */
    private int teamSize = RoomController.getInstance().getRoom().getTagIds().get(0) / 100;


    @Override
    protected int getLayoutRes() {
        // Layout holding the team strip, its title and the seat-row container bound above.
        return R.layout.block_room_mics_combat;
    }

    @Override
    protected void initViews() {
        // Setup order matters: the presenter and seats come first, and the owner check below reads
        // micMap, which is only filled by reloadMics.
        register();
        presenter = (RoomMarker) this.getActivity().getPresenter(PresentRankPresenter.class, this);
        reloadMics();
        // The prompt fires only for a room owner who holds no seat. For room type 7 it also needs
        // seat -1 to exist and be empty. For example, an owner in a type 7 room whose seat -1
        // already has a user gets no prompt.
        if (getActivity().isSelfRoomOwner() && !RoomController.getInstance().isSelfOnMic()
                && (RoomController.getInstance().getRoomType() != 7
                || (RoomController.getInstance().getRoomType() == 7
                && micMap.get(-1) != null && micMap.get(-1).getMicUser() == null))) { //如果是房主
            // Marks seat -1 as the pending selection before the record-audio request is started
            // with permissionCallback.
            selectedMicId = -1;
            UCropEntity.Builder.from(getActivity())
                    .setMimeTypes(Manifest.permission.RECORD_AUDIO) //单独设置MimeTypes
                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                    .build()
                    .start(permissionCallback);
        }

        CLCC.setVisibility(View.VISIBLE);
        // The list must exist before the view model is used, because loadTeam clears this outer
        // field.
        teamList = new ObservableArrayList<>();
        teamAdapter = new TeamAdapter(getActivity(), teamList);
        teamAdapter.setBoundListener(this);
        teamAdapter.setClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The strip scrolls horizontally; each member is one item inflated by TeamAdapter.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(teamAdapter);


        viewModel = new RoomCooperativeCombatViewModel(getActivity().getApplication());
        // initFliterAttribute is called before the first loadTeam, which subscribes through
        // dataStreamFliter.
        viewModel.initFliterAttribute(getActivity());
        observeTeamData();
    }



    @Override
    public void showPresent(int micUserId, PresentInfo present) {
        // Looks up the holder stored under the given id in micHolders; when no holder matches,
        // only the log line runs.
        LogUtils.v("RoomMicsBlock", "animate gift:" + present.getGiftName());
        final MicViewHolder holder = micHolders.get(micUserId);
        if (holder != null) {

            // Resources ending in ".gif" are loaded with center crop and every other resource
            // through the processed loader. In both cases resetEffects then restarts the gift
            // animation helper on the same view.
            if (present.getGiftResource().endsWith(".gif")) {
                ImageUtils.loadCenterCropImage(getActivity(), holder.giftImage, UrlUtils.resolveImageUrl(present.getGiftResource()));
            } else {
                ImageUtils.loadProcessedImage(getActivity(), holder.giftImage, UrlUtils.resolveImageUrl(present.getGiftResource()));
            }

            holder.resetEffects();
        }
    }

    /**
     * Builds one seat view, wires its click handlers and binds the mic's current state into it.
     * The caller attaches the returned root to a row.
     */
    private MicViewHolder createMicView(ViewGroup sliceContainer, final Mic mic) {
        int layoutResId;
        // Seat -1 uses the big layout; every other id uses the regular one.
        if (mic.getMicId() == -1) {
            layoutResId = R.layout.item_mike_nine_big;
        } else {
            layoutResId = R.layout.item_mike_nine;
        }
        View micView = getActivity().getLayoutInflater().inflate(layoutResId, sliceContainer, false);
        final int micId = mic.getMicId();
        final MicViewHolder holder = new MicViewHolder(micView);
        // MicViewHolder looks up imgAnim, gifAnim and resultImage only when the room type is not
        // 2, so they are hidden under the same test. For type 2 these fields stay null.
        if (RoomController.getInstance().getRoomType() != 2) {
            holder.imgAnim.setVisibility(View.GONE);
            holder.gifAnim.setVisibility(View.GONE);
            holder.resultImage.setVisibility(View.GONE);
        }

        // The countdown selector exists only for room types 4 and 7, which are the only types
        // whose holder looks up selectDownText; the null check covers layouts without that view.
        if (RoomController.getInstance().getRoomType() == 4
                || RoomController.getInstance().getRoomType() == 7) {
            if (holder.selectDownText != null) {
                ViewClickUtils.throttleClick(holder.selectDownText, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        highlightMic(micId);
                        // Highlights this seat first, then posts the seat id and whether its
                        // countdown is still running.
                        EventBus.getDefault().post(new CountDownMicEvent(micId, mic.getCountDownTime() > 0));
                    }
                });
            }
        }
        // Seat tap. The first branch handles a user who holds no seat (selectedMicId is 0) and
        // always returns. The later branches handle a user already seated.
        ViewClickUtils.throttleClickWithMapper(holder.musicPosition, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic");
                // The map holds this id, because addMicToRow puts the mic into micMap right after
                // this view is built and before any click can arrive.
                Mic clickedMic = micMap.get(micId);
                // Example: an ordinary user who is not seated taps unlocked seat 3. selectedMicId
                // becomes 3, and the record-audio request starts with permissionCallback.
                if (selectedMicId == 0) {//未选择过麦位

                    // In room type 7, seat -1 accepts taps only from the owner or an admin. If
                    // that person holds no seat, the permission flow starts for seat -1 at once.
                    if (RoomController.getInstance().getRoomType() == 7 //老板房
                            && clickedMic.getMicId() == -1) {//判断老板位人
                        if (!getActivity().isSelfRoomOwner() && !RoomAdminManager.isSelfAdmin()) { //只有老板可以点击老板位
                            ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                            return;
                        } else {
                            if (!RoomController.getInstance().isSelfOnMic()) { //老板没有上麦
                                selectedMicId = -1;
                                UCropEntity.Builder.from(getActivity())
                                        .setMimeTypes(Manifest.permission.RECORD_AUDIO) //单独设置MimeTypes
                                        .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                        .build()
                                        .start(permissionCallback);
                                return;
                            }
                        }
                    }
                    // A non-owner tapping seat -1 is ignored here. This covers admins in type 7
                    // who are already seated and every viewer in other room types.
                    if (clickedMic.getMicId() == -1 && !getActivity().isSelfRoomOwner()) {//盲听观众不能点击老板位
                        return;
                    }
                    // Outside type 7, an unseated owner who taps any seat is always sent to seat
                    // -1 rather than the seat tapped.
                    if (getActivity().isSelfRoomOwner() && !RoomController.getInstance().isSelfOnMic() //未上麦&&是老板
                            && RoomController.getInstance().getRoomType() != 7) {
                        selectedMicId = -1;
                        UCropEntity.Builder.from(getActivity())
                                .setMimeTypes(Manifest.permission.RECORD_AUDIO) //单独设置MimeTypes
                                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                .build()
                                .start(permissionCallback);
                        return;
                    }
                    // Mic state 1 is the locked state: admins and the owner get the mic menu,
                    // everyone else gets a toast, and the selection is left unchanged.
                    if (clickedMic.getMicState() == 1) {//麦位被锁定了
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {//管理员
                            EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                        } else {
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        }
                        return;
                    } else {
                        // The selection is recorded before branching, so admins who open the menu
                        // also leave with this seat selected.
                        selectedMicId = clickedMic.getMicId();
                        if (RoomAdminManager.isSelfAdmin() || getActivity().isSelfRoomOwner()) {//管理员
                            EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                        } else {
                            UCropEntity.Builder.from(getActivity())
                                    .setMimeTypes(Manifest.permission.RECORD_AUDIO) //单独设置MimeTypes
                                    .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                    .build()
                                    .start(permissionCallback);
                        }
                        return;
                    }
                }

                // The owner does not return here. For room types 4 and 7 the branch below returns
                // on isSelfRoomOwner, so the owner never reaches the change-mic dialog.
                if (getActivity().isSelfRoomOwner()
                        && RoomController.getInstance().getRoomType() != 2) {//房主
                    if (RoomController.getInstance().getRoomType()==3){
                        Bundle bundle = new Bundle();
                        bundle.putInt("mic_id",0);
                        getRouter().startActivityWithBundle(InviteMicActivity.class,bundle);
                    }else {
                        EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                    }

                }
                // Seated admin, same choice as the owner, but this branch always returns
                // afterwards. The owner continues to the branch below.
                if (RoomAdminManager.isSelfAdmin()
                        && RoomController.getInstance().getRoomType() != 2) {//管理员
                    if (RoomController.getInstance().getRoomType()==3){
                        Bundle bundle = new Bundle();
                        bundle.putInt("mic_id",0);
                        getRouter().startActivityWithBundle(InviteMicActivity.class,bundle);
                    }else {
                        EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                    }
                    return;
                }
                // Seat change for a seated ordinary user in room types 4 and 7. A locked seat
                // blocks the change, and seat -1 in type 7 is refused with a toast.
                if (RoomController.getInstance().getRoomType() == 4
                        || RoomController.getInstance().getRoomType() == 7) {//老板房
                    if (selectedMicId == 0 || getActivity().isSelfRoomOwner()) {//房主
                        return;
                    }
                    if (clickedMic.getMicState() == 1) {//麦位被锁定了
                        if (RoomAdminManager.isSelfAdmin()) {//管理员
                            EventBus.getDefault().post(new OpenMicMenuEvent(clickedMic));
                        } else {
                            ToastUtils.showShortRes(R.string.mic_lock_desc_s);
                        }
                        return;
                    }
                    if (RoomController.getInstance().getRoomType() == 7  //老板房&& 老板位
                            && clickedMic.getMicId() == -1) {
                        ToastUtils.showShortRes(R.string.mic_owner_limit_desc_s);
                        return;
                    }

                    // On confirm, the current seat is kept in previousMicId, the tapped seat
                    // becomes the selection, and the permission flow runs for it. upMicReported is
                    // set to true on RoomController first.
                    new ConfirmDialog(getActivity())
                            .setTitleRes(R.string.confirm_change_mic)
                            .setOnConfirmListener(new ConfirmDialog.ConfirmDialogConfirmListener() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    RoomController.getInstance().upMicReported = true;
                                    previousMicId = selectedMicId;
                                    selectedMicId = clickedMic.getMicId();
                                    UCropEntity.Builder.from(getActivity())
                                            .setMimeTypes(Manifest.permission.RECORD_AUDIO) //单独设置MimeTypes
                                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                                            .build()
                                            .start(permissionCallback);
                                }
                            })
                            .show();
                }
            }
        }, ConditionalConsumer.restrictedViewAction);
        //点击用户上麦时
        ViewClickUtils.throttleClick(holder.avatar, new Consumer<View>() {
            // Avatar tap: reports the event, then opens the matching user card or starts the seat
            // -1 flow.
            @Override
            public void accept(View view) throws Exception {
                AnalyticsManager.getInstance().reportEvent("room_mic_user");
                // An unseated owner tapping seat -1, outside room type 7, starts the permission
                // flow for seat -1 instead of opening a card.
                if (micId == -1 && RoomController.getInstance().isRoomOwner() && !RoomController.getInstance().isSelfOnMic() && RoomController.getInstance().getRoomType() != 7) {
                    selectedMicId = -1;
                    UCropEntity.Builder.from(getActivity())
                            .setMimeTypes(Manifest.permission.RECORD_AUDIO) //单独设置MimeTypes
                            .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                            .build()
                            .start(permissionCallback);
                    return;
                }

                // Outside type 7, seat -1 always opens the owner's card, even when the seat is
                // empty. bindMic shows the owner's avatar there in that case.
                if (micId == -1 && RoomController.getInstance().getRoomType() != 7) {
                    if (RoomController.getInstance().getRoom() != null)
                        EventBus.getDefault().post(new OpenUserCardEvent(RoomController.getInstance().getRoom().getOwner()));
                    return;
                }
                // On other seats the card opens only when the mic is known and occupied; empty
                // seats do nothing.
                Mic mic = micMap.get(micId);
                if (mic != null && mic.getMicUser() != null) {
                    EventBus.getDefault().post(new OpenUserCardEvent(mic.getMicUser()));
                }
            }
        });

        // Binding happens before the caller attaches the view, so the seat appears already filled
        // in.
        bindMic(holder, mic);

        return holder;
    }


    /**
     * Each call makes a fresh LiveData and observer tied to the activity lifecycle. The result
     * replaces the team list through onTeamListChanged.
     */
    private void observeTeamData() {
        viewModel.loadTeam(RoomController.getInstance().getRoomId())
                .observe(getActivity(), teams -> onTeamListChanged(teams));
    }

    // 重新加载麦位
    private void reloadMics() {
        // Full rebuild: every row view and both maps are dropped, so no holder from before
        // survives the reload.
        mMicsContainer.removeAllViews();
        micMap.clear();
        micHolders.clear();

        placedMicCount = 0;
        // The selection is reset to 0, then set again below if the current user is found on one of
        // the reloaded seats.
        selectedMicId = 0;

        List<Mic> originalMics = RoomController.getInstance().getMics();
        List<Mic> mics = new ArrayList<>();

        // Works on a copy, so the loop does not iterate RoomController's own list.
        mics.addAll(originalMics);
        micsPerRow = 5;

        // 添加麦位
        for (int i = placedMicCount; i < mics.size(); i++) {
            Mic mic = mics.get(i);
            if (mic.getMicUser() != null
                    && mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {
                // If the current user's uid is on more than one seat, the last one in list order
                // wins.
                selectedMicId = mic.getMicId();
            }
            addMic(mics.get(i));
        }
    }


    /**
     * Replaces the team strip, then copies the member uids, including -1 placeholders, into
     * RoomController's mic indexes in list order. The first entry is treated as the leader, both
     * here and in onItemClick.
     */
    private void onTeamListChanged(List<RoomCooperativeCombatBean> teams) {
        teamList.clear();
        teamList.addAll(teams);

        ArrayList<Integer> list = new ArrayList<>();
        for (RoomCooperativeCombatBean teamUser : teams) {
            list.add(teamUser.getUid());
        }

        RoomController.getInstance().setMicIndexes(list);

        // The title changes only when the current user is in the team. Otherwise it keeps its
        // previous text.
        if (RoomController
                .getInstance()
                .getMicIndexes()
                .contains(UserSessionManager.getInstance().getUid())) {
            if (RoomController.getInstance().getMicIndexes().get(0) == UserSessionManager.getInstance().getUid()) {
                title.setText("★创建组队");
            } else {
                title.setText("★加入组队");
            }
        }
        // Posted after the indexes are updated, so subscribers read the new member list.
        EventBus.getDefault().post(new TeamInfoEvent());
    }

    private void addMic(Mic mic) {
        // Passes the current count as the order number, so each seat goes after those already
        // placed.
        addMicToRow(mic, placedMicCount);
    }

    /**
     * Every micsPerRow seats start a new row. Example with 5 per row: the sixth seat (count 5)
     * opens row 1, and the seventh (count 6) is added to row 6 / 5 = 1 at position 6 % 5 = 1.
     */
    private void addMicToRow(Mic mic, int orderNumber) {
        LinearLayout sliceContainer;

        if (placedMicCount % micsPerRow == 0) {//每行麦位达到最大值
            sliceContainer = new LinearLayout(getActivity());
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each new row gets a small top margin and does not clip its children, so seat effects
            // can draw outside the row bounds.
            rowLayoutParams.topMargin = DisplayUtils.dp2px(2);
            sliceContainer.setClipChildren(false);
            mMicsContainer.addView(sliceContainer, rowLayoutParams);
        } else {
            // The row is found by index, which assumes the container holds only the rows added
            // here.
            sliceContainer = (LinearLayout) mMicsContainer.getChildAt(placedMicCount / micsPerRow);
        }
        MicViewHolder holder = createMicView(sliceContainer, mic);
        sliceContainer.addView(holder.root, orderNumber % micsPerRow);

        // Both maps are updated only after the view is attached, and the count is incremented
        // last, so the next call computes its row from the updated count.
        micHolders.put(mic.getMicId(), holder);
        micMap.put(mic.getMicId(), mic);
        placedMicCount++;
    }


    /**
     * 取消麦位特效
     *
     * @param micId
     */
    private void cancelMicAnim(int micId) {
        // Stops only the gift animation of that seat's holder; an unknown id is ignored.
        MicViewHolder holder = null;
        if (micHolders != null && micHolders.get(micId) != null) {
            holder = micHolders.get(micId);
            holder.cancelEffects();
        }
    }


    /**
     * 尝试刷新合同麦位合同
     */
    private void refreshContracts() {
        // Contract animations exist only in room types 3, 4 and 7, the types whose holder looks up
        // contractAnim.
        if (RoomController.getInstance().getRoomType() == 4
                || RoomController.getInstance().getRoomType() == 3
                || RoomController.getInstance().getRoomType() == 7) {
            List<Mic> mics = RoomController.getInstance().getMics();
            for (Mic mic : mics) {
                UserInfo user = mic.getMicUser();
                MicViewHolder holder = micHolders.get(mic.getMicId());
                if (holder != null) {
                    if (user != null) {
                        // The contract is looked up by the seated user's uid; an empty seat or a
                        // missing contract hides the animation.
                        RoomContract contract = RoomUserManager.getInstance().getContractOfRoom(user.getUid());
                        if (contract != null && contract.getContractInfo() != null) {
                            //播放合同麦位动画
                            if (contract.getContractInfo().getGoodsResourceAnim() != null
                                    && !contract.getContractInfo().getGoodsResourceAnim().equals(holder.contractAnim.getTag())) {
                                holder.contractAnim.stopAnimation(true);
                            }
                            holder.contractAnim.setTag(contract.getContractInfo().getGoodsResourceAnim());
                            SvgaUtils.playSvgaFile(holder.contractAnim, new File(AppDirs.getGoodsDir(),
                                    contract.getContractInfo().getMicResource(contract.getContractLevel())));
                            holder.contractAnim.setVisibility(View.VISIBLE);
                        } else {
                            holder.contractAnim.setVisibility(View.GONE);
                        }
                    } else {
                        holder.contractAnim.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected void refreshAfterAnim() {
        // After an animation ends, the contract animations are re-applied to every seat.
        refreshContracts();
    }

    /**
     * 隐藏倒计时的秒数和图标
     */
    void hideCountDown() {
        // Holders that have no countdown views (the icon is looked up only for room types 4 and 7)
        // are skipped.
        if (micHolders != null) {
            Set<Integer> keys = micHolders.keySet();
            for (Integer key : keys) {
                MicViewHolder micViewHolder = micHolders.get(key);
                if (micViewHolder != null && micViewHolder.selectDownIcon != null) {
                    micViewHolder.selectDownIcon.setVisibility(View.GONE);
                    micViewHolder.selectDownText.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The seat matching micId shows the selection icon and hides the selector text; every other
     * seat does the reverse. CountDownEvent passes -100, so every seat shows the text unless one
     * of them has id -100.
     */
    void highlightMic(int micId) {
        if (micHolders != null) {
            Set<Integer> keys = micHolders.keySet();
            for (Integer key : keys) {
                MicViewHolder micViewHolder = micHolders.get(key);
                if (micViewHolder != null) {
                    if (key != null && micId == key) {
                        micViewHolder.selectDownIcon.setVisibility(View.VISIBLE);
                        micViewHolder.selectDownText.setVisibility(View.GONE);
                    } else if (micViewHolder.selectDownIcon != null) {
                        micViewHolder.selectDownIcon.setVisibility(View.GONE);
                        micViewHolder.selectDownText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Tracks one gif emoji playback on a seat. Its tag on gifAnim lets bindMic find and clear it
     * when the seat empties.
     */
    class EmojAnimCallback implements ImageUtils.CancelListener {
        MicViewHolder holder;
        int micId;
        Emoj emoj;
        String text;
        UserInfo user;
        /**
         * Makes finish run its work at most once, even if it is called again.
         */
        public boolean finished;

        public EmojAnimCallback(MicViewHolder holder, int micId, Emoj emoj, String text, UserInfo micUser) {
            this.holder = holder;
            this.micId = micId;
            this.emoj = emoj;
            this.text = text;
        }

        @Override
        public void onCancel() {

        }

        /**
         * Hides the gif, clears the tag so bindMic no longer finds this callback, then hands off
         * to finishEmojAnim to show the result and start the next queued emoji.
         */
        public void finish() {
            if (!finished) {
                holder.gifAnim.setVisibility(View.GONE);
                holder.gifAnim.setTag(R.id.tag_gif_anim_callback, null);
                finishEmojAnim(user, holder, micId, emoj, text);
                finished = true;
            }
        }
    }

    /**
     * Posted on the handler 2000 ms after a gif emoji starts, to finish that playback.
     */
    class AnimFinishRunnable implements Runnable {

        EmojAnimCallback callback;

        public AnimFinishRunnable(EmojAnimCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.finish();
        }
    }

    /**
     * If there is result text, the result image is loaded from assets, then hidden after the
     * emoji's result show time in ms before the next emoji plays. With empty text the next emoji
     * plays at once.
     */
    private void finishEmojAnim(UserInfo user, final MicViewHolder holder, final int micId, Emoj emoji, String text) {
        if (!TextUtils.isEmpty(text)) {
            holder.resultImage.setVisibility(View.VISIBLE);

            ImageUtils.loadAssetImage(getActivity(), holder.resultImage, text);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.resultImage.setVisibility(View.GONE);
                    playNextEmoj(micId);
                }
            }, emoji.getResultShowTime());
        } else {
            playNextEmoj(micId);
        }

    }

    /**
     * 更新麦位
     */
    @SuppressLint("SetTextI18n")
    private void bindMic(MicViewHolder holder, Mic mic) {
        // Nothing is bound once the activity is finishing.
        if (ActivityUtils.isActivityFinished(getActivity())) {
            return;
        }
        // A null mic removes the holder's view, looking only in the first row; when the holder is
        // also null nothing changes.
        if (mic == null) {
            if (mMicsContainer != null) {
                LinearLayout sliceContainer = (LinearLayout) mMicsContainer.getChildAt(0);
                if (sliceContainer != null && holder != null) {
                    sliceContainer.removeView(holder.root);
                }
            }
            return;
        }

        UserInfo micUser = null;
        // Occupied seat: shows the avatar with headgear and sex, the wave view and the user name,
        // and keeps the user for the wave colour and long-press handlers below.
        if (mic.getMicUser() != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatar.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(),
                    mic.getMicUser().getHeadGearId(),mic.getMicUser().getSex());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(mic.getMicUser().getUserName());

            micUser = mic.getMicUser();
        } else {
            holder.avatar.setVisibility(View.GONE);
            // Empty seat: in room types 4 and 7 the mic name is shown; in other types the name is
            // hidden.
            if (RoomController.getInstance().getRoomType() == 4
                    || RoomController.getInstance().getRoomType() == 7)
            {
                holder.nameText.setText(mic.getMicName());
                holder.nameText.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setVisibility(View.GONE);
            }
            holder.waveView.setVisibility(View.GONE);
            // When the seat empties, any running emoji is cut off. A gif playback has its callback
            // cancelled and its tag cleared; an svga playback is stopped. The result image is
            // hidden in both cases.
            if (RoomController.getInstance().getRoomType() != 2) {
                if (holder.gifAnim != null && holder.gifAnim.getVisibility() == View.VISIBLE) {
                    ImageUtils.CancelListener listener = (ImageUtils.CancelListener) holder.gifAnim.getTag(R.id.tag_gif_anim_callback);
                    if (listener != null) {
                        listener.onCancel();
                        holder.gifAnim.setTag(R.id.tag_gif_anim_callback, null);
                    }
                    holder.gifAnim.setVisibility(View.GONE);
                    holder.resultImage.setVisibility(View.GONE);

                } else if (holder.imgAnim != null && holder.imgAnim.getVisibility() == View.VISIBLE) {
                    holder.imgAnim.stopAnimation();
                    holder.imgAnim.setVisibility(View.GONE);
                    holder.resultImage.setVisibility(View.GONE);
                }
            }
            micUser = null;
        }

        if (RoomController.getInstance().getRoomType() != 2) {
            // The early return skips everything below for this holder: fire show, contracts, mute
            // icon, avatar fallback and name styling.
            if (holder.countDownText == null) {
                return;
            }
            if (RoomController.getInstance().getRoomType() == 4
                    || RoomController.getInstance().getRoomType() == 7) { //老板房
                // Corrects a countdown that has no running task yet. For example, with 30000 ms
                // stored and 25000 ms left until the local end time, the gap of 5000 exceeds 100,
                // so 25000 is stored. If no time is left, the stored value becomes zero or
                // negative and the countdown is hidden.
                if (mic.getCountDownTime() > 0 && countDownTasks != null && countDownTasks.get(mic.getMicId()) == null && mic.getLocalTime() != 0) { //没有创建倒计时，但计时时间还有，就修正本地数据
                    long remain = mic.getLocalTime() - System.currentTimeMillis();
                    if (remain > 0) {
                        if ((mic.getCountDownTime() - remain > 100)) {  //这里要判断下要不要修正本地时间
                            mic.setCountDownTime(remain);
                        }
                    } else {
                        mic.setCountDownTime(remain);
                    }
                }

                if (mic.getCountDownTime() > 0) {
                    holder.countDownText.setVisibility(View.VISIBLE);
                    // The text shows whole seconds (25000 ms becomes "25s"), and scheduleCountDown
                    // takes over from here.
                    holder.countDownText.setText(mic.getCountDownTime() / 1000 + "s");
                    scheduleCountDown(mic);
                } else {
                    holder.countDownText.setVisibility(View.GONE);
                }
            } else {
                holder.countDownText.setVisibility(View.GONE);
            }
            //麦位状态控制
            if (mic.getMicState() == 1) {   //麦被锁了
                holder.musicLock.setVisibility(View.VISIBLE);
                holder.defaultImageMgl.setVisibility(View.GONE);
                holder.musicPosition.setImageDrawable(null);
            } else {
                holder.musicLock.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mic.getMicPic())) {
                    holder.defaultImageMgl.setVisibility(View.VISIBLE);
                } else {
                    holder.defaultImageMgl.setVisibility(View.GONE);
                }
                holder.musicPosition.setImageResource(R.mipmap.ic_mic_default);
            }
        }
        //火苗秀
        if (RoomController.getInstance().getRoomType() == 4
                || RoomController.getInstance().getRoomType() == 7) {
            Room crown = RoomController.getInstance().getRoom();
            if (crown != null && crown.isFire() && mic.getCountFireState() == 1) {//房间开了火苗秀
                holder.fireContainer.setVisibility(View.VISIBLE);
                holder.fireNumber.setText(String.valueOf(mic.getProfits()));
                if (mic.getIsCrown() == 1 && mic.getProfits() >= 100) {//皇冠麦位收益大于100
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
                } else if (mic.getProfits() < 0) {//收益为负数
                    holder.fireAnim.setImageAssetsFolder("fire/minus/images");
                    holder.fireAnim.setAnimation("fire/minus/data.json");
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b374ca4f_r8);
                    holder.fireAnim.setVisibility(View.VISIBLE);
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(8), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireAnim.playAnimation();
                } else {//普通麦位
                    holder.fireAnim.setVisibility(View.GONE);
                    holder.fireAnim.pauseAnimation();
                    holder.fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                    holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
                }
            } else {
                // When fire show is off, the seat is reset to zero profit and the plain style.
                holder.fireContainer.setVisibility(View.GONE);
                holder.fireAnim.setVisibility(View.GONE);
                holder.fireAnim.pauseAnimation();
                holder.fireNumber.setText("0");
                holder.fireNumber.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
                holder.fireNumber.setBackgroundResource(R.drawable.rectangle_b37e3bfc_r8);
            }
        }

        if (RoomController.getInstance().getRoomType() == 4
                || RoomController.getInstance().getRoomType() == 3
                || RoomController.getInstance().getRoomType() == 7) {
            // Same contract handling as refreshContracts, applied to the single seat being bound.
            if (micUser != null) {
                RoomContract contract = RoomUserManager.getInstance().getContractOfRoom(micUser.getUid());
                //播放合同麦位动画
                if (contract != null && contract.getContractInfo() != null) {
                    if (contract.getContractInfo().getGoodsResourceAnim() != null
                            && !contract.getContractInfo().getGoodsResourceAnim().equals(holder.contractAnim.getTag())) {
                        holder.contractAnim.stopAnimation(true);
                    }
                    holder.contractAnim.setTag(contract.getContractInfo().getGoodsResourceAnim());
                    SvgaUtils.playSvgaFile(holder.contractAnim, new File(AppDirs.getGoodsDir(),
                            contract.getContractInfo().getMicResource(contract.getContractLevel())));
                    holder.contractAnim.setVisibility(View.VISIBLE);
                } else {
                    holder.contractAnim.setVisibility(View.GONE);
                }
            } else {
                holder.contractAnim.setVisibility(View.GONE);
            }
        }
        // Mic state 3 shows the mute icon.
        if (mic.getMicState() == 3) {
            holder.muteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.muteIcon.setVisibility(View.GONE);
        }
        // Outside room type 7, an empty seat -1 shows the owner's avatar with a "leave" mask.
        // micUser then becomes the owner, so the wave colour and long-press below act on the
        // owner.
        if (mic.getMicId() == -1 && mic.getMicUser() == null && RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoomType() != 7) {
            holder.avatar.setVisibility(View.VISIBLE);
            UserInfo owner = RoomController.getInstance().getRoom().getOwner();
            holder.avatar.loadAvatarWithSex(owner.getAvatar(), owner.getStatus(),
                    owner.getHeadGearId(),owner.getSex());
            holder.avatar.setMaskDesc(AppUtils.getString2(R.string.leave));
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(RoomController.getInstance().getRoom().getOwner().getUserName());
            micUser = RoomController.getInstance().getRoom().getOwner();
        } else {
            holder.avatar.setMaskDesc("");
        }
        // Sex value 1 selects color_32c5ff; any other value selects color_ff3dc8. Seats without a
        // user keep their previous colour.
        if (micUser != null) {
            if(micUser.getSex()==1) {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_32c5ff));
            }else {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_ff3dc8));
            }
        }
        // The handler is replaced on every bind, so it always refers to the latest user.
        final UserInfo clickUser = micUser;
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-press mentions the seat user, but never the current user. Returning true
                // consumes the press, so no tap follows.
                if (clickUser != null && clickUser.getUid() != UserSessionManager.getInstance().getUser().uid) {
                    EventBus.getDefault().post(new AtUserEvent(clickUser));
                }
                return true;
            }
        });

        // The mic picture, when set, is loaded with a default placeholder; otherwise the image is
        // cleared.
        if (!TextUtils.isEmpty(mic.getMicPic())) {
            holder.defaultImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImageSized(getActivity(), holder.defaultImage,
                    UrlUtils.resolveImageUrl(mic.getMicPic()), R.mipmap.ic_send_pic_default);
        } else {
            holder.defaultImage.setVisibility(View.GONE);
            holder.defaultImage.setImageDrawable(null);
        }
        //没人的时候显示自定义麦名
        if (mic.getMicUser() == null && !TextUtils.isEmpty(mic.getMiccustomName())) {
            holder.nameText.setText(mic.getMiccustomName());
        }
        // Room type 4 numbers seats one-based; type 7 uses coloured numbers.
        if (RoomController.getInstance().getRoomType() == 4) {
            AppUtils.bindMicNumberOneBased(holder.micNoTag, mic);
        }
        if (RoomController.getInstance().getRoomType() == 7) {
            AppUtils.bindMicNumberWithColor(holder.micNoTag, mic);
            // In type 7, seat -1 shows the name bar only when occupied; INVISIBLE keeps its space
            // in the layout.
            if (mic.getMicId() == -1) {//老板位
                if (mic.getMicUser() != null) {
                    holder.micNameLayout.setVisibility(View.VISIBLE);
                    if (RoomController.getInstance().getRoom() != null && RoomController.getInstance().getRoom().getUid() == mic.getMicUser().getUid()) {//判断当前角色是老板还是打工人
                        holder.nameText.setText(mic.getMicUser().getUserName() );
                    } else {
                        holder.nameText.setText(mic.getMicUser().getUserName() );
                    }
                } else {
                    holder.micNameLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (RoomController.getInstance().getRoom() != null) {
                    String roomVest = RoomController.getInstance().getRoom().getRoomVest();
                    // Seats 1 to 7 in type 7 prefix the user name with the room's vest text.
                    if (mic.getMicId() >= 1 && mic.getMicId() <= 7 && mic.getMicUser() != null) {//老板位到7个人麦位之前
                        holder.nameText.setText( roomVest + mic.getMicUser().getUserName() );
                    }
                }
            }
        }
        // Noble tiers map to name styles: 12 to 14 gives style 1, 15 to 17 gives 2, above 17 gives
        // 3, and anything else gives 0. For example, noble type 15 gives style 2. Only
        // CustomsTextView names are styled.
        if (mic.getMicUser() != null && mic.getMicUser().getNobleInfo()!=null) {
            int nobleType = mic.getMicUser().getNobleInfo().nobleType;
            if (nobleType > 11 && nobleType <= 14) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(1);
                }
            } else if (nobleType > 14 && nobleType <= 17) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(2);
                }
            } else if (nobleType > 17) {
                if (holder.nameText instanceof CustomsTextView) {
                    ((CustomsTextView) holder.nameText).setType(3);
                }
            } else {//普通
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

    @Override
    public void onViewHolderBound(@NonNull BindingViewHolder<? extends ViewDataBinding> holder, int position, int viewType) {
        final ViewDataBinding binding = holder.getBinding();
        if (binding instanceof ItemBlockRoomCooperativeCombatBinding) {
            ((ItemBlockRoomCooperativeCombatBinding) binding).memberAvatar.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            ((ItemBlockRoomCooperativeCombatBinding) binding).leaderAvatar.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            ((ItemBlockRoomCooperativeCombatBinding) binding).leaderTag.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            RoomCooperativeCombatBean item = ((ItemBlockRoomCooperativeCombatBinding) binding).getItem();
            // Uid -1 marks a placeholder added by padWithEmptySeats: it shows the default mic icon
            // and fixed text instead of a user.
            if (item.getUid() != -1) {
                ImageUtils.loadProcessedImage(getActivity(), position == 0 ? ((ItemBlockRoomCooperativeCombatBinding) binding).leaderAvatar : ((ItemBlockRoomCooperativeCombatBinding) binding).memberAvatar, UrlUtils.resolveImageUrl(item.getAvatar()));
                ((ItemBlockRoomCooperativeCombatBinding) binding).userName.setText(item.getUserName());

            } else {
                if(position == 0)
                    ((ItemBlockRoomCooperativeCombatBinding) binding).leaderAvatar.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_mic_default));
                else
                    ((ItemBlockRoomCooperativeCombatBinding) binding).memberAvatar.setImageDrawable(getActivity().getDrawable(R.mipmap.ic_mic_default));
                ((ItemBlockRoomCooperativeCombatBinding) binding).userName.setText("虚位以待");
            }

        }
    }

    @Override
    public void onItemClick(View view, Object item) {
        RoomCooperativeCombatBean bean = (RoomCooperativeCombatBean) item;
        if (bean.getUid() == -1) return;
        UserInfo user = new UserInfo();
        user.setAvatar(bean.getAvatar());
        user.setUid(bean.getUid());
        user.setUserName(bean.getUserName());
        OpenUserCardEvent event = new OpenUserCardEvent(user);
        if (RoomController.getInstance().getMicIndexes().get(0) == bean.getUid()) {
            event.setMemberType(1);
        } else {
            event.setMemberType(2);
        }
        EventBus.getDefault().post(event);

    }

    /**
     * 播放表情
     *
     * @param micId    麦位
     * @param emoj     表情效果
     * @param resultNo 表情结果
     */
    @Override
    protected void playEmoj(final int micId, @NonNull final Emoj emoj, int resultNo) {
        // Unknown seats are ignored. While a seat is already playing, a new emoji is queued
        // instead of played.
        Mic mic = micMap.get(micId);
        if (mic == null) return;

        final MicViewHolder holder = micHolders.get(micId);
        Boolean playing = emojPlaying.get(mic.getMicId());
        final UserInfo micUser = mic.getMicUser();
        if (playing == null) {
            emojPlaying.put(mic.getMicId(), true);
            final String text;
            // resultNo is one-based: 2 selects results[1], while 0 or a value past the end gives
            // empty text, so no result image is shown.
            if (resultNo - 1 >= 0 && (resultNo - 1) < emoj.getResults().length) {
                text = emoj.getResults()[resultNo - 1];
            } else {
                text = "";
            }
            // Type 0 emojis play as svga and finish in the svga callback. Other types play as gif
            // and finish through AnimFinishRunnable after a fixed 2000 ms.
            if (emoj.getEmojType() == 0 && holder != null) {//类型0的表情播放svga，否则播放gif
                holder.imgAnim.setVisibility(View.VISIBLE);
                holder.imgAnim.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        holder.imgAnim.setVisibility(View.GONE);
                        finishEmojAnim(micUser, holder, mic.getMicId(), emoj, text);
                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                });
                // Played once, not looped, so onFinished fires and hands over to finishEmojAnim.
                SvgaUtils.playAssetSvgaWithLoop(holder.imgAnim, emoj.getAnim(), false);
            } else {
                holder.gifAnim.setVisibility(View.VISIBLE);
                final EmojAnimCallback callback = new EmojAnimCallback(holder, mic.getMicId(), emoj, text, micUser);
                // The tag lets bindMic cancel this playback if the seat is vacated.
                holder.gifAnim.setTag(R.id.tag_gif_anim_callback, callback);
                ImageUtils.loadRawImage(getActivity(), holder.gifAnim, "file:///android_asset/" + emoj.getAnim());
                handler.postDelayed(new AnimFinishRunnable(callback), 2000);
            }
        } else {
            queueEmoj(mic.getMicId(), emoj, resultNo);
        }



    }

    /**
     * Holds the child views of one seat. Many fields are looked up only for certain room types and
     * stay null otherwise, so callers check the room type or for null before using them.
     */
    static class MicViewHolder {

        View defaultImageMgl;
        ImageView defaultImage;
        LottieAnimationView fireAnim;
        View fireContainer;

        ImageView musicPosition;
        ImageView gifAnim;

        TextView micNoTag;
        TextView nameText;
        TextView fireNumber;
        TextView countDownText;

        SVGAImageView imgAnim;
        SVGAImageView contractAnim;

        View selectDownIcon;
        View selectDownText;

        View micNameLayout;//房主房老板专用麦位

        ImageView giftImage;
        ImageView muteIcon;
        ImageView resultImage;
        RelativeLayout musicLock;
        WaveView waveView;
        AvatarView avatar;
        LinearLayout sliceContainer;
        View root;
        BaseMicsBlock.GiftAnimHelper giftAnimHelper;

        public MicViewHolder(@NonNull View root) {
            this.root = root;

            micNoTag = root.findViewById(R.id.tv_mic_no_tag_id);
            defaultImage = root.findViewById(R.id.iv_mic_default_img_id);
            musicPosition = root.findViewById(R.id.iv_music_position_id);
            defaultImageMgl = root.findViewById(R.id.iv_mic_default_img_mgl_id);
            avatar = root.findViewById(R.id.iv_head_id);
            muteIcon = root.findViewById(R.id.id_iv_mute_id);
            giftImage = root.findViewById(R.id.iv_item_gift_id);
            waveView = root.findViewById(R.id.id_me_wave_view_id);
            nameText = root.findViewById(R.id.tv_mic_name_id);

            // Fire, contract and countdown-selector views exist only for room types 4 and 7; type
            // 3 gets only the contract view.
            if (RoomController.getInstance().getRoomType() == 4
                    || RoomController.getInstance().getRoomType() == 7) {
                contractAnim = root.findViewById(R.id.iv_contract_id);

                fireContainer = root.findViewById(R.id.ll_user_fire_cont_id);
                fireNumber = root.findViewById(R.id.tv_user_fire_number_id);
                fireAnim = root.findViewById(R.id.lvFire);
                selectDownIcon = root.findViewById(R.id.ivSelectDown);
                selectDownText = root.findViewById(R.id.tvSelectDown);
                micNameLayout = root.findViewById(R.id.lyMicName);
                sliceContainer = root.findViewById(R.id.ll_slice_item_mics);

            }
            if (RoomController.getInstance().getRoomType() == 3) {
                contractAnim = root.findViewById(R.id.iv_contract_id);
            }
            // Emoji, result, lock and countdown views are looked up for every room type except 2.
            if (RoomController.getInstance().getRoomType() != 2) {
                imgAnim = root.findViewById(R.id.img_anim_view_id);
                resultImage = root.findViewById(R.id.iv_mics_result_id);
                gifAnim = root.findViewById(R.id.iv_anim_view_gif_id);
                musicLock = root.findViewById(R.id.rl_music_lock_id);
                countDownText = root.findViewById(R.id.tv_mic_count_down_id);
            }
            // The gift helper is built last, on the gift image found above.
            giftAnimHelper = new BaseMicsBlock.GiftAnimHelper(giftImage);


        }

        /**
         * Event 1 shows the fire view when the mic has fire state 1 and hides it otherwise; 2
         * hides it; 3 resets the number and the animation. Other values, and holders without fire
         * views, are ignored.
         */
        public void updateFireState(int event, Mic micInfo) {

            if (fireContainer == null) return;
            switch (event) {
                case 1:
                    if (micInfo != null && micInfo.getCountFireState() == 1) {//麦位开启了火苗秀
                        fireContainer.setVisibility(View.VISIBLE);
                    } else {
                        fireContainer.setVisibility(View.GONE);
                    }
                    break;
                case 2://隐藏麦位火苗秀
                    fireContainer.setVisibility(View.GONE);
                    break;
                case 3://清空麦位火苗秀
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
         * Stopping before playing restarts the gift animation from the start.
         */
        public void resetEffects() {
            giftAnimHelper.stopAnim();
            giftAnimHelper.playAnim();
        }

        public void cancelEffects() {
            giftAnimHelper.stopAnim();
        }
    }

    /**
     * 合作作战
     */

    public class CombatRepository implements ApiSource {

        /**
         * Wraps the room API call that returns the team list for a room id.
         */
        public io.reactivex.Flowable<BaseResult<List<RoomCooperativeCombatBean>>> fetchTeamPage(int roomId) {
            return RoomApi.getCombatTeam(roomId);
        }
    }

    public class RoomCooperativeCombatViewModel extends BaseViewModel<CombatRepository> {

        /**
         * loadTeam uses this field; getRepository returns a new instance on each call.
         */
        CombatRepository repository = new CombatRepository();
        public RoomCooperativeCombatViewModel(@NonNull Application application) {
            super(application);
        }

        @Override
        public CombatRepository getRepository() {
            return new CombatRepository();
        }

        public MutableLiveData<List<RoomCooperativeCombatBean>> loadTeam(int roomId) {
            // A new LiveData per call; observeTeamData attaches its own observer to each one.
            MutableLiveData<List<RoomCooperativeCombatBean>> combatTeamLiveData = new MutableLiveData<>();
            // The shared list is emptied at once, so the strip is blank until the response
            // arrives.
            teamList.clear();
            dataStreamFliter.subscribe(repository.fetchTeamPage(roomId),
                    rooms -> fillTeamList(combatTeamLiveData, rooms),
                    throwable -> onTeamListError(combatTeamLiveData, throwable));
            return combatTeamLiveData;
        }

        /**
         * Pads the server list up to teamSize. For example, with a team size of 3 and one member
         * returned, two placeholders are added. A longer list is kept as is, because a negative
         * count adds nothing. A null list yields teamSize placeholders.
         */
        private void fillTeamList(MutableLiveData<List<RoomCooperativeCombatBean>> targetList, List<RoomCooperativeCombatBean> rooms) throws Exception {
            if (rooms != null) {
                ArrayList<RoomCooperativeCombatBean> arrayList = new ArrayList<>(rooms);
                int needed = teamSize - arrayList.size();

                ArrayList<RoomCooperativeCombatBean> result = padWithEmptySeats(arrayList, needed);
                targetList.setValue(result);
            } else {
                ArrayList<RoomCooperativeCombatBean> emptyTeam = padWithEmptySeats(new ArrayList<>(), teamSize);
                targetList.setValue(emptyTeam);
            }
        }

        /**
         * A ResultException with code 0 is shown as an empty team; other codes show a toast; any
         * other error leaves the LiveData unset.
         */
        private void onTeamListError(MutableLiveData<List<RoomCooperativeCombatBean>> targetList, Throwable throwable) throws Exception {
            if (throwable instanceof ResultException) {
                ResultException resultException = (ResultException) throwable;

                if (resultException.getCode() == 0) {
                    targetList.setValue(padWithEmptySeats(new ArrayList<>(), teamSize));
                } else {
                    ToastUtils.showShortText(throwable.getMessage());
                }
            }
        }

        /**
         * Appends placeholders with uid -1 to the given list and returns that same list; a zero or
         * negative count adds none.
         */
        public ArrayList<RoomCooperativeCombatBean> padWithEmptySeats(ArrayList<RoomCooperativeCombatBean> seats, int remainingSeats) {
            for (int i = 0; i < remainingSeats; i++) {
                RoomCooperativeCombatBean roomCooperativeCombatBean = new RoomCooperativeCombatBean();
                roomCooperativeCombatBean.setUid(-1);
                seats.add(roomCooperativeCombatBean);
            }
            return seats;
        }

    }

    public class TeamAdapter extends HomeBindingViewAdapter {
        /**
         * A single view type, so every item uses the cooperative-combat item layout.
         */
        public TeamAdapter(Context context, ObservableArrayList items) {
            super(context, items);
            registerItemType(0, R.layout.item_block_room_cooperative_combat);
        }

        @Override
        public int viewTypeOf(Object object) {
            return 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReferenceTeamInfoEvent event) {
        // Operation -1 is a disbanded team: members listed in the event get a toast. Every
        // operation except 99, -1 included, then reloads the team.
        if (event.getOperationType() == -1 && event.getTeamUserIds() != null
                && event.getTeamUserIds().contains(UserSessionManager.getInstance().getUid())) {
            ToastUtils.showShortText("您的车队已被解散");
        }
        // Operation 99 rejoins the room given in the event with its room type instead of reloading
        // the team.
        if (event.getOperationType() == 99) {
            RoomNavigator.joinRoomWithChangeType(getActivity(), event.getRoomId(), event.getRoomType(), "", "", "", false, true, 0);
        } else {
            observeTeamData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent onEvent) {
        //更新列表 波纹
        Mic mic = micMap.get(onEvent.micId);
        final MicViewHolder holder = micHolders.get(onEvent.micId);
        if (holder != null && holder.waveView != null) {
            // The user's own seat stops its wave when the user is muted or the mic state is 3,
            // whatever the event says. This early return also skips onAudioPlayEvent.
            if ((onEvent.micId == selectedMicId) && (RoomController.getInstance().isSelfMuted()
                    || mic.getMicState() == 3)) {
                holder.waveView.stop();
                return;
            }
            if (onEvent.playing) {
                holder.waveView.start();
            } else {
                holder.waveView.stop();
            }
        }
        onAudioPlayEvent(onEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicErrorEvent event) {//处理麦位异常
        // The old seat is cleaned up and rebound before the selection is reset, so onMicChanged
        // still targets it.
        stopEmojForMic(selectedMicId);
        cancelMicAnim(selectedMicId);
        onMicChanged(selectedMicId);
        previousMicId = 0;
        selectedMicId = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnMicInfoChangedEvent event) {//处理麦位更换
        // Type 1 is leaving a seat: its effects stop, and the selection is cleared if it was the
        // user's seat. Type 0 is joining, and it moves the selection only when the current user
        // took the seat.
        if (event.type == 1) {//下麦
            stopEmojForMic(event.mic.getMicId());
            cancelMicAnim(event.mic.getMicId());
            if (event.mic.getMicId() == selectedMicId) {
                previousMicId = 0;
                selectedMicId = 0;
            }
        } else if (event.type == 0 && event.mic.getMicUser().getUid() == UserSessionManager.getInstance().getUser().uid) {//上麦

            selectedMicId = event.mic.getMicId();
        }
        // The seat is rebound in every case, then contracts are refreshed across all seats.
        onMicChanged(event.mic.getMicId());
        refreshContracts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendEmojEvent event) {//处理表情选中播放
        Emoj emoj = getActivity().getEmoj(event.emojId);
        Mic myMic = micMap.get(selectedMicId);
        // Emojis are played only on the user's own seat, and only when the user holds a known
        // seat.
        if (emoj != null && myMic != null && selectedMicId != 0) {
            playEmoj(selectedMicId, emoj, event.result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicNameAndPicChangeEvent event) {//处理麦名/麦图
        for (RoomMicrophoneMessage.MicrophoneInfo micInfo : event.micPorNS) {
            int micId = micInfo.micIndex;
            // Rebinds each seat named in the message. An id missing from both maps gives bindMic a
            // null mic and a null holder, so nothing changes.
            bindMic(micHolders.get(micId), micMap.get(micId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(RoomVestVerifyEvent event) {
        // Re-applies the vest prefix to occupied seats 1 to 7 in room type 7. The first exception
        // ends the loop, so later seats keep their old names.
        if(RoomController.getInstance().getRoomType() == 7){
            for (int i = 1; i <= 7; i++) {
                try {
                    MicViewHolder holder = micHolders.get(i);
                    Mic mic = micMap.get(i);
                    if(RoomController.getInstance().getRoom()!=null){
                        String roomVest = RoomController.getInstance().getRoom().getRoomVest();
                        if(mic.getMicUser()!=null)
                            holder.nameText.setText(roomVest + mic.getMicUser().getUserName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFireSwitchEvent event) {//处理火苗开关
        for (Integer micId : micHolders.keySet()) {
            MicViewHolder micViewHolder = micHolders.get(micId);
            if (micViewHolder != null) {
                Mic mic = null;
                // Only state 1 passes each seat's mic, so updateFireState can check that mic's
                // fire state; other states pass null.
                if (event.state == 1) {
                    mic = micMap.get(micId);
                }
                micViewHolder.updateFireState(event.state, mic);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextChatMessage event) {
        onRoomEmojMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioRoomReloadEvent event) {
        // A reload event rebuilds every seat from RoomController's current list.
        reloadMics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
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
        // Acts only while the block is not visible. It then switches the selection to the event's
        // mic and starts the record-audio request.
        if (isVisible()) return;
        previousMicId = selectedMicId;
        selectedMicId = event.mic.getMicId();
        UCropEntity.Builder.from(getActivity())
                .setMimeTypes(Manifest.permission.RECORD_AUDIO) //单独设置MimeTypes
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_to_talk))
                .build()
                .start(permissionCallback);
        return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownEvent event) {
        // -100 is passed so that no seat is highlighted and every selector shows its text.
        highlightMic(-100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountDownHideEvent event) {
        hideCountDown();
    }

    @Override
    protected void onMicChanged(int micId) {
        // Rebinds the seat, lets the base class refresh it, then notifies listeners if it is seat
        // -1.
        MicViewHolder holder = micHolders.get(micId);
        Mic mic = micMap.get(micId);
        bindMic(holder, mic);
        refreshMicView(micId);
        notifyRadioHost(micId, mic);
    }

    private void notifyRadioHost(int micId, Mic mic) {
        // Only seat -1 posts the event, carrying its user's uid, or -1 when the seat is empty.
        if (micId == -1 && mic != null) {
            int micUserId = -1;
            if (mic.getMicUser() != null) {
                micUserId = mic.getMicUser().getUid();
            }
            EventBus.getDefault().post(new RadioHostMicEvent(micUserId));
        }
    }
}

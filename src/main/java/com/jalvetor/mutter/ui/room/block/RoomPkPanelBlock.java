/*
 * Drives the two-sided room PK panel: it watches a shared RoomPkViewModel and redraws avatars,
 * room titles, scores, the split of the progress bar, the top contributors and the result for each
 * PK state. bindPanelActions sets things up only for some room types; the ViewModel then sends a
 * countdown in milliseconds and pairs of RoomPkInfo and first-show flags to updatePkTime and
 * handlePkStatus. handlePkStatus either hides and resets the panel or calls bindPkInfo, which
 * first shows the panel and records which side is still waiting for its first gift. State is also
 * shared through the RoomController singleton (PK info, mic seats, whether PK audio can play) and
 * through PkStateEvent posts.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.MickInfoList;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.bean.UserInfo;
import com.jalvetor.mutter.ui.room.dialog.PkFirstKillDialog;
import com.jalvetor.mutter.ui.room.dialog.PkResultDialog;
import com.jalvetor.mutter.ui.room.dialog.PkRuleDialog;
import com.jalvetor.mutter.ui.room.event.AudioPlayUserEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.PkStateEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomPkViewModel;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomPkPanelBlock extends BaseSlice<DebrisActivity> {

    @BindView(R.id.iv_room_pk_bg)       ImageView ivRoomPkBg;
    @BindView(R.id.iv_room_pk_state_red)ImageView ivRoomPkStateRed;
    @BindView(R.id.iv_room_pk_state_blue)ImageView ivRoomPkStateBlue;
    @BindView(R.id.cl_group)               ConstraintLayout clGroup;
    @BindView(R.id.iv_header_red)       RoundImageView ivHeaderRed;
    @BindView(R.id.iv_header_blue)      RoundImageView ivHeaderBlue;
    @BindView(R.id.tv_name_red)         TextView tvNameRed;
    @BindView(R.id.tv_name_blue)        TextView tvNameBlue;
    @BindView(R.id.tv_process_red)      TextView tvProcessRed;
    @BindView(R.id.tv_process_blue)     TextView tvProcessBlue;
    @BindView(R.id.group_pk_rank)       Group groupPkRank;
    @BindView(R.id.group_pk_again)      Group groupPkAgain;
    @BindView(R.id.riv_rank_red_first)  RoundImageView rivRankRedFirst;
    @BindView(R.id.riv_rank_red_second) RoundImageView rivRankRedSecond;
    @BindView(R.id.riv_rank_red_third)  RoundImageView rivRankRedThird;
    @BindView(R.id.riv_rank_blue_first) RoundImageView rivRankBlueFirst;
    @BindView(R.id.riv_rank_blue_second) RoundImageView rivRankBlueSecond;
    @BindView(R.id.riv_rank_blue_third) RoundImageView rivRankBlueThird;
    /**
     * Holds the three red-side contributor avatar views in rank order; filled by initRankViews so
     * that the binding loops can index by position.
     */
    private RoundImageView[] redRankViews;
    private RoundImageView[] blueRankViews;
    @BindView(R.id.iv_rank_mvp_red_first)  ImageView ivRankMvpRedFirst;
    @BindView(R.id.iv_rank_mvp_blue_first) ImageView ivRankMvpBlueFirst;
    @BindView(R.id.tv_pk_time)          TextView tvPkTime;
    @BindView(R.id.iv_room_follow)      ImageView ivRoomFollow;
    @BindView(R.id.iv_room_mute)        ImageView ivRoomMute;
    @BindView(R.id.tv_pk_turn_down)     TextView tvPkTurnDown;
    @BindView(R.id.tv_pk_accept)        TextView tvPkAccept;
    @BindView(R.id.iv_room_rule)        ImageView ivRoomRule;
    @BindView(R.id.lav_process_hot)     LottieAnimationView lavProcessHot;
    @BindView(R.id.lav_process_normal)  LottieAnimationView lavProcessNormal;

    private RoomPkViewModel pkViewModel;
    /**
     * Set when the panel opens; stays true while the red room's add status is 1 and it has not yet
     * sent its first gift. The punish state uses it so the first-kill dialog appears once.
     */
    private boolean redGiftPending;
    private boolean blueGiftPending;

    /**
     * These are constant variables (final fields with constant initialisers), which is what allows
     * them as case labels in handlePkStatus; they are compared with RoomPkInfo.getStatus().
     */
    private final int stateIdle = 0;
    private final int stateMatching = 1;
    private final int stateRunning = 2;
    private final int statePunish = 3;
    private final int stateSettle = 4;
    private final int stateEnd = 5;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_pk_panel;
    }

    @Override
    protected void initViews() {
        register();
        bindPanelActions();
    }

    private void bindPanelActions() {
        // Setup runs only for room types 5, 6 and 11; for other types pkViewModel and the rank
        // arrays stay unset and nothing is observed.
        if(RoomController.getInstance().getRoomType() != 5 && RoomController.getInstance().getRoomType() != 6
                && RoomController.getInstance().getRoomType() != 11){
            return;
        }
        if(RoomController.getInstance().getRoomType() == 11){
            ivRoomPkBg.setBackgroundResource(R.mipmap.ic_room_pk_ktv_block_bg);
        }else{
            ivRoomPkBg.setBackgroundResource(R.mipmap.ic_room_pk_block_bg);
        }

        initRankViews();
        // The ViewModel is scoped to the activity, so other parts of the same activity that ask
        // for RoomPkViewModel get this same instance and its LiveData.
        pkViewModel = new ViewModelProvider(getActivity()).get(RoomPkViewModel.class);

        pkViewModel.getPkTimeLiveData().observe(getActivity(), timeMs -> updatePkTime(timeMs));
        pkViewModel.getPkInfoLiveData().observe(getActivity(), info -> onPkStateChanged(info));
        // Called after both observers are attached, so values that initPk posts reach updatePkTime
        // and handlePkStatus.
        pkViewModel.initPk();

        ViewClickUtils.throttleClick(ivHeaderRed, v -> {
            // The red avatar opens the card of whoever holds mic id -1, and only if that seat has
            // a user.
            Mic mic = RoomController.getInstance().getMicById(-1);
            if(null != mic && null != mic.getMicUser()) {
                EventBus.getDefault().post(new OpenUserCardEvent(mic.getMicUser()));
            }
        });
        ViewClickUtils.throttleClick(ivHeaderBlue, v -> onBlueHeaderClick(v));
        ViewClickUtils.throttleClick(ivRoomFollow, v -> onFollowClick(v));
        ViewClickUtils.throttleClick(ivRoomMute, v -> onMuteClick(v));
        ViewClickUtils.throttleClick(tvPkTurnDown, v -> onTurnDownClick(v));
        ViewClickUtils.throttleClick(tvPkAccept, v -> onAcceptClick(v));
        ViewClickUtils.throttleClick(ivRoomRule, v -> onRuleClick(v));
    }

    private void onPkStarted(RoomPkInfo info){
        // Returns early when no PK is ongoing or the panel is already showing, so the pending-gift
        // flags are set only on the transition to visible and are not reset by later updates.
        if (!RoomController.getInstance().isPkOngoing() || isShowing()) {
            return;
        }
        show();
        redGiftPending = info.getAddStatusFrom() == 1 && !info.getFirstSendGiftFromRoom();
        blueGiftPending = info.getAddStatusTo() == 1 && !info.getFirstSendGiftToRoom();
        EventBus.getDefault().post(new PkStateEvent());
    }
    private void initRankViews() {
        redRankViews = new RoundImageView[3];
        blueRankViews = new RoundImageView[3];
        redRankViews[0] = rivRankRedFirst;
        redRankViews[1] = rivRankRedSecond;
        redRankViews[2] = rivRankRedThird;

        blueRankViews[0] = rivRankBlueFirst;
        blueRankViews[1] = rivRankBlueSecond;
        blueRankViews[2] = rivRankBlueThird;
    }

    private void updatePkTime(Long timeMs) {
        // Anything up to one second shows "00:00"; for example 800 ms shows "00:00" rather than a
        // formatted value.
        if (timeMs <= 1000) {
            tvPkTime.setText("00:00");
        } else {
            tvPkTime.setText(DateUtils2.formatDate(timeMs, DateUtils2.getMinuteSecondFormat()));
        }
        // In the settle state (status 4) the fixed label replaces whatever countdown was just
        // written, whatever timeMs is.
        if(null != RoomController.getInstance().getPkInfo() && RoomController.getInstance().getPkInfo().getStatus() == stateSettle){
            tvPkTime.setText("惩罚时间");
        }
    }

    private void onPkStateChanged(Pair result) {
        // The LiveData carries an untyped Pair: first is the RoomPkInfo, second is the first-show
        // flag used by showPkResult.
        handlePkStatus((RoomPkInfo) result.getFirst(), (Boolean) result.getSecond());
    }

    private void onBlueHeaderClick(View v) throws Exception {
        // Does nothing until RoomController has PK info; otherwise it opens the opposing user's
        // personal page using that info's toUserId.
        if(RoomController.getInstance().getPkInfo()!=null){
            Bundle b=new Bundle();
            b.putInt("DATA_PAGE_TYPE", 11536);
            b.putString("DATA_USER_ID", String.valueOf( RoomController.getInstance().getPkInfo().getToUserId()));
            getActivity().router.startActivityWithBundle(PersonalCenterActivity.class,b);
        }
    }

    private void onFollowClick(View v) throws Exception {
        RoomPkInfo info = RoomController.getInstance().getPkInfo();
        if(info!=null){
            RoomStatistics.INSTANCE.setEnterFrom("PK跟房");
            // Joins the opposing room named by toRoomId; the statistics source is set first so the
            // join is recorded under that label.
            RoomNavigator.joinRoom(getActivity(),info.getToRoomId(),0,"");
        }
    }

    private void onMuteClick(View v) throws Exception {
        // Users who are neither the room owner nor an admin only get a toast; the ViewModel is not
        // called.
        if (!RoomController.getInstance().isRoomOwner() && !RoomAdminManager.isSelfAdmin()) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.only_owner_and_manager_can_update));
            return;
        }
        // Sends 1 when PK audio is currently playable and 0 when it is not, based on the
        // RoomController flag that applyRoomMute keeps.
        pkViewModel.respondPk(RoomController.getInstance().isPkStreamPlayable() ? 1 : 0);
    }

    private void onTurnDownClick(View v) throws Exception {
        pkViewModel.refreshPkStatus();
    }

    private void onAcceptClick(View v) throws Exception {
        pkViewModel.startPk();
    }

    private void onRuleClick(View v) throws Exception {
        new PkRuleDialog(getActivity()).show();
    }

    /**
     * The hot and normal progress animations swap visibility, so exactly one of them is shown
     * after either call.
     */
    private void showHotProcessBar() {
        lavProcessHot.setVisibility(View.VISIBLE);
        lavProcessNormal.setVisibility(View.GONE);
    }

    private void showNormalProcessBar() {
        lavProcessHot.setVisibility(View.GONE);
        lavProcessNormal.setVisibility(View.VISIBLE);
    }

    private void showPkResult(RoomPkInfo pk, boolean firstShow) {
        // For a user whose own mic id is -1, the rank row is swapped for the "again" group and
        // both MVP badges are hidden.
        if(RoomController.getInstance().getMyMicId() == -1) {
            groupPkAgain.setVisibility(View.VISIBLE);
            groupPkRank.setVisibility(View.GONE);
            ivRankMvpRedFirst.setVisibility(View.GONE);
            ivRankMvpBlueFirst.setVisibility(View.GONE);
        }

        showNormalProcessBar();
        ivRoomPkStateRed.setVisibility(View.VISIBLE);
        ivRoomPkStateBlue.setVisibility(View.VISIBLE);
        // Compares the two room scores: equal gives draw images on both sides, a higher red score
        // gives red win and blue fail, otherwise the reverse.
        if(pk.getFromRoomScore() == pk.getToRoomScore()) {
            ivRoomPkStateRed.setImageResource(R.mipmap.room_pk_left_draw);
            ivRoomPkStateBlue.setImageResource(R.mipmap.room_pk_right_draw);
        } else if(pk.getFromRoomScore() > pk.getToRoomScore()){
            ivRoomPkStateRed.setImageResource(R.mipmap.room_pk_left_win);
            ivRoomPkStateBlue.setImageResource(R.mipmap.room_pk_right_fail);
        } else {
            ivRoomPkStateRed.setImageResource(R.mipmap.room_pk_left_fail);
            ivRoomPkStateBlue.setImageResource(R.mipmap.room_pk_right_win);
        }

        // The result dialog opens only when this is the first emission of the result and
        // isVisible() reports false.
        if (firstShow && !isVisible()) {
            PkResultDialog dialog = new PkResultDialog(getActivity());
            dialog.bindPkInfo(pk);
            dialog.show();
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindPkInfo(RoomPkInfo pkInfo) {
        // Runs first so the panel is shown and the pending-gift flags are recorded before any view
        // is filled.
        onPkStarted(pkInfo);
        // applyRoomMute updates the PK sound flag first, so the isPkStreamPlayable check below
        // reflects the target room's silent status.
        applyRoomMute(pkInfo.getToRoomSilentStatus());
        ivRoomPkStateRed.setVisibility(View.GONE);
        ivRoomPkStateBlue.setVisibility(View.GONE);
        ImageUtils.loadImageWithPlaceholder(
                getActivity(),
                ivHeaderRed,
                UrlUtils.resolveImageUrl(pkInfo.getFromUserAvatar()),
                R.mipmap.ic_pic_default_rect);
        ImageUtils.loadImageWithPlaceholder(
                getActivity(), 
                ivHeaderBlue,
                UrlUtils.resolveImageUrl(pkInfo.getToUserAvatar()),
                R.mipmap.ic_pic_default_rect);
        if(pkInfo.getSourceRoomInfo()!=null){
            tvNameRed.setText(pkInfo.getSourceRoomInfo().getRoomTitle());
        }
        if(pkInfo.getTargetRoomInfo()!=null){
            tvNameBlue.setText(pkInfo.getTargetRoomInfo().getRoomTitle());
        }
        
        // Mic id -1 is the seat used to decide whether to show the follow button.
        Mic mic = RoomController.getInstance().getMicById(-1);
        // 如果当前用户是PK房主，则不显示关注按钮
        boolean showFollow = null == mic || null == mic.getMicUser()
                || mic.getMicUser().getUid() != (UserSessionManager.getInstance().getUid());
        ivRoomFollow.setVisibility(showFollow ? View.VISIBLE : View.GONE);
        // After applyRoomMute the playable flag matches the target room's silent status, so this
        // picks the same icon that applyRoomMute just set.
        if(RoomController.getInstance().isPkStreamPlayable()){
            ivRoomMute.setImageResource(R.mipmap.ic_room_pk_room_un_mute);
        }else{
            ivRoomMute.setImageResource(R.mipmap.ic_room_pk_room_mute);
        }
        
        // Only the red side's add status and first-gift flag decide whether the hot or normal
        // progress animation shows.
        if (pkInfo.getAddStatusFrom() == 1 && !pkInfo.getFirstSendGiftFromRoom()) {
            showHotProcessBar();
        } else {
            showNormalProcessBar();
        }

        long processRed = pkInfo.getFromRoomScore();
        long processBlue = pkInfo.getToRoomScore();
        tvProcessRed.setText(processRed + "");
        tvProcessBlue.setText(processBlue + "");

        float redWeight = 1;
        float blueWeight = 1;

        // Both scores at zero split the bar evenly with weights 1 and 1.
        if(processRed ==0 && processBlue ==0){
            redWeight = 1;
            blueWeight = 1;
        }else{
            float total = processRed + processBlue;
            // A zero total with non-zero scores, e.g. 5 and -5, also falls back to an even split,
            // which avoids dividing by zero.
            if(total == 0) {
                redWeight = 1;
                blueWeight = 1;
            } else {
                float processRedRate = processRed / total;
                float processBlueRate = 1 - processRedRate;

                // Each side is kept to at least 10% of the bar. Example: red 5, blue 95 gives a
                // red rate of 0.05, so the weights become 0.1 and 0.9; red 30, blue 70 gives 0.3
                // and 0.7 unchanged.
                if(processRedRate < 0.1f){
                    redWeight = 0.1f;
                    blueWeight = 0.9f;
                }else if(processBlueRate < 0.1f){
                    redWeight = 0.9f;
                    blueWeight = 0.1f;
                }else{
                    redWeight  = processRedRate;
                    blueWeight = processBlueRate;
                }
            }
        }
        // Copies the current constraints from clGroup, changes only the two horizontal weights of
        // the progress segments, and applies them back, so other constraints are kept.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clGroup);
        constraintSet.setHorizontalWeight(R.id.v_room_pk_process_red, redWeight);
        constraintSet.setHorizontalWeight(R.id.v_room_pk_process_blue, blueWeight);
        constraintSet.applyTo(clGroup);

        if (pkInfo.getSourceContributeUsers() != null) {
            // Fills at most three slots; slots past the list length keep their previous image
            // until resetPkPanel restores the defaults.
            int count = Math.min(
                    pkInfo.getSourceContributeUsers().size(),
                    redRankViews.length);
            for (int i = 0; i < count; i++) {
                // The first-place MVP badge appears as soon as the list has at least one
                // contributor.
                if (i == 0 && ivRankMvpRedFirst.getVisibility() == View.GONE) {
                    ivRankMvpRedFirst.setVisibility(View.VISIBLE);
                }
                RoundImageView iv = redRankViews[i];
                String url = UrlUtils.resolveImageUrl(pkInfo.getSourceContributeUsers().get(i).getAvatar());
                ImageUtils.loadImageSized(getActivity(), iv, url, R.mipmap.ic_pic_default_oval);
            }
        }
        if (pkInfo.getTargetContributeUsers() != null) {
            // Same bounded fill as the red side, using the target room's contributors and the blue
            // views.
            int count = Math.min(
                    pkInfo.getTargetContributeUsers().size(),
                    blueRankViews.length);
            for (int i = 0; i < count; i++) {
                if (i == 0 && ivRankMvpBlueFirst.getVisibility() == View.GONE) {
                    ivRankMvpBlueFirst.setVisibility(View.VISIBLE);
                }
                RoundImageView iv = blueRankViews[i];
                String url = UrlUtils.resolveImageUrl(pkInfo.getTargetContributeUsers().get(i).getAvatar());
                ImageUtils.loadImageSized(getActivity(), iv, url, R.mipmap.ic_pic_default_oval);
            }
        }
    }

    private void handlePkStatus(RoomPkInfo pkInfo, boolean firstShow) {
        // Status values 0 to 5 map to the state constants; a value outside that range matches no
        // case and leaves the panel unchanged.
        int state = pkInfo.getStatus();
        switch (state) {
            case stateIdle:
            case stateEnd:
                // Dismiss panel.
                resetPkPanel();
                break;

            case stateMatching:
                // During matching the rank row is shown and the "again" group hidden before the
                // panel is bound.
                groupPkRank.setVisibility(View.VISIBLE);
                groupPkAgain.setVisibility(View.GONE);
                bindPkInfo(pkInfo);
                break;

            case stateRunning:
                // The running state also hides and resets the panel, the same as idle and end.
                resetPkPanel();
                break;

            case statePunish:
                bindPkInfo(pkInfo);
                // The first-kill check runs only while the red side is pending and the server now
                // reports its first gift; clearing the flag first means later updates in this
                // state do not repeat it.
                if (redGiftPending && pkInfo.getFirstSendGiftFromRoom()) {
                    redGiftPending = false;
                    String userNickname = "";
                    if (pkInfo.getSourceRoomInfo()!=null&&pkInfo.getSourceRoomInfo().getMicInfo() != null&&pkInfo.getSourceRoomInfo().getMicInfo().size()>0) {
                        // Scans every mic entry and keeps the name of the last one at index -1; if
                        // none matches, the nickname stays empty.
                        for (int i = 0; i < pkInfo.getSourceRoomInfo().getMicInfo().size(); i++) {
                            if(pkInfo.getSourceRoomInfo().getMicInfo().get(i).getMikeIndex()==-1){
                                userNickname = pkInfo.getSourceRoomInfo().getMicInfo().get(i).getUserName();
                            }
                        }
                    }
                    // The red room's current score, cast to int, is the value shown in the
                    // first-kill dialog.
                    int firstBloodValue = (int) pkInfo.getFromRoomScore();
                    if (!isVisible()) {
                        PkFirstKillDialog dialog = new PkFirstKillDialog(getActivity());
                        dialog.showFirstKill(userNickname,firstBloodValue);
                        dialog.show();
                    }
                }
                break;

            case stateSettle:
                // Binding comes before the result so the result images are set on a panel that is
                // already filled and visible.
                bindPkInfo(pkInfo);
                showPkResult(pkInfo, firstShow);
                break;
        }
    }

    private void applyRoomMute(int muteStatus) {
        // Status 1 mutes: the PK stream is marked not playable, RoomController is told the PK
        // streams were removed, and an AudioPlayUserEvent(-1, false) is posted. Any other value
        // marks it playable and reports the streams added.
        if (muteStatus == 1) {
            ivRoomMute.setImageResource(R.mipmap.ic_room_pk_room_mute);
            RoomController.getInstance().setPkStreamPlayable(false);
            RoomController.getInstance().notifyPkStreamsRemoved();
            EventBus.getDefault().post(new AudioPlayUserEvent(-1, false));
        } else {
            ivRoomMute.setImageResource(R.mipmap.ic_room_pk_room_un_mute);
            RoomController.getInstance().setPkStreamPlayable(true);
            RoomController.getInstance().notifyPkStreamsAdded();
        }
    }

    private void resetPkPanel() {
        // Hides the panel and restores default avatars, MVP badges and the timer, so the next PK
        // starts from a clean view; the PkStateEvent lets other listeners react to the change.
        hide();
        for (RoundImageView iv: redRankViews) {
            iv.setImageResource(R.mipmap.ic_mic_default);
        }
        for (RoundImageView iv: blueRankViews) {
            iv.setImageResource(R.mipmap.ic_mic_default);
        }
        ivRankMvpRedFirst.setVisibility(View.GONE);
        ivRankMvpBlueFirst.setVisibility(View.GONE);
        tvPkTime.setText("00:00");
        EventBus.getDefault().post(new PkStateEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayUserEvent event) {
    }

    @Override
    protected Animation getEnterAnimation() {
        // Each call loads a new Animation from resources, so shows and hides do not share
        // animation state.
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_alpha);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_alpha);
    }
}

/*
 * Runs the mic-seat area of a room and, in PK mode, swaps the normal seat view for a two-sided
 * layout. It builds that layout from RoomController's own mics (left) and the opponent's mics
 * (right), then keeps the score bar, top-contributor avatars, timer and result images in step with
 * RoomPkViewModel live data. The state it shares is micMap, which this class only reads, and the
 * holder maps and rightMics, which showPkMics fills and clearPkViews empties. selectedMicId and
 * previousMicId track the seat being requested. It also keeps per-mic emoji queues and one-second
 * countdown tasks, and leaves onMicChanged, playEmoj and refreshAfterAnim to subclasses.
 * initPkViewModel must run before any PK button is tapped, because those handlers call
 * pkViewModel.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manage.api.message.room.TextChatMessage;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.dialog.PkResultDialog;
import com.jalvetor.mutter.ui.room.event.AddSelfInApplyEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayEvent;
import com.jalvetor.mutter.ui.room.event.AudioPlayUserEvent;
import com.jalvetor.mutter.ui.room.event.DownZipContractAnimEvent;
import com.jalvetor.mutter.ui.room.event.DownZipContractMicDisplayEvent;
import com.jalvetor.mutter.ui.room.event.DownZipContractMicUpAnimEvent;
import com.jalvetor.mutter.ui.room.event.DownZipOmiaiEndAnimEvent;
import com.jalvetor.mutter.ui.room.event.EmojPlayEndEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent;
import com.jalvetor.mutter.ui.room.event.PkStateEvent;
import com.jalvetor.mutter.ui.room.event.TakeHostMicEvent;
import com.jalvetor.mutter.ui.room.view.WaveView;
import com.jalvetor.mutter.ui.room.viewmodel.RoomPkViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.AvatarView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间麦位块
 */

public abstract class BaseMicsBlock extends BaseSlice<DebrisActivity> {
    /**
     * Own-room mics keyed by mic id; the host seat uses id -1, which is how the host is found in
     * showPkMics, refreshMicView and onAudioPlayEvent.
     */
    protected Map<Integer, Mic> micMap = new HashMap();
    /**
     * At most one running CountDownTask per mic id; scheduleCountDown checks for an entry before
     * posting, and the task removes its own entry once the time reaches zero.
     */
    protected Map<Integer, CountDownTask> countDownTasks = new HashMap<>();

    /**
     * Seat the user is trying to take; permissionCallback passes it to requestUpMic, restores it
     * from previousMicId on failure and resets it to 0 when permission is denied.
     */
    protected int selectedMicId = 0;//选中
    /**
     * Seat to fall back to when a request fails or comes too soon; each such path copies it into
     * selectedMicId and then sets it to 0. playNextEmoj also treats this id like the selected one.
     */
    protected int previousMicId = 0;

    /**
     * FIFO of pending emojis per mic id; queueEmoj and pollEmojQueue keep the rule that a stored
     * list is never empty, so containsKey means there is something to play.
     */
    private Map<Integer, List<QueuedEmoj>> emojQueues = new HashMap<>();
    /**
     * An entry marks a mic whose emoji is playing; in this class it is only read by stopEmojForMic
     * and cleared by playNextEmoj.
     */
    protected Map<Integer, Boolean> emojPlaying = new HashMap<>();

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the slice; countdown ticks run here and destroy drops every pending callback.
     */
    protected Handler handler = new Handler();

    /**
     * Left-side PK seat holders keyed by mic id; an empty map tells updatePkScore that the PK
     * seats still need building and makes onAudioPlayEvent do nothing.
     */
    private Map<Integer, MicViewHolder> leftHolders = new HashMap<>();//存储麦位ViewHolder
    /**
     * Right-side (opponent) PK seat holders keyed by mic id, read by the AudioPlayUserEvent
     * handler.
     */
    private Map<Integer, MicViewHolder> rightHolders = new HashMap<>();

    @BindView(R.id.ivVs)
    ImageView ivVs;
    @BindView(R.id.svgaVs)
    SVGAImageView svgaVs;
    @BindView(R.id.tvAnotherOne)
    TextView tvAnotherOne;
    @BindView(R.id.tvExitPk)
    TextView tvExitPk;
    @BindView(R.id.tvPkTime)
    TextView tvPkTime;
    @BindView(R.id.ivPkResultLeft)
    ImageView ivPkResultLeft;
    @BindView(R.id.ivPkResultRight)
    ImageView ivPkResultRight;

    /**
     * Score numbers for the left and right room; their ratio also sets the widths of the score bar
     * in updatePkScore.
     */
    @BindView(R.id.tvRedScore)
    TextView tvRedScore;
    @BindView(R.id.tvBlueScore)
    TextView tvBlueScore;
    @BindView(R.id.ivPkOtherRoom)
    ImageView ivPkOtherRoom;
    @BindView(R.id.clBottom)
    View clBottom;

    /**
     * Three contributor avatar slots per side, each with a cover image; updatePkScore hides all
     * twelve views and then shows as many as the contributor lists fill.
     */
    @BindView(R.id.ivUserLeft1)
    ImageView ivUserLeft1;
    @BindView(R.id.ivUserLeft2)
    ImageView ivUserLeft2;
    @BindView(R.id.ivUserLeft3)
    ImageView ivUserLeft3;
    @BindView(R.id.ivUserCoverLeft1)
    ImageView ivUserCoverLeft1;
    @BindView(R.id.ivUserCoverLeft2)
    ImageView ivUserCoverLeft2;
    @BindView(R.id.ivUserCoverLeft3)
    ImageView ivUserCoverLeft3;
    @BindView(R.id.ivUserRight1)
    ImageView ivUserRight1;
    @BindView(R.id.ivUserRight2)
    ImageView ivUserRight2;
    @BindView(R.id.ivUserRight3)
    ImageView ivUserRight3;
    @BindView(R.id.ivUserCoverRight1)
    ImageView ivUserCoverRight1;
    @BindView(R.id.ivUserCoverRight2)
    ImageView ivUserCoverRight2;
    @BindView(R.id.ivUserCoverRight3)
    ImageView ivUserCoverRight3;


    /**
     * Assigned only in initPkViewModel and only for room types 4, 5 and 6; the exit and again
     * buttons call it without a null check.
     */
    RoomPkViewModel pkViewModel;
    /**
     * Opponent mics keyed by mic id; showPkMics overwrites entries by id, clearPkViews empties the
     * map, and avatar clicks and wave events look mics up here.
     */
    protected Map<Integer, Mic> rightMics = new HashMap<>();//右侧麦位数据


    /**
     * 创建麦位
     * ViewGroup   mic父容器
     * Mic         麦位
     * type       1，左侧麦位，  2，左侧房主大麦位， 3，右侧麦位，  4，右侧房主大麦位
     */
    private MicViewHolder createMicView(ViewGroup parent, Mic mic, int type) {
        // Types 1 and 3 share the small seat layout and types 2 and 4 share the big one; any other
        // type leaves the layout at 0, and every call in this class passes 1 to 4.
        int layout = 0;
        switch (type) {
            case 1:
                layout = R.layout.item_mike_pk;
                break;
            case 2:
                layout = R.layout.item_mike_kp_big;
                break;
            case 3:
                layout = R.layout.item_mike_pk;
                break;
            case 4:
                layout = R.layout.item_mike_kp_big;
                break;
        }
        // Inflated with attachToRoot false, so showPkMics has to add holder.root to its row
        // itself.
        View view = getActivity().getLayoutInflater().inflate(layout, parent, false);
        // Only the id is captured, so the click handler reads the Mic from micMap or rightMics at
        // click time and sees seat changes made after the view was built.
        final int micId = mic.getMicId();

        final MicViewHolder holder = new MicViewHolder(view, type);
        //头像区域
        ViewClickUtils.throttleClick(holder.avatar, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Left seats (types 1 and 2) post OpenUserCardEvent for the occupant, and right
                // seats (types 3 and 4) open PersonalCenterActivity for them. A click on an empty
                // or unknown seat does nothing.
                if (type == 1 || type == 2) {
                    Mic mic = micMap.get(micId);
                    if (mic != null && mic.getMicUser() != null) {//有人上麦
                        if (type == 1) {
                            OpenUserCardEvent event = new OpenUserCardEvent(mic.getMicUser());
                            EventBus.getDefault().post(event);
                        } else {
                            OpenUserCardEvent event = new OpenUserCardEvent(mic.getMicUser());
                            EventBus.getDefault().post(event);
                        }
                    }
                } else if (type == 3 || type == 4) {
                    //点击右边麦位用户
                    Mic mic = rightMics.get(micId);
                    if (mic != null && mic.getMicUser() != null) {//有人上麦
                        // The opponent's profile page gets a fixed page-type value and the user id
                        // as a string, sent through the activity's router.
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA_PAGE_TYPE", 11536);
                        bundle.putString("DATA_USER_ID", String.valueOf(mic.getMicUser().getUid()));
                        getActivity().router.startActivityWithBundle(PersonalCenterActivity.class, bundle);
                    }
                }
            }
        });

        // Only the big right seat gets the stream toggle; MicViewHolder looks up openStreamIcon
        // only for types 2 and 4.
        if (type == 4) {//开关流
            // 关闭、打开直播流
            ViewClickUtils.throttleClick(holder.openStreamIcon, v -> {
                // Closing sets the flag, notifies the controller and posts AudioPlayUserEvent(-1,
                // false), which stops the right host wave through onEvent. Opening only sets the
                // flag and notifies, so the wave starts again on the next playing event.
                if (RoomController.getInstance().isPkStreamPlayable()) {//直播流已打开
                    holder.openStreamIcon.setImageResource(R.mipmap.pk_stream_close);
                    RoomController.getInstance().setPkStreamPlayable(false);
                    RoomController.getInstance().notifyPkStreamsRemoved();
                    EventBus.getDefault().post(new AudioPlayUserEvent(-1, false));//通知关闭了直播流
                } else {//直播流已关闭
                    holder.openStreamIcon.setImageResource(R.mipmap.pk_stream_open);
                    RoomController.getInstance().setPkStreamPlayable(true);
                    RoomController.getInstance().notifyPkStreamsAdded();
                }
            });
        }
        // Content is bound after the listeners are attached; bindMicView returns early if the
        // activity is finishing, which leaves the freshly inflated layout as it is.
        bindMicView(holder, mic, type);
        return holder;
    }

    /**
     * 展示PK模式的左右麦位
     */
    protected void showPkMics() {
        // Rebuilds both PK sides from scratch: containers and holder maps are emptied first, so
        // calling it again never duplicates seats.
        View view = rootView;
        final View oldMics = view.findViewById(R.id.id_debris_room_mics_id);
        final View newMics = view.findViewById(R.id.clPk);
        oldMics.setVisibility(View.GONE);
        newMics.setVisibility(View.VISIBLE);

        ImageView ivPkMicBg = view.findViewById(R.id.ivPkMicBg);
        ImageUtils.loadResourceImage(getActivity(), ivPkMicBg, R.mipmap.pk_mic_bg);

        // Announces the switch into PK layout; clearPkViews posts the same event on the way out.
        EventBus.getDefault().post(new PkStateEvent());

        // Starts in the in-progress state: no result images and no exit or again buttons, with the
        // score bar shown.
        ivPkResultLeft.setVisibility(View.GONE);
        ivPkResultRight.setVisibility(View.GONE);
        tvExitPk.setVisibility(View.GONE);
        tvAnotherOne.setVisibility(View.GONE);
        clBottom.setVisibility(View.VISIBLE);


        //更新左边麦位
        ViewGroup pkLeft = view.findViewById(R.id.micsPkLeft);
        ViewGroup pkLeftBig = view.findViewById(R.id.micsPkBigLeft);
        pkLeft.removeAllViews();
        pkLeftBig.removeAllViews();

        leftHolders.clear();
        List<Mic> list = RoomController.getInstance().getMics();
        // The loop runs over a copy of the controller's list, so later changes to that list cannot
        // affect the build.
        List<Mic> newList = new ArrayList<>();
        newList.addAll(list);
        int index = 0;
        LinearLayout group = null;
        MicViewHolder holder = null;
        // Layout rule, traced for four mics: the first entry in list order becomes a big type-2
        // seat in its own centred row in micsPkBigLeft. Index 1 creates one right-aligned row in
        // micsPkLeft, and indexes 2 and 3 reuse that row through getChildAt(0). The result is one
        // big seat plus three small seats in one row.
        for (int i = 0; i < newList.size(); i++) {
            Mic mic = newList.get(i);
            if (index == 0) {
                group = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                // Turning off clipping lets a seat's content draw beyond the bounds of its row.
                group.setClipChildren(false);
                pkLeftBig.addView(group, layoutParams);

                //根据mic的数据创建mic
                holder = createMicView(group, mic, 2);
            } else {
                if (index == 1) {
                    group = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.RIGHT;
                    group.setClipChildren(false);
                    pkLeft.addView(group, layoutParams);
                } else if (index > 1) {
                    group = (LinearLayout) pkLeft.getChildAt(0);
                }
                //根据mic的数据创建mic
                holder = createMicView(group, mic, 1);
            }

            group.addView(holder.root);
            leftHolders.put(mic.getMicId(), holder);
            index++;
        }

        // Who sees the jump-to-opponent button: in room type 4 everyone except the owner, in types
        // 5 and 6 anyone not on the host seat, and in other types nobody.
        boolean enableExit = false;
        switch (RoomController.getInstance().getRoomType()) {
            case 4:
                if (!getActivity().isSelfRoomOwner()) {//不是房主
                    enableExit = true;
                }
                break;
            case 5:
            case 6:
                Mic hostMic = micMap.get(-1);
                // A missing host mic or an empty host seat also counts as the user not being on
                // the host seat; the check compares the occupant's uid with the session uid.
                if (hostMic == null || hostMic.getMicUser() == null || hostMic.getMicUser().getUid() != UserSessionManager.getInstance().getUid()) {//自己不在房主麦上
                    enableExit = true;
                }
                break;
        }
        if (enableExit) {
            // The click listener is rebound on every rebuild, and ivPkOtherRoom is shown only when
            // enableExit is true.
            ViewClickUtils.throttleClick(ivPkOtherRoom, v -> onOtherRoomClick(v));
            ivPkOtherRoom.setVisibility(View.VISIBLE);
        } else {
            ivPkOtherRoom.setVisibility(View.GONE);
        }

        //更新右边麦位
        ViewGroup pkRight = view.findViewById(R.id.micsPkRight);
        ViewGroup pkRightBig = view.findViewById(R.id.micsPkBigRight);
        pkRight.removeAllViews();
        pkRightBig.removeAllViews();

        rightHolders.clear();
        // The right side follows the same row rules with types 4 (big) and 3 (small), and records
        // each mic in rightMics for lookups at click time.
        List<Mic> rightList = RoomController.getInstance().getPkMics();
        List<Mic> newRightList = new ArrayList<>();
        newRightList.addAll(rightList);
        int rightIndex = 0;
        for (int i = 0; i < newRightList.size(); i++) {
            Mic mic = newRightList.get(i);
            if (rightIndex == 0) {
                group = new LinearLayout(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                group.setClipChildren(false);
                pkRightBig.addView(group, layoutParams);

                holder = createMicView(group, mic, 4);
            } else {
                if (rightIndex == 1) {
                    group = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.RIGHT;
                    group.setClipChildren(false);
                    pkRight.addView(group, layoutParams);
                } else if (rightIndex > 1) {
                    group = (LinearLayout) pkRight.getChildAt(0);
                }
                holder = createMicView(group, mic, 3);
            }

            group.addView(holder.root);
            rightHolders.put(mic.getMicId(), holder);
            rightMics.put(mic.getMicId(), mic);
            rightIndex++;
        }
    }

    /**
     * Joins the opponent room named by the current PK info; when there is no PK info the tap does
     * nothing.
     */
    private void onOtherRoomClick(View view) throws Exception {
        if (RoomController.getInstance().getPkInfo() != null) {
            RoomNavigator.joinRoom(getActivity(), RoomController.getInstance().getPkInfo().getToRoomId(), 0, "");
        }
    }

    /**
     * 绑定\更新麦位用户信息
     */
    @SuppressLint("SetTextI18n")
    private void bindMicView(final MicViewHolder holder, final Mic mic, int type) {
        // Skips binding while the activity is finishing or when there is no mic data, and leaves
        // the seat as it was.
        if (ActivityUtils.isFinishing(getActivity()))
            return;

        if (mic == null) {
            return;
        }
        UserInfo user = null;
        // Occupied seat: shows the avatar and wave, and loads the avatar with the user's status
        // and sex.
        if (mic.getMicUser() != null) {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.VISIBLE);
            holder.avatar.loadAvatarWithSex(mic.getMicUser().getAvatar(), mic.getMicUser().getStatus(),
                    0,
                    mic.getMicUser().getSex());
            // Big seats (types 2 and 4) get a border width of 2 and small seats get 1.
            switch (type) {
                case 1:
                    holder.avatar.setBorderWidth(1);
                    break;
                case 2:
                    holder.avatar.setBorderWidth(2);
                    break;
                case 3:
                    holder.avatar.setBorderWidth(1);
                    break;
                case 4:
                    holder.avatar.setBorderWidth(2);
                    break;
            }

            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(mic.getMicUser().getUserName());
            user = mic.getMicUser();
        } else {
            holder.avatar.setVisibility(View.GONE);
            holder.nameText.setText(mic.getMicName());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.waveView.setVisibility(View.GONE);
        }
        if (user != null) {
            if (user.getSex() == 1) {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_ffffff));
            } else {
                holder.waveView.setColor(getActivity().getResources().getColor(R.color.color_ffffff));
            }
        }

        //绑定开关流图标
        if (type == 4) {
            // 关闭、打开直播流
            holder.openStreamIcon.setVisibility(View.VISIBLE);

            // The icon mirrors the controller flag each time the seat is bound; type-2 holders
            // also hold the icon, but it keeps whatever the layout sets.
            if (RoomController.getInstance().isPkStreamPlayable()) {//直播流已打开
                holder.openStreamIcon.setImageResource(R.mipmap.pk_stream_open);
            } else {
                holder.openStreamIcon.setImageResource(R.mipmap.pk_stream_close);
            }
        }
    }

    /**
     * Hands the exit button's work to the view model's refreshPkStatus; this needs initPkViewModel
     * to have set pkViewModel.
     */
    private void onExitPkClick(View v) throws Exception {
        pkViewModel.refreshPkStatus();
    }

    //继续PK
    private void onAnotherOneClick(View v) throws Exception {
        //发起新的PK
        pkViewModel.startPk();
    }

    /**
     * PK信息变化
     *
     * @param res PK信息，以及是否要弹窗
     */
    private void onPkInfoChanged(Pair<RoomPkInfo, Boolean> res) {
        // A null info is ignored. Statuses 0, 2 and 5 tear down the PK layout, 1 and 3 refresh
        // scores, 4 shows the result, and any other status changes nothing.
        RoomPkInfo info = res.getFirst();//PK信息
        boolean showDlg = res.getSecond();//是否要弹窗
        if (info != null) {
            switch (info.getStatus()) {
                case 0:
                    clearPkViews();
                    break;
                case 1:
                    updatePkScore(info);

                    // When the second value is true, the static VS image is hidden while the start
                    // SVGA plays and is shown again in onFinished, unless the activity is
                    // finishing.
                    if (showDlg) {
                        ivVs.setVisibility(View.INVISIBLE);
                        SvgaUtils.playAssetSvga(svgaVs, "roompk/roomPkStart.svga");
                        svgaVs.setCallback(new SVGACallback() {
                            @Override
                            public void onFinished() {
                                if (ActivityUtils.isFinishing(getActivity()))
                                    return;

                                if (ivVs != null) {
                                    ivVs.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onStep(int frame, double percentage) {

                            }

                            @Override
                            public void onPause() {
                            }
                        });
                    }
                    break;
                case 2:
                    clearPkViews();
                    break;
                case 3:
                    updatePkScore(info);
                    break;
                case 4://惩罚时间
                    // updatePkScore first resets to the in-progress look (buttons and result
                    // images hidden), so the lines below must come after it to show the result
                    // state.
                    updatePkScore(info);
                    // Only the user sitting on the host seat (-1) gets the exit and again buttons,
                    // and for them the score bar is hidden; the listeners are rebound on every
                    // status-4 update.
                    if (RoomController.getInstance().getMyMicId() == -1) {//房主
                        //显示2个按钮，隐藏分数条
                        tvExitPk.setVisibility(View.VISIBLE);
                        tvAnotherOne.setVisibility(View.VISIBLE);
                        clBottom.setVisibility(View.GONE);

                        ViewClickUtils.throttleClick(tvExitPk, view -> onExitPkClick(view));
                        ViewClickUtils.throttleClick(tvAnotherOne, view -> onAnotherOneClick(view));
                    }
                    ivPkResultLeft.setVisibility(View.VISIBLE);
                    ivPkResultRight.setVisibility(View.VISIBLE);
                    // Outcome from the two scores: equal means both draw images. For example 120
                    // vs 80 shows left win and right fail, and 80 vs 120 the reverse.
                    if (info.getFromRoomScore() == info.getToRoomScore()) {//平局
                        ivPkResultLeft.setImageResource(R.mipmap.room_pk_left_draw);
                        ivPkResultRight.setImageResource(R.mipmap.room_pk_right_draw);
                    } else if (info.getFromRoomScore() > info.getToRoomScore()) {//左赢
                        ivPkResultLeft.setImageResource(R.mipmap.room_pk_left_win);
                        ivPkResultRight.setImageResource(R.mipmap.room_pk_right_fail);
                    } else {//右赢
                        ivPkResultLeft.setImageResource(R.mipmap.room_pk_left_fail);
                        ivPkResultRight.setImageResource(R.mipmap.room_pk_right_win);
                    }
                    // The result dialog appears only when the pair's second value is true; the
                    // images above are set in either case.
                    if (showDlg) {
                        PkResultDialog dlg = new PkResultDialog(getActivity());
                        dlg.bindPkInfo(info);
                        dlg.show();
                    }
                    break;
                case 5:
                    clearPkViews();
                    break;
            }
        }
    }

    /**
     * Builds the PK seats on demand when none exist and the controller reports PK as ongoing, for
     * example when score data arrives before showPkMics has run.
     */
    void updatePkScore(RoomPkInfo info) {
        if (info == null)
            return;

        if (leftHolders.size() <= 0 && RoomController.getInstance().isPkOngoing()) {
            showPkMics();
        }

        // Resets to the in-progress look on every update; the status-4 path in onPkInfoChanged
        // turns the result views back on afterwards.
        tvExitPk.setVisibility(View.GONE);
        tvAnotherOne.setVisibility(View.GONE);

        clBottom.setVisibility(View.VISIBLE);
        ivVs.setVisibility(View.VISIBLE);
        ivPkResultLeft.setVisibility(View.GONE);
        ivPkResultRight.setVisibility(View.GONE);

        long left = info.getFromRoomScore();//左边房间的分数
        long right = info.getToRoomScore();//右边房间的分数
        tvRedScore.setText(left + "");
        tvBlueScore.setText(right + "");

        // Both bars default to weight 1 (half each) when the total is zero. Otherwise the left
        // share is left / (left + right): 30 vs 70 gives 0.3/0.7, and 5 vs 95 gives 0.05, which is
        // clamped to 0.1/0.9. So each bar keeps at least a tenth of the width.
        float leftWeight = 1f;
        float rightWeight = 1f;
        if (!(left == 0 && right == 0) && left + right != 0) {
            leftWeight = ((1f * left) / (left + right));
            rightWeight = 1 - (leftWeight);
            if (leftWeight < 0.1f) {
                leftWeight = 0.1f;
                rightWeight = 0.9f;
            } else if (rightWeight < 0.1f) {
                rightWeight = 0.1f;
                leftWeight = 0.9f;
            }
        }
        // A ConstraintSet is cloned from clBottom, given the two chain weights and applied back,
        // so the bars resize without rebuilding views.
        ConstraintLayout root = rootView.findViewById(R.id.clBottom);
        ConstraintSet set = new ConstraintSet();
        set.clone(root);
        set.setHorizontalWeight(R.id.vRedScore, leftWeight);
        set.setHorizontalWeight(R.id.vBlueScore, rightWeight);
        root = rootView.findViewById(R.id.clBottom);
        set.applyTo(root);

        // All slots are hidden first, then one per list entry is shown in order. Only the first
        // three contributors appear, and a null or empty list leaves that side blank.
        ivUserLeft1.setVisibility(View.INVISIBLE);
        ivUserLeft2.setVisibility(View.INVISIBLE);
        ivUserLeft3.setVisibility(View.INVISIBLE);
        ivUserCoverLeft1.setVisibility(View.INVISIBLE);
        ivUserCoverLeft2.setVisibility(View.INVISIBLE);
        ivUserCoverLeft3.setVisibility(View.INVISIBLE);

        ivUserRight1.setVisibility(View.INVISIBLE);
        ivUserRight2.setVisibility(View.INVISIBLE);
        ivUserRight3.setVisibility(View.INVISIBLE);
        ivUserCoverRight1.setVisibility(View.INVISIBLE);
        ivUserCoverRight2.setVisibility(View.INVISIBLE);
        ivUserCoverRight3.setVisibility(View.INVISIBLE);
        if (info.getSourceContributeUsers() != null) {
            if (info.getSourceContributeUsers().size() > 0) {
                ivUserLeft1.setVisibility(View.VISIBLE);
                ivUserCoverLeft1.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), ivUserLeft1, UrlUtils.resolveImageUrl(info.getSourceContributeUsers().get(0).getAvatar()));
            }
            if (info.getSourceContributeUsers().size() > 1) {
                ivUserLeft2.setVisibility(View.VISIBLE);
                ivUserCoverLeft2.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), ivUserLeft2, UrlUtils.resolveImageUrl(info.getSourceContributeUsers().get(1).getAvatar()));
            }
            if (info.getSourceContributeUsers().size() > 2) {
                ivUserLeft3.setVisibility(View.VISIBLE);
                ivUserCoverLeft3.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), ivUserLeft3, UrlUtils.resolveImageUrl(info.getSourceContributeUsers().get(2).getAvatar()));
            }
        }

        if (info.getTargetContributeUsers() != null) {
            if (info.getTargetContributeUsers().size() > 0) {
                ivUserRight1.setVisibility(View.VISIBLE);
                ivUserCoverRight1.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), ivUserRight1, UrlUtils.resolveImageUrl(info.getTargetContributeUsers().get(0).getAvatar()));
            }
            if (info.getTargetContributeUsers().size() > 1) {
                ivUserRight2.setVisibility(View.VISIBLE);
                ivUserCoverRight2.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), ivUserRight2, UrlUtils.resolveImageUrl(info.getTargetContributeUsers().get(1).getAvatar()));
            }
            if (info.getTargetContributeUsers().size() > 2) {
                ivUserRight3.setVisibility(View.VISIBLE);
                ivUserCoverRight3.setVisibility(View.VISIBLE);
                ImageUtils.loadDefaultImage(getActivity(), ivUserRight3, UrlUtils.resolveImageUrl(info.getTargetContributeUsers().get(2).getAvatar()));
            }
        }
    }

    /**
     * Rebinds one left PK seat from micMap, using the big type for id -1; it does nothing when no
     * PK holder exists for the id or the mic is missing, and right seats are never refreshed here.
     */
    void refreshMicView(int micId) {
        final Mic mic = micMap.get(micId);
        MicViewHolder holder = leftHolders.get(micId);
        if (holder != null) {
            if (mic != null) {
                if (mic.getMicId() == -1) {
                    bindMicView(holder, mic, 2);
                } else {
                    bindMicView(holder, mic, 1);
                }
            }
        }
    }

    /**
     * 隐藏PK模式麦位
     */
    protected void clearPkViews() {
        // Reverses showPkMics: emptying leftHolders here lets a later updatePkScore rebuild the
        // seats while PK is ongoing, and the normal seat view is made visible again.
        View view = rootView;
        leftHolders.clear();
        rightHolders.clear();
        rightMics.clear();
        ViewGroup pkLeft = view.findViewById(R.id.micsPkLeft);
        ViewGroup pkLeftBig = view.findViewById(R.id.micsPkBigLeft);
        ViewGroup pkRightBig = view.findViewById(R.id.micsPkBigRight);
        ViewGroup pkRight = view.findViewById(R.id.micsPkRight);
        pkLeft.removeAllViews();
        pkLeftBig.removeAllViews();
        pkRightBig.removeAllViews();
        pkRight.removeAllViews();

        final View oldMics = view.findViewById(R.id.id_debris_room_mics_id);
        final View newMics = view.findViewById(R.id.clPk);
        oldMics.setVisibility(View.VISIBLE);
        newMics.setVisibility(View.GONE);

        tvPkTime.setText("");//重置PK时间
        EventBus.getDefault().post(new PkStateEvent());
    }

    /**
     * Caches the child views of one inflated seat; an id missing from the chosen layout gives a
     * null field.
     */
    static class MicViewHolder {
        View root;//容器
        TextView noTagText;
        ImageView defaultImage;//默认图片
        ImageView musicPosition;
        AvatarView avatar;//头像
        View defaultImageMgl;
        ImageView muteIcon;//静音图标
        ImageView giftImage;//礼物图片
        WaveView waveView;//声波
        TextView nameText;//名字
        LinearLayout nameLayout;
        SVGAImageView contractAnim;
        TextView fireNumberText;
        View selectDownIcon;
        View selectDownText;
        SVGAImageView animView;
        ImageView resultImage;
        ImageView gifAnimView;
        RelativeLayout musicLockLayout;
        TextView countDownText;//倒计时
        LinearLayout sliceLayout;
        GiftAnimHelper giftAnimHelper;//礼物动画
        ImageView openStreamIcon;//开关直播流

        public MicViewHolder(@NonNull View root, int type) {
            this.root = root;
            this.noTagText = root.findViewById(R.id.tv_mic_no_tag_id);
            this.defaultImage = root.findViewById(R.id.iv_mic_default_img_id);
            this.musicPosition = root.findViewById(R.id.iv_music_position_id);
            this.defaultImageMgl = root.findViewById(R.id.iv_mic_default_img_mgl_id);
            this.avatar = root.findViewById(R.id.iv_head_id);
            this.muteIcon = root.findViewById(R.id.id_iv_mute_id);
            this.giftImage = root.findViewById(R.id.iv_item_gift_id);
            this.waveView = root.findViewById(R.id.id_me_wave_view_id);
            this.nameText = root.findViewById(R.id.tv_mic_name_id);
            this.nameLayout = root.findViewById(R.id.lyMicName);
            this.contractAnim = root.findViewById(R.id.iv_contract_id);
            this.fireNumberText = root.findViewById(R.id.tv_user_fire_number_id);
            this.selectDownIcon = root.findViewById(R.id.ivSelectDown);
            this.selectDownText = root.findViewById(R.id.tvSelectDown);
            this.animView = root.findViewById(R.id.img_anim_view_id);
            this.resultImage = root.findViewById(R.id.iv_mics_result_id);
            this.gifAnimView = root.findViewById(R.id.iv_anim_view_gif_id);
            this.musicLockLayout = root.findViewById(R.id.rl_music_lock_id);
            this.countDownText = root.findViewById(R.id.tv_mic_count_down_id);
            this.sliceLayout = root.findViewById(R.id.ll_slice_item_mics);
            this.giftAnimHelper = new GiftAnimHelper(giftImage);
            // Only big seats carry the stream toggle, so openStreamIcon stays null for types 1 and
            // 3.
            if (type == 2 || type == 4) {
                this.openStreamIcon = root.findViewById(R.id.ivOpenStream);//开关流，只在大麦位有
            }

        }
    }


    /**
     * Pops the gift image from zero to full size around its centre with a bounce over one second,
     * then hides it two seconds after the most recent play.
     */
    static class GiftAnimHelper {
        ImageView image;
        Runnable hideTask;

        public GiftAnimHelper(ImageView image) {
            this.image = image;
            hideTask = new Runnable() {
                @Override
                public void run() {
                    if (image != null) {
                        image.setVisibility(View.GONE);
                    }
                }
            };
        }

        public void playAnim() {
            image.setVisibility(View.VISIBLE);
            ScaleAnimation anim = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new BounceInterpolator());//礼物动画bounce效果
            anim.setDuration(1000);
            image.startAnimation(anim);
            // Removing the pending hide first restarts the two-second window: plays at 0 s and 1.5
            // s hide the image at 3.5 s, not at 2 s.
            image.removeCallbacks(hideTask);
            image.postDelayed(hideTask, 2000);
        }

        /**
         * Cancels both the running animation and the pending hide, and hides the image at once.
         */
        public void stopAnim() {
            image.clearAnimation();
            image.removeCallbacks(hideTask);
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Counts a mic's countdown down by 1000 ms per tick and reports each change through
     * onMicChanged, until the value reaches zero.
     */
    class CountDownTask implements Runnable {
        Mic mic;

        CountDownTask(Mic mic) {
            this.mic = mic;
        }

        @Override
        public void run() {
            long timeStart = System.currentTimeMillis();
            // The value is clamped at zero: 2500 ms goes to 1500, then 500, then 0, after which
            // the task removes itself from countDownTasks.
            if (mic.getCountDownTime() > 0) {
                long newTime = mic.getCountDownTime() - 1000;
                if (newTime < 0) {
                    newTime = 0;
                }
                mic.setCountDownTime(newTime);
                onMicChanged(mic.getMicId());
            }
            if (mic.getCountDownTime() > 0) {
                // The next delay subtracts the time this run took, so ticks stay one second apart:
                // a run of 30 ms posts the next tick after 970 ms.
                handler.postDelayed(this, 1000 - System.currentTimeMillis() + timeStart);
            } else {
                countDownTasks.remove(mic.getMicId());
            }
        }
    }

    /**
     * The first tick fires after one second; while a task exists for the id, later calls do
     * nothing, even with a different Mic object, because the running task keeps its own reference.
     */
    protected void scheduleCountDown(Mic mic) {
        // 如果还没开始计时就开始计时
        if (countDownTasks.get(mic.getMicId()) == null) {
            CountDownTask task = new CountDownTask(mic);
            handler.postDelayed(task, 1000);
            countDownTasks.put(mic.getMicId(), task);
        }
    }

    /**
     * Hook for subclasses; permissionCallback calls it for error codes 40079 and 40083 with the
     * seat id that was requested.
     */
    void onMicRequestFailed(int code, int micId) {
    }

    protected abstract void onMicChanged(int micId);

    /**
     * Clears the playing mark, then plays the next queued emoji for the mic. With nothing queued,
     * EmojPlayEndEvent is posted only if the mic is the selected or previous seat.
     */
    protected void playNextEmoj(int micId) {
        emojPlaying.remove(micId);
        QueuedEmoj next = pollEmojQueue(micId);
        if (next != null) {
            playEmoj(micId, next.emoj, next.playTimes);
        } else {
            if (micId == selectedMicId || micId == previousMicId) {
                EventBus.getDefault().post(new EmojPlayEndEvent());
            }
        }
    }

    /**
     * 清空指定麦位的表情队列，正在播放时结束播放
     */
    protected void stopEmojForMic(int micId) {
        // Does nothing in room type 2. Otherwise it drops the pending queue first, so the
        // playNextEmoj call for a playing mic finds nothing and only clears the mark, possibly
        // posting the end event.
        if (RoomController.getInstance().getRoomType() != 2) {
            emojQueues.remove(micId);
            if (emojPlaying.get(micId) != null) {
                playNextEmoj(micId);
            }
        }
    }

    protected abstract void playEmoj(int micId, @NonNull Emoj emoj, int times);

    /**
     * One pending emoji and its count, which is passed as the times argument of playEmoj.
     */
    static class QueuedEmoj {
        Emoj emoj;
        int playTimes;
    }

    /**
     * Returns null when the mic has no queue; because stored lists are never empty, remove(0)
     * always has a head to take.
     */
    protected QueuedEmoj pollEmojQueue(int micId) {
        if (emojQueues.containsKey(micId)) {
            List<QueuedEmoj> emojs = emojQueues.get(micId);
            // Takes entries in arrival order, and drops the map entry once the list runs out,
            // which keeps the non-empty rule.
            QueuedEmoj emoj = emojs.remove(0);
            if (emojs.size() == 0) {
                emojQueues.remove(micId);
            }
            return emoj;
        }
        return null;
    }

    /**
     * Appends to the mic's queue and creates the list on first use.
     */
    protected void queueEmoj(int micId, Emoj emoj, int playTimes) {
        QueuedEmoj queued = new QueuedEmoj();
        queued.emoj = emoj;
        queued.playTimes = playTimes;
        List<QueuedEmoj> emojs;
        if (emojQueues.containsKey(micId)) {
            emojs = emojQueues.get(micId);
        } else {
            emojs = new ArrayList<>();
            emojQueues.put(micId, emojs);
        }
        emojs.add(queued);
    }

    @Override
    public void destroy() {
        // Also drops every callback still posted to the handler, so no countdown tick runs after
        // the slice is destroyed.
        super.destroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Exposes the handler that countdown ticks use; work posted to it is also cleared by destroy.
     */
    public Handler getHandler() {
        return handler;
    }

    void onRoomEmojMessage(TextChatMessage roomMessage) {
        // Messages from the current user are ignored, and so is every message in room type 2.
        if (roomMessage.userId == UserSessionManager.getInstance().getUser().uid) {
            return;
        }
        if (RoomController.getInstance().getRoomType() == 2) {
            return;
        }
        // messageType 1 and 3 never play on a seat. Type 2 carries an emoji id in the text and
        // plays with seconds 0. Any other type is itself the emoji id, and its text is parsed as
        // seconds, for example type 7 with "3" plays for 3.
        int seconds = 1;
        // 类型1和3不在麦位上播放
        if (roomMessage.messageType != 1 && roomMessage.messageType != 3) {
            Emoj emoj;
            if (roomMessage.messageType == 2) {
                //消息内容为表情id
                emoj = getActivity().getEmoj(Integer.parseInt(roomMessage.message));
                seconds = 0;
            } else {
                emoj = getActivity().getEmoj(roomMessage.messageType);
                // Type 123 keeps the default of 1 and its text is not parsed; for other types
                // parseInt throws NumberFormatException on non-numeric text.
                if (roomMessage.messageType != 123) {
                    seconds = Integer.parseInt(roomMessage.message);
                }
            }

            if (emoj != null) {
                // A mic id of 0, or an id missing from micMap, means the sender is not on a seat
                // and nothing plays; playEmoj is called directly, not through the queue.
                int micId = RoomController.getInstance().getMicIdOnUser(roomMessage.userId);
                Mic mic = micMap.get(micId);
                if (mic != null && micId != 0) {
                    //用户在麦上
                    playEmoj(micId, emoj, seconds);
                }
            }
        }
    }

    /**
     * Drives only the opponent host seat (-1) while right seats exist; when the PK stream is
     * closed the wave is stopped whatever the event's playing flag says.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayUserEvent event) {
        if (event != null) {
            if (rightHolders != null && rightHolders.size() > 0) {
                final Mic mic = rightMics.get(event.getMicId());
                if (mic != null && mic.getMicId() == -1) {
                    MicViewHolder holder = rightHolders.get(event.getMicId());
                    if (holder != null) {
                        if (holder.waveView != null) {
                            if (!RoomController.getInstance().isPkStreamPlayable()) {
                                holder.waveView.stopWave();
                                return;
                            }
                            if (event.getPlaying()) {
                                holder.waveView.startWave();
                            } else {
                                holder.waveView.stopWave();
                            }
                        }
                    }
                }
            }
        }
    }

    private void updatePkTime(Long time) {
        // The size is reset to 15dp on every tick because the penalty branch below shrinks it to
        // 10dp.
        tvPkTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        // Anything up to one second shows 00:00, so 900 ms reads 00:00; larger values are
        // formatted with the minute-second pattern.
        if (time <= 1000) {
            tvPkTime.setText("00:00");
        } else {
            tvPkTime.setText(DateUtils2.formatDate(time, DateUtils2.getMinuteSecondFormat()));
        }
        // During status 4 the countdown text is replaced by the penalty label whatever the time
        // is.
        if (RoomController.getInstance().getPkInfo() != null && RoomController.getInstance().getPkInfo().getStatus() == 4) {//惩罚时间
            tvPkTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tvPkTime.setText("惩罚时间");
        }
    }

    /**
     * PK模式，初始化ViewModel
     */
    protected void initPkViewModel() {
        //pk模式下，加载ViewModel
        if (RoomController.getInstance().getRoomType() == 4
                || RoomController.getInstance().getRoomType() == 5
                || RoomController.getInstance().getRoomType() == 6) {
            // Only room types 4, 5 and 6 get a view model. It is scoped to the activity, so other
            // components of the same activity get this instance.
            pkViewModel = new ViewModelProvider(getActivity()).get(RoomPkViewModel.class);
            // Both observers follow the activity's lifecycle and are attached before initPk is
            // called.
            pkViewModel.getPkTimeLiveData().observe(getActivity(), time -> updatePkTime(time));

            pkViewModel.getPkInfoLiveData().observe(getActivity(), res -> onPkInfoChanged(res));

            pkViewModel.initPk();//初始化PK模式
        }
    }

    /**
     * Subclasses redraw seats here; the four EventBus handlers below all call it on the main
     * thread.
     */
    protected abstract void refreshAfterAnim();


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipContractAnimEvent event) {
        refreshAfterAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipContractMicUpAnimEvent event) {
        refreshAfterAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipContractMicDisplayEvent event) {
        refreshAfterAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownZipOmiaiEndAnimEvent event) {
        refreshAfterAnim();
    }


    /**
     * Runs once mic permission is granted. If less than 800 ms have passed since the controller's
     * sessionStartTime, for example 500 ms, the request is rejected with a frequency toast and the
     * selection is rolled back. A room-type-4 owner may only request the host seat; anything else
     * goes to requestUpMic.
     */
    protected UCropEntity.SimpleSelectListener permissionCallback = new UCropEntity.SimpleSelectListener() {
        @Override
        public void permissionSuccess() {
            LogUtils.v("RoomMicsSlice___", "获取权限成功");
            if (System.currentTimeMillis() - RoomController.getInstance().sessionStartTime < 800) {
                selectedMicId = previousMicId;
                previousMicId = 0;
                ToastUtils.showShortText(AppUtils.getString2(R.string.msg_send_frequency_tip));
            } else if (RoomController.getInstance().getRoomType() == 4 && RoomController.getInstance().isRoomOwner() && selectedMicId != -1) {
                ToastUtils.showShortText(AppUtils.getString2(R.string.ten_mic_up_owner_tip_s));
            } else {
                // On success, taking the host seat (-1) posts TakeHostMicEvent, then the seat is
                // refreshed and previousMicId is cleared.
                RoomController.getInstance().requestUpMic(selectedMicId,
                        new RoomController.UpMicCallback() {
                            @Override
                            public void onUpMicSuccess(int micId) {
                                if (micId == -1) {
                                    // 上房主麦
                                    TakeHostMicEvent ev = new TakeHostMicEvent(Boolean.TRUE);
                                    EventBus.getDefault().post(ev);
                                }
                                onMicChanged(micId);
                                previousMicId = 0;
                            }

                            @Override
                            public void onUpMicError(int errorCode, String errorMessage) {
                                // 40029 and 40034 also post AddSelfInApplyEvent for the requested
                                // seat and show a toast. 82001 is silent, and 40079 and 40083 go
                                // to onMicRequestFailed. Other codes fall back to the server
                                // message, or to the formatted code when that message is empty.
                                if (errorCode == 40029) {
                                    AddSelfInApplyEvent ev = new AddSelfInApplyEvent(
                                            selectedMicId);
                                    EventBus.getDefault().post(ev);
                                    ToastUtils.showShortRes(R.string.mics_is_full);
                                } else if (errorCode == 40034) {
                                    AddSelfInApplyEvent ev = new AddSelfInApplyEvent(
                                            selectedMicId);
                                    EventBus.getDefault().post(ev);
                                    ToastUtils.showShortRes(R.string.mics_need_review);
                                } else if (errorCode == 40017) {
                                    ToastUtils.showShortRes(R.string.mic_been_occupied);
                                } else if (errorCode == 40021) {
                                    ToastUtils.showShortRes(R.string.mic_no);
                                } else if (errorCode == 82001) {
                                    // 不提示
                                } else if (errorCode == 40079) {
                                    onMicRequestFailed(errorCode, selectedMicId);
                                } else if (errorCode == 40083) {
                                    onMicRequestFailed(errorCode, selectedMicId);
                                } else if (errorCode == 41107) {
                                    ToastUtils.showShortRes(R.string.mic_must_owner_invite);
                                } else if (errorCode == 41123) {
                                    ToastUtils.showShortRes(R.string.error_mic_without_accompany_permission_s);
                                } else if (!TextUtils.isEmpty(errorMessage)) {
                                    ToastUtils.showShortText(errorMessage);
                                } else {
                                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), errorCode));
                                }
                                // Every error path ends by rolling back: with previous 3 and
                                // selected 5, selected becomes 3 and previous 0.
                                // onMicRequestFailed above still receives the requested id.
                                selectedMicId = previousMicId;
                                previousMicId = 0;
                            }
                        });
            }
        }

        @Override
        public void permissionFailed(Throwable throwable) {
            LogUtils.v("RoomMicsSlice___", "获取权限失败,房间类型：" + RoomController.getInstance().getRoomType());
            // Denied permission in room type 2 closes the room and finishes the activity; other
            // types only reset selectedMicId to 0 and leave previousMicId as it is.
            if (RoomController.getInstance().getRoomType() == 2) {
                RoomController.getInstance().closeRoom();
                getActivity().finish();
            } else {
                selectedMicId = 0;
            }
        }
    };

    /**
     * Drives only the left host seat (-1), and only while left PK holders exist.
     */
    protected void onAudioPlayEvent(AudioPlayEvent event) {
        if (leftHolders != null && leftHolders.size() > 0) {
            final Mic mic = micMap.get(event.micId);
            if (mic != null && mic.getMicId() == -1) {
                MicViewHolder holder = leftHolders.get(event.micId);
                if (holder != null) {
                    if (holder.waveView != null) {
                        // For the selected seat, self-mute or mic state 3 stops the wave whatever
                        // the event's playing flag says.
                        if (event.micId == selectedMicId &&
                                (RoomController.getInstance().isSelfMuted() ||
                                        mic.getMicState() == 3)) {
                            holder.waveView.stopWave();
                            return;
                        }
                        if (event.playing) {
                            holder.waveView.startWave();
                        } else {
                            holder.waveView.stopWave();
                        }
                    }
                }
            }
        }
    }
}

/*
 * Drives the extra room-info strip of a room screen: the online count, the top-three contributor
 * avatars, the hourly room rank, the music-playing indicator and several ranking shortcuts.
 * initViews wires every clickable view to accept, sets visibility by room type and config, and
 * starts two data paths. One path is a RxJava interval that polls the hourly rank. The other is a
 * shared RoomRankingViewModel whose LiveData feeds showUserRank and the game-rank entry. EventBus
 * handlers on the main thread then refresh counts, ranks and the music indicator, and schedule
 * game-rank pages and dialogs on Handlers that destroy clears.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftDrawMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.manage.event.RoomUserJoinEvent;
import com.jalvetor.mutter.manage.event.RoomUserLeaveEvent;
import com.jalvetor.mutter.manage.event.RoomUserRefreshEvent;
import com.jalvetor.mutter.manage.event.SongChangedEvent;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.MusicPlayer;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manager.RoomUserManager;
import com.jalvetor.mutter.manager.WebGameManager;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.activity.WebLuckDrawActivity;
import com.jalvetor.mutter.ui.room.bean.GameRankShowInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomGameRankOpenInfo;
import com.jalvetor.mutter.ui.room.bean.RoomGameRankUpInfo;
import com.jalvetor.mutter.ui.room.bean.RoomHourBean;
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo;
import com.jalvetor.mutter.ui.room.bean.RoomTagChangeInfo;
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean;
import com.jalvetor.mutter.ui.room.dialog.LevelUpDialog;
import com.jalvetor.mutter.ui.room.dialog.MoreRoomDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomNoticeDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomRankingDialog;
import com.jalvetor.mutter.ui.room.dialog.roomnotice.RoomNoticeEditDialog;
import com.jalvetor.mutter.ui.room.event.OpenPlayListEvent;
import com.jalvetor.mutter.ui.room.event.OpenRankingGuideEvent;
import com.jalvetor.mutter.ui.room.event.OpenUserRoomEvent;
import com.jalvetor.mutter.ui.room.event.RoomGameLevelOpenGameRank;
import com.jalvetor.mutter.ui.room.event.RoomGameLevelUpGuideClose;
import com.jalvetor.mutter.ui.room.event.RoomInfoChangedEvent;
import com.jalvetor.mutter.ui.room.event.SelfJoinRoomSuccessRefreshMusicEvent;
import com.jalvetor.mutter.ui.room.viewmodel.RoomRankingViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A slice hosted by RoomActivity that also acts as the single click Consumer for all of its
 * throttled views, branching on the view id in accept.
 */
public class RoomInfoExtraNewBlock extends BaseSlice<RoomActivity> implements Consumer<View> {

    @BindView(R.id.hourLayout)
    LinearLayout hourLayout;
    @BindView(R.id.hour_rank_tv)
    TextView hourRankTv;
    @BindView(R.id.iv_top_singer)
    ImageView iv_top_singer;
    @BindView(R.id.ll_rank_pk)
    LinearLayout mLLRankPk;
    @BindView(R.id.ll_singer_list)
    LinearLayout llSingerList;
    @BindView(R.id.llGameRank)
    View llGameRank;
    @BindView(R.id.lyUsers)
    View lyUsers;

    @BindView(R.id.fl_user_rank)
    FrameLayout mFlRank;
    @BindView(R.id.ll_room_play_mic_id)
    LinearLayout mLlMusicPlayer;
    @BindView(R.id.ll_room_rules_id)
    LinearLayout mLlRules;
    @BindView(R.id.view_svg_id)
    SVGAImageView mMusicPlayer;
    @BindView(R.id.rl_user_rank)
    LinearLayout mRlRank;
    @BindView(R.id.tv_no_user_rank_data)
    TextView mTvNoRankData;
    @BindView(R.id.tv_room_notice_id)
    TextView mTvNotice;
    @BindView(R.id.tv_online)
    TextView mTvOnlines;
    @BindView(R.id.lyCpRank)
    View lyCpRank;
    /**
     * Latest room snapshot, re-read from RoomController by refreshRoomInfo and refreshRoomRank.
     */
    private Room room;
    private MoreRoomDialog moreRoomDialog;

    /**
     * Hourly-rank polling subscription; it is replaced each time polling restarts and is disposed
     * in destroy.
     */
    private Disposable subscription;
    /**
     * Created lazily by scheduleOnlineRefresh and used only for the 1200 ms delayed online-count
     * refresh.
     */
    private Handler onlineHandler;
    /**
     * True while a delayed online-count refresh is queued. While it is set, refreshOnlineCount
     * does not overwrite the text with the live count.
     */
    private boolean onlineCountPending;
    /**
     * Online count handed over on room entry, together with the time it was recorded. It is shown
     * instead of the live count only within 3000 ms of that time.
     */
    private int cachedOnlines;
    private long cachedOnlinesTime;
    /**
     * Config key that UrlUtils.getHostUrl resolves to the singer-rank page; it is also read again
     * when that entry is clicked.
     */
    private String singerRankKey;
    private RoomRankingViewModel rankingViewModel;
    /**
     * Copy of the last list passed to showUserRank, so later changes to the caller's list do not
     * affect it.
     */
    List<RankingListSfBean> rankingList;

    /**
     * Period between hourly-rank requests, 300000 ms by default; the server's wait time can
     * replace it.
     */
    private long pollIntervalMillis = 5 * 60 * 1000;

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_info_extra_new;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        register();
        // A type-14 room whose web game has not started keeps its layout space but hides the whole
        // strip.
        if (RoomController.getInstance().getRoomType() == 14 && !WebGameManager.INSTANCE.getStarted()) {
            rootView.setVisibility(View.INVISIBLE);
        }
        // Must run before refreshRoomRank and observeGameRank, because both do nothing while
        // rankingViewModel is still null.
        observeRanking();
        ViewClickUtils.throttleClick(mLlRules, this);
        ViewClickUtils.throttleClick(mLLRankPk, this);
        ViewClickUtils.throttleClick(hourLayout, this);
        ViewClickUtils.throttleClick(llSingerList, this);
        ViewClickUtils.throttleClick(mLlMusicPlayer, this);
        ViewClickUtils.throttleClick(iv_top_singer, this);
        ViewClickUtils.throttleClick(lyUsers, this);
        ViewClickUtils.throttleClick(mFlRank, this);
        ViewClickUtils.throttleClick(mTvNoRankData, this);
        ViewClickUtils.throttleClick(llGameRank, this);
        ViewClickUtils.throttleClick(lyCpRank, this);
        // Take over the online count handed over on entering, then clear it
        if (RoomUserManager.getInstance().getOnlineCountTime() > 0) {
            cachedOnlines = RoomUserManager.getInstance().getOnlineCount();
            cachedOnlinesTime = RoomUserManager.getInstance().getOnlineCountTime();
            RoomUserManager.getInstance().setOnlineCountTime(0);
            RoomUserManager.getInstance().setOnlineCount(0);
        }
        refreshRoomInfo();
        refreshRoomRank(false);
        // The indicator and its SVGA animation follow whether MusicPlayer already has a current
        // song; SelfJoinRoomSuccessRefreshMusicEvent repeats the same check later.
        if (MusicPlayer.getInstance().getCurrentSong() != null) {
            mLlMusicPlayer.setVisibility(View.VISIBLE);
            SvgaUtils.playAssetSvga(mMusicPlayer, "houseanim/avga_broadcast.svga");
        } else {
            mLlMusicPlayer.setVisibility(View.GONE);
            mMusicPlayer.stopAnimation();
        }
        // Types 11 and 12 show the top-singer icon and type 13 shows the auction-rank icon. accept
        // uses the same type split when the icon is clicked.
        switch (RoomController.getInstance().getRoomType()) {
            case 11:
            case 12:
                    iv_top_singer.setVisibility(View.VISIBLE);
                    iv_top_singer.setImageResource(R.mipmap.icon_top_singer);
                break;
            case 13:
                iv_top_singer.setVisibility(View.VISIBLE);
                iv_top_singer.setImageResource(R.mipmap.ic_room_auction_rank);
                break;
            default:
                iv_top_singer.setVisibility(View.GONE);
                break;
        }
        ConfigBean configBean = AppConfigManager.Companion.getInstance().getConfig();
        // The singer list appears only when the config key resolves to a URL starting with "http",
        // and never in type 14 or 21 rooms.
        if (configBean != null && RoomController.getInstance().getRoomType() != 14 && RoomController.getInstance().getRoomType() != 21) {
            singerRankKey = configBean.getSingerRankKey();
            if (!TextUtils.isEmpty(singerRankKey)) {
                String url = UrlUtils.getHostUrl(singerRankKey);
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    llSingerList.setVisibility(View.VISIBLE);
                }
            }
        }
        // The PK score rank entry needs both a room of type 5, 6 or 11 and the
        // roomExterPkScoreRankOpen config flag.
        if (RoomController.getInstance().getRoomType() == 5 || RoomController.getInstance().getRoomType() == 6 ||
                RoomController.getInstance().getRoomType() == 11
        ) {
            if (configBean != null && configBean.getRoomExterPkScoreRankOpen()) {
                mLLRankPk.setVisibility(View.VISIBLE);
            }
        }

        // Hourly rank polling and the game-rank entry are mutually exclusive: type-14 rooms
        // observe the game rank, and all other rooms poll the hourly rank and hide the game-rank
        // view.
        if (RoomController.getInstance().getRoomType() != 14) {
            startHourRankPolling();
        }
        if (RoomController.getInstance().getRoomType() != 14) {
            llGameRank.setVisibility(View.GONE);
        } else {
            observeGameRank();
        }
        // The CP rank entry appears only in type-21 rooms and only when "heart_beat_rank" resolves
        // to an http URL.
        if (RoomController.getInstance().getRoomType() == 21) {
            String url = UrlUtils.getHostUrl("heart_beat_rank");

            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                lyCpRank.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Observes this room's game-rank visibility from the view model. It caches the info in
     * gameRankInfo for clicks and for RoomGameLevelOpenGameRank, and shows llGameRank only when
     * getRankShow is true.
     */
    private void observeGameRank() {
        if (rankingViewModel != null) {
            rankingViewModel.gameRankRoomShow(RoomController.getInstance().getRoomId()+"").observe(getActivity(), new Observer<GameRankShowInfo>() {
                @Override
                public void onChanged(GameRankShowInfo gameRankShowInfo) {
                    gameRankInfo = gameRankShowInfo;
                    if (gameRankShowInfo != null && gameRankShowInfo.getRankShow()) {
                            llGameRank.setVisibility(View.VISIBLE);
                    } else {
                        llGameRank.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    @Override
    public void destroy() {
        if (moreRoomDialog != null) {
            moreRoomDialog.dismiss();
        }
        if (subscription != null) {
            subscription.dispose();
        }
        if (onlineHandler != null) {
            onlineHandler.removeCallbacksAndMessages(null);
            onlineHandler = null;
        }
        if (rankRefreshHandler != null) {
            rankRefreshHandler.removeCallbacksAndMessages(null);
            rankRefreshHandler = null;
        }
        if (gameRankHandler != null) {
            gameRankHandler.removeCallbacksAndMessages(null);
            gameRankHandler = null;
        }
        if (rankUpHandler != null) {
            rankUpHandler.removeCallbacksAndMessages(null);
            rankUpHandler = null;
        }
        super.destroy();
    }

    /**
     * Polls the hourly rank first after 100 ms and then every pollIntervalMillis. A room id of 0
     * means no room is known, so no polling starts.
     */
    public void startHourRankPolling() {
        final int roomId = RoomController.getInstance().getRoomId();
        if (roomId == 0) {
            return;
        }
        subscription = io.reactivex.Observable.interval(100, pollIntervalMillis, TimeUnit.MILLISECONDS)
                .subscribe(tick -> {
                    loadHourRank(roomId, tick);
                });
    }

    /**
     * Requests the hourly rank and, if the activity is still alive, updates hourLayout and
     * hourRankTv. It also applies any new polling interval the server sends back.
     */
    private void loadHourRank(int roomId, Long tick) throws Exception {
        RoomApiRequests.roomHourRep(roomId, new ApiObserver<RoomHourBean>() {
            @Override
            public void onSuccess(RoomHourBean result) {
                if (!ActivityUtils.isDestroyed(getActivity())) {

                    // The server may ask for another polling interval; restart polling with it
                    if (result.getWaitTime() != 0 && result.getWaitTime() > 180
                            && result.getWaitTime() * 1000L != pollIntervalMillis){
                        pollIntervalMillis = result.getWaitTime() * 1000L;
                        new Handler().postDelayed(() -> {
                            if (!ActivityUtils.isDestroyed(getActivity())) {
                                if (subscription != null) {
                                    subscription.dispose();
                                }
                                startHourRankPolling();
                            }
                        }, result.getWaitTime() * 1000L);
                    }


                    // A gteThree value of 1 means the rank can be shown; the layout itself also
                    // needs the config rankOpen flag set to 1. Ranks 1 through 5 get their own
                    // strings, and any other rank, including 0, gets the default text.
                    if (result.getGteThree() == 1) {
                        ConfigBean configBean = AppConfigManager.Companion.getInstance().getConfig();
                        if (configBean != null) {
                            if (configBean.getRankOpen() == 1){
                                hourLayout.setVisibility(View.VISIBLE);
                            }

                        }
                        int rank = result.getRoomRank();
                        String rankText;
                        switch (rank) {
                            case 1:
                                rankText = AppUtils.getString2(R.string.hour_ranking_no1);
                                break;
                            case 2:
                                rankText = AppUtils.getString2(R.string.hour_ranking_no2);
                                break;
                            case 3:
                                rankText = AppUtils.getString2(R.string.hour_ranking_no3);
                                break;
                            case 4:
                                rankText = AppUtils.getString2(R.string.hour_ranking_no4);
                                break;
                            case 5:
                                rankText = AppUtils.getString2(R.string.hour_ranking_no5);
                                break;
                            default:
                                rankText = AppUtils.getString2(R.string.hour_ranking_default);
                        }
                        hourRankTv.setText(rankText);
                    } else {
                        hourLayout.setVisibility(View.GONE);
                    }



                }
            }

            @Override
            public void onError(ApiException t) {
            }
        });
    }

    /**
     * Opens the win-rank web page for a game by appending gameId as a query parameter. Nothing
     * opens without an http URL or a game id.
     */
    private void openGameWinRank(String gameId) {
        String url = UrlUtils.getHostUrl("room_game_win_rank");
        if (!TextUtils.isEmpty(url) && url.startsWith("http") && gameId != null) {
            url = UrlUtils.appendQueryParam(url, "gameId", gameId);
            WebLuckDrawActivity.startFromActivity(getActivity(), url, 0);
        }
    }


    /**
     * Removing pending callbacks first means repeated calls restart the 1200 ms window instead of
     * stacking refreshes. The pending flag holds back live-count updates until the queued refresh
     * runs.
     */
    private void scheduleOnlineRefresh() {
        if (onlineHandler == null) {
            onlineHandler = new Handler();
        }
        onlineHandler.removeCallbacksAndMessages(null);
        onlineCountPending = true;
        onlineHandler.postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Cleared before the early returns, so a destroyed activity or a missing view
                // cannot leave live updates blocked.
                onlineCountPending = false;
                if (ActivityUtils.isDestroyed(getActivity())) {
                    return;
                }
                if (mTvOnlines == null) {
                    return;
                }
                try {
                    Integer visibleUserCount = RoomUserManager.getInstance().getVisibleUserCount();
                    // Once the queued refresh runs, the text switches from the handed-over count
                    // to RoomUserManager's current visible count.
                    mTvOnlines.setText(visibleUserCount+"人");
                } catch (Exception e) {
                }
            }
        }, 1200L);
    }

    @SuppressLint("SetTextI18n")
    private void refreshRoomInfo() {
        refreshOnlineCount(RoomUserManager.getInstance().getVisibleUserCount());
        room = RoomController.getInstance().getRoom();
    }

    Handler rankRefreshHandler;

    Handler gameRankHandler;
    Handler rankUpHandler;
    private GameRankShowInfo gameRankInfo;

    /**
     * With isDelay false, the total rank is requested at once. With isDelay true, each call resets
     * a 10 s timer, so a burst of gift messages at 0 s, 4 s and 7 s ends in one request at 17 s.
     */
    private void refreshRoomRank(boolean isDelay) {
        room = RoomController.getInstance().getRoom();

        if (room == null) {
            return;
        }
        ConfigBean configBean = AppConfigManager.Companion.getInstance().getConfig();
        if (configBean == null) {
            return;
        }

        // Only the listed room types, plus 8-mic rooms, request the contributor rank; for every
        // other room the rank row is hidden.
        if (configBean.getRankOpen() == 1 && room.getRoomType() == 3 || room.getRoomType() == 4 ||
                room.getRoomType() == 5 ||
                room.getRoomType() == 6 ||
                room.getRoomType() == 11 ||
                room.getRoomType() == 12 ||
                room.getRoomType() == 15 ||
                room.getRoomType() == 13 ||
                room.getRoomType() == 7 ||
                room.getRoomType() == 8 ||
                room.getRoomType() == 9 ||
                room.getRoomType() == 10
                || room.getRoomType() == 17
                || room.getRoomType() == 21
                || Room.is8mic(room.getRoomType())
                || room.getRoomType() == 14
        ) {
            if (rankingViewModel != null) {
                if (!isDelay) {
                    // Arguments are the room id, the room type as a string, and the fixed values 2
                    // and 0; the result comes back through getTotalRankInfo, which observeRanking
                    // watches.
                    rankingViewModel.requestTotalRank(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType() + "", 2, 0);
                } else {
                    if (rankRefreshHandler == null) {
                        rankRefreshHandler = new Handler();
                    }
                    rankRefreshHandler.removeCallbacksAndMessages(null);
                    rankRefreshHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checks again when the timer fires, since the activity may have been
                            // destroyed during the 10 s wait.
                            if (ActivityUtils.isDestroyed(getActivity())) {
                                return;
                            }
                            if (rankingViewModel != null) {
                                rankingViewModel.requestTotalRank(RoomController.getInstance().getRoomId(),
                                        RoomController.getInstance().getRoomType() + "", 2, 0);
                            }
                        }
                    }, 10000);

                }
            }
        } else {
            mRlRank.setVisibility(View.GONE);


        }


    }

    @SuppressLint("SetTextI18n")
    private void refreshOnlineCount(Integer visibleUserCount) {
        if (!RoomController.getInstance().isInRoom()) {
            return;
        }
        if (cachedOnlinesTime > 0 && cachedOnlines > 0
                && System.currentTimeMillis() - cachedOnlinesTime < 3000L) {
            mTvOnlines.setText(cachedOnlines+"人");
            scheduleOnlineRefresh();
        } else if (!onlineCountPending) {
            mTvOnlines.setText(visibleUserCount+"人");
        }
    }

    /**
     * Shows the room's play-info notice. It stops silently when there is no room, the info text is
     * empty or the activity is already destroyed.
     */
    private void showRoomPlayInfo() {
        Room room = RoomController.getInstance().getRoom();
        if (room == null) {
            return;
        }
        if (TextUtils.isEmpty(room.getRoomPlayInfo())) {
            return;
        }

        if (ActivityUtils.isDestroyed(getActivity())) {
            return;
        }

        new RoomNoticeDialog(getActivity()).showNotice(room.getRoomPlayInfo());
    }

    /**
     * The level-up dialog is shown only when the info contains the current user.
     */
    private void showGameRankUp(RoomGameRankUpInfo info) {
        if (info == null || !info.isHasSelf()) {
            return;
        }
        new LevelUpDialog(getActivity()).showRankUpDialog(info);
    }

    /**
     * Gets the activity-scoped view model, so this block shares rank data with other users of the
     * same activity. Every non-null total-rank result redraws the avatars.
     */
    void observeRanking() {
        rankingViewModel = new ViewModelProvider(getActivity()).get(RoomRankingViewModel.class);
        rankingViewModel.getTotalRankInfo().observe(getActivity(), new Observer<RoomRankingInfo>() {
            @Override
            public void onChanged(RoomRankingInfo roomRankingInfo) {
                if (roomRankingInfo != null) {
                    showUserRank(roomRankingInfo.getUserRankInfoBeanList());
                }
            }
        });
    }

    /**
     * Redraws at most three avatars. The loop goes from the last index to the first, so the
     * first-ranked view is added last and sits on top in the FrameLayout. For example, a list of
     * five draws indexes 2, 1 and 0 at left offsets of 36 dp, 18 dp and 0 dp.
     */
    public void showUserRank(List<RankingListSfBean> list) {

        if (list == null) {
            return;
        }
        rankingList = new ArrayList<>(list);
        // Old avatars are cleared before redrawing. An empty list therefore leaves no avatars and
        // does not change the visibility of the no-data text.
        mFlRank.removeAllViews();
        int size = Math.min(3, list.size());
        for (int i = size - 1; i >= 0; i--) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_room_rank_part_new, mFlRank, false);
            RoundImageView iv_user_head_id = view.findViewById(R.id.iv_user_head_id);
            FrameLayout fl_head_id = view.findViewById(R.id.fl_head_id);
            // Each rank gets its own frame background and border color: rank one gold, rank two
            // grey-blue, rank three copper.
            if (i == 0) {
                fl_head_id.setBackgroundResource(R.mipmap.room_top_ranking1);
                iv_user_head_id.setBorderColor(AppUtils.getColor2(R.color.color_FFD569));
            }
            if (i == 1) {
                fl_head_id.setBackgroundResource(R.mipmap.room_top_ranking2);
                iv_user_head_id.setBorderColor(AppUtils.getColor2(R.color.color_B6BFC8));
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = DisplayUtils.dp2px(18.0F);
                view.setLayoutParams(layoutParams);
            }
            if (i == 2) {
                fl_head_id.setBackgroundResource(R.mipmap.room_top_ranking3);
                iv_user_head_id.setBorderColor(AppUtils.getColor2(R.color.color_DF9873));
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = DisplayUtils.dp2px(36.0F);
                view.setLayoutParams(layoutParams);
            }
            ImageUtils.loadImageWithPlaceholder(getActivity(), iv_user_head_id,
                    UrlUtils.resolveImageUrl(list.get(i).getUser().getAvatar()),
                    R.mipmap.ic_pic_default_oval);
            mFlRank.addView(view);
            // The no-data text is hidden as soon as at least one avatar is drawn.
            mTvNoRankData.setVisibility(View.GONE);
        }

    }


    /**
     * True from the moment a win-rank page is scheduled until its delayed task runs. While it is
     * set, a pending rank-up dialog is skipped so the two do not open together.
     */
    boolean gameRankShowing = false;
    @Override
    public void onPause() {
        super.onPause();
        // Pausing blocks the delayed game-rank page and level-up dialog; RoomGameLevelOpenGameRank
        // is also ignored until onResume.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * This starts true and is flipped by onPause and onResume. Delayed game-rank pages and
     * dialogs only open while it is true.
     */
    private boolean resumed = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftDrawMessage event) {
        refreshRoomRank(true);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.ll_rank_pk:
                RoomNavigator.openWebPageWithScreen(getActivity(), UrlUtils.getHostUrl(UrlUtils.getHostUrl("roomExterPkScoreRank")), "", true);
                break;
            case R.id.llGameRank:
                // The click does nothing until observeGameRank has delivered game info. Opening
                // the page also posts RoomGameLevelUpGuideClose.
                if (gameRankInfo != null) {
                    openGameWinRank(gameRankInfo.getGameId());
                    EventBus.getDefault().post(new RoomGameLevelUpGuideClose());
                }
                break;
            case R.id.fl_user_rank:
            case R.id.tv_no_user_rank_data:
                // Type-6 rooms post OpenRankingGuideEvent instead of opening the ranking dialog.
                // Both paths report the "room_contributelist" event.
                if (RoomController.getInstance().getRoomType() == 6) {
                    EventBus.getDefault().post(new OpenRankingGuideEvent());
                } else {
                    new RoomRankingDialog(getActivity()).showWeekTab();
                }
                EventTracker.report(getActivity(), "room_contributelist", null, null);
                break;
            case R.id.ll_room_rules_id:
                // The room owner gets the notice editor and everyone else gets the read-only play
                // info. Both paths report "room_announcement".
                if (getActivity().isSelfRoomOwner()) {
                    new RoomNoticeEditDialog(getActivity()).show();
                } else {
                    showRoomPlayInfo();
                }
                EventTracker.report(getActivity(), "room_announcement", null, null);
                break;
            case R.id.ll_singer_list:
                // singerRankKey stays null when config was missing or the room type was 14 or 21,
                // so the click then does nothing.
                if (singerRankKey != null) {
                    WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl(singerRankKey), 0);
                }
                break;
            case R.id.lyCpRank:
                WebLuckDrawActivity.startFromActivity(getActivity(), UrlUtils.getHostUrl("heart_beat_rank"),0);
                break;
            case R.id.hourLayout:
                WebLuckDrawActivity.startFromActivity(getActivity(),UrlUtils.getHostUrl("getRoomHourRank"), 0);
                break;

            case R.id.ll_room_play_mic_id:
                // Only the user who queued the current song opens the playlist; for anyone else
                // the click does nothing.
                SongInfo songInfo = MusicPlayer.getInstance().getCurrentSong();
                if (songInfo != null) {
                    if (songInfo.getUserId() == UserSessionManager.getInstance().getUser().uid) {
                        EventBus.getDefault().post(new OpenPlayListEvent());
                    }
                }
                break;
            case R.id.iv_top_singer:
                // Same type split as initViews: 11 and 12 open the top-singers list and 13 opens
                // the auction rank. Other types set this icon to GONE, so it cannot be clicked.
                switch (RoomController.getInstance().getRoomType()) {
                    case 11:
                    case 12:
                        new RoomTopSingersListDialog(getActivity()).show();
                        break;
                    case 13:
                        RoomNavigator.openAuctionRank(getActivity(), RoomController.getInstance().getRoomId());
                        break;
                }
                break;
            case R.id.lyUsers:
                EventBus.getDefault().post(new OpenUserRoomEvent());
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftBatchMessage event) {
        refreshRoomRank(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomInfoChangedEvent event) {
        refreshRoomInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserRefreshEvent event) {
        refreshOnlineCount(RoomUserManager.getInstance().getVisibleUserCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserJoinEvent event) {
        refreshOnlineCount(RoomUserManager.getInstance().getVisibleUserCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserLeaveEvent event) {
        refreshOnlineCount(RoomUserManager.getInstance().getVisibleUserCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelfJoinRoomSuccessRefreshMusicEvent event) {
        if (MusicPlayer.getInstance().getCurrentSong() != null) {
            mLlMusicPlayer.setVisibility(View.VISIBLE);
            SvgaUtils.playAssetSvga(mMusicPlayer, "houseanim/avga_broadcast.svga");
        } else {
            mLlMusicPlayer.setVisibility(View.GONE);
            mMusicPlayer.stopAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SongChangedEvent event) {
        // Play states 0 and 1 hide the indicator and stop its animation, state 2 shows and plays
        // it, and any other value leaves it unchanged.
        switch (event.playState) {
            case 0:
                mLlMusicPlayer.setVisibility(View.GONE);
                mMusicPlayer.stopAnimation();
                break;
            case 1:
                mLlMusicPlayer.setVisibility(View.GONE);
                mMusicPlayer.stopAnimation();
                break;
            case 2:
                mLlMusicPlayer.setVisibility(View.VISIBLE);
                SvgaUtils.playAssetSvga(mMusicPlayer, "houseanim/avga_broadcast.svga");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomTagChangeInfo tag) {
        // A tag change for this type-14 room observes the game-rank info again; events for other
        // rooms are ignored.
        if (RoomController.getInstance().getRoomId() == tag.getRoomId() && RoomController.getInstance().getRoomType() == 14) {
            observeGameRank();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGameRankOpenInfo rankInfo) {
        // Only one win-rank page is scheduled per block
        if (RoomController.getInstance().getRoomId() != rankInfo.getRoomId() || RoomController.getInstance().getRoomType() != 14
                || gameRankHandler != null) {
            return;
        }

        // Set before the delay so a RoomGameRankUpInfo arriving in the meantime does not show its
        // dialog. A missing or non-positive delay defaults to 3000 ms.
        gameRankShowing = true;
        gameRankHandler = new Handler();
        long delayTime = rankInfo.getDelayMillis() > 0 ? rankInfo.getDelayMillis() : 3000;
        gameRankHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reset even when the page is not opened, so later rank-up dialogs are no longer
                // held back.
                gameRankShowing = false;
                if (resumed && !ActivityUtils.isDestroyed(getActivity())) {
                    openGameWinRank(rankInfo.getGameId());
                }
            }
        }, delayTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGameRankUpInfo rankUpInfo) {
        // Only rank-up events for the current type-14 room count. Cancelling earlier callbacks
        // keeps only the newest rank-up pending.
        if (RoomController.getInstance().getRoomId() != rankUpInfo.getRoomId() || RoomController.getInstance().getRoomType() != 14) {
            return;
        }

        if (rankUpHandler == null) {
            rankUpHandler = new Handler();
        }
        rankUpHandler.removeCallbacksAndMessages(null);

        // The default 2800 ms is shorter than the win-rank default of 3000 ms. With both defaults,
        // the dialog shows only if no win-rank page has been scheduled in the meantime.
        long delayTime = rankUpInfo.getDelayMillis() > 0 ? rankUpInfo.getDelayMillis() : 2800;
        rankUpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed && !ActivityUtils.isDestroyed(getActivity())) {
                    if (!gameRankShowing) {
                        showGameRankUp(rankUpInfo);
                    }
                }
            }
        }, delayTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGameLevelOpenGameRank event) {
        // Opens the win-rank page with the last game info cached by observeGameRank, but only
        // while the screen is resumed and alive.
        if (!resumed || ActivityUtils.isDestroyed(getActivity())) {
            return;
        }
        if (gameRankInfo != null) {
            openGameWinRank(gameRankInfo.getGameId());
        }

    }



}

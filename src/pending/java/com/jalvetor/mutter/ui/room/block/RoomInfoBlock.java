/*
 * Builds and keeps current the top bar of a room screen: title, lock icon, owner number, hot
 * value, online count, top-three contributor avatars, and the follow and collect buttons.
 * refreshRoomInfo reads the current Room from RoomController and sets every one of these views,
 * and a RoomRefreshEvent reruns it. Gift and message events from EventBus start a 10-second
 * debounce that reloads the ranking through RoomRankingViewModel and the hot value through
 * RoomApi, each on its own Handler, and onDestroy clears both. Clicks are routed to accept and
 * long clicks to onLongClick, while follow and collect results come back through the
 * RoomFollowCallback methods, which dismiss the loading dialog shown before the presenter call.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.net.callback.ResponseCallback;
import com.jalvetor.mutter.base.net.error.ApiError;
import com.jalvetor.mutter.base.net.util.ConfigManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.core.AnalyticsTracker;
import com.jalvetor.mutter.core.ConfigRepository;
import com.jalvetor.mutter.core.OnlineCountManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.network.api.RoomApi;
import com.jalvetor.mutter.core.event.OnlineCountChangedEvent;
import com.jalvetor.mutter.core.event.OnlineUserEnterEvent;
import com.jalvetor.mutter.core.event.OnlineUserLeaveEvent;
import com.jalvetor.mutter.stat.EventStatistics;
import com.jalvetor.mutter.module.room.contract.RoomFollowCallback;
import com.jalvetor.mutter.module.room.contract.RoomPresenter;
import com.jalvetor.mutter.module.room.event.BagGiftEvent;
import com.jalvetor.mutter.module.room.event.GiftEvent;
import com.jalvetor.mutter.module.room.event.GoodsPurchaseEvent;
import com.jalvetor.mutter.module.room.event.InviteFriendsEvent;
import com.jalvetor.mutter.module.room.event.OnlineListOpenEvent;
import com.jalvetor.mutter.module.room.event.RankOpenEvent;
import com.jalvetor.mutter.module.room.event.RoomRefreshEvent;
import com.jalvetor.mutter.module.room.presenter.RoomLinkController;
import com.jalvetor.mutter.manage.api.message.room.RoomMessageEvent;
import com.jalvetor.mutter.manage.api.message.room.RoomMessageListEvent;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.ui.personalcenter.activity.ReportPerActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomRankingInfo;
import com.jalvetor.mutter.ui.room.bean.resp.RankingListSfBean;
import com.jalvetor.mutter.ui.room.dialog.MoreRoomDialog;
import com.jalvetor.mutter.ui.room.dialog.RoomRankingDialog;
import com.jalvetor.mutter.ui.room.view.MarqueeTextView;
import com.jalvetor.mutter.ui.room.viewmodel.RoomRankingViewModel;
import com.jalvetor.mutter.utils.ActivityUtil;
import com.jalvetor.mutter.utils.CacheManager;
import com.jalvetor.mutter.utils.ClickUtils;
import com.jalvetor.mutter.utils.DensityUtil;
import com.jalvetor.mutter.utils.FeatureFlags;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ResourceUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click consumer, long-click listener and follow callback, so one instance
 * receives every UI and presenter event for the header.
 */
public class RoomInfoBlock extends BaseSlice<RoomActivity> implements Consumer<View>, RoomFollowCallback, View.OnLongClickListener {

    @BindView(R.id.tv_room_name_id)
    MarqueeTextView mTvRoomName;   //房间标题
    @BindView(R.id.iv_back_close_id)
    ImageView mIvClose;            //退出房间
    @BindView(R.id.iv_right_go_to_rank_id)
    ImageView mIvGotoRank;         //进入排行
    @BindView(R.id.fl_user_rank_id_id)
    FrameLayout mFlRank;           //前三排行
    @BindView(R.id.tv_no_user_rank_data_id)
    TextView mTvNoRankData;        //暂无上榜
    @BindView(R.id.iv_right_more_id)
    ImageView mIvMore;             //更多
    @BindView(R.id.tv_top_follow_id)
    TextView mTvFollow;     //收藏按钮
    @BindView(R.id.rl_user_info_rank_id)
    RelativeLayout mRlRank;          //总排行右视图
    @BindView(R.id.iv_room_lock_id_id)
    ImageView mIvLock;          //房间密码锁
    @BindView(R.id.tv_room_id)
    TextView mRoomId;          //房间号
    @BindView(R.id.tv_room_hot_id)
    TextView mRoomHot;          //房间热度
    @BindView(R.id.iv_room_hot_id)
    ImageView ivRoomHot;
    @BindView(R.id.followUser)
    TextView followUser;
    @BindView(R.id.mTvOnlines)
    TextView mTvOnlines;
    @BindView(R.id.mLlOnline)
    LinearLayout mLlOnline;
    @BindView(R.id.ll_room_name)
    LinearLayout mLlRoomName;
    @BindView(R.id.ll_room_fire_id)
    LinearLayout mLlRoomId;

    /**
     * Created once in initMoreDialog and reused on every tap of the more button; dismissed in
     * onDestroy.
     */
    private MoreRoomDialog moreDialog;

    /**
     * Read from the cache on every refreshRoomInfo; scheduleHotRefresh relies on it, so the hot
     * value is never refreshed until refreshRoomInfo has stored a config whose showRoomHot is 1.
     */
    private ConfigBean config;

    /**
     * Holds a copy of the last list given to showRankList, so later changes to the caller's list
     * do not affect it.
     */
    List<RankingListSfBean> rankList;

    @Override
    protected int getLayoutId() {
        return R.layout.block_room_info;
    }

    /**
     * Set in initViews; the follow and follow-owner clicks call it, so they depend on initViews
     * having run.
     */
    RoomPresenter roomPresenter;

    @Override
    protected void initViews() {
        register();
        // Must run before refreshRoomInfo below, because refreshRoomInfo only requests the ranking
        // when rankViewModel is already non-null.
        initRankViewModel();
        // Each registered view is delivered to accept(View), which switches on the view id.
        ClickUtils.setOnClick(mIvClose, this);
        ClickUtils.setOnClick(mIvGotoRank, this);
        ClickUtils.setOnClick(mTvNoRankData, this);
        ClickUtils.setOnClick(mFlRank, this);
        ClickUtils.setOnClick(mIvMore, this);
        ClickUtils.setOnClick(mTvFollow, this);
        ClickUtils.setOnClick(followUser, this);
        ClickUtils.setOnClick(followUser, this);
        ClickUtils.setOnClick(mLlOnline, this);
        // Long presses on the title row and the id row copy their text in onLongClick.
        mLlRoomName.setOnLongClickListener(this);
        mLlRoomId.setOnLongClickListener(this);

        // The returned controller is cast to RoomPresenter; this block is passed in so results
        // come back through its RoomFollowCallback methods.
        roomPresenter = (RoomPresenter) getHost().getController(RoomLinkController.class, this);
        refreshRoomInfo();

        initMoreDialog();
    }

    /**
     * Uses the config from ConfigRepository, not the cached one used by refreshRoomInfo. With no
     * config, neither branch runs: rankViewModel stays null and the rank views keep their layout
     * visibility. With rankOpen 1 the ViewModel is scoped to the host activity, and its observer
     * follows the host's lifecycle and ignores null results.
     */
    void initRankViewModel() {
        ConfigBean config = ConfigRepository.holder.get().getConfig();
        if (config != null) {
            if (config.getRankOpen() == 1) {
                rankViewModel = new ViewModelProvider(getHost()).get(RoomRankingViewModel.class);
                rankViewModel.getRankingLiveData().observe(getHost(), new Observer<RoomRankingInfo>() {
                    @Override
                    public void onChanged(RoomRankingInfo roomRankingInfo) {
                        if (roomRankingInfo != null) {
                            showRankList(roomRankingInfo.getUserRankInfoBeanList());
                        }
                    }
                });
            } else {
                // Ranking is off, so both the empty-ranking text and the avatar frame are hidden.
                mTvNoRankData.setVisibility(View.GONE);
                mFlRank.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshRoomInfo() {
        // The room field is replaced on each refresh; a null room returns early and leaves every
        // view as it was.
        room = RoomController.getInstance().getRoom();
        if (room == null) {
            return;
        }
        if (room.getPwStatus() == 1) {
            mIvLock.setVisibility(View.VISIBLE);
        } else {
            mIvLock.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(room.getRoomTitle())) {
            // Newlines are removed so the title stays on one line, for example "Night\nChat"
            // becomes "NightChat".
            mTvRoomName.setText(room.getRoomTitle().replace("\n", ""));
        } else {
            mTvRoomName.setText("");
        }

        // only these room types show the contribution ranking
        if (room.getRoomType() == 3
                || room.getRoomType() == 4
                || room.getRoomType() == 5
                || room.getRoomType() == 6
                || room.getRoomType() == 11
                || room.getRoomType() == 12
                || room.getRoomType() == 13
                || room.getRoomType() == 7
                || room.getRoomType() == 8
                || room.getRoomType() == 9
                || room.getRoomType() == 10) {
            // Only the listed types request the ranking, and the result reaches showRankList
            // through the observer set in initRankViewModel. Types 7 to 10 and 13 load here once,
            // while scheduleRankRefresh reloads only for 3 to 6, 11 and 12.
            if (rankViewModel != null) {
                rankViewModel.loadRankList(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType() + "", 2, 0);
            }
        } else {
            // Any other room type hides the whole rank area, including the go-to-rank icon.
            mRlRank.setVisibility(View.GONE);
        }

        // Type 12 gets its own background and label; every other type shows the follow label.
        if (room.getRoomType() == 12) {
            followUser.setBackgroundResource(R.drawable.stroke_rectangle_66ff6d77_ff6d77_r14_w1);
            followUser.setText("加入歌房");
        } else {
            followUser.setBackgroundResource(R.drawable.stroke_rectangle_667b45ff_c545ff_r14_w1);
            followUser.setText("关注");
        }

        // The owner of the room never sees the follow-owner button; for others it shows only while
        // subscribeStatus is not 1.
        if (getHost().isSelfRoom()) {
            followUser.setVisibility(View.GONE);
        } else {
            if (room.getSubscribeStatus() == 1) {
                followUser.setVisibility(View.GONE);
            } else {
                followUser.setVisibility(View.VISIBLE);
            }
        }

        if (room.getUser() != null) {
            // With a null user the previous id text stays.
            mRoomId.setText("" + room.getUser().getNid());
        }

        mRoomHot.setText(room.getHot() + "");

        // The config is cached under the key "config_data" and is also kept in the field for
        // scheduleHotRefresh.
        config = CacheManager.getInstance().getObject("config_data", ConfigBean.class);
        if (null != config && config.getShowRoomHot() == 1) {
            mRoomHot.setText(room.getHot() + "");
            mRoomHot.setVisibility(View.VISIBLE);
            ivRoomHot.setVisibility(View.VISIBLE);
        } else {
            mRoomHot.setVisibility(View.GONE);
            ivRoomHot.setVisibility(View.GONE);
        }

        // The count comes from OnlineCountManager, the same source the three online events read.
        Integer count = OnlineCountManager.getInstance().getCount();
        mTvOnlines.setText(count + "人");

    }

    /**
     * The selected state of mTvFollow doubles as the collected flag that accept reads to choose
     * between cancelFollow and follow, so it must stay in step with room.setFollow. A collected
     * room hides the button.
     */
    private void updateFollowState(boolean isCollect) {
        if (room == null) {
            return;
        }
        if (isCollect) {
            room.setFollow(true);
            mTvFollow.setSelected(true);
            mTvFollow.setText(R.string.opr_collect_success);
            mTvFollow.setVisibility(View.GONE);
        } else {
            room.setFollow(false);
            mTvFollow.setSelected(false);
            mTvFollow.setText(R.string.opr_collect);
            mTvFollow.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRefreshEvent event) {
        refreshRoomInfo();
    }

    private RoomRankingViewModel rankViewModel;

    private Room room;

    /**
     * Debounces ranking reloads: each call cancels anything pending on handler and posts a new
     * load 10 seconds later. Gifts at 0 s, 4 s and 7 s therefore give a single load at 17 s. Only
     * the listed room types are rescheduled, and the user, goods and count arguments do not change
     * the request.
     */
    private void scheduleRankRefresh(UserInfo u, int giftId, int count) {
        if (room == null) {
            return;
        }
        if (room.getRoomType() == 3
                || room.getRoomType() == 11
                || room.getRoomType() == 12
                || room.getRoomType() == 4
                || room.getRoomType() == 5
                || room.getRoomType() == 6
        ) {
            if (handler != null) {
                // Passing null clears every callback on handler; only ranking loads are posted
                // there, so hot refreshes are not affected.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again when the runnable runs, since the activity may have
                        // finished during the 10-second wait.
                        if (ActivityUtil.isActivityGone(getHost())) {
                            return;
                        }
                        if (rankViewModel != null)
                            rankViewModel.loadRankList(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType() + "", 2, 0);
                    }
                }, 10000);
            }
        }
    }

    /**
     * A separate Handler keeps the hot-value debounce from cancelling the ranking debounce, and
     * the reverse.
     */
    private Handler hotHandler = new Handler();

    private void scheduleHotRefresh() {
        if (null != config && config.getShowRoomHot() == 1) {
            hotHandler.removeCallbacksAndMessages(null);
            // Same 10-second debounce as the ranking: a burst of events leads to one loadRoomHot
            // after the last one.
            hotHandler.postDelayed(() -> loadRoomHot(), 10000);
        }
    }


    /**
     * The guard makes repeated calls keep the first dialog and its listener.
     */
    private void initMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreRoomDialog(getHost());
            moreDialog.setActionListener(new MoreRoomDialog.ActionListener() {
                @Override
                public void onReport() {
                    EventStatistics.report(getHost(), "most_roomreport", null, null);
                    // Reads the room again from RoomController rather than the field, so a report
                    // uses the controller's current room.
                    Room room = RoomController.getInstance().getRoom();
                    if (room == null) {
                        ToastUtils.showShortRes(R.string.room_info_error_s);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("DATA_ID", room.getRoomNo() + "");
                        bundle.putInt("DATA_ROOM_TYPE", room.getRoomType());
                        bundle.putInt("DATA_TYPE", 3);
                        ((RoomActivity) getHost()).navigator.open(ReportPerActivity.class, bundle);
                    }
                }

                @Override
                public void onInvite() {
                    // Only posts an event; whichever subscriber handles InviteFriendsEvent opens
                    // the invite UI.
                    EventBus.getDefault().post(new InviteFriendsEvent());
                    EventStatistics.report(getHost(), "room_invitefriends", null, null);
                }

                @Override
                public void onExit() {
                    getHost().finish();
                }
            });
        }
    }

    /**
     * The activity is checked both before the request and in the callback, because the response
     * can arrive after the screen has finished. A null room sends no request, and an error keeps
     * the old hot text.
     */
    private void loadRoomHot() {
        if (ActivityUtil.isActivityGone(getHost())) {
            return;
        }
        if (room != null)
            RoomApi.getRoomHot(room.getRoomNo(), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (ActivityUtil.isActivityGone(getHost())) {
                        return;
                    }
                    mRoomHot.setText(data);
                }

                @Override
                public void onError(ApiError error) {
                }
            });
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (hotHandler != null) {
            hotHandler.removeCallbacksAndMessages(null);
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Ranking debounce Handler; the no-argument constructor binds it to the Looper of the thread
     * that builds this block.
     */
    Handler handler = new Handler();


    @Override
    public void onRequestFailed(int errorCode) {
        LoadingDialog.get(getHost()).dismiss();
        ToastUtils.showShortText(String.format(ResourceUtils.getString(R.string.request_failed_s), errorCode));
    }

    @Override
    public void onUnfollowFailed(int errorCode) {
        LoadingDialog.get(getHost()).dismiss();
        ToastUtils.showShortText(String.format(ResourceUtils.getString(R.string.request_failed_s), errorCode));
    }

    @Override
    public void onFollowError(int code) {
        LoadingDialog.get(getHost()).dismiss();
        // 31003: already following
        if (code == 31003) {
            if (room != null) {
                room.setSubscribeStatus(1);
                followUser.setText("已关注");
                followUser.setVisibility(View.GONE);
                ToastUtils.showShortText("已经关注了");
            }
        } else {
            ToastUtils.showShortText(String.format(ResourceUtils.getString(R.string.request_failed_s), code));
        }
    }

    @Override
    public void onFollowSuccess() {
        LoadingDialog.get(getHost()).dismiss();
        if (room != null) {
            room.setSubscribeStatus(1);
            followUser.setText("已关注");
            followUser.setVisibility(View.GONE);
            ToastUtils.showShortText("关注成功");
        }
    }

    @Override
    public void onCollectSuccess() {
        LoadingDialog.get(getHost()).dismiss();
        updateFollowState(true);
        ToastUtils.showShortRes(R.string.opr_collect_success);
    }

    @Override
    public void onUnfollowSuccess() {
        LoadingDialog.get(getHost()).dismiss();
        updateFollowState(false);
    }

    @Override
    public void onUserInfoUpdated(UserInfo info) {
    }

    /**
     * A null list returns early and keeps the previous avatars; otherwise the frame is rebuilt
     * from scratch. An empty list clears the frame but leaves mTvNoRankData's visibility
     * unchanged, because it is hidden only inside the loop.
     */
    public void showRankList(List<RankingListSfBean> list) {
        if (list == null) {
            return;
        }
        rankList = new ArrayList<>(list);
        mFlRank.removeAllViews();
        // Runs from the third place down to the first, so place one is added last and drawn on top
        // in the FrameLayout. For example, a list of 5 gives i = 2, 1, 0, and a list of 1 gives
        // only i = 0.
        for (int i = Math.min(3, list.size()) - 1; i >= 0; i--) {
            // Inflating against mFlRank without attaching gives the view FrameLayout.LayoutParams,
            // which the casts below need.
            View v = getHost().getLayoutInflater().inflate(R.layout.item_room_rank_part, mFlRank, false);
            ImageView img = v.findViewById(R.id.iv_user_head_id);
            FrameLayout flHead = v.findViewById(R.id.fl_head_id);
            if (i == 0) {
                flHead.setBackgroundResource(R.drawable.oval_gradient_fff38a_ffe451);
            }
            if (i == 1) {
                flHead.setBackgroundResource(R.drawable.oval_gradient_f7fffe_cbd4fe);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                // Avatars overlap in steps of 26 dp: place one at 0, place two at 26 dp and place
                // three at 52 dp.
                params.leftMargin = DensityUtil.dp2px(26);
                v.setLayoutParams(params);
            }
            if (i == 2) {
                flHead.setBackgroundResource(R.drawable.oval_gradient_c9bfb8_a2947f);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                params.leftMargin = DensityUtil.dp2px(52);
                v.setLayoutParams(params);
            }
            String value = list.get(i).getUser().getAvatar();
            // The stored avatar value is turned into a full URL before loading, with a default
            // oval image as placeholder.
            String url = ConfigManager.buildAvatarUrl(value);
            ImageLoader.display(getHost(), img, url, R.mipmap.ic_pic_default_oval);
            mFlRank.addView(v);
            mTvNoRankData.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsPurchaseEvent event) {
        scheduleRankRefresh(event.userInfo, event.goods.getGoodsId(), event.count);
        scheduleHotRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BagGiftEvent event) {
        scheduleRankRefresh(event.userInfo, event.goods.getGoodsId(), event.count * event.receivers.length);
        scheduleHotRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftEvent event) {
        scheduleRankRefresh(event.userInfo, event.goods.getGoodsId(), 1);
        scheduleHotRefresh();
    }

    @Override
    public void accept(View view) throws Exception {
        // Dispatches on the id of the clicked view registered in initViews.
        switch (view.getId()) {
            case R.id.iv_right_go_to_rank_id:
            case R.id.tv_no_user_rank_data_id:
            case R.id.fl_user_rank_id_id:
                // Room type 6 hands the ranking to a RankOpenEvent subscriber; every other type
                // opens a RoomRankingDialog here.
                if (RoomController.getInstance().getRoomType() == 6) {
                    EventBus.getDefault().post(new RankOpenEvent());
                } else {
                    new RoomRankingDialog(getHost()).showDialog();
                }
                EventStatistics.report(getHost(), "room_contributelist", null, null);
                break;
            case R.id.iv_back_close_id:
                getHost().finish();
                AnalyticsTracker.getInstance().track("room_back");
                break;
            case R.id.iv_right_more_id:
                if (getHost() == null) {
                    return;
                }
                if (moreDialog != null) {
                    moreDialog.show();
                }
                break;
            case R.id.tv_top_follow_id:
                // Users who are not logged in are sent to login and no request is made.
                if (FeatureFlags.INSTANCE.isLoginRequired()) {
                    FeatureFlags.INSTANCE.gotoLogin();
                    return;
                }
                EventStatistics.report(getHost(), "focus", "page_from", "room_focus");
                // A selected button means the room is already collected, so the click cancels;
                // either way the loading dialog waits for a RoomFollowCallback method to dismiss
                // it.
                if (mTvFollow.isSelected()) {
                    LoadingDialog.get(getHost()).show();
                    roomPresenter.cancelFollow(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType());
                } else {
                    LoadingDialog.get(getHost()).show();
                    roomPresenter.follow(RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType());
                }
                break;
            case R.id.followUser:
                // Each guard returns without a request, whether it is your own room, no room or no
                // owner.
                if (getHost().isSelfRoom()) {
                    return;
                }
                Room room = RoomController.getInstance().getRoom();
                if (room == null) {
                    return;
                }
                UserInfo user = room.getOwner();
                if (user == null) {
                    return;
                }
                roomPresenter.followOwner(user.getUid());
                break;
            case R.id.mLlOnline:
                EventBus.getDefault().post(new OnlineListOpenEvent());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineCountChangedEvent onlineCountChangedEvent) {
        Integer count = OnlineCountManager.getInstance().getCount();
        mTvOnlines.setText(count + "人");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineUserLeaveEvent onlineUserLeaveEvent) {
        Integer count = OnlineCountManager.getInstance().getCount();
        mTvOnlines.setText(count + "人");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnlineUserEnterEvent onlineUserEnterEvent) {
        Integer count = OnlineCountManager.getInstance().getCount();
        mTvOnlines.setText(count + "人");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageEvent event) {
        scheduleRankRefresh(event.getUserInfo(), event.goodsId, event.count);
        scheduleHotRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageListEvent event) {
        scheduleRankRefresh(event.getUserInfo(), event.goodsId, event.count * event.getReceivers().size());
        scheduleHotRefresh();
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.ll_room_name:
                if (room != null && room.getUser() != null) {
                    // Copies the title without newlines, matching what the header shows.
                    ResourceUtils.copyToClipboard(room.getRoomTitle().replace("\n", ""));
                    ToastUtils.showShortText(ResourceUtils.getString(R.string.has_copy_room_name));
                }
                break;
            case R.id.ll_room_fire_id:
                if (room != null && room.getUser() != null) {
                    ResourceUtils.copyToClipboard(room.getUser().getNid() + "");
                    ToastUtils.showShortText(ResourceUtils.getString(R.string.has_copy_room_id));
                }
                break;
        }
        return false;
    }
}

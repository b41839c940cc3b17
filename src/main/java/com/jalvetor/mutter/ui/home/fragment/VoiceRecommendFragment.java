/*
 * Shows a paged list of voice rooms for one list type, whose type and name arrive as
 * "homeListType" and "homeListTypeName" arguments read in onCreate. Requests go through a
 * RoomEntryPresenter used as RoomActionModel. The first onResume, pull-down refresh, the failure
 * view's retry and a near-end scroll each either call updateRoomList with loadedRoomIds or, when
 * listType equals recommendType, call closeRoom(0L) instead. Results come back through
 * showRoomDetail or showDetailError, which stop the refresh animations and reset the refreshing
 * and loadingMore flags that keep requests from overlapping. roomList holds the rooms passed to
 * the adapter and drives scroll paging, room reporting and the rank-item removal on a config
 * event.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.home.contract.RoomActionModel;
import com.jalvetor.mutter.home.contract.RoomDetailPresenterView;
import com.jalvetor.mutter.module.home.presenter.RoomEntryPresenter;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.manager.RoomReportCache;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.adapter.HomeSingAdapter;
import com.jalvetor.mutter.ui.home.bean.RoomTabInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo.AudioRoomInfo;
import com.jalvetor.mutter.ui.home.event.ExistTabsEvent;
import com.jalvetor.mutter.ui.home.event.VoiceTabStateChangeEvent;
import com.jalvetor.mutter.ui.home.holder.NoticeItemHolder;
import com.jalvetor.mutter.ui.home.holder.RoomRankHolder;
import com.jalvetor.mutter.ui.home.holder.RoomViewHolder;
import com.jalvetor.mutter.ui.home.holder.WealthCharmRankHolder;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DefaultRoomTabs;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.refresh.AppRefreshFooter;
import com.jalvetor.mutter.view.refresh.AppRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRecommendFragment extends BaseFragment implements RoomDetailPresenterView {
    @BindView(R.id.recyclerView_id)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout_id)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;
    private HomeSingAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Set by onPullDownRefresh; showRoomDetail reads it to decide whether a result replaces
     * roomList and may carry tab changes. showDetailError and both data branches of showRoomDetail
     * clear it.
     */
    private boolean refreshing = false;
    /**
     * Guard that keeps a single load-more request outstanding: set before a request, reset by
     * showRoomDetail and showDetailError.
     */
    private boolean loadingMore = false;
    private CopyOnWriteArrayList<AudioRoomInfo> roomList = new CopyOnWriteArrayList<>();
    /**
     * Comma-separated roomNo values of the rooms received since the last refresh, sent with each
     * updateRoomList call; rooms 5 then 8 give "5,8".
     */
    private String loadedRoomIds = "";
    private RoomActionModel model;
    /**
     * A listType equal to this value refreshes through closeRoom(0L) and does not page.
     */
    public String recommendType = "0";

    /**
     * Stops both header and footer animations, because the caller does not know which kind of
     * request has just finished.
     */
    private void finishRefreshing() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private boolean paused = false;
    private boolean firstResume = true;
    public String listType;
    public String listTypeName;
    /**
     * Time of the previous onResume, 0 until the first one; onResume compares against it for the
     * 30-second auto refresh.
     */
    private long lastResumeTime = 0;
    @Override
    public void showRoomDetail(boolean clear, RoomsInfo roomsInfo) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        finishRefreshing();
        loadingMore = false;

        if (refreshing && (roomsInfo != null)) {
            RoomsInfo.ExtInfo ext = roomsInfo.ext;
            if (ext != null && ext.existCategoryList != null && ext.existCategoryList.size() > 0) {
                List<RoomTabInfo> tabs = roomsInfo.ext.existCategoryList;
                if (!paused && DefaultRoomTabs.saveTabs(tabs)) {
                    EventBus.getDefault().post(new ExistTabsEvent(roomsInfo.ext, listType));
                    return;
                }
            }
        }

        // Index 0 with empty data goes to the else branch; index 2 with empty data enables load
        // more and hides the placeholder without adding rooms.
        if (roomsInfo != null && (roomsInfo.index != 0 || (roomsInfo.data != null && roomsInfo.data.size() > 0))) {
            mRefreshLayout.setEnableLoadMore(true);
            mFailedView.hide();

            // The first data after a pull-down refresh drops the old rooms and ids, so the new
            // page starts a fresh list and a fresh id string.
            if (refreshing) {
                refreshing = false;
                roomList.clear();
                loadedRoomIds = "";
            }
            if (roomsInfo.data != null && roomsInfo.data.size() > 0) {
                CopyOnWriteArrayList<AudioRoomInfo> temp = new CopyOnWriteArrayList<>();
                for (AudioRoomInfo audioRoomInfo : roomsInfo.data) {
                    if (audioRoomInfo != null) {
                        roomList.add(audioRoomInfo);
                        temp.add(audioRoomInfo);
                        if (TextUtils.isEmpty(loadedRoomIds)) {
                            loadedRoomIds = String.valueOf(audioRoomInfo.roomNo);
                        } else {
                            // Here every room's number is appended with no duplicate check; "12"
                            // followed by room 34 gives "12,34".
                            loadedRoomIds = loadedRoomIds + "," + audioRoomInfo.roomNo;
                        }
                    }

                }
                adapter.updateRooms(clear, temp);
            }
        } else {
            // An empty refresh result empties roomList and passes that empty list to the adapter,
            // after which the empty placeholder is shown.
            if (refreshing) {
                refreshing = false;
                roomList.clear();
                loadedRoomIds = "";
                adapter.updateRooms(clear, roomList);
            }
            if (roomList == null || roomList.size() == 0) {
                mRefreshLayout.setEnableLoadMore(true);
                mFailedView.showEmpty();
            }
        }
    }

    /**
     * The failure view appears only when the adapter has no items; otherwise the rooms already
     * shown stay and only the animations stop.
     */
    @Override
    public void showDetailError(int code) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        finishRefreshing();
        refreshing = false;
        if (adapter.getItemCount() <= 0) {
            mFailedView.showFailed();
        }
        loadingMore = false;
    }

    /**
     * Marks refreshing so the next result replaces the list, and zeroes scrollDistance so the
     * scroll listener can post its tab event again after another screen height. It also calls
     * refreshType102 and posts VoiceTabStateChangeEvent(false).
     */
    private void onPullDownRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        this.scrollDistance = 0;
        if ((recommendType.equals(listType))){
            model.closeRoom(0L);
        } else {
            // loadedRoomIds still holds the ids from before the refresh when it is sent here;
            // showRoomDetail resets it only once the result arrives.
            model.updateRoomList(0, 30, true, listType, loadedRoomIds);
        }
        GoodsResourceManager.getInstance().refreshType102();

        EventBus.getDefault().post(new VoiceTabStateChangeEvent(false));
    }

    /**
     * When offline, shows a toast and stops the animations without sending a request; when a
     * request is already running, it only stops the animations.
     */
    private void onLoadMoreRequested(RefreshLayout refreshLayout) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.no_network));
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }

        if (!loadingMore) {
            loadingMore = true;
            if (recommendType.equals(listType)){
                finishRefreshing();
            } else {
                model.updateRoomList(0, 30, false, listType, loadedRoomIds);
            }
        } else {
            //正在请求，不能频繁刷新
            finishRefreshing();
        }
    }

    /**
     * The argument keys must match those read back in onCreate.
     */
    public static VoiceRecommendFragment newInstance(String listType, String listTypeName) {
        VoiceRecommendFragment recommendFragment = new VoiceRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("homeListType", listType);
        bundle.putString("homeListTypeName", listTypeName);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    protected void initViews() {
        // Registers for EventBus so onEvent(ConfigBean) is delivered on the main thread.
        registerEventBus();
        // Resetting firstResume and lastResumeTime here gives each new view setup one initial load
        // on its next onResume and no 30-second auto refresh on that resume.
        firstResume = true;
        lastResumeTime = 0;
        model = new RoomEntryPresenter(this);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new HomeSingAdapter(getContext(), 2, null);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this::onPullDownRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMoreRequested);
        // The listener pages near the end of the list, reports room exposure and posts a tab-state
        // event after about one screen height of downward scrolling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean initReport = false;
            private int lastLastVisibleIndex = -1;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager != null) {

                    int firstVisibleIndex = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition();
                    ConfigBean config = AppConfigManager.Companion.getInstanceLazy().getConfig();

                    // min comes from the config's recommendRoomNum, or 10 without config. With min
                    // 10 and 20 rooms, a load is requested once the last fully visible position
                    // reaches 16.
                    int min = config != null ? config.getRecommendRoomNum() : 10;   //至少显示10个房间，才支持加载更多
                    if (roomList.size() >= min && lastVisibleIndex >= roomList.size() - 4) {
                        if (!loadingMore) {
                            loadingMore = true;
                            if ((recommendType.equals(listType))) {
                                finishRefreshing();
                            } else {
                                model.updateRoomList(0, 30, false, listType, loadedRoomIds);
                            }
                        }
                    }

                    // On the first onScrolled of this listener, every room from position 0 through
                    // the last fully visible one is reported once; a last index of 3 reports rooms
                    // 0 to 3, and an index of 0 reports none.
                    if (!initReport) {
                        initReport = true;
                        lastLastVisibleIndex = lastVisibleIndex;
                        if (roomList != null && roomList.size() > 0 && lastVisibleIndex > 0) {
                            for (int i = 0; i < lastVisibleIndex + 1; i++) {
                                RoomReportCache.Companion.getInstance()
                                        .reportRoom(listType, listTypeName, roomList.get(i));
                            }
                        }
                    }

                    // The direction picks the edge: scrolling down tracks the last fully visible
                    // position, scrolling up tracks the first visible one, and a room is reported
                    // each time that edge position changes.
                    lastVisibleIndex = dy > 0 ? lastVisibleIndex : firstVisibleIndex;
                    if (lastLastVisibleIndex != lastVisibleIndex) {
                        lastLastVisibleIndex = lastVisibleIndex;
                        if (roomList != null && roomList.size() > 0 && lastVisibleIndex >= 0 && roomList.size() > lastLastVisibleIndex) {
                            AudioRoomInfo audioRoomInfo = roomList.get(lastLastVisibleIndex);
                            RoomReportCache.Companion.getInstance().reportRoom(listType, listTypeName, audioRoomInfo);
                        }
                    }
                }

                // A step posts VoiceTabStateChangeEvent(true) when the total before it was not
                // above the threshold and the total after it is at or above it. With a threshold
                // of 2000, 1900 plus a dy of 150 reaches 2050 and posts.
                if (scrollDistance > scrollThreshold) {
                    scrollDistance += dy;
                } else {
                    scrollDistance += dy;
                    if (scrollDistance >= scrollThreshold) {
                        EventBus.getDefault().post(new VoiceTabStateChangeEvent(true));
                    }
                }
            }
        });
        mRefreshLayout.setEnableAutoLoadMore(true);
        // Retry shows the full-screen loading dialog and repeats the initial request; it does not
        // set refreshing, so showRoomDetail keeps roomList for this result.
        mFailedView.setFailedCallback(new PagePlaceholderView.FailedCallback() {
            @Override
            public void onRetry() {
                FullScreenLoadingDialog.getInstance(getContext()).show();
                if ((recommendType.equals(listType))) {
                    model.closeRoom(0L);
                } else {
                    model.updateRoomList(0, 30, true, listType, loadedRoomIds);
                }
                GoodsResourceManager.getInstance().refreshType102();
            }
        });
        mFailedView.hide();
    }

    /**
     * The screen height, read once when the class is initialized.
     */
    private static final int scrollThreshold = DisplayUtils.getScreenHeight();
    private int scrollDistance;
    /**
     * Static, so all instances share it; it is passed to NoticeItemHolder.bind.
     */
    static ArrayList<SpannableStringBuilder> spannableCache = new ArrayList<>();

    /**
     * Clears the drawables of the Lottie icons in the app's own header and footer types; onDestroy
     * calls it before super.onDestroy.
     */
    public void releaseRefreshIcons() {
        if (mRefreshLayout != null) {

            com.scwang.smart.refresh.layout.api.RefreshHeader refreshHeader = mRefreshLayout.getRefreshHeader();
            if (refreshHeader != null && refreshHeader instanceof AppRefreshHeader) {
                LottieAnimationView ivRefreshIcon = ((AppRefreshHeader) refreshHeader).getIvRefreshIcon();
                if (ivRefreshIcon != null) {
                    ivRefreshIcon.setImageDrawable(null);
                }
            }

            RefreshFooter refreshFooter = mRefreshLayout.getRefreshFooter();
            if (refreshFooter != null && refreshFooter instanceof AppRefreshFooter) {
                LottieAnimationView ivRefreshIcon = ((AppRefreshFooter) refreshFooter).getIvRefreshIcon();
                if (ivRefreshIcon != null) {
                    ivRefreshIcon.setImageDrawable(null);
                }
            }

        }
    }

    /**
     * Does nothing before the views are bound; autoRefresh starts the refresh animation and
     * reaches onPullDownRefresh through the registered listener.
     */
    public void scrollToTopAndRefresh() {
        if (mRefreshLayout == null) {
            return;
        }

        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Reads the arguments before the views exist, so listType and listTypeName are already set
     * when initViews and onResume use them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            listType = bundle.getString("homeListType");
            listTypeName = bundle.getString("homeListTypeName");
        }
    }

    @Override
    public void onDestroy() {
        releaseRefreshIcons();

        super.onDestroy();
        if (model != null) {
            ((BasePresenter) model).removeView(this);
        }
    }

    /**
     * For list type "99", when the config has rankOpen 0 and the first item has itemType 101, the
     * first two entries are removed and the adapter is reset with roomList; [rank, second entry,
     * room A] becomes [room A].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConfigBean configBean) {
        if ("99".equals(listType)) {
            ConfigBean config = AppConfigManager.Companion.getInstanceLazy().getConfig();
            if (config != null && config.getRankOpen() == 0 && roomList.size() >= 2 && roomList.get(0).itemType == 101) {
                roomList.remove(0);
                roomList.remove(0);
                adapter.updateRooms(true, roomList);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VoiceRecommendFragment");
        paused = true;
    }

    /**
     * Attaches the reporting cache when the fragment is user-visible and makes the initial request
     * on the first resume. If HomeActivity is not paused and more than 30 s have passed since the
     * last resume, the list scrolls to the top and refreshes; a resume 45 s later refreshes, one
     * 10 s later does not. When the activity is flagged paused, the flag is cleared instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            RoomReportCache.Companion.getInstance().attach(listType, listTypeName, System.currentTimeMillis(), layoutManager, roomList);
        }
        if (firstResume) {
            FullScreenLoadingDialog.getInstance(getContext()).show();
            if ((recommendType.equals(listType))) {
                model.closeRoom(0L);
            } else {
                model.updateRoomList(0, 30, true, listType, loadedRoomIds);
            }
            firstResume = false;
        }
        MobclickAgent.onPageStart("VoiceRecommendFragment");

        paused = false;
        if (getActivity() != null && (getActivity() instanceof HomeActivity)) {
            if (!((HomeActivity) getActivity()).isPaused) {
                if (lastResumeTime != 0 && (System.currentTimeMillis() - lastResumeTime) > 30 * 1000) {
                    scrollToTopAndRefresh();
                }
            } else {
                ((HomeActivity) getActivity()).isPaused = false;
            }
        }
        lastResumeTime = System.currentTimeMillis();
    }

    /**
     * Reads roomList and listType through its fragment field. For list type "99", a positive
     * itemType becomes the view type: 101 selects a rank holder, 102 a wealth and charm holder and
     * 103 a notice holder; all other items use the room holder.
     */
    public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private WealthCharmRankHolder wealthRankHolder;
        private NoticeItemHolder noticeHolder;
        VoiceRecommendFragment fragment;

        @Override
        public int getItemCount() {
            return fragment.roomList.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (!"99".equals(fragment.listType)) {
                return super.getItemViewType(position);
            } else {
                AudioRoomInfo audioRoomInfo = fragment.roomList.get(position);
                int itemType = audioRoomInfo.itemType;
                if (itemType > 0) {
                    return itemType;
                } else {
                    return super.getItemViewType(position);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof RoomViewHolder) {
                ((RoomViewHolder) holder).onBind(fragment.roomList.get(position));
            } else if (holder instanceof RoomRankHolder) {
                ((RoomRankHolder) holder).bind(fragment.roomList.get(position));
            } else if (holder instanceof WealthCharmRankHolder) {
                ((WealthCharmRankHolder) holder).bindRankBanner(fragment.roomList.get(position));
            } else if (holder instanceof NoticeItemHolder) {
                ((NoticeItemHolder) holder).bind(spannableCache, fragment.getActivity());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (!"99".equals(fragment.listType)) {
                return new RoomViewHolder(fragment.getLayoutInflater().inflate(R.layout.item_room, parent, false), 1);
            } else {
                RecyclerView.ViewHolder holder = null;
                // Any view type other than 101, 102 or 103 falls through to the room holder below.
                if (viewType == 101) {
                    holder = new RoomRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_rank, parent, false));
                } else if (viewType == 102) {
                    wealthRankHolder = new WealthCharmRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wealth_charm_rank, parent, false));
                    holder = wealthRankHolder;
                } else if (viewType == 103){
                    noticeHolder = new NoticeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false));
                    holder = noticeHolder;
                }

                if (holder == null) {
                    holder = new RoomViewHolder(fragment.getLayoutInflater().inflate(R.layout.item_room, parent, false), 1);
                }

                return holder;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_room_list_part;
    }
}

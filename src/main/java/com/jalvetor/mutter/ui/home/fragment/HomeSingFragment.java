/*
 * Hosts the home voice-room page: a collapsing app bar with shortcut tiles and a banner above a
 * one-page ViewPager that holds a SingRoomListFragment. Pulling down asks the child list to
 * reload, and the child reports back through RefreshCallback.onRefresh so the spinner can stop.
 * Tile clicks are throttled and routed to accept, which either opens another screen or starts a
 * quick match on SoulMatchViewModel. The match result either joins the matched room or creates one
 * through CreateRoomPresenter, whose outcome comes back to showRoom or showRoomError. Banner data
 * arrives as EventBus BannerBean events, is cached in bannerItems and drawn by refreshBanner.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.bean.BannerBean;
import com.jalvetor.mutter.common.bean.BannerItemBean;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.contract.RoomView;
import com.jalvetor.mutter.room.presenter2.CreateRoomPresenter;
import com.jalvetor.mutter.ui.cp.activity.GiftNoticeActivity;
import com.jalvetor.mutter.ui.find.activity.SearchActivity;
import com.jalvetor.mutter.ui.home.activity.CpListActivity;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.activity.RankListActivity;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.home.bean.QuickMatchRoomBean;
import com.jalvetor.mutter.ui.home.dialog.CreateRoomDialog;
import com.jalvetor.mutter.ui.home.holder.BannerAdapter;
import com.jalvetor.mutter.ui.home.viewmodel.SoulMatchViewModel;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页语音房房间列表
 */

public class HomeSingFragment extends BaseFragment implements Consumer<View>, RoomView, SingRoomListFragment.RefreshCallback {

    /**
     * Pull-to-refresh only; load-more is switched off in initSmartRefresh because paging happens
     * inside the child list.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;//刷新

    /**
     * Shown only when the app bar is fully collapsed, as decided in updateToolbarVisibility.
     */
    @BindView(R.id.toolbar)
    View toolbar;//标题栏及菜单

    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    @BindView(R.id.cl_mall)
    View cl_mall;//商城
    @BindView(R.id.tv_search)
    View tv_search;//搜索
    @BindView(R.id.cl_rank)
    View cl_rank;//排行榜
    @BindView(R.id.cl_cp_list)
    View cl_cp_list;//cp
    @BindView(R.id.cl_gift)
    View cl_gift;//礼物

    @BindView(R.id.myBanner)
    Banner myBanner;

    @BindView(R.id.iv_freedom_sing)
    ImageView iv_freedom_sing;
    /**
     * Bound to R.id.iv_room_friends even though the field name differs, and accept switches on
     * that id.
     */
    @BindView(R.id.iv_room_friends)
    ImageView iv_make_friends;//交友认识
    @BindView(R.id.iv_monster_xiaoxiaole)
    ImageView iv_monster_xiaoxiaole;//消个小乐乐
    @BindView(R.id.iv_table_tennis)
    ImageView iv_table_tennis;
    @BindView(R.id.cl_more_rooms)
    View cl_more_rooms;//更多房间

    /**
     * Each small tile pairs with a large tile above and starts the same quick-match type in
     * accept.
     */
    @BindView(R.id.iv_little_freedom_sing)
    ImageView iv_little_freedom_sing;
    @BindView(R.id.iv_little_makefriends)
    ImageView iv_little_makefriends;//交友认识
    @BindView(R.id.iv_little_xioaxiaole)
    ImageView iv_little_xioaxiaole;//消个小乐乐
    @BindView(R.id.iv_little_table_tennis)
    ImageView iv_little_table_tennis;

    /**
     * Holds a single page, the shared singRoomListFragment.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;//房间列表

    /**
     * Created once and kept across view rebuilds; SingPagerAdapter returns this same instance for
     * its only page.
     */
    private SingRoomListFragment singRoomListFragment;
    /**
     * Receives this fragment as its RoomView, so create-room results come back to showRoom and
     * showRoomError.
     */
    private CreateRoomPresenter createRoomPresenter;

    private HealthLimitDialog healthLimitDialog;
    private CreateRoomDialog createRoomDialog;

    /**
     * Both heights are measured lazily in updateToolbarVisibility, and a value of 0 means it has
     * not been measured yet.
     */
    private int scrollRange = 0;//标题栏总高度
    private int toolbarHeight = 0;//标题栏高度

    /**
     * Kept on the fragment rather than the view, so the last list survives a view rebuild; onEvent
     * replaces its whole contents.
     */
    private ArrayList<BannerItemBean> bannerItems = new ArrayList<>();//缓存的广告位列表数据
    private SoulMatchViewModel soulMatchViewModel;
    /**
     * Null until initBanner runs, which refreshBanner checks before using it.
     */
    private BannerImageAdapter<BannerItemBean> bannerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_sing;
    }

    @Override
    protected void initViews() {
        // The EventBus subscription starts before initBanner, so a BannerBean that arrives first
        // is only cached and is drawn once initBanner calls refreshBanner.
        registerEventBus();
        initSmartRefresh();
        initViewPager();
        bindClickListeners();
        initPresenter();
        initHealthLimitDialog();
        // accept calls soulMatchViewModel without a null check, so the quick-match tiles depend on
        // this call having run during initViews.
        observeQuickMatch();
        initBanner();
    }

    /**
     * The home banner adapter gets the cached bannerItems from refreshBanner, so a view built again
     * shows the last banner list.
     */
    private void initBanner() {
        BannerAdapter adapter = new BannerAdapter();
        adapter.setBanner(myBanner);
        bannerAdapter = adapter;
        myBanner.setAdapter(bannerAdapter);
        // Shows the cached items, or hides the banner when none have arrived yet.
        refreshBanner();
    }

    private void initHealthLimitDialog() {
        healthLimitDialog = HealthLimitDialog.create(getActivity());
    }

    private void initPresenter() {
        createRoomPresenter = new CreateRoomPresenter(this);
    }

    private void initSmartRefresh() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Requests a reset load; the child clears its list of shown room numbers when that
                // response arrives.
                if (singRoomListFragment != null) {
                    singRoomListFragment.loadRooms(true);
                }
            }
        });
    }

    private void initViewPager() {
        // When the view is rebuilt, the existing child instance is reused rather than replaced.
        if (singRoomListFragment == null) {
            singRoomListFragment = SingRoomListFragment.newInstance();
        }
        // The callback is set again on every setup, so the child always reports to this fragment.
        singRoomListFragment.setRefreshCallback(this);
        FragmentManager fragmentManager = getChildFragmentManager();
        // With this behaviour only the current page reaches the resumed state, and with a single
        // page that is always the room list.
        SingPagerAdapter singPagerAdapter = new SingPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewpager.setAdapter(singPagerAdapter);
    }

    private void finishRefreshing() {
        // Called after both successful and failed child loads, so the pull spinner never stays
        // open.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.cl_mall:
                RoomNavigator.openAppShop(getActivity());//打开商城
                break;
            case R.id.tv_search:
                openSearch();
                break;
            case R.id.cl_rank:
                com.blankj.utilcode.util.ActivityUtils.startActivity(RankListActivity.class);
                break;
            case R.id.cl_cp_list:
                com.blankj.utilcode.util.ActivityUtils.startActivity(CpListActivity.class);
                break;
            case R.id.cl_gift:
                com.blankj.utilcode.util.ActivityUtils.startActivity(GiftNoticeActivity.class);
                break;
            // The large and small tiles of a pair share a case. The full-screen loading dialog is
            // shown before the match starts and is closed by the quick-match observer when the
            // result arrives.
            case R.id.iv_freedom_sing:
            case R.id.iv_little_freedom_sing:
                FullScreenLoadingDialog.getInstance(getContext()).show();
                soulMatchViewModel.startQuickMatch(7);
                break;
            case R.id.iv_room_friends://交友认识
            case R.id.iv_little_makefriends://交友认识
                FullScreenLoadingDialog.getInstance(getContext()).show();
                soulMatchViewModel.startQuickMatch(8);
                break;
            case R.id.iv_monster_xiaoxiaole://消个小乐乐
            case R.id.iv_little_xioaxiaole://消个小乐乐
                FullScreenLoadingDialog.getInstance(getContext()).show();
                soulMatchViewModel.startQuickMatch(9);
                break;
            case R.id.iv_table_tennis:
            case R.id.iv_little_table_tennis:
                FullScreenLoadingDialog.getInstance(getContext()).show();
                soulMatchViewModel.startQuickMatch(10);
                break;
            case R.id.cl_more_rooms://更多房间
                ((HomeActivity) getActivity()).onVoiceTabClicked();
                break;
            default:
                break;
        }
    }

    private void openSearch() {
        // When healthy mode is on, the limit dialog built in initHealthLimitDialog is shown
        // instead of the search page.
        if (HealthyHelper.instance().isHealthyModelOpen()) {
            healthLimitDialog.show();
        } else {
            com.blankj.utilcode.util.ActivityUtils.startActivity(SearchActivity.class);//搜索页面
        }
    }

    private void bindAppBarListener() {
        // Fires on every scroll step of the app bar, so the visibility check below runs often.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                updateToolbarVisibility(appBarLayout, verticalOffset);//标题栏菜单显示逻辑
            }
        });
    }

    /**
     * Example: a toolbar 100 px high and a total scroll range of 400 give scrollRange 500. The
     * toolbar shows once 500 − |offset| ≤ 100, that is once the offset reaches 400 and the bar is
     * fully collapsed. Both values stay cached after their first non-zero reading.
     */
    private void updateToolbarVisibility(AppBarLayout appBarLayout, int verticalOffset) {
        if (toolbarHeight == 0) {
            toolbarHeight = toolbar.getHeight();
        }
        if (scrollRange == 0) {
            scrollRange = appBarLayout.getTotalScrollRange() + toolbarHeight;
        }
        // AppBarLayout reports offsets as zero or negative while collapsing, so the absolute value
        // measures how far it has scrolled.
        int offset = Math.abs(verticalOffset);//取绝对值
        if (scrollRange - offset <= toolbarHeight) {
            // 上滑到临界点，显示标题栏
            if (toolbar.getVisibility() == View.INVISIBLE) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setClickable(true);
            }
        } else {
            // 否则隐藏标题栏
            if (toolbar.getVisibility() == View.VISIBLE) {
                // INVISIBLE keeps the toolbar's layout space, and making it non-clickable stops a
                // hidden toolbar from taking taps.
                toolbar.setVisibility(View.INVISIBLE);
                toolbar.setClickable(false);
            }
        }
    }

    private class SingPagerAdapter extends FragmentPagerAdapter {
        public SingPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment whatever the position, which only works because getCount
            // is 1.
            return singRoomListFragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    private void bindClickListeners() {
        // throttleClick drops rapid repeat taps before they reach accept.
        ViewClickUtils.throttleClick(cl_mall, this);
        ViewClickUtils.throttleClick(tv_search, this);
        ViewClickUtils.throttleClick(cl_rank, this);//排行榜
        ViewClickUtils.throttleClick(cl_cp_list, this);//cp列表
        ViewClickUtils.throttleClick(cl_gift, this);//礼物
        ViewClickUtils.throttleClick(iv_freedom_sing, this);
        ViewClickUtils.throttleClick(iv_monster_xiaoxiaole, this);//消个小乐乐
        ViewClickUtils.throttleClick(iv_make_friends, this);//交友认识
        ViewClickUtils.throttleClick(iv_table_tennis, this);
        ViewClickUtils.throttleClick(cl_more_rooms, this);//更多房间
        ViewClickUtils.throttleClick(iv_little_freedom_sing, this);
        ViewClickUtils.throttleClick(iv_little_makefriends, this);//交友认识
        ViewClickUtils.throttleClick(iv_little_xioaxiaole, this);//消个小乐乐
        ViewClickUtils.throttleClick(iv_little_table_tennis, this);
        // The app bar listener is attached here as part of the same setup pass.
        bindAppBarListener();
    }

    @Override
    public void onRefresh() {
        finishRefreshing();
    }

    @Override
    public void onDestroy() {
        // Closes a dialog that is still showing before the fragment is torn down.
        if (createRoomDialog != null && createRoomDialog.isShowing()) {
            createRoomDialog.dismiss();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BannerBean bannerBean) {
        bannerItems.clear();
        bannerItems.addAll(bannerBean.data);
        refreshBanner();
    }

    private void refreshBanner() {
        if (myBanner != null && bannerAdapter != null) {
            // An empty list hides the banner and stops autoplay. Otherwise the adapter gets the
            // cached list, is told to redraw, and autoplay restarts.
            if (bannerItems.size() == 0) {
                myBanner.setVisibility(View.GONE);
                myBanner.stop();
            } else {
                myBanner.setVisibility(View.VISIBLE);
                bannerAdapter.setDatas(bannerItems);
                bannerAdapter.notifyDataSetChanged();
                myBanner.start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // myBanner is null whenever the views are not bound, so autoplay only runs while the page
        // is visible and bound.
        if (myBanner != null) {
            myBanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myBanner != null) {
            myBanner.stop();
        }
    }

    private void observeQuickMatch() {
        // Guards against creating and observing a second view model if initViews runs again on a
        // rebuilt view.
        if (soulMatchViewModel != null) {
            return;
        }
        soulMatchViewModel = new SoulMatchViewModel();
        // Observed with the fragment as lifecycle owner, so results are delivered only while the
        // fragment is active.
        soulMatchViewModel.getQuickMatchRoom().observe(this, new Observer<QuickMatchRoomBean>() {
            @Override
            public void onChanged(QuickMatchRoomBean quickMatchRoomBean) {
                Context context = getContext();
                // The loading dialog shown in accept is always closed first, whatever the result
                // is.
                FullScreenLoadingDialog.getInstance(context).dismiss();
                if (quickMatchRoomBean != null) {
                    int matchingRoomId = quickMatchRoomBean.getMatchingRoomId();
                    // A non-zero matched room id means an existing room was found, so the user
                    // joins it directly.
                    if (matchingRoomId != 0) {
                        RoomStatistics.INSTANCE.setEnterFrom("首页");
                        RoomStatistics.INSTANCE.buildParams("", "", 0, 0L, 0, "");
                        RoomNavigator.joinRoom(context, matchingRoomId, quickMatchRoomBean.getMatchingRoomType(), "");
                    } else {
                        // With no match, a room is created only when the result carries a name and
                        // non-zero mode, free-mic and type values. Otherwise a toast invites the
                        // user to create a room.
                        if (!TextUtils.isEmpty(quickMatchRoomBean.getRoomName()) && quickMatchRoomBean.getRoomMode() != 0 && quickMatchRoomBean.getFreeMic() != 0 && quickMatchRoomBean.getRoomType() != 0) {
                            User user = UserSessionManager.getInstance().getUser();//风险等级为2时不允许创建房间
                            if (user != null && user.riskLevel == 2) {
                                ToastUtils.showShortRes(R.string.msg_room_create_no_right);
                            } else {
                                // The dialog is shown again for the create request, and showRoom
                                // or showRoomError closes it.
                                FullScreenLoadingDialog.getInstance(getActivity()).show();
                                // Room type and free-mic are sent as strings.
                                createRoomPresenter.createRoom(quickMatchRoomBean.getRoomName(), quickMatchRoomBean.getRoomMode(), String.valueOf(quickMatchRoomBean.getRoomType()), String.valueOf(quickMatchRoomBean.getFreeMic()), 0, 0);
                            }
                        } else {
                            ToastUtils.showShortText("当前没有该房间，快去创建吧");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showRoom(Room room, String roomName) {
        // If the activity is gone, nothing is done, including closing the loading dialog.
        if (ActivityUtils.isDestroyed(getActivity())) return;
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        //after create room
        Room sessionRoom = UserSessionManager.getInstance().getRoom();
        if (sessionRoom == null) {
            ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s);
        } else {
            if (!sessionRoom.getRoomTitle().equals(roomName)) {
                ToastUtils.showShortRes(R.string.you_room_name_already_upload_verify_s);
            }
        }

        // Only a non-null room is stored, tagged for statistics and joined.
        if (room != null) {
            UserSessionManager.getInstance().setRoom(room);
            RoomStatistics.INSTANCE.setEnterFrom("首页");
            RoomStatistics.INSTANCE.updateRoomParams(room);
            RoomNavigator.joinRoom(getActivity(), room.getRoomNo(), room.getRoomType(), "");//创建房间成功后进入房间
        }
        if (createRoomDialog != null) {
            createRoomDialog.dismiss();
        }
    }

    @Override
    public void showRoomError(int code, String reason) {
        if (ActivityUtils.isDestroyed(getActivity())) return;
        FullScreenLoadingDialog.getInstance(getActivity()).dismiss();
        // Three known codes map to fixed messages. Any other code shows the server's reason, or a
        // formatted request-failed message containing the code when no reason is given.
        switch (code) {
            case 20042:
                ToastUtils.showShortRes(R.string.msg_room_create_no_right);
                break;
            case 40045:
                ToastUtils.showShortRes(R.string.contain_key_desc_s);
                break;
            case 41001:
                ToastUtils.showShortRes(R.string.msg_room_create_radio_failure);
                break;
            default:
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtils.showShortText(reason);
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                }
                break;
        }
    }

}

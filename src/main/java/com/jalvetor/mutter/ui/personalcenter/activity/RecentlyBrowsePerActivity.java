/*
 * Shows a two-column grid of audio rooms with pull-to-refresh and an empty placeholder, in one of
 * two modes chosen by the route data: recent browsing or followed rooms. initData reads the mode,
 * sets the empty text and starts an automatic refresh, and each refresh goes through
 * loadFollowData. In follow mode a RoomEntryPresenter answers through showRoomDetail or
 * showDetailError. Both stop the refresh and update the placeholder, and showRoomDetail also
 * replaces roomList. The inner adapter reads roomList directly, so the grid shows whatever that
 * field holds at the last notify.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.home.contract.RoomDetailPresenterView;
import com.jalvetor.mutter.module.home.presenter.RoomEntryPresenter;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.ui.home.holder.RoomInfoHolder;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class RecentlyBrowsePerActivity extends BaseActivity implements RoomDetailPresenterView {

    @BindView(R.id.act_rv)
    SwipeRecyclerView act;

    @BindView(R.id.smartRefreshLayout_id)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.data_failedview_id)
    PagePlaceholderView errorView;

    // 我关注的大类型
    public static int typeFollow = 2;
    // 最近浏览大类型
    public static int typeRecent = 1;
    /**
     * Route key for the mode int. initData and loadFollowData treat any value but 2 as recent
     * browsing, while toolBarSetting gives the follow title to any value but 1.
     */
    public static String typeKey = "type";
    // 1：最近浏览 2: 关注直播间

    private int type;

    /**
     * A new presenter is created on each follow-mode refresh, and onDestroy detaches only the
     * latest one.
     */
    private RoomEntryPresenter presenter;
    /**
     * Only showRoomDetail assigns this, and the adapter counts null as zero rows.
     */
    private List<RoomsInfo.AudioRoomInfo> roomList;
    private RoomAdapter adapter;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        GridLayoutManager layoutManager = new GridLayoutManager(RecentlyBrowsePerActivity.this, 2);
        act.setLayoutManager(layoutManager);
        adapter = new RoomAdapter();
        act.setAdapter(adapter);
        // Without route data the mode is unknown, so the screen closes before any listener or
        // refresh is set up, and the return skips the rest.
        if (router.getRouteData() == null) {
            finish();
            return;
        } else {
            type = router.getRouteData().getInt(typeKey);
            if (type == typeFollow) {     // 我的关注
                errorView.setEmptyText(getString(R.string.follow_room_no_data_desc_s));

            } else {     // 最近浏览
                errorView.setEmptyText(getString(R.string.room_history_no_data_s));
            }
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    loadFollowData();
                }
            });
            // Each response replaces the whole list, so only pull-to-refresh is offered.
            smartRefreshLayout.setEnableLoadMore(false);
            // Fires onRefresh at once, which is how the first load happens.
            smartRefreshLayout.autoRefresh();

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when no follow-mode refresh has run.
        if (presenter != null) {
            presenter.removeView(this);
        }
    }

    @Override
    protected void toolBarSetting(BaseToolBar toolBar) {
        String title = getResources().getString(R.string.recently_room);
        if (type != typeRecent) {    // 非最近浏览,
            title = getResources().getString(R.string.my_follow_s);
        }
        toolBar.setTitle(title);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_recently_browse_lay;
    }


    /**
     * Follow mode requests data with closeRoom(0L) and turns on swipe menus, and the answer
     * arrives later through showRoomDetail or showDetailError, which end the refresh. Any other
     * mode ends the refresh at once and shows the placeholder from the current roomList.
     */
    private void loadFollowData() {
        if (type == typeFollow) {
            presenter = new RoomEntryPresenter(this);
            presenter.closeRoom(0L);
            act.setSwipeItemMenuEnabled(true);
        } else {
            smartRefreshLayout.finishRefresh();
            updateEmptyView();
        }
    }


    private void updateEmptyView() {
        // A null or empty list shows the mode's empty text set in initData.
        if (roomList == null || roomList.size() == 0) {
            errorView.showEmpty();
        } else {
            errorView.hide();

        }
    }

    @Override
    public void showRoomDetail(boolean success, RoomsInfo roomsInfo) {
        smartRefreshLayout.finishRefresh();
        if (roomsInfo != null) {
            // The success flag is not checked. A null response or null followList keeps the
            // previous rows.
            if (roomsInfo.followList != null) {
                roomList = roomsInfo.followList;
            }
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void showDetailError(int code) {
        // roomList is left as it was, so earlier rows stay visible and the placeholder reflects
        // them.
        smartRefreshLayout.finishRefresh();
        updateEmptyView();
    }


    class RoomAdapter extends RecyclerView.Adapter<RoomInfoHolder> {

        private boolean showRoomHot;

        public RoomAdapter() {
            ConfigBean configBean = AppConfigManager.Companion.getInstance().getConfig();
            // showRoomHot becomes true only when a config exists and its flag equals 1. It is read
            // once, when the adapter is built.
            if (configBean != null) {
                showRoomHot = configBean.getShowRoomHot() == 1;
            }
        }

        @Override
        public int getItemCount() {
            return roomList == null ? 0 : roomList.size();
        }

        @NonNull
        @Override
        public RoomInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RoomInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_rec_room, parent, false), 0, showRoomHot);
        }

        @Override
        public void onBindViewHolder(@NonNull RoomInfoHolder holder, int position) {
            holder.bindRoomInfo(roomList.get(position));
        }
    }

}

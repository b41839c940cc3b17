/*
 * Shows a paged list of voice rooms in a vertical RecyclerView, with data fetched through
 * RoomsPresenter. Only load-more is enabled here, and reset loads come from outside through
 * loadRooms(true). Each response passes through showRoom, which adds the returned room numbers to
 * lastRoomNos; that string is sent with every later request. Success and error both call
 * finishLoading, which stops load-more and notifies the RefreshCallback owner.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.home.contract.RoomDetailView;
import com.jalvetor.mutter.module.home.presenter.RoomsPresenter;
import com.jalvetor.mutter.ui.home.adapter.HomeSingAdapter;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.utils.callback.Callback2;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 语音房间列表
 */

public class SingRoomListFragment extends BaseFragment implements RoomDetailView, Callback2 {

    @BindView(R.id.recyclerView_id)
    RecyclerView mRecyclerView;
    private HomeSingAdapter adapter;

    @BindView(R.id.smartRefreshLayout_id)
    SmartRefreshLayout mRefreshLayout; //上拉加载更多

    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;
    private RoomsPresenter presenter;
    /**
     * A comma-separated list of room numbers already received, sent with each request and cleared
     * when a reset response arrives.
     */
    private String lastRoomNos = "";

    /**
     * Set by the parent page so that its pull spinner can be stopped after every load.
     */
    private RefreshCallback refreshCallback;

    interface RefreshCallback {
        void onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sing_room_list_part;
    }

    /**
     * Shared by success and error, so neither the load-more footer nor the parent's spinner is
     * left running.
     */
    private void finishLoading() {
        mRefreshLayout.finishLoadMore();
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    @Override
    protected void initViews() {
        // The recycler and adapter are set up before the first load, because showRoom writes into
        // the adapter.
        initRefresh();
        initRecyclerView();
        loadRooms(true);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new HomeSingAdapter(getContext(), 1, null);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        // Pull-down is disabled here, so a reset only comes through loadRooms(true) from the
        // parent.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadRooms(false);
            }
        });
    }

    /**
     * 刷新数据
     *
     * @param isReset 是否重新加载
     */
    public void loadRooms(boolean isReset) {
        // Created on first use and then reused, so every load goes through the same presenter that
        // onDestroy detaches.
        if (presenter == null) {
            presenter = new RoomsPresenter(this);
        }
        // A reset request still sends the current lastRoomNos; the string is only cleared when the
        // reset response reaches showRoom.
        presenter.loadRooms(0, 30, isReset, "99", lastRoomNos);
    }

    /**
     * 设置刷新回调
     *
     * @param refreshCallback
     */
    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public static SingRoomListFragment newInstance() {
        return new SingRoomListFragment();
    }

    @Override
    public void showRoomError(int code) {
        finishLoading();
    }

    @Override
    public void showRoom(boolean isReset, RoomsInfo roomInfos) {
        finishLoading();
        // Clearing before the loop makes the string restart from this page's rooms.
        if (isReset) {
            lastRoomNos = "";
        }
        if (roomInfos.data != null && roomInfos.data.size() > 0) {
            CopyOnWriteArrayList<RoomsInfo.AudioRoomInfo> dataList = new CopyOnWriteArrayList<>();
            // Null rooms are skipped. Numbers build up comma-separated: 12 then 34 gives "12,34".
            // A number is appended only if the string does not already hold it as a whole entry.
            for (RoomsInfo.AudioRoomInfo room : roomInfos.data) {
                if (room != null) {
                    dataList.add(room);
                    if (TextUtils.isEmpty(lastRoomNos)) {
                        lastRoomNos = String.valueOf(room.roomNo);
                    } else {
                        if (!("," + lastRoomNos + ",").contains("," + room.roomNo + ",")) {
                            lastRoomNos = lastRoomNos + "," + room.roomNo;
                        }
                    }

                }
            }
            // Called only when the response has rooms, so an empty response leaves the adapter's
            // current items as they are.
            adapter.updateRooms(isReset, dataList);
        }

        // The placeholder follows the adapter's total item count, not just this response.
        if (adapter.getItemCount() == 0) {
            mFailedView.showEmpty();
        } else {
            mFailedView.hide();
        }
    }

    @Override
    public void onDone() {
        loadRooms(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter so that later results no longer reach a destroyed
        // fragment.
        if (presenter != null) {
            presenter.removeView(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

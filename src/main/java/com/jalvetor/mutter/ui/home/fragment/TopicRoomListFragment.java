/*
 * Shows the rooms of one topic in a vertical list, fed by a LiveData from TopicViewModel keyed by
 * the topic id taken from the fragment arguments. newInstance stores the id, initViews reads it
 * back and builds the list and refresh layout, and the first onResume starts a clearing load. Each
 * result, whether it comes from the view model observer or from showRoom, first ends loading
 * through finishLoading. It then hands rooms to the adapter with the clear flag and shows or hides
 * the empty placeholder by the adapter's item count. loadedRoomIds accumulates the room numbers
 * received since the last clearing load.
 */
package com.jalvetor.mutter.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.home.contract.RoomDetailView;
import com.jalvetor.mutter.module.home.presenter.RoomsPresenter;
import com.jalvetor.mutter.ui.dynamic.activity.TopicDetailsActivity;
import com.jalvetor.mutter.ui.dynamic.bean.TopicRoomListInfo;
import com.jalvetor.mutter.ui.dynamic.model.TopicViewModel;
import com.jalvetor.mutter.ui.home.adapter.HomeSingAdapter;
import com.jalvetor.mutter.ui.home.bean.RoomsInfo;
import com.jalvetor.mutter.utils.callback.Callback2;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TopicRoomListFragment extends BaseFragment implements RoomDetailView, Callback2 {

    @BindView(R.id.recyclerView_id)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout_id)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;


    private HomeSingAdapter adapter;
    private RoomsPresenter presenter;
    private String loadedRoomIds = "";

    private LoadDoneCallback loadDoneCallback;
    TopicViewModel viewModel;
    private String topicId;
    private boolean firstResume = true;

    /**
     * Stops the load-more animation, notifies the optional loadDoneCallback and, when hosted by
     * TopicDetailsActivity, asks it to clear its pending refresh; the success, observer and error
     * paths all call it, so the spinner stops whatever the outcome.
     */
    private void finishLoading() {
        mRefreshLayout.finishLoadMore();
        if (loadDoneCallback != null) {
            loadDoneCallback.onLoadDone();
        }

        if (getActivity() instanceof TopicDetailsActivity) {
            ((TopicDetailsActivity) getActivity()).clearPendingRefresh();
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new HomeSingAdapter(getContext(), 3, null);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Pull-to-refresh and load-more both start disabled; the listener is still registered so that
     * any load-more request maps to an appending loadRooms(false).
     */
    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadRooms(false);
            }
        });
    }

    /**
     * The id travels in the arguments bundle under "topicId", the same key initViews reads, so it
     * survives fragment recreation.
     */
    public static TopicRoomListFragment newInstance(String topicId) {
        TopicRoomListFragment recommendFragment = new TopicRoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            topicId = bundle.getString("topicId");
        }
        // The provider is scoped to this fragment, so the view model lives as long as the fragment
        // rather than the host activity.
        viewModel = new ViewModelProvider(TopicRoomListFragment.this).get(TopicViewModel.class);
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void showRoomError(int code) {
        finishLoading();
    }

    /**
     * Observes the view model's room list for topicId with this fragment as lifecycle owner; each
     * emission ends loading, resets loadedRoomIds when clear is true and passes a non-empty
     * roomList to the adapter. A null result or an empty list leaves the adapter as it was.
     */
    public void loadRooms(boolean clear) {

        viewModel.topicRecommendRoomList(topicId).observe(this, new Observer<TopicRoomListInfo>() {
            @Override
            public void onChanged(TopicRoomListInfo topicRoomListInfo) {
                finishLoading();

                if (clear){
                    loadedRoomIds = "";
                }

                if (topicRoomListInfo != null ) {

                    if (topicRoomListInfo.roomList != null && topicRoomListInfo.roomList.size() > 0) {
                        adapter.updateRooms(clear, topicRoomListInfo.roomList);
                    }
                }

                // The check runs after the update, so a load that adds nothing to a non-empty list
                // still hides the placeholder.
                if (adapter.getItemCount() == 0) {
                    mFailedView.showEmpty();
                } else {
                    mFailedView.hide();
                }
            }
        });
    }




    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Callback2 hook that requests a non-clearing load.
     */
    @Override
    public void onDone() {
        loadRooms(false);
    }

    /**
     * Lets a holder of this fragment learn when a load attempt has finished; finishLoading calls
     * it.
     */
    interface LoadDoneCallback {
        void onLoadDone();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeView(this);
        }
    }

    /**
     * Presenter result path; roomsInfo itself is dereferenced without a null check, so callers
     * must pass a non-null object.
     */
    @Override
    public void showRoom(boolean clear, RoomsInfo roomsInfo) {
        finishLoading();

        if (clear){
            loadedRoomIds = "";
        }

        if (roomsInfo.data != null && roomsInfo.data.size() > 0) {
            // temp receives only the non-null entries, so this path hands no null rooms to the
            // adapter.
            CopyOnWriteArrayList<RoomsInfo.AudioRoomInfo> temp = new CopyOnWriteArrayList<>();
            for (RoomsInfo.AudioRoomInfo audioRoomInfo : roomsInfo.data) {
                if (audioRoomInfo != null) {
                    temp.add(audioRoomInfo);
                    // Builds the id list without a leading comma. For example, roomNo 12 then 34
                    // gives "12,34". An id is appended only when the current string does not
                    // already hold it as a whole entry.
                    if (TextUtils.isEmpty(loadedRoomIds)){
                        loadedRoomIds = String.valueOf(audioRoomInfo.roomNo);
                    } else {
                        if (!("," + loadedRoomIds + ",").contains("," + audioRoomInfo.roomNo + ",")){
                            loadedRoomIds += "," + audioRoomInfo.roomNo;
                        }
                    }
                }
            }
            adapter.updateRooms(clear, temp);
        }

        if (adapter.getItemCount() == 0) {
            mFailedView.showEmpty();
        } else {
            mFailedView.hide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sing_room_list_part;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag limits the initial clearing load to the first resume of this instance; later
        // resumes load nothing by themselves.
        if (firstResume) {
            loadRooms(true);
            firstResume = false;
        }
    }
}

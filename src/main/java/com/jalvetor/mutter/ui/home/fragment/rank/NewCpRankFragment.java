/*
 * Shows the CP ranking as a pull-to-refresh list with an empty placeholder, acting as the
 * CpRankView of a CpRankPresenter. Each refresh, the first one started by autoRefresh, creates the
 * presenter on demand and asks it to load. The presenter answers through showCpRank or
 * showCpRankError, and both end the refresh animation.
 */
package com.jalvetor.mutter.ui.home.fragment.rank;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.home.contract.CpRankView;
import com.jalvetor.mutter.module.home.presenter.CpRankPresenter;
import com.jalvetor.mutter.ui.home.bean.NewCpRankBean;
import com.jalvetor.mutter.ui.home.fragment.rank.adapter.NewCpRankAdapter;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * CP榜页面
 */
public class NewCpRankFragment extends BaseFragment implements CpRankView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;

    private CpRankPresenter presenter;
    private NewCpRankAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_cp_rank;
    }

    /**
     * The empty placeholder appears whenever the adapter has no rows, for example after showCpRank
     * delivers an empty list.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            mFailedView.showEmpty();
        } else {
            mFailedView.hide();
        }
    }

    public static NewCpRankFragment newInstance() {
        return new NewCpRankFragment();
    }

    @Override
    protected void initViews() {
        emptyInit();
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new NewCpRankAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The presenter is created on the first refresh and reused by every later pull.
     */
    private void loadData() {
        if (presenter == null) {
            presenter = new CpRankPresenter(this);
        }
        presenter.loadCpRank();
    }

    private void initRefreshLayout() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData();
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Replaces all rows with the new list, then recomputes the placeholder from the adapter's item
     * count.
     */
    @Override
    public void showCpRank(List<NewCpRankBean> cpRankBeans) {
        smartRefreshLayout.finishRefresh();
        adapter.replaceData(cpRankBeans);

        updateEmptyState();
    }

    /**
     * The error code is not used here. Rows and placeholder stay as they were before the refresh.
     */
    @Override
    public void showCpRankError(int errorCode) {
        smartRefreshLayout.finishRefresh();
    }

    private void emptyInit() {
    }
}

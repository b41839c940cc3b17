/*
 * Lists the user's blocked accounts in pages of 20 with pull-to-refresh and load-more, and lets
 * the user tick rows and remove them together. Page requests go through presenter with the current
 * offset. showBlackItem appends each page and advances offset, while showBlackCount shows the
 * error view. Tapping a row toggles its uid in selectedUids and enables the toolbar remove menu.
 * onRemoveClick passes the selection to removePresenter, and showStrings drops the removed rows
 * and moves offset back by the number removed. The adapter and holders read items and selectedUids
 * directly from the activity.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.personalcenter.contract.BlackListView;
import com.jalvetor.mutter.personalcenter.contract.IntPairApi;
import com.jalvetor.mutter.personalcenter.contract.ListView2;
import com.jalvetor.mutter.personalcenter.contract.StringListView;
import com.jalvetor.mutter.personalcenter.presenter.BlackListPresenter;
import com.jalvetor.mutter.personalcenter.presenter.TagPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BlackListUserPerActivity extends BaseActivity implements BlackListView, ListView2 {
    @BindView(R.id.recyclerview_id)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_toolbar_id)
    BaseToolBar mToolBar;
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView myErrorView;
    @BindView(R.id.smartRefreshLayout_id)
    SmartRefreshLayout mRefreshLayout;
    private BlackListAdapter adapter;
    /**
     * Rows loaded so far, in page order. It is null before the first page, after a refresh and
     * after an empty result, and the adapter treats null as zero rows.
     */
    private List<BlackListPerBean.BlackItemBean> items;

    private IntPairApi presenter;
    private StringListView removePresenter;
    /**
     * Holds uids as strings, the form passed to removePresenter. It is null until the first toggle
     * and reset to null after a removal or a refresh.
     */
    private List<String> selectedUids;
    /**
     * Count of rows already fetched, used as the start of the next page request; it is lowered
     * when rows are removed locally.
     */
    private int offset;

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list_lay;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        presenter = new BlackListPresenter(this);
        removePresenter = new TagPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BlackListAdapter();
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mRefreshLayout.setOnLoadMoreListener(this::loadMore);
        // autoRefresh fires the refresh listener, so the first page is requested through refresh
        // and no separate initial request is needed.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void toolBarSetting(BaseToolBar bar) {
        mToolBar.hideLine();
        // The remove menu starts disabled; toggleSelect enables it once at least one row is
        // selected.
        bar.setMenuText(getString(R.string.remove_1), this::onRemoveClick);
        bar.setMenuEnable(false);
    }

    private void refresh(RefreshLayout refreshLayout) {
        // Refresh restarts from offset 0 and drops the old rows and selection; the new list is
        // built when the first page arrives in showBlackItem.
        offset = 0;
        items = null;
        selectedUids = null;
        mToolBar.setMenuEnable(false);
        presenter.requestIntPair(offset, 20);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // Reuses the offset left by the last page, so after 20 of 45 rows the request starts at
        // row 20.
        presenter.requestIntPair(offset, 20);
    }

    private void finishRefresh() {
        // Both are finished because a response may answer either a refresh or a load more.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    private void onRemoveClick(View v) throws Exception {
        if (selectedUids != null) {
            // Each selected uid is reported to AnalyticsTracker before the removal request is
            // sent.
            for (int i = 0; i < selectedUids.size(); i++) {
                AnalyticsTracker.INSTANCE.trackBlock(selectedUids.get(i), false);
            }
        }
        removePresenter.showStringList(selectedUids);
    }

    @Override
    public void showStrings(List<String> strList) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortRes(R.string.remove_success_s);
        if (items != null) {
            // Works on a copy so the loop over items is not disturbed by removals. Each returned
            // uid string is parsed, and the first row with that uid is dropped.
            List<BlackListPerBean.BlackItemBean> tmp = new ArrayList<>(items);
            for (String s : strList) {
                for (BlackListPerBean.BlackItemBean bean : items) {
                    if (bean.uid == Integer.parseInt(s)) {
                        tmp.remove(bean);
                        break;
                    }
                }
            }
            // offset shrinks by the number of rows actually removed, so the next page does not
            // skip server rows that moved up: with offset 40 and 2 rows removed, the next request
            // starts at 38.
            offset -= items.size() - tmp.size();
            items = tmp;
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                myErrorView.showEmpty();
            }
        }
        // Rebound holders take their selected state from selectedUids, so clearing it and
        // disabling the menu keeps the UI and the selection in step.
        selectedUids = null;
        mToolBar.setMenuEnable(false);
    }

    @Override
    public void showCount(int code) {
        // On a failed removal the loading dialog is closed and the failure code is shown in a
        // toast; selectedUids and the menu state are left unchanged.
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    @Override
    public void showBlackCount(int count) {
        // Callbacks can arrive after unbind has nulled the views; a null mRefreshLayout means the
        // views are gone, so nothing is touched.
        if (mRefreshLayout == null) return;
        finishRefresh();
        myErrorView.showError();
    }

    @Override
    public void showBlackItem(BlackListPerBean blackItem) {
        if (mRefreshLayout == null) return;
        finishRefresh();
        // A null bean or a total of 0 clears the list, shows the empty view and stops further load
        // more.
        if (blackItem == null || blackItem.total == 0) {
            myErrorView.showEmpty();
            items = null;
            adapter.notifyDataSetChanged();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        myErrorView.showContent();
        // Paging by 20 against total: with total 45, offset goes from 0 to 20 to 40. On the third
        // page 45 is at most 60, so offset becomes 45 and load more stops.
        if (blackItem.total <= offset + 20) {
            offset = blackItem.total;
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            offset += 20;
            mRefreshLayout.setEnableLoadMore(true);
        }
        // refresh nulls items, so the first page after a refresh starts a new list and later pages
        // append to it.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(blackItem.data);
        adapter.notifyDataSetChanged();
    }

    public class BlackListAdapter extends RecyclerView.Adapter<BlackItemHolder> {
        @NonNull
        @Override
        public BlackItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BlackItemHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_black_list_part, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BlackItemHolder holder, int position) {
            holder.bind(items.get(position));
        }


        @Override
        public int getItemCount() {
            // Reports zero rows while items is null, so onBindViewHolder never calls get on a null
            // list.
            return items == null ? 0 : items.size();
        }
    }

    public class BlackItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_id)
        RoundImageView roundNiceImageView;
        @BindView(R.id.tv_user_name_id)
        TextView name;
        @BindView(R.id.tv_user_id_id)
        TextView userSurfing;
        @BindView(R.id.iv_right_select_state_id)
        ImageView selectState;

        public BlackItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(BlackListPerBean.BlackItemBean itemBean) {
            name.setText(itemBean.userName);
            ImageUtils.loadImageWithPlaceholder(
                    BlackListUserPerActivity.this,
                    roundNiceImageView,
                    UrlUtils.resolveImageUrl(itemBean.avatar),
                    R.mipmap.ic_pic_default_oval);
            // Listeners are set again on each bind so they capture this row's bean and not the
            // bean of an earlier row that used the same holder.
            ViewClickUtils.throttleClick(roundNiceImageView, v -> openProfile(itemBean, v));
            userSurfing.setText(String.format(AppUtils.getString2(R.string.id_d_s), itemBean.nid));
            // Holders are reused, so the selected state is restored on every bind. The selection
            // lives only in selectedUids.
            selectState.setSelected(selectedUids != null
                    && selectedUids.contains(String.valueOf(itemBean.uid)));
            ViewClickUtils.throttleClick(itemView, v -> toggleSelect(itemBean, v));
        }

        private void openProfile(BlackListPerBean.BlackItemBean data, View v) throws Exception {
            RoomNavigator.openPersonalCenterInPage(router, data.uid, 8);
        }

        /**
         * Flips the checkmark and keeps selectedUids in step with it. The menu stays enabled while
         * at least one uid is selected. Uids are stored as strings, the form that showStrings
         * parses back.
         */
        private void toggleSelect(BlackListPerBean.BlackItemBean data, View v) throws Exception {
            if (selectedUids == null) {
                selectedUids = new ArrayList<>();
            }
            // The current view state decides the direction; it matches selectedUids because bind
            // sets it from that list.
            if (selectState.isSelected()) {
                selectState.setSelected(false);
                selectedUids.remove(String.valueOf(data.uid));
            } else {
                selectedUids.add(String.valueOf(data.uid));
                selectState.setSelected(true);
            }
            mToolBar.setMenuEnable(selectedUids.size() > 0);
        }
    }
}

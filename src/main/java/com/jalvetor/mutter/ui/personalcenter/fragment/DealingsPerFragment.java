/*
 * Shows a paged, sortable list of per-user gift dealings with a single sticky header that switches
 * the sort order when tapped. Pull-to-refresh and load-more both ask the presenter for a page of
 * 100 rows starting at offset. The presenter answers through showDealings or showDealingsCount.
 * showDealings owns the paging state: it clears the list on the first page, appends later pages
 * and advances offset. sortMode is shared by the request, the header label and the toggle, and it
 * changes only through sortAndRefresh, so the list reloads from the start.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.personalcenter.contract.BillDealingsView;
import com.jalvetor.mutter.personalcenter.contract.ReportView2;
import com.jalvetor.mutter.personalcenter.presenter.DealingsPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.BillDealingsPerBean;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DealingsPerFragment extends BaseFragment implements BillDealingsView {
    @BindView(R.id.recyclerview_id)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout_id)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView errorView;
    private List<BillDealingsPerBean.ListBean> bills;
    private ReportView2 presenter;
    // 2: sorted by sent gifts, 4: sorted by received gifts
    private int sortMode;
    private BillAdapter adapter;
    /**
     * Start index of the next page to request; each refresh resets it to 0 and showDealings
     * advances it.
     */
    private int offset = 0;

    public DealingsPerFragment() {
        this.bills = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_slove;
    }

    /**
     * Stops both the refresh and the load-more spinners. The null check makes a response that
     * arrives after the views were unbound a no-op.
     */
    private void finishRefreshing() {
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Stores the new mode, then triggers a programmatic refresh. That fires the refresh listener
     * and so calls onRefreshBills with the new mode.
     */
    private void sortAndRefresh(int sortMode) {
        this.sortMode = sortMode;
        smartRefreshLayout.autoRefresh();
    }

    private void onRefreshBills(RefreshLayout refreshLayout) {
        // The assignment inside the call resets offset before the request, so the response is
        // treated as a first page and replaces the list.
        presenter.reportDynamic(sortMode, offset = 0, 100);
    }

    private void onLoadMoreBills(RefreshLayout refreshLayout) {
        presenter.reportDynamic(sortMode, offset, 100);
    }

    /**
     * Flips between the two modes on any header tap. Position and id are ignored, and a mode other
     * than 2 or 4 is left unchanged.
     */
    private void toggleSortMode(View view, int position, long id) {
        switch (sortMode) {
            case 2:
                sortAndRefresh(4);
                break;

            case 4:
                sortAndRefresh(2);
                break;
        }
    }

    public static DealingsPerFragment newInstance() {
        return new DealingsPerFragment();
    }

    /**
     * Creates the presenter and registers every listener before the final sortAndRefresh, because
     * that call starts the first load through the refresh listener.
     */
    @Override
    protected void initViews() {
        presenter = new DealingsPresenter(this);
        smartRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> onRefreshBills(refreshLayout));
        smartRefreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> onLoadMoreBills(refreshLayout));
        adapter = new BillAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
        // Overriding getAdapter lets the touch listener resolve header taps against this adapter.
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, headersDecoration) {
            @Override
            public StickyRecyclerHeadersAdapter getAdapter() {
                return adapter;
            }
        };
        touchListener.setOnHeaderClickListener((View view, int position, long id) -> {
            toggleSortMode(view, position, id);
        });
        recyclerView.addOnItemTouchListener(touchListener);
        // Every notifyDataSetChanged drops the cached sticky header, so it is rebound and shows
        // the label for the current sortMode.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });
        sortAndRefresh(4);
    }

    /**
     * Failure path from the presenter: ends any spinner and shows a toast built from the
     * request-failed string with the given number.
     */
    @Override
    public void showDealingsCount(int total) {
        finishRefreshing();
        ToastUtils.show(String.format(AppUtils.getString2(R.string.request_failed_s), total));
    }

    @Override
    public void showDealings(BillDealingsPerBean cd) {
        finishRefreshing();
        // No data at all: reset paging, empty the list, show the empty placeholder and block
        // further load-more.
        if (cd == null || cd.getTotal() == 0) {
            offset = 0;
            bills.clear();
            adapter.notifyDataSetChanged();
            errorView.showEmpty();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // A zero offset marks the first page after a refresh, so old rows are dropped before the
        // new ones are appended.
        if (this.offset == 0) {
            bills.clear();
        }
        errorView.hide();
        // Example with total 250: the page at offset 0 gives 250 > 100, so offset becomes 100. At
        // 100, 250 > 200 gives 200. At 200, 250 <= 300, so this is the last page and load-more is
        // closed.
        if (cd.getTotal() <= offset + 100) {
            if (cd.getData() != null) {
                offset = cd.getData().size();
            }
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            offset += 100;
            smartRefreshLayout.setEnableLoadMore(true);
        }
        if (cd.getData() != null) {
            bills.addAll(cd.getData());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter over bills that also feeds the sticky-header decoration; rows and the header each
     * inflate their own layout.
     */
    public class BillAdapter extends RecyclerView.Adapter<ItemHolder> implements StickyRecyclerHeadersAdapter<HeaderHolder> {
        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_gift_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.bind(bills.get(position));
        }

        @Override
        public int getItemCount() {
            return bills == null ? 0 : bills.size();
        }

        /**
         * Every row returns the same id, so all rows share one header group and only one header is
         * shown.
         */
        @Override
        public long getHeaderId(int position) {
            return 0L;
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_slove_header, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
            holder.updateSortLabel();
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_classify_id)
        TextView sortType;
        @BindView(R.id.iv_classify_id)
        ImageView sortIcon;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads the outer fragment's sortMode. For any value other than 2 and 4, the text keeps
         * whatever it showed before.
         */
        public void updateSortLabel() {
            switch (sortMode) {

                case 2:
                    sortType.setText("送礼从多到少");
                    break;

                case 4:
                    sortType.setText("收礼从多到少");
                    break;
            }
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_head_pic_id)
        RoundImageView userPic;
        @BindView(R.id.tv_user_name_id)
        TextView userName;
        @BindView(R.id.tv_user_send_gift_number_id)
        TextView sendGiftNum;
        @BindView(R.id.tv_get_gift_number_id)
        TextView receiveGiftNum;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void openUserProfile(BillDealingsPerBean.ListBean listBean, View view) throws Exception {
            RoomNavigator.openPersonalCenterInPage(activityHelper, listBean.getToUserInfo().getUid(), 10);
        }

        private void openUserProfileByName(BillDealingsPerBean.ListBean listBean, View view) throws Exception {
            RoomNavigator.openPersonalCenterInPage(activityHelper, listBean.getToUserInfo().getUid(), 10);
        }

        /**
         * Fills a row from the counterpart user's info and the four gift totals. getToUserInfo
         * must return non-null for every row, since it is read here and in both click handlers
         * without a check.
         */
        public void bind(BillDealingsPerBean.ListBean listBean) {
            ImageUtils.loadImageWithDefault(getContext(), userPic, UrlUtils.buildImageUrl(listBean.getToUserInfo().getAvatar()), R.mipmap.ic_pic_default_oval);
            userName.setText(listBean.getToUserInfo().getUserName());
            receiveGiftNum.setText(String.format("收礼：%s金币    %s银币", NumberFormatter2.formatWithThousands(listBean.getReceiveWorth(), 0), NumberFormatter2.formatWithThousands(listBean.getReceiveSilverWorth(), 0)));
            sendGiftNum.setText(String.format("送礼：%s金币    %s银币", NumberFormatter2.formatWithThousands(listBean.getPresentWorth(), 0), NumberFormatter2.formatWithThousands(listBean.getPresentSilverWorth(), 0)));
            // Avatar and name both open the same user's personal center. The handlers are set
            // again on each bind, so a recycled holder targets its current row.
            ViewClickUtils.throttleClick(userPic, (View view) -> openUserProfile(listBean, view));
            ViewClickUtils.throttleClick(userName, (View view) -> openUserProfileByName(listBean, view));
        }
    }

    /**
     * onPageStart in onResume and onPageEnd here use the same page name, so each analytics page
     * visit is paired.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BillPerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BillPerFragment");
    }
}

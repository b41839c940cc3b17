/*
 * Shows headgear goods in a three-column sectioned grid and, when the type argument is 1, lets the
 * user select an item and give, exchange or obtain it from an operator panel. initViews reads the
 * type, builds the grid and adapter, shows a full-screen loading dialog and asks the presenters
 * for data. Shop lists arrive through showShopList or showDetailShopList, which append to allGoods
 * and rebuild displayList, the list the adapter reads. Click handlers and holders share
 * selectedPosition and selectedGoods. A confirmed exchange goes to the ShopPresenter, whose
 * showDetailGoodsPage callback refreshes GoodsNumCache and posts balance and package events.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.StringParams;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.purchase.contract.GiftCountView;
import com.jalvetor.mutter.purchase.contract.ShopDetailView;
import com.jalvetor.mutter.purchase.contract.ShopListView;
import com.jalvetor.mutter.purchase.contract.ShopViewUtils;
import com.jalvetor.mutter.purchase.presenter.PrizePresenter;
import com.jalvetor.mutter.purchase.presenter.ShopPresenter;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.cp.activity.RelationWallActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.purchase.event.PackageNotifiyEvent;
import com.jalvetor.mutter.ui.purchase.holder.ShopHeaderHolder;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.SpanUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc：商店头饰
 */
public class ShopHeadgearPurFragment extends BaseFragment implements ShopDetailView, ShopListView {

    @BindView(R.id.recyclerview_id)
    RecyclerView recyclerView;
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView errorView;
    @BindView(R.id.ll_operator)
    View operatorLayout;
    @BindView(R.id.tv_patch_coast)
    TextView tvPatchCost;
    @BindView(R.id.iv_patch_coast)
    ImageView ivPatchCost;
    @BindView(R.id.tv_dress_getnow)
    TextView tvDressGetNow;
    @BindView(R.id.tv_dress_exchange)
    TextView tvDressExChange;
    @BindView(R.id.tv_dress_give)
    TextView tvDressGive;

    /**
     * Payload passed to notifyItemChanged for selection-only changes; the payload overload of
     * onBindViewHolder routes it to updateSelection, so the image and texts are not rebound.
     */
    private final String selectPayload = "select";

    /**
     * Lets the host react when an item is picked, and when give or exchange is refused because the
     * item-106 count in GoodsNumCache is below the goods' cgoodsNum.
     */
    public interface ShopItemListener {
        void onItemSelected(ShopInfoPurBean goods);

        void onInsufficientBalance();
    }

    private ShopItemListener listener;
    /**
     * 1 turns on selection, the operator panel and its buttons; any other value gives a
     * browse-only grid.
     */
    private int shopType;
    /**
     * Created only when shopType is 1; its one user, onExchangeConfirmed, is reachable only
     * through buttons that are bound for that type alone.
     */
    private GiftCountView presenter;
    /**
     * Every goods received so far; it is only ever appended to, so a second delivery adds to the
     * first instead of replacing it.
     */
    private final List<ShopInfoPurBean> allGoods  = new ArrayList<>();
    /**
     * allGoods regrouped with synthetic header beans, in the exact order the adapter shows them.
     */
    private final List<ShopInfoPurBean> displayList = new ArrayList<>();
    private ShopHeadgearAdapter adapter;
    /**
     * Adapter position of the selected item in displayList, where headers also occupy positions;
     * -1 means nothing has been selected yet.
     */
    private int selectedPosition = -1;
    private ShopInfoPurBean selectedGoods = null;

    /**
     * For other types the panel buttons get no listeners, which keeps presenter, null there, from
     * ever being called.
     */
    private void bindClickListeners() {
        if (shopType != 1) return;
        ViewClickUtils.throttleClick(tvDressGive, this::onGiveClick);
        ViewClickUtils.throttleClick(tvDressExChange, this::onExchangeClick);
        ViewClickUtils.throttleClick(tvDressGetNow, this::onObtainClick);
    }

    /**
     * The give attempt is reported before funds are checked, so tracking fires even when the
     * balance is short. Example: an item-106 count of 5 against a cgoodsNum of 8 stops here with
     * onInsufficientBalance; a count of 8 passes and opens RelationWallActivity with the selected
     * goods under DATA_GOODS_INFO.
     */
    private void onGiveClick(View v) throws Exception {
        if (selectedGoods == null) return;
        StringParams params = new StringParams();
        params.put("gift_id", selectedGoods.getGoodsId() + "");
        EventTracker.reportWithParams(getContext(), "headpendant_exchange", "mode", "give", params);
        if (GoodsNumCache.getInstance().getItem106Count() < selectedGoods.getCgoodsNum()) {
            if (listener != null) listener.onInsufficientBalance();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA_GOODS_INFO", selectedGoods);
        activityHelper.startActivityWithBundle(RelationWallActivity.class, bundle);
    }

    /**
     * Same tracking and balance check as give; passing them only opens a confirm dialog, and the
     * exchange itself starts in onExchangeConfirmed. Cancel does nothing.
     */
    private void onExchangeClick(View v) throws Exception {
        if (selectedGoods == null) return;
        StringParams params = new StringParams();
        params.put("gift_id", selectedGoods.getGoodsId() + "");
        EventTracker.reportWithParams(getContext(), "headpendant_exchange", "mode", "exchange", params);
        if (GoodsNumCache.getInstance().getItem106Count() < selectedGoods.getCgoodsNum()) {
            if (listener != null) listener.onInsufficientBalance();
            return;
        }
        new ConfirmDialog(requireContext())
                .setTitleRes(R.string.exchange_confirm_desc_s)
                .setConfirmText(R.string.confirm)
                .setCancelText(R.string.cancel_1)
                .setOnConfirmListener(this::onExchangeConfirmed)
                .setOnCancelListener((ConfirmDialog.ConfirmDialogCancelListener) dialog -> {})
                .show();
    }

    private void onExchangeConfirmed(ConfirmDialog dialog) {
        // The loading dialog stays up until showDetailGoodsPage, showDetailLoading or
        // showDetailPrice dismisses it.
        FullScreenLoadingDialog.getInstance(getContext()).show();
        presenter.showCountRange(selectedGoods.getGoodsShopId(), 1);
    }

    /**
     * Tracks only when an item is selected, but always opens the roll machine screen, so it works
     * with no selection.
     */
    private void onObtainClick(View v) throws Exception {
        if (selectedGoods != null) {
            StringParams params = new StringParams();
            params.put("gift_id", selectedGoods.getGoodsId() + "");
            EventTracker.reportWithParams(getContext(), "headpendant_obtain", null, null, params);
        }
        activityHelper.startActivity(RollMachinePurActivity.class);
    }

    /**
     * The type goes into the fragment arguments, so it is kept across recreation and read back in
     * initViews.
     */
    public static ShopHeadgearPurFragment newInstance(int type) {
        ShopHeadgearPurFragment fragment = new ShopHeadgearPurFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Groups allGoods into sections: owned goods first (shopType 1 only, any goods with cgoodsNum
     * above 0 whatever its grade), then grades 3, 2 and 1, each led by a header bean with that
     * grade, 0 for owned. Goods of any other grade are dropped. Example with shopType 1 and goods
     * A (grade 1, owned 2), B (grade 3), C (grade 1): [header 0, A, header 3, B, header 1, C];
     * with another type: [header 3, B, header 1, A, C].
     */
    private void buildDisplayList() {
        // With no goods, the previous displayList and adapter state are left untouched.
        if (allGoods.isEmpty()) return;
        displayList.clear();
        List<ShopInfoPurBean> levelC = new ArrayList<>();
        List<ShopInfoPurBean> levelB = new ArrayList<>();
        List<ShopInfoPurBean> levelA = new ArrayList<>();
        List<ShopInfoPurBean> ownedList = new ArrayList<>();
        for (ShopInfoPurBean goods : allGoods) {
            if (shopType == 1 && goods.getCgoodsNum() > 0) {
                ownedList.add(goods);
            } else if (goods.getGrade() == 3) {
                levelC.add(goods);
            } else if (goods.getGrade() == 2) {
                levelB.add(goods);
            } else if (goods.getGrade() == 1) {
                levelA.add(goods);
            }
        }
        if (!ownedList.isEmpty()) {
            ShopInfoPurBean header = new ShopInfoPurBean();
            header.setGrade(0);
            header.setIsHeader(true);
            displayList.add(header);
            displayList.addAll(ownedList);
        }
        if (!levelC.isEmpty()) {
            ShopInfoPurBean header = new ShopInfoPurBean();
            header.setGrade(3);
            header.setIsHeader(true);
            displayList.add(header);
            displayList.addAll(levelC);
        }
        if (!levelB.isEmpty()) {
            ShopInfoPurBean header = new ShopInfoPurBean();
            header.setGrade(2);
            header.setIsHeader(true);
            displayList.add(header);
            displayList.addAll(levelB);
        }
        if (!levelA.isEmpty()) {
            ShopInfoPurBean header = new ShopInfoPurBean();
            header.setGrade(1);
            header.setIsHeader(true);
            displayList.add(header);
            displayList.addAll(levelA);
        }
        // A whole-list refresh, because every section position may have moved.
        adapter.notifyDataSetChanged();
    }

    /**
     * Only shopType 1 has a panel; this also sets selectedGoods, which give and exchange act on.
     * Owned goods (cgoodsNum above 0) show the cost, give and exchange and hide get-now; other
     * goods show only get-now.
     */
    private void bindOperatorPanel(ShopInfoPurBean goods) {
        if (shopType != 1) return;
        selectedGoods = goods;
        if (goods.getCgoodsNum() > 0) {
            tvPatchCost.setText(NumberFormatter2.formatWithThousands(goods.getCgoodsNum(), 0));
            tvDressExChange.setVisibility(View.VISIBLE);
            tvDressGive.setVisibility(View.VISIBLE);
            tvPatchCost.setVisibility(View.VISIBLE);
            ivPatchCost.setVisibility(View.VISIBLE);
            tvDressGetNow.setVisibility(View.GONE);
        } else {
            tvDressExChange.setVisibility(View.GONE);
            tvDressGive.setVisibility(View.GONE);
            tvPatchCost.setVisibility(View.GONE);
            ivPatchCost.setVisibility(View.GONE);
            tvDressGetNow.setVisibility(View.VISIBLE);
        }
        operatorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_headgear;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        // A missing key gives type 2; with no arguments at all shopType stays 0. Both cases are
        // browse-only.
        if (bundle != null) shopType = bundle.getInt("type", 2);
        adapter = new ShopHeadgearAdapter();
        // Rows of view type 101, the section headers, stay pinned at the top while scrolling.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(101)
                .enableDivider(false).setHeaderClickListener(null).create());
        GridLayoutManager grid = new GridLayoutManager(getContext(), 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all 3 columns so each section starts on its own row; goods take 1
                // column each.
                return adapter.getItemViewType(position) == 101 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(grid);
        recyclerView.setAdapter(adapter);
        // Dismissed by the list and count callbacks below.
        FullScreenLoadingDialog.getInstance(getContext()).show();
        // Both presenters are asked with 3; the ShopPresenter, which exchanges also need, exists
        // only for shopType 1.
        new PrizePresenter(this).onSelected(3);
        if (shopType == 1) {
            presenter = new ShopPresenter(this);
            presenter.showCountChange(3);
        }
        bindClickListeners();
    }

    @Override
    public void hideDetail() {
        ShopViewUtils.finishLoading(ShopHeadgearPurFragment.this);
    }

    @Override
    public void showDetailMessage(int code, String message) {
        ShopViewUtils.showMessage(ShopHeadgearPurFragment.this, code, message);
    }

    @Override
    public void showDetailError(int code, String message) {
        ShopViewUtils.showAlert(ShopHeadgearPurFragment.this, code, message);
    }

    /**
     * Closes the loading dialog and shows the failure code in a formatted toast.
     */
    @Override
    public void showDetailPrice(int code) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    @Override
    public void showDetailLoading(int type) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
    }

    @Override
    public void showDetailGoods(List<GoodsNumInfoPerBean> list) {
    }

    /**
     * Success path of an exchange: after the toast, counts for item types 100, 101 and 106 are
     * written to GoodsNumCache and other types are ignored, then a BalanceChangeEvent and a
     * package event are posted so subscribers can reread the counts.
     */
    @Override
    public void showDetailGoodsPage(List<GoodsNumInfoPerBean> list) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        ToastUtils.showShortRes(R.string.room_operate_success);
        for (GoodsNumInfoPerBean item : list) {
            int type = item.getType();
            switch (type) {
                case 100:
                    GoodsNumCache.getInstance().setItem100Count(item.getNum());
                    break;
                case 101:
                    GoodsNumCache.getInstance().setItem101Count(item.getNum());
                    break;
                case 106:
                    GoodsNumCache.getInstance().setItem106Count(item.getNum());
                    break;
                default:
                    break;
            }
        }
        EventBus.getDefault().post(new BalanceChangeEvent());
        PackageNotifiyEvent.postEvent();
    }

    @Override
    public void showDetailStatus(int status) {
    }

    @Override
    public void showDetailCount(int type) {
        ShopViewUtils.updateCount(ShopHeadgearPurFragment.this, type);
    }

    /**
     * Appends rather than replaces, so repeated deliveries accumulate; a null or empty list only
     * closes the loading dialog.
     */
    @Override
    public void showDetailShopList(List<ShopInfoPurBean> list) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        if (list != null && !list.isEmpty()) {
            allGoods.addAll(list);
            buildDisplayList();
        }
    }

    @Override
    public void showDetailGoodsExtra(List list) {
        ShopViewUtils.showItems(ShopHeadgearPurFragment.this, list);
    }

    @Override
    public void showDetailItem(ShopInfoPurBean item) {
        ShopViewUtils.showShopInfo(ShopHeadgearPurFragment.this, item);
    }

    /**
     * Same handling as showDetailShopList; either callback feeds the shared allGoods.
     */
    @Override
    public void showShopList(List<ShopInfoPurBean> list) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        if (list != null && !list.isEmpty()) {
            allGoods.addAll(list);
            buildDisplayList();
        }
    }

    @Override
    public void showShopCount(int count) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
    }

    /**
     * May stay null; every use checks for null first.
     */
    public void setItemListener(ShopItemListener listener) {
        this.listener = listener;
    }

    /**
     * Cell for one goods: bindItem does a full bind and updateSelection handles selection-only
     * changes.
     */
    public class HeadgearHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headgearIcon)
        ImageView headgearIcon;
        @BindView(R.id.tv_dress_name)
        TextView headgearName;
        @BindView(R.id.tv_dress_time)
        TextView headgearTime;
        @BindView(R.id.panel)
        FrameLayout panel;

        public HeadgearHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is the bind-time adapter position captured by the click lambda. Example: with
         * item 4 selected, clicking item 7 sets selectedPosition to 7, then notifies 4 and 7 with
         * the select payload so both redraw their selected state; on the first click only the new
         * position is notified. The host listener and operator panel are updated last.
         */
        private void onItemClicked(ShopInfoPurBean goods, int position, View v) throws Exception {
            Map<String, String> params = new HashMap<>();
            params.put("goodsId", goods.getGoodsId());
            AnalyticsManager.getInstance().reportEventWithParams("shop_headgear_perview", params);
            if (selectedPosition >= 0) {
                int oldPos = selectedPosition;
                selectedPosition = position;
                adapter.notifyItemChanged(oldPos, selectPayload);
            } else {
                selectedPosition = position;
            }
            adapter.notifyItemChanged(selectedPosition, selectPayload);
            if (listener != null) listener.onItemSelected(goods);
            bindOperatorPanel(goods);
        }

        /**
         * Reacts only to the select payload, and only in shopType 1, where selection exists.
         */
        public void updateSelection(ShopInfoPurBean goods, int position, List<Object> payloads) {
            if (payloads.contains(selectPayload)) {
                if (shopType == 1) {
                    panel.setSelected(selectedPosition == position);
                }
            }
        }

        public void bindItem(ShopInfoPurBean goods, int position) {
            ImageUtils.loadProcessedImage(getContext(), headgearIcon, UrlUtils.resolveImageUrl(goods.getPic()));
            headgearName.setText(goods.getName());
            // Grades outside 1 to 3 keep whatever background the recycled view already had.
            switch (goods.getGrade()) {
                case 1:
                    panel.setBackgroundResource(R.drawable.state_selected_e7faff_r5);
                    break;
                case 2:
                    panel.setBackgroundResource(R.drawable.state_selected_fffce7_r5);
                    break;
                case 3:
                    panel.setBackgroundResource(R.drawable.state_selected_e8e7ff_r5);
                    break;
                default:
                    break;
            }
            // An expiry of 0 marks permanent goods, which get the forever text.
            if (goods.getGoodsExAt() == 0L) {
                headgearTime.setText(AppUtils.getString2(R.string.forever_s));
            } else {
                String validity = DateUtils2.formatValidity(goods.getGoodsExAt());
                // The index from lastNonDigitIndex and a 0.9 factor go to createRelativeSizeSpan,
                // so part of the validity text is drawn at 90% size.
                int splitIdx = SpanUtils.lastNonDigitIndex(validity);
                SpannableString span = SpanUtils.createRelativeSizeSpan(validity, 0.9f, splitIdx);
                headgearTime.setText(span);
            }
            if (shopType == 1) {
                panel.setSelected(selectedPosition == position);
                // The listener is replaced on every bind, so the captured goods and position
                // always match the current row.
                ViewClickUtils.throttleClick(panel, v -> onItemClicked(goods, position, v));
            }
        }
    }

    public class ShopHeadgearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // 101 marks section headers and 102 goods; the grid's span lookup and the pinned
            // decoration both key on 101.
            return displayList.get(position).isHeaderTitle() ? 101 : 102;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 101) {
                return new ShopHeaderHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_goods_level_top, parent, false));
            }
            return new HeadgearHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shop_headgear, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ShopHeaderHolder) {
                ((ShopHeaderHolder) holder).bindGrade(displayList.get(position));
            } else {
                ((HeadgearHolder) holder).bindItem(displayList.get(position), position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                     @NonNull List<Object> payloads) {
            // Non-empty payloads on a goods cell do a partial update; anything else falls back to
            // super, which does a full bind through the two-argument method.
            if (holder instanceof HeadgearHolder && !payloads.isEmpty()) {
                ((HeadgearHolder) holder).updateSelection(displayList.get(position), position, payloads);
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public int getItemCount() {
            return displayList.size();
        }
    }
}

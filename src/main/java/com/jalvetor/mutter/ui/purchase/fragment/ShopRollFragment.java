/*
 * Shows shop items in a three-column grid and opens a purchase dialog when a cell is tapped.
 * initViews builds the grid, shows a full-screen loader and asks a PrizePresenter for data. The
 * presenter answers through the ShopListView and ShopDetailView callbacks; the list callbacks
 * dismiss the loader, append the items to shopList and redraw the grid. ShopHeadgearAdapter and
 * HeadgearHolder read the enclosing fragment's shopList and share its buyDialog. A
 * download-finished event from EventBus is passed to buyDialog once a tap has created it.
 */
package com.jalvetor.mutter.ui.purchase.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.purchase.contract.ShopDetailView;
import com.jalvetor.mutter.purchase.contract.ShopListView;
import com.jalvetor.mutter.purchase.contract.ShopViewUtils;
import com.jalvetor.mutter.purchase.presenter.PrizePresenter;
import com.jalvetor.mutter.mine.dialog.ShopBuyDialog;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.room.event.DownMp4EndEvent;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NinePatchBuilder;
import com.jalvetor.mutter.utils.SpanUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopRollFragment extends BaseFragment implements ShopDetailView, ShopListView {

    @BindView(R.id.recyclerview_id)
    RecyclerView recyclerView;

    /**
     * Backing data for the adapter. The list callbacks only append to it, so a second delivery
     * adds to the items already shown rather than replacing them.
     */
    private final List<ShopInfoPurBean> shopList = new ArrayList<>();

    /**
     * Created on the first tap and reused by every holder, so onEvent can reach the dialog
     * currently in use.
     */
    private ShopBuyDialog buyDialog;


    public static ShopRollFragment newInstance() {
        return new ShopRollFragment();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private ShopHeadgearAdapter adapter;

    @Override
    protected void initViews() {
        registerEventBus();
        adapter = new ShopHeadgearAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The loader is shown before the request. showShopList, showDetailShopList and the count,
        // price and loading callbacks each dismiss it.
        FullScreenLoadingDialog.getInstance(getContext()).show();
        // The presenter gets this fragment as its view and reports back through the callbacks
        // below; no reference to it is kept here.
        PrizePresenter prizePresenter = new PrizePresenter(this);
        prizePresenter.onDeselected(2);
    }

    @Override
    public void showShopList(List<ShopInfoPurBean> shopInfoBeans) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        // A null or empty result only hides the loader and leaves the grid unchanged.
        if (shopInfoBeans == null || shopInfoBeans.isEmpty()) {
            return;
        }
        shopList.addAll(shopInfoBeans);
        refreshAdapter();
    }

    @Override
    public void showShopCount(int sumPri) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
    }

    @Override
    public void showDetailPrice(int price) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString(R.string.request_failed_s), price));
    }

    @Override
    public void showDetailLoading(int status) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
    }

    /**
     * Runs on the main thread, so the dialog can be touched directly. Nothing happens until a tap
     * has created buyDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownMp4EndEvent downMp4EndEvent) {
        if (downMp4EndEvent != null) {
            if (buyDialog != null) {
                buyDialog.showEffect(String.valueOf(downMp4EndEvent.getGoodsId()));
            }
        }
    }

    @Override
    public void showDetailStatus(int status) {

    }

    @Override
    public void showDetailGoods(List<GoodsNumInfoPerBean> goodsNumInfoBeans) {

    }

    @Override
    public void showDetailGoodsPage(List<GoodsNumInfoPerBean> goodsNumInfoBeans) {

    }

    /**
     * These detail callbacks pass the fragment and their arguments to ShopViewUtils helpers rather
     * than acting on them here.
     */
    @Override
    public void showDetailGoodsExtra(List packs) {
        ShopViewUtils.showItems(this, packs);
    }

    @Override
    public void hideDetail() {
        ShopViewUtils.finishLoading(this);
    }

    /**
     * Behaves like showShopList: it dismisses the loader, ignores empty results, then appends and
     * redraws.
     */
    @Override
    public void showDetailShopList(List<ShopInfoPurBean> shopInfoBeans) {
        FullScreenLoadingDialog.getInstance(getContext()).dismiss();
        if (shopInfoBeans == null || shopInfoBeans.isEmpty()) {
            return;
        }
        shopList.addAll(shopInfoBeans);
        refreshAdapter();
    }

    @Override
    public void showDetailError(int type, String content) {
        ShopViewUtils.showMessage(this, type, content);
    }

    @Override
    public void showDetailMessage(int type, String content) {
        ShopViewUtils.showAlert(this, type, content);
    }

    @Override
    public void showDetailCount(int count) {
        ShopViewUtils.updateCount(this, count);
    }

    @Override
    public void showDetailItem(ShopInfoPurBean shopInfoBean) {
        ShopViewUtils.showShopInfo(this, shopInfoBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_headgear;
    }


    /**
     * 商店的头饰
     */
    public class ShopHeadgearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // The count reads shopList directly, so changes to the list must happen on the main
            // thread and be followed by refreshAdapter.
            return shopList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HeadgearHolder HeadgearHolder = (HeadgearHolder) holder;
            HeadgearHolder.bindItem(shopList.get(position), position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_roll_shop, parent, false);
            return new HeadgearHolder(item);
        }
    }

    /**
     * 装饰
     */
    public class HeadgearHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_dress)
        ImageView headgearIcon;

        @BindView(R.id.tv_dress_name)
        TextView headgearName;

        @BindView(R.id.tv_dress_time)
        TextView headgearTime;

        @BindView(R.id.tvMsg)
        TextView tvMsg;


        public HeadgearHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }



        /**
         * Renders one item. Type 9 shows tvMsg with text and a background built from the item's
         * picture; every other type shows the picture in headgearIcon. The name and validity are
         * then set, and a tap opens the buy dialog for this item.
         */
        public void bindItem(final ShopInfoPurBean shopInfoBean, int position) {
            if (shopInfoBean.getType() == 9) {
                tvMsg.setVisibility(View.VISIBLE);
                headgearIcon.setVisibility(View.GONE);
                // The default background and an empty tag are set first. A reused cell then drops
                // the previous item's bubble, and the tag check below ignores any load still
                // pending.
                tvMsg.setBackgroundResource(R.drawable.room_text_msg_bg);
                tvMsg.setTag("");
                tvMsg.setText("你好呀～");
                if (!TextUtils.isEmpty(shopInfoBean.getPic())) {
                    final String picUrl = shopInfoBean.getPic();
                    // The tag records which picture this cell now expects. The callback compares
                    // against it because the holder may be rebound before the bitmap arrives.
                    tvMsg.setTag(picUrl);
                    // The bitmap is requested at 40dp by 40dp through DisplayUtils.dp2px. It goes
                    // to an anonymous target rather than an ImageView because it becomes tvMsg's
                    // background.
                    Glide.with(tvMsg.getContext())
                            .asBitmap()
                            .load(UrlUtils.resolveImageUrl(picUrl))
                            .override(DisplayUtils.dp2px(40f), DisplayUtils.dp2px(40f))
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    if (ActivityUtils.isActivityDestroyed(getActivity())) {
                                        return;
                                    }
                                    if (tvMsg == null || tvMsg.getTag() == null) {
                                        return;
                                    }
                                    // Example: a cell is bound to item A (tag A), then rebound to
                                    // item B (tag B). When A's bitmap arrives, A does not equal B,
                                    // so it is discarded. If B has no picture, the tag is the
                                    // empty string and the comparison fails in the same way.
                                    if (picUrl != null && picUrl.equals(tvMsg.getTag())) {
                                        if (bitmap == null) {
                                            return;
                                        }
                                        try {
                                            // The bitmap becomes a NinePatchDrawable after one
                                            // horizontal and one vertical stretch call. A null
                                            // drawable or an exception leaves the room_text_msg_bg
                                            // background set earlier.
                                            NinePatchBuilder builder = new NinePatchBuilder(getResources(), bitmap);
                                            builder.addHorizontalStretch(1);
                                            builder.addVerticalStretch(1);
                                            NinePatchDrawable patchDrawable = builder.toDrawable();
                                            if (patchDrawable != null) {
                                                tvMsg.setBackground(patchDrawable);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                }
            } else {
                tvMsg.setVisibility(View.GONE);
                headgearIcon.setVisibility(View.VISIBLE);
                // Both views are toggled in each branch because a reused holder may last have
                // shown the other kind of item.
                ImageUtils.loadProcessedImage(getContext(), headgearIcon, UrlUtils.resolveImageUrl(shopInfoBean.getPic()));
            }
            headgearName.setText(shopInfoBean.getName());
            // An expiry of 0 shows the forever_s text; any other value is formatted by
            // DateUtils2.formatValidity.
            if (shopInfoBean.getGoodsExAt() == 0L) {
                headgearTime.setText(AppUtils.getString(R.string.forever_s));
            } else {
                String validity = DateUtils2.formatValidity(shopInfoBean.getGoodsExAt());
                // createRelativeSizeSpan gets the validity text, a 0.9 scale and the index found
                // by SpanUtils.lastNonDigitIndex, so part of the text is drawn at 90% size.
                SpannableString spanTime = SpanUtils.createRelativeSizeSpan(validity, 0.9f, SpanUtils.lastNonDigitIndex(validity));
                headgearTime.setText(spanTime);
            }
            // The listener is set again on every bind, so the lambda captures the item now in this
            // cell. ViewClickUtils.throttleClick wraps the tap handling.
            ViewClickUtils.throttleClick(itemView, (view) -> showBuyDialog(shopInfoBean, view));
        }

        private void showBuyDialog(ShopInfoPurBean shopInfoBean, View view) throws Exception {
            // One dialog is created lazily and kept on the fragment. Later taps reuse it and load
            // the tapped item through showShopInfo.
            if (buyDialog == null) {
                buyDialog = new ShopBuyDialog(getContext());
            }
            buyDialog.showShopInfo(shopInfoBean, 1);
        }
    }
}

/*
 * Shows one kind of bill record as a list with pull-to-refresh and paging. The fragment asks the
 * presenter for pages of 100 records, and the presenter answers through showBills or
 * showBillEmpty. Those methods update offset, the placeholder view and the adapter's list.
 * BillAdapter holds the accumulated records and ItemHolder draws each one, choosing texts and
 * icons by billType and then by fields such as the record type or the foreign key type. offset is
 * the state shared between the request methods and showBills, and every refresh resets it to 0.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.manager.PresentManager;
import com.jalvetor.mutter.personalcenter.contract.BillView;
import com.jalvetor.mutter.personalcenter.contract.ThreeIntApi;
import com.jalvetor.mutter.personalcenter.presenter.BillPresenter;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.personalcenter.bean.BillRespBean;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SpanUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.google.gson.internal.LinkedTreeMap;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillPerFragment extends BaseFragment implements BillView {

    @BindView(R.id.recyclerview_id)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout_id)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.data_failedview_id)
    PagePlaceholderView errorView;


    private BillAdapter adapter;
    /**
     * Set once through newInstance. It is sent with every request and selects the branch in
     * ItemHolder.bind, so all rows of one fragment go through the same branch.
     */
    private int billType;
    private ThreeIntApi presenter;
    /**
     * Start position for the next load-more request. showBills reads it before changing it, to
     * decide whether a page replaces the list or extends it.
     */
    private int offset;

    /**
     * bind draws rows for billType values 0 to 4. Any other value runs only the shared resets at
     * the top of bind.
     */
    public static BillPerFragment newInstance(int billType) {
        BillPerFragment fragment = new BillPerFragment();
        fragment.billType = billType;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_list;
    }

    @Override
    protected void initViews() {
        // The presenter must exist before autoRefresh below, because the refresh listener it fires
        // calls requestThreeInts on it.
        presenter = new BillPresenter(this);
        //刷新
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        adapter = new BillAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        errorView.hide();
        // The first load starts through the refresh listener, so it takes the same onRefresh path
        // as a pull by the user.
        smartRefreshLayout.autoRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting offset makes showBills clear the adapter before adding the reply, so a refresh
        // replaces the list instead of appending to it.
        offset = 0;
        presenter.requestThreeInts(0, 100, billType);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next 100 records from offset, which showBills advanced after the previous
        // page.
        presenter.requestThreeInts(offset, 100, billType);
    }

    private void finishRefresh() {
        // Both are closed because the same response handlers serve refresh and load-more requests,
        // and they do not track which one is pending.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void showBillEmpty() {
        // A null view field means the views are not bound, for example when the presenter answers
        // after the fragment's views were torn down. Touching them then would throw.
        if (smartRefreshLayout == null) {
            return;
        }
        finishRefresh();
        offset = 0;
        adapter.clearItems();
        // An empty reply in showBills calls showEmpty, but this path shows the placeholder's error
        // state and leaves the load-more setting unchanged.
        errorView.showError();
    }

    @Override
    public void showBills(BillRespBean bean) {
        if (smartRefreshLayout == null) {
            return;
        }
        finishRefresh();
        // A null bean or a total of 0 counts as no data. The list is emptied, the empty
        // placeholder is shown, and load-more stays closed until the next refresh.
        if (bean == null || bean.getTotal() == 0) {
            //无数据
            offset = 0;
            adapter.clearItems();
            errorView.showEmpty();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // offset still holds the value used for the request that produced this page, so 0 here
            // means the reply answers a refresh and the old rows must go.
            if (offset == 0) {
                adapter.clearItems();
            }
            errorView.hide();
            // The page is the last one when the total fits within offset plus 100. For example,
            // with a total of 250, offset becomes 100 after the first page and 200 after the
            // second, and the third page (250 <= 300) closes load-more.
            if (bean.getTotal() <= offset + 100) {
                //加载完成
                if (bean.getData() != null) {
                    offset = bean.getData().size();
                }
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                offset += 100;
                // Reopens load-more, which an earlier last or empty page may have closed with
                // no-more-data.
                smartRefreshLayout.setEnableLoadMore(true);
            }
            // Rows are added after offset is updated. addItems accepts a null list, in which case
            // it only redraws.
            adapter.addItems(bean.getData());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the analytics library
        // can time each period in which this page is visible.
        MobclickAgent.onPageEnd("BillPerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BillPerFragment");
    }

    public class BillAdapter extends RecyclerView.Adapter<ItemHolder> {

        /**
         * Created on the first addItems call. Until then getItemCount reports 0 and clearItems
         * does nothing.
         */
        private List<BillRespBean.BillDetailBean> items;

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        void addItems(List<BillRespBean.BillDetailBean> items) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            if (items != null) {
                this.items.addAll(items);
            }
            // A full redraw is requested because the new rows may follow a clear made in the same
            // response.
            notifyDataSetChanged();
        }

        void clearItems() {
            if (items == null) {
                return;
            }
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Not static, so bind can read the fragment's billType, getString, getContext and
     * activityHelper.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_m_num_id)
        TextView itemMeiCount;
        @BindView(R.id.img_item_m_photo_id)
        ImageView itemMeiPic;
        @BindView(R.id.tv_item_count_id)
        TextView itemCount;
        @BindView(R.id.iv_item_photo_id)
        ImageView itemPic;
        @BindView(R.id.tv_item_date_id)
        TextView itemDate;
        @BindView(R.id.tv_item_msg_id)
        TextView itemMsg;
        @BindView(R.id.iv_item_gift_id)
        ImageView itemGift;
        @BindView(R.id.tv_item_gift_id)
        TextView itemGiftNum;
        @BindView(R.id.rl_item_left_id)
        RelativeLayout itemLeft;


        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(BillRespBean.BillDetailBean bean) {
            itemDate.setText(DateUtils2.formatDateTime(bean.getCt()));
            // Holders are reused across rows, so these views are reset before the branch runs.
            // Each branch then sets the visibility, enabled state and text of the views it uses.
            itemMeiCount.setVisibility(View.GONE);
            itemMeiPic.setVisibility(View.GONE);
            itemGift.setVisibility(View.VISIBLE);
            itemGiftNum.setVisibility(View.VISIBLE);
            // Default width for the message. Branch 3 and the default foreign key case widen it to
            // 250dp for longer descriptions.
            itemMsg.setMaxWidth(DisplayUtils.dp2px(160));
            switch (billType) {
                case 1:// 送出记录
                    itemMsg.setEnabled(true);
                    String msgTxt = "送给 " + bean.getToUserInfo().getUserName();
                    // The prefix "送给 " is three characters long, so a colour span from index 3 to
                    // the end covers only the user name.
                    SpannableString spannableString = SpanUtils.createColorSpan(msgTxt, Color.parseColor("#282828"), 3, msgTxt.length());
                    itemMsg.setText(spannableString);
                    // Each bind attaches a handler that captures this row's bean, so a reused
                    // holder opens the profile of the user it now shows.
                    ViewClickUtils.throttleClick(itemMsg,
                            view -> RoomNavigator.openPersonalCenterInPage(activityHelper, bean.getToUserInfo().getUid(), 10));
                    // A missing consume goods entry shows 0 instead of failing.
                    itemCount.setText(String.format(getString(R.string.sub_d_s), bean.getConsumeGoods() != null ? bean.getConsumeGoods().getNum() : 0));

                    // The present goods id is converted to a string for the goods lookup. The
                    // entry found is reused below for consume type 2.
                    GoodsItemBean goodsItemBean = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(bean.getPresentGoods().getId()));
                    if (goodsItemBean != null) {
                        ImageUtils.loadProcessedImage(getContext(), itemGift, UrlUtils.resolveImageUrl(goodsItemBean.icon));
                    } else {
                        ImageUtils.loadProcessedImage(getContext(), itemGift, "");
                    }

                    // Types without a case hide the icon with INVISIBLE, which keeps its space in
                    // the layout, unlike GONE.
                    int type = bean.getConsumeGoods() != null ? bean.getConsumeGoods().getType() : 0;
                    switch (type) {
                        case 100:
                            itemPic.setVisibility(View.VISIBLE);
                            itemPic.setImageResource(R.mipmap.ic_gold_coin);
                            break;
                        case 108:
                            itemPic.setVisibility(View.VISIBLE);
                            itemPic.setImageResource(R.mipmap.icon_silver_coin);
                            break;
                        case 2:
                            // 兑换类商品显示商品图标
                            if (goodsItemBean != null) {
                                itemPic.setVisibility(View.VISIBLE);
                                ImageUtils.loadProcessedImage(getContext(), itemPic, UrlUtils.resolveImageUrl(goodsItemBean.icon));
                            } else {
                                itemPic.setVisibility(View.INVISIBLE);
                            }
                            break;
                        default:
                            itemPic.setVisibility(View.INVISIBLE);
                            break;
                    }
                    itemGiftNum.setText(String.format(getString(R.string.x_d_s), bean.getPresentGoods().getNum()));
                    break;
                case 2:// 收到记录
                    itemMsg.setEnabled(true);
                    String msgTxt2 = "收到 " + bean.getToUserInfo().getUserName();
                    // "收到 " is also three characters long, so the same span start of 3 colours
                    // only the name.
                    SpannableString spannableString2 = SpanUtils.createColorSpan(msgTxt2, Color.parseColor("#282828"), 3, msgTxt2.length());
                    itemMsg.setText(spannableString2);
                    ViewClickUtils.throttleClick(itemMsg,
                            view -> RoomNavigator.openPersonalCenterInPage(activityHelper, bean.getToUserInfo().getUid(), 10));

                    // With no received goods, both counts and both icons are removed with GONE
                    // rather than shown as zero.
                    if (bean.getReceiveGoodsList() == null || bean.getReceiveGoodsList().size() == 0) {
                        itemPic.setVisibility(View.GONE);
                        itemMeiPic.setVisibility(View.GONE);
                        itemMeiCount.setVisibility(View.GONE);
                        itemCount.setVisibility(View.GONE);
                    } else {
                        itemPic.setVisibility(View.VISIBLE);
                        itemPic.setImageResource(R.mipmap.ic_diamonds);

                        itemMeiPic.setVisibility(View.VISIBLE);
                        itemMeiCount.setVisibility(View.VISIBLE);
                        itemCount.setVisibility(View.VISIBLE);
                        int goldCount = 0;
                        int mCount = 0;
                        boolean hasCharm = false;
                        // Counts are assigned, not summed, and both texts are rewritten on every
                        // pass, so the later entries win, but a 101 amount fills the second count
                        // only while no 110 entry was seen. E.g. [101 num 5, 110 num 3] and
                        // [110 num 3, 101 num 5] both show +5 and +3.
                        for (GoodsNumInfoPerBean goodsInfo : bean.getReceiveGoodsList()) {
                            switch (goodsInfo.getType()) {
                                case 101:
                                    goldCount = goodsInfo.getNum();
                                    if (!hasCharm) mCount = goodsInfo.getNum();
                                    itemPic.setImageResource(R.mipmap.ic_diamonds);
                                    break;
                                case 108:
                                    goldCount = goodsInfo.getNum();
                                    itemPic.setImageResource(R.mipmap.icon_silver_coin);
                                    break;
                                case 110:
                                    mCount = goodsInfo.getNum();
                                    hasCharm = true;
                                    break;
                            }
                            itemCount.setText(String.format(getString(R.string.add_d_s), goldCount));
                            itemMeiCount.setText(String.format(getString(R.string.add_d_s), mCount));
                        }
                    }
                    // 礼物展示
                    PresentInfo gift = PresentManager.getInstance().findPresent(bean.getPresentGoods().getId());
                    if (gift != null) {
                        ImageUtils.loadProcessedImage(getContext(), itemGift, UrlUtils.resolveImageUrl(gift.getGiftIcon()));
                    } else {
                        AgreementInfo agreement = AgreementManager.getInstance().getAgreementByGoodsId(bean.getPresentGoods().getId());
                        if (agreement != null) {
                            ImageUtils.loadProcessedImage(getContext(), itemGift, UrlUtils.resolveImageUrl(agreement.getIcon()));
                        } else {
                            ImageUtils.loadProcessedImage(getContext(), itemGift, "");
                        }
                    }

                    itemGiftNum.setText(String.format(getString(R.string.x_d_s), bean.getPresentGoods().getNum()));
                    break;
                case 3:
                    itemGift.setVisibility(View.GONE);
                    itemGiftNum.setVisibility(View.GONE);
                    itemPic.setVisibility(View.VISIBLE);
                    itemMsg.setEnabled(false);
                    itemMsg.setMaxWidth(DisplayUtils.dp2px(250));
                    // The message is the description. The icon follows the record type, and types
                    // other than 108, 100 and 101 remove it with GONE.
                    itemMsg.setText(bean.getDesc());
                    itemCount.setText(bean.getNum() + "");
                    if (bean.getType() == 108) {
                        itemPic.setImageResource(R.mipmap.icon_silver_coin);
                    }
                    else if (bean.getType() == 100){
                        itemPic.setImageResource(R.mipmap.ic_gold_coin);
                    }
                    else if (bean.getType() == 101){
                        itemPic.setImageResource(R.mipmap.ic_diamonds);
                    }
                    else {
                        itemPic.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    itemGift.setVisibility(View.GONE);
                    itemGiftNum.setVisibility(View.GONE);
                    itemPic.setVisibility(View.VISIBLE);
                    itemMsg.setEnabled(false);
                    itemMsg.setText(bean.getDesc());
                    // This branch always uses the silver coin icon, whatever the record type.
                    itemPic.setImageResource(R.mipmap.icon_silver_coin);
                    itemCount.setText(bean.getNum() + "");
                    break;
                case 0:// 金币记录
                    itemGift.setVisibility(View.GONE);
                    itemGiftNum.setVisibility(View.GONE);
                    itemPic.setVisibility(View.VISIBLE);
                    itemMsg.setEnabled(false);
                    // A switch on a String throws NullPointerException when the value is null, so
                    // records in this list need a foreign key type.
                    switch (bean.getForeignKeyType()) {
                        case "85":
                            itemMsg.setText("房间福袋抽奖");
                            itemCount.setText(bean.getNum() + "");
                            itemPic.setImageResource(R.mipmap.ic_gold_coin);
                            break;
                        case "82":
                            itemMsg.setText("购买礼物\uD83C\uDF81");
                            itemCount.setText(bean.getNum() + "");
                            itemPic.setImageResource(R.mipmap.ic_gold_coin);
                            break;
                        case "2":
                            // The cast needs the stored value to be a Double. The amount is then
                            // divided by 100, so 12345 becomes 123.45 before it is formatted with
                            // two decimals.
                            double money = (double) bean.getGoodsNumInfo().get("money");
                            money = money / 100;
                            itemMsg.setText(String.format(getString(R.string.recharge_money), NumberFormatter2.formatWithThousands(money, 2)));
                            itemCount.setText(String.format(getString(R.string.add_d_s), bean.getNum()));
                            itemPic.setImageResource(R.mipmap.ic_gold_coin);
                            break;
                        case "5":
                            itemMsg.setText(String.format(getString(R.string.exchange_coin_s), "" + bean.getNum()));
                            int diamondCount = 0;
                            // Entries are untyped maps whose numbers are read as Double, hence the
                            // casts. The count from the last entry with type 101 wins, and 0 is
                            // shown if there is none.
                            for (LinkedTreeMap goodsInfoMap : bean.getGoodsNumInfoList()) {
                                if (((Double) goodsInfoMap.get("type")).intValue() == 101) {
                                    diamondCount = ((Double) goodsInfoMap.get("num")).intValue();
                                    itemPic.setImageResource(R.mipmap.ic_diamonds);
                                }
                            }
                            itemCount.setText(String.format(getString(R.string.sub_d_s), diamondCount));
                            break;
                        case "6":// 提现记录
                            itemGift.setVisibility(View.VISIBLE);
                            itemGiftNum.setVisibility(View.VISIBLE);
                            itemPic.setVisibility(View.GONE);
                            // The extract money text is preferred. When it is null or empty, the
                            // record's num is shown instead.
                            if (!TextUtils.isEmpty(bean.getExtractMoney())) {
                                itemMsg.setText(String.format(getString(R.string.withdraw_money), bean.getExtractMoney() + ""));
                            } else {
                                itemMsg.setText(String.format(getString(R.string.withdraw_money), bean.getNum() + ""));
                            }
                            int diamondNum = 0;
                            // Same scan as in case "5", but the diamond icon and count go to the
                            // gift views, because this branch hides itemPic.
                            for (LinkedTreeMap goodsItemBean1 : bean.getGoodsNumInfoList()) {
                                if (((Double) goodsItemBean1.get("type")).intValue() == 101) {
                                    diamondNum = ((Double) goodsItemBean1.get("num")).intValue();
                                    itemGift.setImageResource(R.mipmap.ic_diamonds);
                                }
                            }
                            itemGiftNum.setText(String.format(getString(R.string.sub_d_s), diamondNum));

                            // Statuses 0, 1 and 2 share the in-progress text.
                            switch (bean.getWithdrawStatus()) {
                                case 0:
                                case 1:
                                case 2:
                                    itemCount.setText(getString(R.string.withdraw_ing_s));
                                    break;
                                case 3:
                                    itemCount.setText(getString(R.string.withdraw_success_s));
                                    break;
                                case 4:
                                    itemCount.setText(getString(R.string.withdraw_failed_s));
                                    break;
                                case 5:
                                    itemCount.setText(AppUtils.getString2(R.string.already_call_withdraw_s));
                                    break;
                            }
                            break;
                        case "109":
                            itemMsg.setText(AppUtils.getString2(R.string.share_luck_draw_s));
                            itemCount.setText(String.format(getString(R.string.add_d_s), bean.getNum()));
                            itemPic.setImageResource(R.mipmap.ic_gold_coin);
                            break;
                        case "110":
                        case "111":
                            int turn = 1;
                            // ext is parsed as a JSON object, and "times" is read as a Double and
                            // truncated. For example, {"times":3} gives 3, while a missing ext or
                            // key keeps the default of 1.
                            HashMap<String, Object> ext = JsonUtils.fromJson(bean.getExt(), HashMap.class);
                            if (ext != null) {
                                Object tmpTurn = ext.get("times");
                                if (tmpTurn != null) {
                                    turn = ((Double)tmpTurn).intValue();
                                }
                            }
                            // Keys "110" and "111" share the parsing above and differ only in the
                            // message string.
                            if (bean.getForeignKeyType().equals("110")){
                                itemMsg.setText(String.format(AppUtils.getString2(R.string.shop_roll_luck_draw_s), turn));
                            }
                            else {
                                itemMsg.setText(String.format(AppUtils.getString2(R.string.bill_room_roll_d_s), turn));
                            }
                            itemCount.setText(String.format(getString(R.string.sub_d_s), bean.getNum()));
                            itemPic.setImageResource(R.mipmap.ic_gold_coin);
                            break;
                        case "43":
                        case "44":
                        case "55":
                        case "56":
                            // For these four keys the ext text itself is shown as the message.
                            itemMsg.setText(bean.getExt());
                            itemCount.setText(bean.getNum() + "");
                            itemPic.setImageResource(R.mipmap.ic_gold_coin);
                            break;
                        default:
                            // Any other key shows the description with the wider limit, and the
                            // icon is diamonds for type 101 and a gold coin otherwise.
                            itemMsg.setMaxWidth(DisplayUtils.dp2px(250));
                            itemMsg.setText(bean.getDesc());
                            itemCount.setText(bean.getNum() + "");
                            if (bean.getType() == 101) {
                                itemPic.setImageResource(R.mipmap.ic_diamonds);
                            } else {
                                itemPic.setImageResource(R.mipmap.ic_gold_coin);
                            }
                            break;
                    }

                    // This block runs after the switch. "45" has no case there, so it first takes
                    // the default branch; this block then hides the gift and second count views
                    // and replaces the icon and message. The 250dp width set by the default branch
                    // stays.
                    if (bean.getForeignKeyType().equals("45")){
                        itemGift.setVisibility(View.GONE);
                        itemGiftNum.setVisibility(View.GONE);
                        itemMeiCount.setVisibility(View.GONE);
                        itemMeiPic.setVisibility(View.GONE);
                        itemPic.setImageResource(R.mipmap.ic_diamonds);
                        itemMsg.setEnabled(false);
                        itemMsg.setText(bean.getExt());
                    }
                    break;
            }
        }
    }
}

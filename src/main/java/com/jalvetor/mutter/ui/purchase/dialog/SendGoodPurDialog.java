/*
 * Shows one good and a recipient in a dialog and sends that good to the recipient. setData stores
 * the recipient and goods parameters, then either shows a passed bean at once or asks
 * SendGoodsPresenter to load one, which comes back through onGoodsInfoLoaded. A send click picks
 * one of four routes: a direct GiftRemoteApi call, a shop send, a package send, or a plain send.
 * Presenter success callbacks record analytics, notify the listener and, for goods sends, refresh
 * GoodsNumCache and post BalanceChangeEvent.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.network.api.GiftRemoteApi;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.module.shop.contract.SendGoodsView;
import com.jalvetor.mutter.module.shop.presenter.SendGoodsPresenter;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.ui.personalcenter.event.ContractByScrollEvent;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ClickUtils;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.ImageLoader;
import com.jalvetor.mutter.utils.ResUtils;
import com.jalvetor.mutter.utils.SpanUtils;
import com.jalvetor.mutter.utils.TimeUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Consumer<View> so ClickUtils can deliver button clicks to accept, and SendGoodsView
 * so the presenter can report load and send results back here.
 */
public class SendGoodPurDialog extends AnimatedBaseDialog implements Consumer<View>, SendGoodsView {
    @BindView(R.id.tv_cancel_id)
    TextView cancel;
    @BindView(R.id.iv_img_good_id)
    ImageView goodPic;
    @BindView(R.id.tv_text_good_id)
    TextView goodTitle;
    @BindView(R.id.iv_potho_recipient_id)
    RoundImageView roundNiceImageView;
    @BindView(R.id.tv_recipient_name_id)
    TextView receiverName;
    @BindView(R.id.tv_send_id)
    TextView send;
    @BindView(R.id.tv_dress_time)
    TextView tvTime;

    /**
     * Stays null until showGoodsInfo runs, and accept ignores send clicks while it is null.
     */
    private ShopInfoPurBean goodsInfo;

    /**
     * Optional; when set, it gets the target uid after each successful send, whatever the route.
     */
    private OnGoodsSentListener listener;

    private SendGoodsPresenter presenter;
    private int targetUid;
    private String name;
    private String headUrl;
    /**
     * Source 2 gives the package event name in trackSend and, together with operate 15, the
     * package route in accept; setShopData always passes 1.
     */
    private int source;
    /**
     * Used to load the goods info and for the package send; the other routes read their ids from
     * goodsInfo instead.
     */
    private int goodsId;
    /**
     * 数量
     */
    private int num = 1;

    /**
     * Only the value 15, together with source 2, selects the package route; setShopData passes 0.
     */
    private int operate;


    public interface OnGoodsSentListener {
        void onGoodsSent(int targetUid);
    }

    public SendGoodPurDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds one analytics event from goodsInfo and the target. Success means msg is null or
     * empty, so success callbacks pass "" and failures pass the text: onSendFailed(5) gives
     * fail_reason "5" and is_success "false". goodsInfo must already be set.
     */
    private void trackSend(String msg) {
        String event = "Shop Send Clicked";
        if (source == 2) {
            event = "Pack Send Ring Clicked";
        }
        Map<String, String> properties = new HashMap<>();
        properties.put("goods_id", String.valueOf(goodsInfo.getGoodsId()));
        properties.put("goods_num", String.valueOf(1));
        properties.put("goods_type", String.valueOf(goodsInfo.getType()));
        properties.put("goods_name", String.valueOf(goodsInfo.getName()));
        properties.put("goods_expire", String.valueOf(goodsInfo.getGoodsValue()));
        properties.put("target_id", String.valueOf(targetUid));
        int consume_goods_type = goodsInfo.getCtype();
        String goodsTypeStr = "";
        // Maps the four known ctype codes to a label; any other code leaves the label empty.
        switch (consume_goods_type) {
            case 100:
                goodsTypeStr = "金币";
                break;
            case 101:
                goodsTypeStr = "钻石";
                break;
            case 106:
                goodsTypeStr = "宝石";
                break;
            case 108:
                goodsTypeStr = "银币";
                break;
            default:
                break;
        }
        properties.put("consume_goods_type", String.valueOf(goodsTypeStr));//商品消耗的类型，可参考 ctype
        // Type 113 is also the type that accept sends through the shop route; it reports getWorth,
        // and every other type reports getCgoodsNum.
        if (goodsInfo.getType() == 113) {
            properties.put("consume_goods_worth", String.valueOf(goodsInfo.getWorth()));//商品值
        } else {
            properties.put("consume_goods_worth", String.valueOf(goodsInfo.getCgoodsNum()));//商品值
        }
        properties.put("fail_reason", String.valueOf(msg));
        properties.put("is_success", String.valueOf(msg == null || msg.isEmpty()));
        AnalyticsManager.getInstance().reportEventWithParams(event, properties);
    }

    /**
     * name and headUrl must already be set, as setData does before it calls this, because the
     * recipient views are filled from them here.
     */
    private void showGoodsInfo(ShopInfoPurBean result) {
        goodsInfo = result;
        goodTitle.setText(goodsInfo.getSendGoodsName());
        ImageLoader.load(getContext(), goodPic, UrlUtils.getFullUrl(goodsInfo.getSendGoodsPic()));
        ImageLoader.loadAvatar(getContext(), roundNiceImageView, UrlUtils.getFullUrl(headUrl), R.mipmap.ic_pic_default_oval);
        receiverName.setText(name);
        // Unit 1 shows a count, unit 0 a duration, and any other unit hides the time row. The row
        // is made visible first so a reused dialog shows it again.
        tvTime.setVisibility(View.VISIBLE);
        if(goodsInfo.getGoodsUnit() == 1) {
            tvTime.setText(goodsInfo.getGoodsValue()+"个");
        } else if(goodsInfo.getGoodsUnit() == 0) {
            // A zero value with unit 0 shows the forever string instead of a formatted duration.
            if (goodsInfo.getGoodsValue() == 0) {
                tvTime.setText(ResUtils.getString(R.string.forever_s));
            } else {
                String number = TimeUtils.formatDuration(goodsInfo.getGoodsValue());
                // Shrinks the text from SpanUtils.lastNonDigitIndex on to 90% of the text size.
                SpannableString spannableString = SpanUtils.createRelativeSizeSpan(number, 0.9f, SpanUtils.lastNonDigitIndex(number));
                tvTime.setText(spannableString);
            }
        }else {
            tvTime.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is told first. Each returned count of type 100, 101, 106 or 108 then goes into
     * GoodsNumCache, and other types are skipped. BalanceChangeEvent is posted last, so
     * subscribers read counts that are already updated. An empty list still notifies and posts; a
     * null list throws in the loop after the listener has been called.
     */
    private void updateBalance(List<GoodsNumInfoPerBean> result) {
        if (listener != null) {
            listener.onGoodsSent(targetUid);
        }
        for (GoodsNumInfoPerBean item : result) {
            switch (item.getType()) {
                case 100:
                    GoodsNumCache.getInstance().setItem100Count(item.getNum());
                    break;
                case 101:
                    GoodsNumCache.getInstance().setItem101Count(item.getNum());
                    break;
                case 106:
                    GoodsNumCache.getInstance().setItem106Count(item.getNum());
                    break;
                case 108:
                    GoodsNumCache.getInstance().setItem108Count(item.getNum());
                    break;
                default:
                    break;
            }
        }
        EventBus.getDefault().post(new BalanceChangeEvent());
    }

    /**
     * 赠送不成功
     *
     * @param code 错误码
     * @param msg  信息
     */
    @Override
    public void onSendGoodsFailed(int code, String msg) {
        // With no message from the server, the error code is put into the request_failed_s format
        // string, so the toast and fail_reason are never null.
        if (msg == null) {
            msg = String.format(ResUtils.getString(R.string.request_failed_s), code);
        }
        ToastUtils.show(msg);
        trackSend(msg);
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims everything behind the dialog to 70%.
            lp.dimAmount = 0.7f;
            window.setAttributes(lp);
        }

        // Both buttons deliver their clicks to accept, which tells them apart by view id.
        ClickUtils.bind(cancel, this);
        ClickUtils.bind(send, this);

        // setData calls the presenter when no bean is passed, so it relies on initViews having run
        // first.
        presenter = new SendGoodsPresenter(this);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_cancel_id:
                dismiss();
                break;
            case R.id.tv_send_id:
                if (goodsInfo == null) {
                    return;
                }
                // This route skips the presenter, so its results reach neither trackSend nor
                // GoodsNumCache.
                if (goodsInfo.isContractByScroll) {
                    sendContractByScroll();
                    return;
                }
                // Checked before the package test, so a type-113 good always goes through the shop
                // route, even when source is 2 and operate is 15.
                if(goodsInfo.getType() == 113) {
                    presenter.sendShopGoods(goodsInfo.getGoodsId(), targetUid, "shop");
                    return;
                }
                // The package send uses the stored goodsId and num. The fallback sends
                // getSendGoodsId with a fixed count of 1 and the current user's JSON.
                if (source == 2 && operate == 15) {
                    presenter.sendPackageGoods(goodsId, num, targetUid);
                } else {
                    presenter.sendGoods(goodsInfo.getSendGoodsId(), 1, targetUid, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 赠送不成功
     *
     * @param code 错误码
     * @param msg  信息
     */
    @Override
    public void onSendPackageGoodsFailed(int code, String msg) {
        if (msg == null) {
            msg = String.format(ResUtils.getString(R.string.request_failed_s), code);
        }
        ToastUtils.show(msg);
        trackSend(msg);
    }

    @Override
    public void onRequestFailed(int code) {
        // Only shows a toast; unlike the send failures, nothing is reported to analytics.
        ToastUtils.show(String.format(ResUtils.getString(R.string.request_failed_s), code));
    }

    @Override
    public void onGoodsInfoLoaded(ShopInfoPurBean result) {
        showGoodsInfo(result);
    }

    @Override
    public void onActionSucceeded(int result) {

    }

    @Override
    public void onActionFailed(int code) {

    }

    @Override
    public void onSendFailed(int result) {
        // Shows no toast; the result code is recorded only as the failure reason.
        trackSend(String.valueOf(result));
    }

    /**
     * 赠送成功
     *
     * @param result 当前账号下所有的物品的数量
     */
    @Override
    public void onSendGoodsSuccess(List<GoodsNumInfoPerBean> result) {
        // An empty message makes trackSend record is_success as true.
        trackSend("");
        updateBalance(result);
    }

    /**
     * 赠送成功
     *
     * @param result 当前账号下所有的物品的数量
     */
    @Override
    public void onSendPackageGoodsSuccess(List<GoodsNumInfoPerBean> result) {
        trackSend("");
        updateBalance(result);
    }

    @Override
    public void onSendSuccess() {
        // Unlike the goods-send callbacks, this one does no cache update and posts no balance
        // event.
        trackSend("");
        if (listener != null) {
            listener.onGoodsSent(targetUid);
        }
    }

    /**
     * All fields are stored before branching, so showGoodsInfo and any later send see the new
     * recipient. With a null bean, the views stay unfilled until onGoodsInfoLoaded arrives.
     */
    public void setData(int targetUid, String name, String headUrl, int goodsId, int operate, int source, int num, ShopInfoPurBean sendPur) {
        this.targetUid = targetUid;
        this.name = name;
        this.headUrl = headUrl;
        this.source = source;
        this.goodsId = goodsId;
        this.num = num;
        this.operate = operate;
        if (sendPur != null) {
            showGoodsInfo(sendPur);
            return;
        }
        presenter.loadGoodsInfo(goodsId, operate, source);
    }

    public void setShopData(int targetUid, String name, String headUrl, int goodsId, ShopInfoPurBean sendPur) {
        // Fixes operate 0, source 1 and num 1, so accept never takes the package route and
        // trackSend uses the shop event name.
        setData(targetUid,name,headUrl,goodsId,0,1, 1,sendPur);
    }

    public void setOnGoodsSentListener(OnGoodsSentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGoodsNumsLoaded(List<GoodsNumInfoPerBean> result) {

    }

    @Override
    public void onShopGoodsLoaded(List<ShopInfoPurBean> result) {

    }

    public void sendContractByScroll() {
        // The server reply carries no count list, so GoodsNumCache is not updated on this route.
        GiftRemoteApi.sendGoods(String.valueOf(targetUid), goodsInfo.getSendGoodsId(),
                1,2, 0,RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()), new ApiObserver<GoodsNumInfoPerBean>() {
                    @Override
                    public void onError(ApiException error) {
                        // A null error is dropped with no toast. Otherwise the server message is
                        // shown, or the code in the failure format when there is no message.
                        if (error != null) {
                            if (error.getMessage() != null) {
                                ToastUtils.show(error.getMessage());
                            } else {
                                ToastUtils.show(String.format(ResUtils.getString(R.string.request_failed_s), error.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(GoodsNumInfoPerBean homeInfo) {
                        // Returns early when the dialog's context is no longer valid, so neither
                        // the listener nor the event fires.
                        if (ActivityUtils.isInvalid(SendGoodPurDialog.this.getContext())) {
                            return;
                        }
                        if (listener != null) {
                            listener.onGoodsSent(targetUid);
                        }
                        // Posts ContractByScrollEvent in place of BalanceChangeEvent.
                        EventBus.getDefault().post(new ContractByScrollEvent());
                    }
                });
    }

    @Override
    protected View createContentView(ViewGroup viewGroup) {
        // The layout must contain every id bound in SendGoodPurDialog_ViewBinding, because each
        // lookup there is required.
        return getLayoutInflater().inflate(R.layout.dialog_send_good_lay, viewGroup, false);
    }

}

/*
 * Runs the wallet screen: silver, gold and diamond balances, two lists of fixed recharge packages
 * (currency type 100 for gold, 108 for silver) of which one shows at a time, a custom amount
 * field, a pay channel choice and a gift bag entry. Clicks on bound views arrive through accept,
 * while package rows handle their own price taps in ItemHolder. Both routes pass a teenager-mode
 * check, an H5-only check and a server pop-up check from WebFirstRechargeViewModel before
 * RechargePresenter starts the order. Presenter results come back through the ShareView,
 * GoodsListView and GiftBagView callbacks. currentType, selectedChannel and inputAmount are shared
 * by the custom and package purchase paths.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.bean.GiftBagInfo;
import com.jalvetor.mutter.common.bean.InvestListItemBean;
import com.jalvetor.mutter.common.bean.OverallItemBean;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.event.RefreshSilverListEvent;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.goods.SilverPaymentManager;
import com.jalvetor.mutter.personalcenter.contract.GiftBagView;
import com.jalvetor.mutter.personalcenter.contract.GoodsListView;
import com.jalvetor.mutter.personalcenter.contract.LoadingView;
import com.jalvetor.mutter.personalcenter.contract.ShareView;
import com.jalvetor.mutter.mine.verify.VerifyPrompt;
import com.jalvetor.mutter.personalcenter.presenter.GiftBagRechargePresenter;
import com.jalvetor.mutter.personalcenter.presenter.GoodsNumPresenter;
import com.jalvetor.mutter.personalcenter.presenter.RechargePresenter;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.home.activity.ShanDePayWebViewActivity;
import com.jalvetor.mutter.ui.home.bean.HealthyHelper;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.ToCashConfigInfo;
import com.jalvetor.mutter.ui.personalcenter.dialog.GiftBagDialog;
import com.jalvetor.mutter.ui.personalcenter.dialog.HealthLimitDialog;
import com.jalvetor.mutter.ui.personalcenter.dialog.PayTypeDialog;
import com.jalvetor.mutter.ui.room.bean.SwindlePopUpBean;
import com.jalvetor.mutter.ui.room.dialog.SwindleDialog;
import com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NumberFormatter2;
import com.jalvetor.mutter.utils.PrefStore;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter at this path; the static launch helpers below start it with an explicit
 * Intent instead, passing currencyType and optionally isShowDialog.
 */
@Route(path = "/mine/ui/decoratemyself/mywallet")
public class MyWalletPerActivity extends BaseActivity implements Consumer<View>, ShareView, GoodsListView, GiftBagView {
    @BindView(R.id.super_coin_balance)
    TextView silverCoinBalance;
    @BindView(R.id.ll_silver_coin)
    LinearLayout silverCoinContainer;
    @BindView(R.id.super_coin_exchange)
    TextView tvSilverCoinExchange;
    @BindView(R.id.coin_balance)
    TextView coinBalance;
    @BindView(R.id.ll_coin_left_id)
    LinearLayout coinContainer;
    @BindView(R.id.tv_exchange_id)
    TextView tvExchange;
    @BindView(R.id.diamond_balance)
    TextView diamondBalance;
    @BindView(R.id.ll_right_container_id)
    LinearLayout diamondContainer;
    @BindView(R.id.tv_cash_id)
    TextView tvCash;
    @BindView(R.id.recyclerview_id)
    RecyclerView recyclerView;
    @BindView(R.id.tv_coins_custom_price_id)
    EditText customPrice;
    @BindView(R.id.tv_customw_wealth_num_id)
    TextView customWealthNum;
    /**
     * Gold package list taken from GoodsResourceManager in initData; the gold adapter reads this
     * field at bind time, so replacing it only needs a notify.
     */
    private List<InvestListItemBean> goldList;
    @BindView(R.id.iv_wechat_select_id)
    ImageView weChatSelect;
    @BindView(R.id.iv_alipay_select_id)
    ImageView alipaySelect;
    /**
     * Adapter of type 100 over goldList; refreshBalances notifies this one but not the silver
     * adapter.
     */
    private WalletChiliAdapter chiliAdapter;
    @BindView(R.id.rv_silver_id)
    RecyclerView recyclerviewSilver;
    private WalletChiliAdapter silverAdapter;
    /**
     * Silver package list, replaced by refreshInvestList from SilverPaymentManager; it may be
     * null, which the adapter counts as zero rows.
     */
    private List<InvestListItemBean> silverList;
    @BindView(R.id.tv_tip_id)
    TextView rechargeTip;
    /**
     * Created on first need and reused by the custom pay button, the pay2 row and every package
     * row.
     */
    private HealthLimitDialog healthLimitDialog;

    /**
     * Makes channelType the active channel and remembers it per currency: with gold showing it
     * becomes goldChannel and is saved under PAY_LAST_SELECT_CHANNEL, with silver it goes to
     * silverChannel and the silver key; initData reads both back with default 2. Because the first
     * switch reads currentType, switchCurrency must set currentType before calling this. Only 2
     * and 3 move the check marks; any other value updates the fields but leaves both marks as they
     * were.
     */
    private void selectChannel(int channelType) {
        selectedChannel = channelType;
        switch (currentType) {
            case 100: {
                goldChannel = channelType;
                PrefStore.INSTANCE.putInt("PAY_LAST_SELECT_CHANNEL", channelType);
                break;
            }
            case 108: {
                silverChannel = channelType;
                PrefStore.INSTANCE.putInt("PAY_LAST_SILVER_SELECT_CHANNEL", channelType);
                break;
            }
        }
        switch (channelType) {
            case 2:
                weChatSelect.setSelected(true);
                alipaySelect.setSelected(false);
                break;
            case 3:
                weChatSelect.setSelected(false);
                alipaySelect.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows one currency's list, tab styling, custom icon and hint, restores that currency's last
     * channel and empties the custom field. The early return keeps a tap on the tab already
     * showing from clearing what was typed; since currentType starts at 0, the first call from
     * initData always runs. A type other than 100 or 108 is stored but changes no views.
     */
    private void switchCurrency(int type) {
        if (currentType == type) return;
        customPrice.clearFocus();
        currentType = type;
        switch (currentType) {
            case 100:
                selectChannel(goldChannel);
                recyclerviewSilver.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tvSilverLine.setVisibility(View.GONE);
                tvCoinLine.setVisibility(View.VISIBLE);
                tvTitleSilver.setTextColor(AppUtils.getColor2(R.color.color_898989));
                tvTitleSilver.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitleCoin.setTextColor(AppUtils.getColor2(R.color.color_090909));
                tvTitleCoin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ivCustomIcon.setImageResource(R.mipmap.ic_gold_coin);
                customPrice.setHint("自定义充值金币数");
                break;
            case 108:
                selectChannel(silverChannel);
                recyclerviewSilver.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                tvSilverLine.setVisibility(View.VISIBLE);
                tvCoinLine.setVisibility(View.GONE);
                tvTitleSilver.setTextColor(AppUtils.getColor2(R.color.color_090909));
                tvTitleSilver.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitleCoin.setTextColor(AppUtils.getColor2(R.color.color_898989));
                tvTitleCoin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ivCustomIcon.setImageResource(R.mipmap.icon_silver_coin);
                customPrice.setHint("自定义充值银币数");
                break;
        }
        // Once the text watcher is attached, emptying the field runs onCustomPriceChanged, which
        // resets the row too; the explicit reset below also covers the first call from initData,
        // made before the watcher is added.
        customPrice.setText("");
        resetPriceHint();
    }

    @BindView(R.id.iv_custom_wallet_icon_id)
    ImageView ivCustomIcon;
    @BindView(R.id.rl_alipay_id)
    RelativeLayout rlAliPay;
    @BindView(R.id.rl_wechat_id)
    RelativeLayout rlWeChat;
    @BindView(R.id.tv_wallet_custom_price_id)
    TextView tvCustomPrice;
    @BindView(R.id.view_tab_bottom_line_coin)
    View tvCoinLine;
    @BindView(R.id.pay2)
    RelativeLayout pay2;
    @BindView(R.id.layout_pay_help)
    RelativeLayout layoutPayHelp;
    @BindView(R.id.iv_bill_list)
    ImageView iv_bill_list;
    @BindView(R.id.iv_bar_back_id)
    ImageView iv_bar_back_id;
    @BindView(R.id.iv_income_tips)
    ImageView iv_income_tips;
    @BindView(R.id.view_tab_bottom_line_silver)
    View tvSilverLine;
    @BindView(R.id.tvTitleCoin)
    TextView tvTitleCoin;
    @BindView(R.id.tvTitleSilver)
    TextView tvTitleSilver;
    @BindView(R.id.iv_wechat_icon_id)
    ImageView weChat;
    @BindView(R.id.iv_alipay_icon_id)
    ImageView alipay;
    @BindView(R.id.iv_gif_bag_id)
    ImageView ivGiftBagName;
    @BindView(R.id.flGiftBag)
    FrameLayout flGiftBag;

    /**
     * Last bag delivered to showBagInfo; showGiftBagDialog hands it to the dialog.
     */
    private GiftBagInfo giftBagInfo;
    /**
     * Set from the cash-out switch fetched in refreshBalances; when true, tapping the diamond row
     * opens cashOutUrl instead of DiamondToCashActivity.
     */
    private boolean cashOutEnabled;
    private String cashOutUrl;
    private RechargePresenter orderPresenter;
    /**
     * Holds a GoodsNumPresenter typed as LoadingView; initData calls hideLoading on it right after
     * showing the full-screen loading dialog, which only showGoods and showGoodsError dismiss.
     */
    private LoadingView balancePresenter;
    private GiftBagRechargePresenter giftBagPresenter;
    /**
     * Last whole number parsed from the custom field, counted in coins of the currency showing. It
     * keeps its previous value when the field is emptied or fails to parse; the pay button is
     * disabled in those cases.
     */
    private int inputAmount;
    /**
     * 100 for gold, 108 for silver, 0 until the first switchCurrency.
     */
    private int currentType;
    /**
     * Channel used by the next custom or package order, 2 or 3 when set from the channel rows.
     */
    private int selectedChannel;
    /**
     * Per-currency channel memory, defaulting to 2 and overwritten from PrefStore in initData.
     */
    private int silverChannel = 2;
    private int goldChannel = 2;
    /**
     * Set from the isShowDialog extra and cleared by the first showBagInfo that has a bag, so the
     * gift bag dialog opens at most once per launch.
     */
    private boolean showDialogOnStart = false;

    /**
     * Sends inputAmount unchanged: 100 silver show as 1 yuan, so the silver count already equals
     * yuan times 100, the same scale as a package's getPrice().
     */
    private void confirmSilverExchange(SwindleDialog swindleDialog) {
        orderPresenter.startWeChatRecharge(selectedChannel, inputAmount, currentType);
    }

    /**
     * When the server check asks for a pop-up, only the dialog's confirm starts the order;
     * otherwise the order starts at once with the same arguments as the confirm path.
     */
    private void handleSilverPopUp(SwindlePopUpBean popUp) {
        if (popUp.getCheckPopUp()) {
            SwindleDialog swindleDialog = new SwindleDialog(this);
            swindleDialog
                    .setConfirmText(popUp.getPopUpMessage())
                    .setConfirmTextRes(R.string.confirm)
                    .setCancelTextRes(R.string.cancel_1)
                    .setConfirmListener(dialog -> confirmSilverExchange(dialog))
                    .show();
        } else {
            orderPresenter.startWeChatRecharge(selectedChannel, inputAmount, currentType);
        }
    }

    /**
     * Gold is scaled by 10 to reach yuan times 100: 250 gold show as 25 yuan and are sent as 2500.
     */
    private void confirmGoldExchange(SwindleDialog swindleDialog) {
        orderPresenter.startWeChatRecharge(selectedChannel, inputAmount * 10, currentType);
    }

    /**
     * Same flow as handleSilverPopUp, with the gold amount scaled by 10 on both paths.
     */
    private void handleGoldPopUp(SwindlePopUpBean popUp) {
        if (popUp.getCheckPopUp()) {
            SwindleDialog swindleDialog = new SwindleDialog(this);
            swindleDialog
                    .setConfirmText(popUp.getPopUpMessage())
                    .setConfirmTextRes(R.string.confirm)
                    .setCancelTextRes(R.string.cancel_1)
                    .setConfirmListener(dialog -> confirmGoldExchange(dialog))
                    .show();
        } else {
            orderPresenter.startWeChatRecharge(selectedChannel, inputAmount * 10, currentType);
        }
    }

    /**
     * Returns the custom row to its idle state: the pay button is disabled and shows 0 yuan, and
     * the wealth line shows the tip string for the currency showing.
     */
    private void resetPriceHint() {
        tvCustomPrice.setEnabled(false);
        tvCustomPrice.setText(String.format(AppUtils.getString2(R.string.yuan_s_s), "0"));
        switch (currentType) {
            case 100:
                customWealthNum.setText(AppUtils.getString2(R.string.support_ten_num_tip_s));
                break;
            case 108:
                customWealthNum.setText(AppUtils.getString2(R.string.support_hundred_num_tip_s));
                break;
        }
    }

    /**
     * Shows the stored giftBagInfo; the dialog's pay callback opens the channel picker for the bag
     * it passes back.
     */
    private void showGiftBagDialog() {
        GiftBagDialog giftBagDialog = new GiftBagDialog(this);
        giftBagDialog.setGiftBagInfo(giftBagInfo);
        giftBagDialog.setPayListener(new Function1<GiftBagInfo, Unit>() {
            @Override
            public Unit invoke(GiftBagInfo giftBagInfo) {
                showGiftBagPayDialog(giftBagInfo);
                return null;
            }
        });
        giftBagDialog.show();
    }

    /**
     * Each button creates the gift bag order with a fixed channel, 2 or 3, so this path does not
     * read selectedChannel or the saved channel preferences.
     */
    private void showGiftBagPayDialog(GiftBagInfo giftBagInfo) {
        PayTypeDialog payTypeDialog = new PayTypeDialog(this);
        payTypeDialog.setGiftBagInfo(giftBagInfo);
        payTypeDialog.setWxAction(new Function1<GiftBagInfo, Unit>() {
            @Override
            public Unit invoke(GiftBagInfo giftBagInfo) {
                giftBagPresenter.createOrder(giftBagInfo, 2);
                return null;
            }
        });
        payTypeDialog.setAliAction(new Function1<GiftBagInfo, Unit>() {
            @Override
            public Unit invoke(GiftBagInfo giftBagInfo) {
                giftBagPresenter.createOrder(giftBagInfo, 3);
                return null;
            }
        });
        payTypeDialog.show();
    }

    /**
     * Handles coded results reported through ShareView: -10 toasts that the order status could not
     * be fetched, 170004 opens the verification prompt with the server message, and any other code
     * toasts msg or, when msg is empty, the failed-request string filled with the code.
     */
    @Override
    public void showShare(int code, Object obj, String msg) {
        switch (code) {
            case -10:
                ToastUtils.showShortText("获取订单状态失败");
                break;
            case 170004:
                new VerifyPrompt().showConfirmMessage(this, msg);
                break;
            default:
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortText(msg);
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                }
                break;
        }
    }

    /**
     * Opens on the gold list and sets isShowDialog so showBagInfo pops the gift bag dialog once a
     * bag arrives.
     */
    public static void launchWithDialog(Context context) {
        Intent intent = new Intent(context, MyWalletPerActivity.class);
        intent.putExtra("currencyType", 100);
        intent.putExtra("isShowDialog", true);
        context.startActivity(intent);
    }

    /**
     * Opens on the gold list with no gift bag dialog.
     */
    public static void launchGold(Context context) {
        Intent intent = new Intent(context, MyWalletPerActivity.class);
        intent.putExtra("currencyType", 100);
        context.startActivity(intent);
    }

    /**
     * Opens on the silver list.
     */
    public static void launchSilver(Context context) {
        Intent intent = new Intent(context, MyWalletPerActivity.class);
        intent.putExtra("currencyType", 108);
        context.startActivity(intent);
    }

    /**
     * Hands the app_h5_pay host URL to whatever activity handles ACTION_VIEW; if starting it
     * throws, the exception is swallowed and the screen stays as it is.
     */
    public void openH5Pay() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(UrlUtils.getHostUrl("app_h5_pay")));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Click entry point for every view registered with ViewClickUtils in initData; it dispatches
     * on the view id.
     */
    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.ll_silver_coin:
                router.startActivity(CoinToSilverCoinActivity.class);
                break;
            case R.id.tvTitleSilver: // 切换银币
                switchCurrency(108);
                break;
            case R.id.tvTitleCoin: // 切换金币
                switchCurrency(100);
                break;
            case R.id.ll_right_container_id:
                if (cashOutEnabled) {
                    RoomNavigator.openWebUrl(this, UrlUtils.resolveImageUrl(cashOutUrl));
                } else {
                    router.startActivity(DiamondToCashActivity.class);
                }
                break;
            case R.id.ll_coin_left_id:
                router.startActivity(DiamondToCoinActivity.class);
                break;
            case R.id.layout_pay_help:
                RoomNavigator.openWebViewNoTitle(this, UrlUtils.getHostUrl("bc_pay_help"),true);
                break;
            case R.id.iv_bill_list:
                router.startActivity(BillPerActivity.class);
                break;
            case R.id.iv_bar_back_id: // 返回按钮
                onBackPressed();
                break;
            case R.id.iv_income_tips: // 收益提现说明
                RoomNavigator.openWebViewNoTitle(this, UrlUtils.getHostUrl("earnings_explain"), false);
                break;
            case R.id.rl_wechat_id: // 微信
                selectChannel(2);
                break;
            case R.id.rl_alipay_id: // 支付宝
                selectChannel(3);
                break;

            // Checks run in order and each failure returns, mostly with a toast: teenager mode
            // blocks everything, an H5-only channel goes to openH5Pay, then come the step, maximum
            // and channel-2 limits of the currency showing. Example for silver: 350 fails the step
            // of 100; 400000 passes the step and the 10000000 maximum but is refused on channel 2
            // because it exceeds 300000, yet proceeds on channel 3.
            case R.id.tv_wallet_custom_price_id: // 自定义价格
                boolean isTeenagerMode = HealthyHelper.instance().isHealthyModelOpen();
                if (isTeenagerMode) {
                    if (healthLimitDialog == null) {
                        healthLimitDialog = HealthLimitDialog.create(this);
                    }
                    healthLimitDialog.show();
                    return;
                }

                if (ChannelUtils.isH5PayOnly()) {
                    openH5Pay();
                    return;
                }

                // A new view model is built for each click; the observer tied to this activity's
                // lifecycle passes the pop-up answer to the silver or gold handler.
                WebFirstRechargeViewModel webFirstRechargeViewModel;
                switch (currentType) {
                    case 108:
                        if (inputAmount % 100 != 0) {
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.exchange_num_must_even_d_s), 100));
                            return;
                        }
                        if (inputAmount > 10000000) {
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.max_input_silver_num_s), 10000000));
                            return;
                        }
                        // 300000 silver is 3000 yuan, the figure filled into the message.
                        if (inputAmount > 300000 && selectedChannel == 2) {
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.money_big_only_alipay_desc_s), 3000));
                            return;
                        }

                        webFirstRechargeViewModel = new WebFirstRechargeViewModel(getApplication());
                        webFirstRechargeViewModel.initFliterAttribute(this);
                        webFirstRechargeViewModel.getPopUpInfo(inputAmount).observe(this, popUpBean -> handleSilverPopUp(popUpBean));
                        break;
                    case 100:
                        if (inputAmount % 10 != 0) {
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.exchange_num_must_even_d_s), 10));
                            return;
                        }
                        if (inputAmount > 1000000) {
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.max_input_gold_num_s), 1000000));
                            return;
                        }
                        // 30000 gold is also 3000 yuan, so both currencies share the same
                        // channel-2 limit.
                        if (inputAmount > 30000 && selectedChannel == 2) {
                            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.money_big_only_alipay_desc_s), 3000));
                            return;
                        }

                        webFirstRechargeViewModel = new WebFirstRechargeViewModel(getApplication());
                        webFirstRechargeViewModel.initFliterAttribute(this);
                        // The pop-up check gets gold times 10, the same yuan-times-100 scale used
                        // for silver and package prices.
                        webFirstRechargeViewModel.getPopUpInfo(inputAmount * 10).observe(this, popUpBean -> handleGoldPopUp(popUpBean));
                        break;
                }
                break;
            // Opens the third_party web pay page; only teenager mode blocks this row, the H5-only
            // check is not applied here.
            case R.id.pay2:
                if (HealthyHelper.instance().isHealthyModelOpen()) {
                    if (healthLimitDialog == null) {
                        healthLimitDialog = HealthLimitDialog.create(this);
                    }
                    healthLimitDialog.show();
                    return;
                }
                Intent intent = new Intent(this, ShanDePayWebViewActivity.class);
                intent.putExtra("DATA_URL", UrlUtils.getHostUrl("third_party"));
                intent.putExtra("DATA_TITLE", "我的钱包");
                intent.putExtra("DATA_IS_SCREEN", false);
                startActivity(intent);
                break;
            case R.id.flGiftBag:
                showGiftBagDialog();
                break;
            default:
        }
    }

    /**
     * ShareView callback with no payload; it only rereads GoodsNumCache into the header and the
     * gold list.
     */
    @Override
    public void showShareEmpty() {
        refreshBalances();
    }

    /**
     * Hides the gift bag entry and shows the given text as a toast.
     */
    @Override
    public void showBagName(String name) {
        flGiftBag.setVisibility(View.GONE);
        ToastUtils.showShortText(name);
    }

    /**
     * Row for one recharge package, declared as an inner class because its clicks use the
     * activity's presenter, selectedChannel and healthLimitDialog. RecyclerView reuses holders, so
     * alipayOnly and skipPopUp describe whichever bean was bound last.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_left_coin_number_id)
        TextView coinNum;
        @BindView(R.id.tv_wealth_num)
        TextView wealthNum;
        @BindView(R.id.tv_price_id)
        TextView price;
        @BindView(R.id.tv_me_tag_id)
        TextView tag;
        @BindView(R.id.iv_img_coin_id)
        ImageView ivImg;

        /**
         * True when the bound package may only be paid on channel 3; purchase refuses other
         * channels then.
         */
        private boolean alipayOnly;
        private boolean skipPopUp;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills one row for the given currency type. Example: balance 1000 and reward 50 show both
         * numbers joined by a plus; as silver the wealth is (1000 + 50) / 10 = 105 by integer
         * division, as gold it is 1050. A price of 600 becomes 6.0 yuan before formatting.
         */
        public void bind(InvestListItemBean bean, int type) {
            // A zero reward shows the balance alone, without the plus.
            if (bean.reward == 0) {
                coinNum.setText(NumberFormatter2.formatWithThousands(bean.balance, 0));
            } else {
                coinNum.setText(NumberFormatter2.formatWithThousands(bean.balance, 0) + " + " + NumberFormatter2.formatWithThousands(bean.reward, 0));
            }
            int totalNum;
            if (type == 108) {
                ivImg.setImageResource(R.mipmap.icon_silver_coin);
                totalNum = (bean.balance + bean.reward) / 10; // 银币：1银币=送财力值0.1
                wealthNum.setText(String.format(AppUtils.getString2(R.string.add_wealth_num_s), totalNum));
            } else {
                ivImg.setImageResource(R.mipmap.ic_gold_coin);
                totalNum = bean.balance + bean.reward;
                wealthNum.setText(String.format(AppUtils.getString2(R.string.add_wealth_num_s), totalNum));
            }
            float yuan = ((float) bean.getPrice() / 100); // 充值金额
            price.setText(String.format(AppUtils.getString2(R.string.yuan_s_s), NumberFormatter2.formatWithThousands(yuan, 0)));

            skipPopUp = false;
            // The channel-3-only tag is possible only while the first-recharge offer is available:
            // a platform of "3" sets it, while "2,3" or an empty platform leave it hidden.
            if (UserSessionManager.getInstance().isFirstRechargeAvailable()) {
                if (!TextUtils.isEmpty(bean.platform) && bean.platform.contains("3") && !bean.platform.contains("2")) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setBackgroundResource(R.drawable.rectangle_00aaef_r4);
                    tag.setText(AppUtils.getString2(R.string.only_alipay_s));
                    alipayOnly = true;
                } else {
                    // INVISIBLE keeps the tag's space in the row.
                    tag.setVisibility(View.INVISIBLE);
                    alipayOnly = false;
                }
            } else {
                alipayOnly = false;
                tag.setVisibility(View.INVISIBLE);
            }

            // Registered on each bind so the handler captures the bean the row now shows.
            ViewClickUtils.throttleClick(price, view -> onPriceClicked(bean, view));
        }

        /**
         * Same gates as the custom pay button but without amount limits: teenager mode, then
         * H5-only, then the pop-up check for the package price, which is already yuan times 100.
         */
        private void onPriceClicked(InvestListItemBean bean, View view) throws Exception {
            boolean isTeenagerMode = HealthyHelper.instance().isHealthyModelOpen();
            if (isTeenagerMode) {
                if (healthLimitDialog == null) {
                    healthLimitDialog = HealthLimitDialog.create(MyWalletPerActivity.this);
                }
                healthLimitDialog.show();
                return;
            }

            if (ChannelUtils.isH5PayOnly()) {
                openH5Pay();
                return;
            }

            WebFirstRechargeViewModel webFirstRechargeViewModel = new WebFirstRechargeViewModel(getApplication());
            webFirstRechargeViewModel.initFliterAttribute(MyWalletPerActivity.this);
            webFirstRechargeViewModel.getPopUpInfo(bean.getPrice()).observe(MyWalletPerActivity.this, popUpBean -> showPopUpThenPurchase(bean, popUpBean));
        }

        /**
         * Shows the server's warning and buys only on confirm; without a pop-up it buys at once.
         */
        private void showPopUpThenPurchase(InvestListItemBean investBean, SwindlePopUpBean popUp) {
            if (popUp.getCheckPopUp()) {
                SwindleDialog swindleDialog = new SwindleDialog(MyWalletPerActivity.this);
                swindleDialog
                        .setConfirmText(popUp.getPopUpMessage())
                        .setConfirmTextRes(R.string.confirm)
                        .setCancelTextRes(R.string.cancel_1)
                        .setConfirmListener(dialog -> onPopUpConfirmed(investBean, dialog))
                        .show();
            } else {
                purchase(investBean);
            }
        }

        private void onPopUpConfirmed(InvestListItemBean investBean, SwindleDialog swindleDialog) {
            purchase(investBean);
        }

        /**
         * A channel-3-only package is refused unless channel 3 is selected; past that check both
         * branches start the same order with the bean, selectedChannel, skipPopUp and 0.
         */
        private void purchase(InvestListItemBean bean) {
            if (alipayOnly) {
                if (selectedChannel != 3) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.this_select_only_alipay_s));
                    return;
                }
                if (UserSessionManager.getInstance().isFirstRechargeAvailable()) {
                    skipPopUp = false;
                }
                orderPresenter.startInvestRecharge(bean, selectedChannel, skipPopUp, 0);
            } else {
                if (UserSessionManager.getInstance().isFirstRechargeAvailable()) {
                    skipPopUp = false;
                }
                orderPresenter.startInvestRecharge(bean, selectedChannel, skipPopUp, 0);
            }
        }
    }

    /**
     * Setup order matters: both adapters exist before refreshInvestList notifies the silver one,
     * saved channels are read before switchCurrency so selectChannel restores them, and the text
     * watcher is added after switchCurrency so the first clearing of the field does not run it.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(103);
        registerEvent();
        // 金币列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        chiliAdapter = new WalletChiliAdapter(100);
        recyclerView.setAdapter(chiliAdapter);

        // 银币列表
        recyclerviewSilver.setLayoutManager(new LinearLayoutManager(this));
        silverAdapter = new WalletChiliAdapter(108);
        recyclerviewSilver.setAdapter(silverAdapter);

        // The diamond row stays disabled until the cash-out switch fetch in refreshBalances
        // succeeds with a reply.
        diamondContainer.setEnabled(false);

        ViewClickUtils.throttleClick(silverCoinContainer, this);
        ViewClickUtils.throttleClick(coinContainer, this);
        ViewClickUtils.throttleClick(tvCustomPrice, this);
        ViewClickUtils.throttleClick(diamondContainer, this);
        // Channel rows are registered with interval 0, unlike the other views, which use
        // throttleClick's default.
        ViewClickUtils.throttleClickWithInterval(rlWeChat, this, 0);
        ViewClickUtils.throttleClickWithInterval(rlAliPay, this, 0);
        ViewClickUtils.throttleClick(pay2, this);
        ViewClickUtils.throttleClick(iv_bill_list, this);
        ViewClickUtils.throttleClick(iv_bar_back_id, this);
        ViewClickUtils.throttleClick(iv_income_tips, this);
        ViewClickUtils.throttleClick(layoutPayHelp, this);
        ViewClickUtils.throttleClick(tvTitleSilver, this);
        ViewClickUtils.throttleClick(tvTitleCoin, this);
        ViewClickUtils.throttleClick(flGiftBag, this);

        goldList = GoodsResourceManager.getInstance().getInvestItems();
        chiliAdapter.notifyDataSetChanged();
        // true lets it ask SilverPaymentManager to load the silver config when no items are cached
        // yet.
        refreshInvestList(true);

        OverallItemBean overallItem = GoodsResourceManager.getInstance().getOverallItem();
        // A missing overall item or contact info leaves the tip empty.
        if (null != overallItem && overallItem.getRecharge_contact_info() != null) {
            rechargeTip.setText(overallItem.getRecharge_contact_info());
        } else {
            rechargeTip.setText("");
        }

        // The activity is passed as the view for each presenter, so their results arrive through
        // the callbacks below.
        orderPresenter = new RechargePresenter(this, this, false, false);
        balancePresenter = new GoodsNumPresenter(this);
        giftBagPresenter = new GiftBagRechargePresenter(this, this);

        PrefStore prefs = PrefStore.INSTANCE;
        goldChannel = prefs.getIntOr("PAY_LAST_SELECT_CHANNEL", 2);
        silverChannel = prefs.getIntOr("PAY_LAST_SILVER_SELECT_CHANNEL", 2);

        // 默认显示金币
        int defaultCurrencyType = 100;
        // Without the extra the gold list shows; isShowDialog is only set by launchWithDialog.
        if (null != getIntent()) {
            defaultCurrencyType = getIntent().getIntExtra("currencyType", 100);
            showDialogOnStart = getIntent().getBooleanExtra("isShowDialog", false);
        }

        switchCurrency(defaultCurrencyType);

        customPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onCustomPriceChanged(editable);
            }
        });

        // 加载数据
        FullScreenLoadingDialog.getInstance(MyWalletPerActivity.this).show();

        // The loading dialog stays up until showGoods or showGoodsError dismisses it.
        balancePresenter.hideLoading();

        // 隐藏微信，支付宝，只能使用H5支付
        if (ChannelUtils.isH5PayOnly()) {
            // The channel rows are hidden because the custom and package paths send H5-only
            // channels to openH5Pay anyway.
            rlWeChat.setVisibility(View.GONE);
            rlAliPay.setVisibility(View.GONE);
        }

        // The result comes back through showBagInfo, showBagEmpty or showBagName.
        giftBagPresenter.loadGiftBag();
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    /**
     * Converts the typed coin count to yuan and wealth for the currency showing, enabling the pay
     * button only for a positive value. Examples: gold 250 gives 25 yuan and 250 wealth; silver
     * 250 gives 2.5 yuan and 25 wealth (250 / 10). Empty text, zero, negatives and text that
     * Integer.parseInt rejects, such as anything above 2147483647, reset the row; on a parse
     * failure inputAmount keeps its previous value.
     */
    private void onCustomPriceChanged(Editable editable) {
        if (null == editable || TextUtils.isEmpty(editable.toString())) {
            resetPriceHint();
            return;
        }
        String inputText = editable.toString();
        try {
            inputAmount = Integer.parseInt(inputText);
            if (inputAmount > 0) {
                switch (currentType) {
                    case 100: {
                        double yuan = inputAmount / 10.0;
                        tvCustomPrice.setText(String.format(AppUtils.getString2(R.string.yuan_s_s), NumberFormatter2.formatWithThousands(yuan, 0)));
                        customWealthNum.setText(String.format(AppUtils.getString2(R.string.add_wealth_num_s), inputAmount));
                        break;
                    }
                    case 108: {
                        double yuan = inputAmount / 100.0;
                        tvCustomPrice.setText(String.format(AppUtils.getString2(R.string.yuan_s_s), NumberFormatter2.formatWithThousands(yuan, 0)));
                        customWealthNum.setText(String.format(AppUtils.getString2(R.string.add_wealth_num_s), inputAmount / 10));
                        break;
                    }
                }
                tvCustomPrice.setEnabled(true);
                return;
            }
        } catch (Exception e) {
        }

        resetPriceHint();
    }

    /**
     * Lets both presenters release their work; the null checks guard presenters that were never
     * created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orderPresenter != null) {
            orderPresenter.onDestroy();
        }
        if (giftBagPresenter != null) {
            giftBagPresenter.onDestroy();
        }
    }

    /**
     * Runs on the main thread and rereads the silver list without forcing a config load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshSilverListEvent event) {
        refreshInvestList(false);
    }

    /**
     * Sets the presenters' flags while the screen is paused; onResume clears them and schedules
     * their status polling again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (orderPresenter != null) {
            orderPresenter.isPolling = true;
        }
        if (giftBagPresenter != null) {
            giftBagPresenter.paused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (orderPresenter != null) {
            orderPresenter.isPolling = false;
            orderPresenter.schedulePolling();
        }
        if (giftBagPresenter != null) {
            giftBagPresenter.paused = false;
            giftBagPresenter.scheduleStatusPoll();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet_lay;
    }

    /**
     * One class serves both lists: type 108 reads silverList and any other type reads goldList,
     * both at bind time, so a refresh only needs the outer field replaced and a notify.
     */
    public class WalletChiliAdapter extends RecyclerView.Adapter<ItemHolder> {
        int type;

        public WalletChiliAdapter(int type) {
            this.type = type;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            if (type == 108) {
                holder.bind(silverList.get(position), type);
            } else {
                holder.bind(goldList.get(position), type);
            }
        }

        @Override
        public int getItemCount() {
            if (type == 108) {
                // A null list counts as zero rows, so binding is never asked for.
                return silverList != null ? silverList.size() : 0;
            } else {
                return goldList != null ? goldList.size() : 0;
            }
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chili_recharge_price_part, parent, false));
        }
    }

    /**
     * Copies the three cached balances into the header and enables or hides each exchange entry
     * from the cache's prohibited flags. For diamonds a prohibited flag disables the row at once;
     * otherwise the cash-out switch is fetched and the row is enabled only on a non-null reply,
     * while a null reply or an error keeps it disabled with its label hidden.
     */
    private void refreshBalances() {
        silverCoinBalance.setText(GoodsNumCache.getInstance().getItem108CountText());
        coinBalance.setText(GoodsNumCache.getInstance().getItem100CountText());
        diamondBalance.setText(GoodsNumCache.getInstance().getItem101CountText());

        // 通知列表刷新
        if (chiliAdapter != null) {
            chiliAdapter.notifyDataSetChanged();
        }

        if (GoodsNumCache.getInstance().isItem101Prohibited()) {
            diamondContainer.setEnabled(false);
            tvCash.setVisibility(View.INVISIBLE);
        } else {
            ServiceApi.fetchCashOutSwitch(new ApiObserver<ToCashConfigInfo>() {
                @Override
                public void onSuccess(ToCashConfigInfo toCashConfigInfo) {
                    // The reply can arrive after the activity is destroyed, so both callbacks stop
                    // before touching views.
                    if (ActivityUtils.isDestroyed(MyWalletPerActivity.this)) {
                        return;
                    }
                    if (null == toCashConfigInfo) {
                        cashOutEnabled = false;
                        tvCash.setText(AppUtils.getString2(R.string.diamonds_withdraw_s));

                        diamondContainer.setEnabled(false);
                        tvCash.setVisibility(View.INVISIBLE);
                        return;
                    }

                    // The switch picks the label and whether a tap on the diamond row opens
                    // cashOutUrl.
                    if (toCashConfigInfo.isCashOutSwitch()) {
                        tvCash.setText(AppUtils.getString2(R.string.task_charm_rank_s));
                    } else {
                        tvCash.setText(AppUtils.getString2(R.string.diamonds_withdraw_s));
                    }
                    cashOutEnabled = toCashConfigInfo.isCashOutSwitch();
                    cashOutUrl = toCashConfigInfo.getUrl();

                    diamondContainer.setEnabled(true);
                    tvCash.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(ApiException e) {
                    if (ActivityUtils.isDestroyed(MyWalletPerActivity.this)) {
                        return;
                    }
                    cashOutEnabled = false;
                    tvCash.setText(AppUtils.getString2(R.string.diamonds_withdraw_s));

                    diamondContainer.setEnabled(false);
                    tvCash.setVisibility(View.INVISIBLE);
                }
            });
        }

        if (GoodsNumCache.getInstance().isItem100Prohibited()) {
            coinContainer.setEnabled(false);
            tvExchange.setVisibility(View.INVISIBLE);
        } else {
            coinContainer.setEnabled(true);
            tvExchange.setVisibility(View.VISIBLE);
        }


        if (GoodsNumCache.getInstance().isItem108Prohibited()) {
            silverCoinContainer.setEnabled(false);
            tvSilverCoinExchange.setVisibility(View.INVISIBLE);
        } else {
            silverCoinContainer.setEnabled(true);
            tvSilverCoinExchange.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the new goods list in GoodsNumCache first, so refreshBalances reads the new counts.
     */
    @Override
    public void showGoods(List<GoodsNumInfoPerBean> list) {
        FullScreenLoadingDialog.getInstance(MyWalletPerActivity.this).dismiss();

        GoodsNumCache.getInstance().setGoodsList(list);

        refreshBalances();
    }

    /**
     * On failure the header shows whatever GoodsNumCache already held.
     */
    @Override
    public void showGoodsError(int code) {
        FullScreenLoadingDialog.getInstance(MyWalletPerActivity.this).dismiss();

        refreshBalances();
    }

    @Override
    public void showBagEmpty() {
        // Asks the presenter to load the gift bag again.
        giftBagPresenter.loadGiftBag();
    }

    /**
     * A null bag hides the entry; a real bag is stored for the dialog, its cover is loaded, and
     * the first one after launchWithDialog opens the dialog.
     */
    @Override
    public void showBagInfo(GiftBagInfo giftBagInfo) {
        if (giftBagInfo == null) {
            flGiftBag.setVisibility(View.GONE);
            return;
        }

        this.giftBagInfo = giftBagInfo;
        flGiftBag.setVisibility(View.VISIBLE);
        ImageUtils.loadDefaultImage(this, ivGiftBagName, UrlUtils.resolveImageUrl(giftBagInfo.getCover()));

        if (showDialogOnStart) {
            showDialogOnStart = false;
            showGiftBagDialog();
        }
    }

    /**
     * Same code handling as showShare, for results reported through GiftBagView.
     */
    @Override
    public void showBagItem(int code, String msg) {
        switch (code) {
            case -10:
                ToastUtils.showShortText("获取订单状态失败");
                break;
            case 170004:
                new VerifyPrompt().showConfirmMessage(this, msg);
                break;
            default:
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortText(msg);
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
                }
                break;
        }
    }

    /**
     * Rereads the silver packages from SilverPaymentManager; only when the list is null or empty
     * and force is true does it ask for the config to load. The silver adapter is notified either
     * way, so an empty list shows no rows.
     */
    public void refreshInvestList(boolean force) {
        SilverPaymentManager.Companion companion = SilverPaymentManager.Companion;
        silverList = companion.getInstance().getInvestItems();
        if (silverList == null || silverList.size() == 0) {
            if (force) {
                companion.getInstance().loadSilverRechargeConfig(true);
            }
        }
        silverAdapter.notifyDataSetChanged();
    }
}

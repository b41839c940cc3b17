/*
 * Drives an in-app recharge from order request to confirmed payment. Either startWeChatRecharge (a
 * direct amount) or startInvestRecharge (a tier item) asks the repository for an order, and
 * handlePayOrder then opens WeChat, a WeChat mini program, the Alipay app or the Alipay SDK to pay
 * it. Once the order number is stored in outTradeNo, schedulePolling and startPolling query its
 * status up to four times, leading to either onPaymentSuccess or the retry dialog. The constructor
 * registers the presenter with EventBus for WeChat results and balance changes, so onDestroy must
 * be called to undo that and release the activity.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.InvestListItemBean;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.personalcenter.contract.PayOrderApi;
import com.jalvetor.mutter.personalcenter.contract.ShareView;
import com.jalvetor.mutter.mine.verify.VerifyPrompt;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.personalcenter.bean.AliPayPerResult;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo;
import com.jalvetor.mutter.ui.personalcenter.dialog.PayFinishDialog;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.ui.personalcenter.event.WeChatPayResultEvent;
import com.jalvetor.mutter.ui.personalcenter.model.PayOrderModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.wxapi.api.WeChatManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  充值presenter
 */
public class RechargePresenter extends BasePresenter<ShareView> {
    /**
     * Channel, amounts, payType, source, item and autoRefresh are kept so the retry dialog's
     * question button can replay the same recharge call.
     */
    int payChannel;
    boolean isDirectPay;
    int rechargeAmount;
    /**
     * Amount quoted in the success dialog: the raw value for payType 108, a tenth of it for other
     * direct recharges, or balance plus reward for tier items.
     */
    int amount;
    Integer payType;
    int rechargeSource;
    /**
     * 是否是充值平台币
     */
    private boolean isPlatformRecharge;
    private boolean isFromCoinPage;

    private PayOrderApi rechargeRepository;

    /**
     * Number of the order being paid; empty or null means there is no order, which stops polling
     * and makes later status results ignored.
     */
    private String outTradeNo;
    /**
     * Counts status queries since the last start* call; once it reaches 4, startPolling does
     * nothing and the interval stops itself.
     */
    private int pollCount;
    private Disposable pollDisposable;
    public boolean isPolling;
    private PayFinishDialog retryPayDialog;
    private boolean autoRefresh;
    InvestListItemBean investItem;
    /**
     * True only until the first tick of a polling run, so only that first query is sent with
     * fromInvest set and can open the retry dialog.
     */
    private boolean needBalanceRefresh = false;

    Handler delayHandler = new Handler();

    private CancelFollowDialog cancelFollowDialog;
    private Activity activity;

    public RechargePresenter(Activity context, ShareView shareView, boolean isFromCoinPage, boolean isPlatformRecharge) {
        super(shareView);
        this.isFromCoinPage = isFromCoinPage;
        this.isPlatformRecharge = isPlatformRecharge;
        this.rechargeRepository = new PayOrderModel();
        this.activity = context;
        WeChatManager.initApi(this.activity);
        EventBusUtils.register(this);
    }

    /**
     * 返回参数判断,微信或支付宝唤起
     */
    private void handlePayOrder(PayOrderPerBean order, int payChannel) {
        // Stored before launching payment so that polling, cancelPayOrder and onPaymentSuccess all
        // refer to this order.
        outTradeNo = order.getOut_trade_no();
        switch (payChannel) {
            case 2:
                // For this platform the order carries a mini-program id and path, and WeChat opens
                // that mini program instead of the regular app payment.
                if ("adapay_wechat_app".equals(order.getRechargePlatform())) {
                    String appId = order.getAppid();
                    IWXAPI api = WXAPIFactory.createWXAPI(NanApplication.appContext, appId);
                    api.registerApp(appId);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = order.getAppletGhAppId();
                    req.path = order.getPath();
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                } else {
                    WeChatManager.pay(order);
                }
                break;
            case 3:
                if ("adapay_ali_app".equals(order.getRechargePlatform())) {
                    // Without an app to open the alipays scheme the order cannot be paid, so it is
                    // closed through cancelPayOrder and outTradeNo is cleared so no polling
                    // starts.
                    if (!ActivityUtils.isActivityDestroyed(activity) && !isAlipayInstalled(activity)) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                        ToastUtils.showShortText("请先下载支付宝app");
                        if (!TextUtils.isEmpty(outTradeNo)) {
                            cancelPayOrder(outTradeNo);
                        }
                        outTradeNo = null;
                        return;
                    }
                    // The order's pay_info is appended unencoded as the qrcode parameter of the
                    // Alipay scheme URI.
                    String schema = "alipays://platformapi/startapp?saId=10000007&qrcode=" + order.getPay_info();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(schema));
                        if (!ActivityUtils.isActivityDestroyed(activity)) {
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The SDK payV2 call runs on a new thread, and its result map comes back to
                    // the main thread as a what=1 message on payResultHandler.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            Map<String, String> result = alipay.payV2(order.getInfo(), true);
                            Message msg = new Message();
                            msg.what = 1;// AlipayResult
                            msg.obj = result;
                            if (payResultHandler != null) {
                                payResultHandler.sendMessage(msg);
                            }
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The order is closed through cancelPayOrder for every result status; only the
                    // toast and the first-recharge flag depend on the status.
                    AliPayPerResult aliPayResult = new AliPayPerResult((Map<String, String>) msg.obj);
                    String resultStatus = aliPayResult.getResultStatus();
                    LogUtils.v("aaaaaaadddddd", "resultStatus:" + resultStatus);
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        cancelPayOrder(outTradeNo);
                    }
                    // "9000" clears the first-recharge flag, "6001" maps to tip 2, which shows
                    // nothing, "5000" maps to tip 4, and anything else shows the generic failure
                    // text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        resetRechargeCache();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showPayFailTip(2);
                    } else if (TextUtils.equals(resultStatus, String.valueOf(5000))) {
                        showPayFailTip(4);
                    } else {
                        showPayFailTip(3);
                    }
                    break;
                // Dismisses the loading dialog and reports code -10 to the view; onDestroy drops
                // any pending message of this kind.
                case 5120:
                    if (activity != null) {
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    }
                    eachView(baseView -> baseView.showShare(-10, null, null));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 展示重新支付弹框
     *
     * @param tradeNo
     */
    private void showRetryDialog(String tradeNo, boolean fromInvest, boolean isFromRecharge) {
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }
        if (fromInvest) {
            FullScreenLoadingDialog.getInstance(activity).dismiss();
        }
        // Only the first query of a polling run (fromInvest true) for the current order, while
        // that run is live, can open the dialog; later ticks and retry-dialog queries stop here.
        if (tradeNo == null || !tradeNo.equals(outTradeNo) || !fromInvest || pollDisposable == null) {
            return;
        }
        if (retryPayDialog != null && retryPayDialog.isShowing()) {
            return;
        }
        if (retryPayDialog == null) {
            retryPayDialog = new PayFinishDialog(activity);
            // Choosing an option ends polling and sets pollCount to 4, so schedulePolling cannot
            // restart it; option 0 queries visibly, 1 queries silently, and 2 queries with error
            // tips shown.
            retryPayDialog.setListener(new PayFinishDialog.PayFinishListener() {
                @Override
                public void onResult(int result) {
                    if (pollDisposable != null) {
                        pollDisposable.dispose();
                    }
                    pollDisposable = null;
                    pollCount = 4;
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        if (result == 0) {
                            queryPayStatus(outTradeNo, false, false, false, false);
                        } else if (result == 1) {
                            queryPayStatus(outTradeNo, false, false, false, true);
                        } else if (result == 2) {
                            queryPayStatus(outTradeNo, false, true, true, false);
                        }
                    }
                }

                @Override
                public void onQuestionClick() {
                    // Replays the last recharge from the saved fields, which creates a new order
                    // and resets polling.
                    if (isDirectPay) {
                        startWeChatRecharge(payChannel, rechargeAmount,payType);
                    } else {
                        startInvestRecharge(investItem, payChannel, autoRefresh, rechargeSource);
                    }
                }
            });
        }
        retryPayDialog.show();
    }

    /**
     * 支付成功
     */
    private void onPaymentSuccess(String tradeNo, boolean fromInvest, boolean isFromRecharge, PayOrderStatusInfo info) {
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            FullScreenLoadingDialog.getInstance(activity).dismiss();
            // A result for an order other than the current one is ignored, and clearing outTradeNo
            // below makes later duplicate success results ignored too.
            if (tradeNo != null && tradeNo.equals(outTradeNo)) {
                if (isPlatformRecharge) {
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        eachView(baseView -> baseView.showShareEmpty());
                    }
                } else if (isFromCoinPage) {
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        eachView(baseView -> baseView.showShareEmpty());
                    }

                } else {
                    // The success dialog is only for the default mode and only when the query came
                    // with isFromRecharge set; platform and coin-page modes just refresh the view.
                    if (!TextUtils.isEmpty(outTradeNo) && isFromRecharge) {
                        if (cancelFollowDialog != null && cancelFollowDialog.isShowing()) {
                            // The old dialog's listener is removed before dismissing it, so
                            // replacing it does not also fire its verification prompt.
                            cancelFollowDialog.setOnDismissListener(null);
                            cancelFollowDialog.dismiss();
                        }

                        cancelFollowDialog = new CancelFollowDialog(activity);
                        cancelFollowDialog.setOnDismissListener(dialog -> {
                            // When the dialog closes and the returned info has verify state 0, the
                            // verification prompt follows.
                            if (info!=null&&info.getVerifyState() == 0) {
                                new VerifyPrompt().showVerifyDialog(activity, info);
                            }
                        });
                        if (payType == 108) {
                            cancelFollowDialog.setAlertText(String.format(AppUtils.getString2(R.string.recharge_silver_success_tip_s), amount));
                        } else {
                            cancelFollowDialog.setAlertText(String.format(AppUtils.getString2(R.string.recharge_success_tip_s), amount));
                        }
                        cancelFollowDialog.show();
                    }
                    eachView(baseView -> baseView.showShareEmpty());
                }
                outTradeNo = "";
                if (retryPayDialog != null) {
                    retryPayDialog.result2 = -1;
                    retryPayDialog.dismiss();
                }
            }
        }
    }

    /**
     * 支付失败提示
     *
     * @param status
     */
    private void showPayFailTip(int status) {
        // Status 2 shows nothing, 4 shows the quick-desc text, and every other value shows the
        // generic failure text; Alipay and WeChat results both use this mapping.
        switch (status) {
            case 2:
                break;
            case 4:
                ToastUtils.showShortRes(R.string.recharge_work_quick_desc_s);
                break;
            default:
                ToastUtils.showShortRes(R.string.recharge_failed);
                break;
        }
    }

    /**
     * Platform recharges leave the state alone; otherwise, when the tier recharge asked for a
     * refresh, the session's first-recharge flag is set to false.
     */
    private void resetRechargeCache() {
        if (isPlatformRecharge) {
            return;
        }
        if (autoRefresh) {
            if (UserSessionManager.getInstance().getFirstRechargeState() != null) {
                UserSessionManager.getInstance().getFirstRechargeState().first = false;
            }
        }
    }

    /**
     * 开始充值,2微信,3支付宝
     */
    public void startWeChatRecharge(int channel, int amountValue,Integer payType) {
        // Only channel 2 needs WeChat installed here; Alipay is checked later, in handlePayOrder.
        if (!WeChatManager.getApi().isWXAppInstalled() && channel == 2) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s));
            return;
        }
        isDirectPay = true;
        payChannel = channel;
        rechargeAmount = amountValue;
        this.payType = payType;
        // Clearing the order number means results from an earlier order no longer match and are
        // ignored.
        outTradeNo = "";
        FullScreenLoadingDialog.getInstance(activity).show();
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        pollCount = 0;
        // Example: payType 108 with 50 sends type 9 and quotes 50; payType 100 with 600 sends type
        // 1 and quotes 60.
        int amout=1;
        if(payType==108){
            amout=9;
            amount=amountValue;
        }else {
            amount = amountValue / 10;
        }
        // The order bean delivered to onSuccess is what handlePayOrder launches; the loading
        // dialog stays up until a status result or an error dismisses it.
        rechargeRepository.cancelOrder(channel,amout, amountValue,new ApiObserver<PayOrderPerBean>() {

            @Override
            public void onSuccess(PayOrderPerBean payOrderPerBean) {
                handlePayOrder(payOrderPerBean, channel);
            }

            @Override
            public void onError(ApiException e) {
                if (activity != null) {
                    FullScreenLoadingDialog.getInstance(activity).dismiss();
                }
                eachView(baseView -> baseView.showShare(e.getCode(), e.getData(), e.getExtra()));
            }
        });
    }

    /**
     * 判断支付宝是否安装
     *
     * @param context
     * @return true 为已经安装
     */
    public boolean isAlipayInstalled(Context context) {
        // True when some activity resolves the alipays scheme, which stands in for checking
        // whether Alipay is installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 有订单时，延迟一秒开始轮询订单状态
     */
    public void schedulePolling() {
        if (TextUtils.isEmpty(outTradeNo)) {
            return;
        }
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        // Removing pending callbacks first collapses repeated calls within a second into one
        // delayed run.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecked after the delay because the order may have been cleared or polling
                // started meanwhile.
                if (!TextUtils.isEmpty(outTradeNo) && !isPolling) {
                    startPolling();
                }
            }
        }, 1000);
    }

    /**
     * 按充值档位充值
     */
    public void startInvestRecharge(InvestListItemBean item, int channel, boolean withRefresh, int source) {
        if (!WeChatManager.getApi().isWXAppInstalled() && channel == 2) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s));
            return;
        }
        isDirectPay = false;
        payChannel = channel;
        this.investItem = item;
        rechargeSource = source;
        autoRefresh = withRefresh;
        outTradeNo = "";
        FullScreenLoadingDialog.getInstance(activity).show();
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        pollCount = 0;
        // Example: balance 100 and reward 20 quote 120 in the success dialog.
        amount = item.balance + item.reward;
        int rechargeType = 1;
        // Tier type 9 becomes payType 108 and order type 9; any other tier becomes payType 100 and
        // type 1, unless this is a platform recharge, which sends the item's own type.
        if(item.rechargeType==9){
            payType=108;
            rechargeType=9;
        }else {
            payType=100;
        }
        if (isPlatformRecharge) {
            rechargeType = item.rechargeType;
        }

        rechargeRepository.createOrder(channel, rechargeType, item.id, source, new ApiObserver<PayOrderPerBean>() {
            @Override
            public void onSuccess(PayOrderPerBean payOrderPerBean) {
                // The loading dialog is dismissed on success only when withRefresh is set;
                // otherwise it stays up until a status result or an error closes it.
                if (withRefresh && !ActivityUtils.isActivityDestroyed(activity)) {
                    FullScreenLoadingDialog.getInstance(activity).dismiss();
                }
                handlePayOrder(payOrderPerBean, channel);
            }

            @Override
            public void onError(ApiException e) {
                if (activity != null) {
                    FullScreenLoadingDialog.getInstance(activity).dismiss();
                }
                eachView(baseView -> baseView.showShare(e.getCode(), e.getData(), e.getExtra()));
            }
        });
    }

    void startPolling() {
        if (pollCount >= 4) {
            return;
        }
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        needBalanceRefresh = true;
        // The first tick fires at once, then one tick per second; ticks one to four each send a
        // query, and the fifth disposes the interval.
        pollDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!TextUtils.isEmpty(outTradeNo) && pollCount < 4) {
                        pollCount++;
                        if (needBalanceRefresh) {
                            needBalanceRefresh = false;
                            queryPayStatus(outTradeNo, true, true, false, false);
                        } else {
                            queryPayStatus(outTradeNo, false, true, false, false);
                        }
                    } else {
                        if (pollDisposable != null) {
                            pollDisposable.dispose();
                        }
                    }
                });
    }

    void queryPayStatus(String tradeNo, boolean fromInvest, boolean isFromRecharge, boolean needTip, boolean silent) {
        ServiceApi.fetchOrderStatus(tradeNo, new ApiObserver<PayOrderStatusInfo>() {
            @Override
            public void onSuccess(PayOrderStatusInfo info) {
                if (silent) {
                    return;
                }
                // Status 2 counts as paid; any other status, a null info or an error leads to
                // showRetryDialog, which filters out most of these calls.
                if (info != null && info.getStatus() == 2) {
                    onPaymentSuccess(tradeNo, fromInvest, isFromRecharge,info);
                } else {
                    showRetryDialog(tradeNo, fromInvest, isFromRecharge);
                    if (needTip && info != null && !TextUtils.isEmpty(info.getMessage())) {
                        ToastUtils.showShortText(info.getMessage());
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                if (silent) {
                    return;
                }
                showRetryDialog(tradeNo, fromInvest, isFromRecharge);
                if (needTip && e != null) {
                    if (!TextUtils.isEmpty(e.getExtra())) {
                        ToastUtils.showShortText(e.getExtra());
                    } else {
                        // Without an extra message, the error code is formatted into the generic
                        // request-failed text.
                        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), e.getCode()));
                    }
                }
            }
        });
    }

    public void cancelPayOrder(String orderId) {
        // Sends the order id through queryOrder and ignores both outcomes; this runs after each
        // SDK payment result and when Alipay is missing.
        rechargeRepository.queryOrder(orderId, new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    public void onDestroy() {
        WeChatManager.unregister();
        EventBusUtils.unregister(this);
        if (payResultHandler != null)
            payResultHandler.removeMessages(5120);
        if (delayHandler != null)
            delayHandler.removeCallbacksAndMessages(null);
        // The activity reference is cleared, so the callbacks that check it for null skip their UI
        // work afterwards.
        activity = null;
    }

    /**
     * 微信支付成功/取消回调
     *
     * @param result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeChatPayResultEvent result) {
        // The order is closed whatever the outcome; payStatus 1 clears the first-recharge flag,
        // and any other value goes through showPayFailTip.
        if (!TextUtils.isEmpty(outTradeNo)) {
            cancelPayOrder(outTradeNo);
        }
        if (result.payStatus == 1) {
            resetRechargeCache();
        } else {
            showPayFailTip(result.payStatus);
        }
    }

    /**
     * 余额变化时刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceChangeEvent event) {
        // Only the default mode refreshes the view on balance changes; platform and coin-page
        // recharges ignore the event.
        if (isPlatformRecharge) {
            return;
        }
        if (isFromCoinPage) {
            return;
        } else {
            eachView(baseView -> baseView.showShareEmpty());
        }
    }
}

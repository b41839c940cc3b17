/*
 * Buys a gift bag. createOrder asks GiftBagModel for a payment order, and launchPay hands it to
 * Alipay (payType 3) or WeChat (payType 2). The outcome returns through messageHandler on the
 * Alipay SDK path, or through a WeChatPayResultEvent on the event bus. The order number in
 * outTradeNo ties these together: polling, the retry dialog and success handling act only while it
 * is non-empty and matches their order. scheduleStatusPoll and startPolling query the server up to
 * four times, one second apart. onDestroy unregisters from WeChat and the event bus.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.GiftBagInfo;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.mine.verify.VerifyPrompt;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.personalcenter.contract.GiftBagView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.AliPayPerResult;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo;
import com.jalvetor.mutter.ui.personalcenter.dialog.PayFinishDialog;
import com.jalvetor.mutter.ui.personalcenter.event.WeChatPayResultEvent;
import com.jalvetor.mutter.ui.personalcenter.model.GiftBagModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.wxapi.api.WeChatManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftBagRechargePresenter extends BasePresenter<GiftBagView> {
    private Activity activity;
    private GiftBagModel payModel;
    private String outTradeNo;
    private Disposable countdownDisposable;
    /**
     * Consumed by the first tick of a round, so only that query passes dis=true and may open the
     * retry dialog.
     */
    private boolean polling = false;//本轮轮询的首次查询标记
    /**
     * Read only when the delayed runnable from scheduleStatusPoll fires, so setting it after
     * scheduling still suppresses that poll start.
     */
    public boolean paused = false;
    /**
     * Counts status queries in the current round; createOrder resets it to 0, and at 4
     * startPolling refuses to start and a running interval disposes itself.
     */
    private int pollCount;
    /**
     * payType and giftBag keep the last createOrder arguments so the retry dialog's question
     * button can place the same order again.
     */
    private int payType;
    private GiftBagInfo giftBag;
    /**
     * Created on first need and then reused; its listener reads outTradeNo at click time instead
     * of capturing it.
     */
    private PayFinishDialog rechargeDialog;
    private CancelFollowDialog resultDialog;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the presenter.
     */
    Handler pollHandler = new Handler();

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the Map returned by PayTask.payV2 in launchPay; the cast is
                    // unchecked.
                    AliPayPerResult result = new AliPayPerResult((Map<String, String>) msg.obj);
                    String resultInfo = result.getResultStatus();
                    // resultStatus 为"9000"代表支付成功
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        // The order is closed whatever the result, before success or failure is
                        // decided.
                        closeOrder(outTradeNo);
                    }
                    if (TextUtils.equals(resultInfo, "9000")) {
                        //成功了
                        markFirstGiftBagBought();
                    } else {
                        // "6001"代表用户中途取消
                        if (TextUtils.equals(resultInfo, "6001")) {
                            // Codes 2 and 4 pick specific toasts in showPayFailure; 3 falls to the
                            // generic failure toast.
                            showPayFailure(2);
                        } else if (TextUtils.equals(resultInfo, "5000")) {
                            showPayFailure(4);
                        } else {
                            showPayFailure(3);
                        }
                    }
                    break;
                }
                // Last case, so no break is needed; pending 5120 messages are removed in
                // onDestroy.
                case 5120: {
                    if (activity != null)
                        FullScreenLoadingDialog.getInstance(activity).dismiss();
                    // Views receive code -10 together with a fixed message text.
                    eachView(view -> view.showBagItem(-10, "支付超时"));
                }
            }
        }
    };

    public GiftBagRechargePresenter(GiftBagView view, Activity activity) {
        super(view);
        this.activity = activity;
        payModel = new GiftBagModel();
        WeChatManager.initApi(this.activity);
        EventBusUtils.register(this);
    }

    /**
     * Stores the order number first so that closeOrder, polling and the success check all target
     * this order; a payType other than 2 or 3 launches nothing.
     */
    private void launchPay(PayOrderPerBean data, int payType) {
        outTradeNo = data.getOut_trade_no();
        switch (payType) {
            case 3:
                // For the adapay_ali_app platform the Alipay app is opened by URL. If no app
                // handles the alipays scheme, the order is closed and outTradeNo is cleared, which
                // also keeps later polls from running.
                if ("adapay_ali_app".equals(data.getRechargePlatform())) {
                    //调用支付宝app
                    if (!ActivityUtils.isFinishedOrDestroyed(activity) && !isAlipayInstalled(activity)) {
                        FullScreenLoadingDialog.getInstance(this.activity).dismiss();
                        ToastUtils.showShortText("请先下载支付宝app");
                        if (!TextUtils.isEmpty(outTradeNo)) {
                            closeOrder(outTradeNo);
                        }
                        outTradeNo = null;
                        return;
                    }
                    // pay_info is appended as-is as the qrcode parameter of the alipays URL.
                    String alipayurl = "alipays://platformapi/startapp?saId=10000007&qrcode=" + data.getPay_info();
                    // A failure to start the activity is only logged; the loading dialog was
                    // already dismissed in createOrder's success callback.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(alipayurl));
                        if (!ActivityUtils.isFinishedOrDestroyed(activity)) {
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own
                    // thread and posts the result back as message 1.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            Map<String, String> result = alipay.payV2(data.getInfo(), true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            if (messageHandler != null)
                                messageHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            case 2:
                // adapay_wechat_app orders open a WeChat mini program using the app id, original
                // id and path from the order; other WeChat orders go through WeChatManager.pay.
                if ("adapay_wechat_app".equals(data.getRechargePlatform())) {
                    //调用小程序
                    String appID = data.getAppid();
                    // 将该app注册到微信
                    final IWXAPI msgApi = WXAPIFactory.createWXAPI(NanApplication.appContext, appID);
                    msgApi.registerApp(appID);
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = data.getAppletGhAppId(); // 填小程序原始id
                    req.path = data.getPath();
                    req.miniprogramType = 0;
                    msgApi.sendReq(req);
                } else {
                    WeChatManager.pay(data);
                }
                break;
        }

    }

    /**
     * Starts a fresh round unless four queries were already made, and disposes any earlier
     * interval so only one runs. Ticks start at once and repeat every second: with pollCount 0,
     * the ticks at 0, 1, 2 and 3 s query and raise the count to 4, and the tick at 4 s disposes
     * the interval.
     */
    private void startPolling() {
        if (pollCount >= 4)
            return;
        if (this.countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        polling = true;
        countdownDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long s) throws Exception {
                        // An empty outTradeNo means the order was finished or reset, so the round
                        // ends early.
                        if (TextUtils.isEmpty(outTradeNo) || pollCount >= 4) {
                            if (countdownDisposable != null) {
                                countdownDisposable.dispose();
                            }
                            return;
                        }
                        pollCount++;
                        if (polling) {
                            polling = false;
                            queryOrderStatus(outTradeNo, true, true, false, false);
                        } else
                            queryOrderStatus(outTradeNo, false, true, false, false);
                    }
                });
    }

    /**
     * Shows the retry dialog only for a query made with dis, for the still-current order, and
     * while an interval reference exists; dis also dismisses the loading dialog.
     */
    private void showRetryDialog(String outTradeNo, boolean dis) {
        if (ActivityUtils.isFinishedOrDestroyed(activity))
            return;
        if (dis) {
            FullScreenLoadingDialog.getInstance(activity).dismiss();
        }
        if (outTradeNo != null && outTradeNo.equals(this.outTradeNo) && dis) {

            if (countdownDisposable != null) {
                if (rechargeDialog == null) {
                    rechargeDialog = new PayFinishDialog(activity);
                    rechargeDialog.setListener(new PayFinishDialog.PayFinishListener() {
                        // Any button ends polling for this round by disposing the interval and
                        // setting pollCount to 4. Result 0 re-queries without tips, 1 sends a
                        // query whose answer is ignored, and 2 re-queries with tips and server
                        // messages.
                        @Override
                        public void onResult(int result) {
                            if (countdownDisposable != null) {
                                countdownDisposable.dispose();
                            }
                            countdownDisposable = null;
                            pollCount = 4;
                            // Read at click time, so an order already cleared by onPaySuccess
                            // skips the query.
                            String currentTradeNo = GiftBagRechargePresenter.this.outTradeNo;
                            if (!TextUtils.isEmpty(currentTradeNo)) {
                                if (result == 0) {
                                    queryOrderStatus(currentTradeNo, false, false, false, false);
                                } else if (result == 1) {
                                    queryOrderStatus(currentTradeNo, false, false, false, true);
                                } else if (result == 2) {
                                    queryOrderStatus(currentTradeNo, false, true, true, false);
                                }
                            }
                        }

                        // Places the same order again with the stored bag and pay type.
                        @Override
                        public void onQuestionClick() {
                            createOrder(giftBag, payType);
                        }
                    });
                }
                rechargeDialog.show();
            }
        }


    }

    /**
     * Asks the server for the order status. Status 2 takes the success path; anything else,
     * including a null body or a request error, goes to showRetryDialog. cancelPoll drops the
     * response entirely. needReOrder adds a toast with the server message, or for errors the extra
     * text or a formatted code.
     */
    private void queryOrderStatus(final String outTradeNo, final boolean dis, final boolean needTips,
                                  final boolean needReOrder, final boolean cancelPoll) {
        ServiceApi.fetchOrderStatus(outTradeNo, new ApiObserver<PayOrderStatusInfo>() {

            @Override
            public void onSuccess(PayOrderStatusInfo info) {
                if (cancelPoll)
                    return;
                if (info != null && info.getStatus() == 2) {
                    onPaySuccess(outTradeNo, needTips, info);
                } else {
                    showRetryDialog(outTradeNo, dis);

                    if (info != null) {
                        if (needReOrder && !TextUtils.isEmpty(info.getMessage())) {
                            ToastUtils.showShortText(info.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException exception) {
                if (cancelPoll)
                    return;
                showRetryDialog(outTradeNo, dis);
                if (needReOrder && exception != null) {
                    // The server's extra text is preferred; only when it is empty is the code
                    // formatted into request_failed_s.
                    if (!TextUtils.isEmpty(exception.getExtra())) {
                        ToastUtils.showShortText(exception.getExtra());
                    } else {
                        int status = exception.getCode();
                        String tips = String.format(AppUtils.getString2(R.string.request_failed_s), status);
                        ToastUtils.showShortText(tips);
                    }
                }
            }
        });
    }

    /**
     * Acts only when the queried order is still the current one, so a late answer for an older
     * order just dismisses the loading dialog.
     */
    private void onPaySuccess(String outTradeNo, boolean needTips, PayOrderStatusInfo finalRecharge) {
        if (ActivityUtils.isFinishedOrDestroyed(activity))
            return;
        FullScreenLoadingDialog.getInstance(activity).dismiss();
        if (outTradeNo != null && outTradeNo.equals(this.outTradeNo)) {
            // With needTips the success dialog appears and the views show their empty state;
            // without it the order is still marked done, silently.
            if (!TextUtils.isEmpty(this.outTradeNo) && needTips) {
                // An earlier dialog still on screen is dismissed with its listener detached, so
                // its verification prompt does not also fire.
                if (resultDialog != null) {
                    if (resultDialog.isShowing()) {
                        resultDialog.setOnDismissListener(null);
                        resultDialog.dismiss();
                    }
                }
                resultDialog = new CancelFollowDialog(activity);
                resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // A verifyState of 0 opens VerifyPrompt after the user closes the success
                        // dialog; a null status object skips it.
                        if (finalRecharge != null)
                            if (finalRecharge.getVerifyState() == 0) {
                                new VerifyPrompt().showVerifyDialog(activity, finalRecharge);
                            }
                    }
                });
                resultDialog.setAlertText("大礼包购买成功");
                resultDialog.show();
                eachView(GiftBagView::showBagEmpty);
            }
            // Clearing the order number stops a running interval at its next tick and makes
            // scheduleStatusPoll a no-op.
            this.outTradeNo = "";
            if (rechargeDialog != null) {
                rechargeDialog.result2 = -1;
                rechargeDialog.dismiss();
            }
        }
    }

    /**
     * Maps 2 to the cancel toast, 4 to recharge_work_quick_desc_s and any other code to the
     * generic failure toast. It receives codes converted from Alipay statuses and raw WeChat
     * payStatus values.
     */
    private void showPayFailure(int code) {
        if (code == 2) {
            ToastUtils.showShortRes(R.string.recharge_cancel);
        } else if (code == 4) {
            ToastUtils.showShortRes(R.string.recharge_work_quick_desc_s);
        } else {
            ToastUtils.showShortRes(R.string.recharge_failed);
        }
    }

    /**
     * Sets the flag on the session user object; with no user it does nothing.
     */
    private void markFirstGiftBagBought() {
        if (UserSessionManager.getInstance().getUser() != null) {
            UserSessionManager.getInstance().getUser().setHaveBoughtFirstGiftPackage(true);
        }
    }

    /**
     * On error the views receive the server's extra text through showBagName.
     */
    public void loadGiftBag() {
        payModel.loadGiftBags(new ApiObserver<GiftBagInfo>() {
            @Override
            public void onSuccess(GiftBagInfo giftBagInfo) {
                eachView(view -> view.showBagInfo(giftBagInfo));
            }

            @Override
            public void onError(ApiException apiException) {
                eachView(view -> view.showBagName(apiException.getExtra()));
            }
        });
    }

    /**
     * True when some installed activity resolves a view intent for the alipays scheme URI.
     */
    public boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Replaces any pending poll start with one that runs after one second, provided an order is
     * still open and paused is false at that moment.
     */
    public void scheduleStatusPoll() {
        if (!TextUtils.isEmpty(outTradeNo)) {
            if (pollHandler == null)
                pollHandler = new Handler();
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(outTradeNo)) {
                        if (!paused)
                            startPolling();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Both callbacks are empty, so the outcome of closing is not reported anywhere.
     */
    public void closeOrder(String outTradeNo) {
        ServiceApi.finishRecharge(outTradeNo, new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(ApiException apiException) {
            }
        });
    }

    /**
     * Only WeChat (payType 2) is checked for an installed app here. The order number, interval and
     * pollCount are reset before the request so that a new round can poll again.
     */
    public void createOrder(GiftBagInfo item, int payType) {
        if (!WeChatManager.getApi().isWXAppInstalled() && payType == 2) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s));
            return;
        }
        FullScreenLoadingDialog.getInstance(activity).show();
        outTradeNo = "";
        if (countdownDisposable != null)
            countdownDisposable.dispose();
        pollCount = 0;
        this.payType = payType;
        giftBag = item;

        payModel.payGiftBag(item, payType, new ApiObserver<PayOrderPerBean>() {
            @Override
            public void onSuccess(PayOrderPerBean payOrderPerBean) {
                if (!ActivityUtils.isFinishedOrDestroyed(activity))
                    FullScreenLoadingDialog.getInstance(activity).dismiss();
                launchPay(payOrderPerBean, payType);
            }

            @Override
            public void onError(ApiException apiException) {
                if (!ActivityUtils.isFinishedOrDestroyed(activity))
                    FullScreenLoadingDialog.getInstance(activity).dismiss();
                // Views get both the error code and the extra text.
                eachView(view -> view.showBagItem(apiException.getCode(), apiException.getExtra()));
            }
        });
    }

    /**
     * Unregisters from WeChat and the event bus and drops pending 5120 messages and scheduled poll
     * starts before releasing the activity reference.
     */
    public void onDestroy() {
        WeChatManager.unregister();
        EventBusUtils.unregister(this);
        if (messageHandler != null)
            messageHandler.removeMessages(5120);
        if (pollHandler != null)
            pollHandler.removeCallbacksAndMessages(null);
        activity = null;
    }

    /**
     * Delivered on the main thread. The order is closed first; payStatus 1 marks the first gift
     * bag bought, and any other value goes to showPayFailure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeChatPayResultEvent event) {
        if (!TextUtils.isEmpty(outTradeNo)) {
            closeOrder(outTradeNo);
        }
        if (event.payStatus == 1) {
            markFirstGiftBagBought();
        } else {
            showPayFailure(event.payStatus);
        }
    }
}

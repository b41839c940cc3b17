/*
 * Drives a recharge. recharge creates an order on the server, and startPay hands it to WeChat or
 * runs Alipay's PayTask on a background thread. The outcome comes back as a WeChatPayResultEvent
 * over EventBus or as message 1 on payHandler. A reported payment starts a 30-second wait (message
 * 5120), and a BalanceChangeEvent cancels that wait and runs the success flow; other outcomes go
 * to onPayFinished, which clears the pending order and shows a toast. orderNo, rechargeAmount and
 * walletPay carry one purchase across these callbacks, so a second recharge overwrites the first
 * one's state.
 */
package com.jalvetor.mutter.personalcenter.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.common.bean.InvestListItemBean;
import com.jalvetor.mutter.common.dialog.CancelFollowDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.personalcenter.contract.PayOrderApi;
import com.jalvetor.mutter.personalcenter.contract.ShareView;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.AliPayPerResult;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent;
import com.jalvetor.mutter.ui.personalcenter.event.WeChatPayResultEvent;
import com.jalvetor.mutter.ui.personalcenter.model.PayOrderModel;
import com.jalvetor.mutter.ui.room.dialog.FirstRechargeWalletDialog;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.wxapi.api.WeChatManager;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPresenter extends BasePresenter<ShareView> {
    private PayOrderApi payModel;
    /**
     * Used for the loading dialog, PayTask and the result dialogs, and held for the presenter's
     * lifetime.
     */
    private Activity activity;
    /**
     * When true, a balance change only notifies the view, and only if an order is pending. When
     * false, it first shows a result dialog for a pending order and then notifies the view in
     * every case.
     */
    private boolean returnToCaller;
    /**
     * Set by each recharge call. It chooses FirstRechargeWalletDialog over the amount dialog on
     * success, and lets startPayTimeout clear the session's first-recharge flag.
     */
    private boolean walletPay;
    /**
     * goods.balance + goods.reward of the current purchase, shown in the success dialog;
     * onPayFinished resets it to 0.
     */
    private int rechargeAmount;
    /**
     * out_trade_no of the order being paid. Null or empty means no pending order, which skips
     * queryOrder and the success dialog.
     */
    private String orderNo;
    /**
     * Both dialog fields are kept so that a new success dialog first dismisses a previous one that
     * is still showing.
     */
    private CancelFollowDialog cancelFollowDialog;
    private FirstRechargeWalletDialog firstRechargeDialog;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * presenter, so messages 1 and 5120 are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Message 1 is sent only by startPay, carrying the Map returned by payV2.
                    AliPayPerResult result = new AliPayPerResult((Map<String, String>) message.obj);
                    String aliStatus = result.getResultStatus();
                    LogUtils.verbose("aaaaaaadddddd", "resultStatus:" + aliStatus);
                    // The pending order is queried before the status is examined, whatever the
                    // status turns out to be.
                    if(!TextUtils.isEmpty(orderNo))queryOrder(orderNo);
                    // Status mapping: "9000" starts the balance wait; "6001" calls
                    // onPayFinished(2), the cancel toast; "5000" calls onPayFinished(4); any other
                    // status calls onPayFinished(3), the failure toast.
                    if (TextUtils.equals(aliStatus, "9000")) {
                        startPayTimeout();
                    } else if (TextUtils.equals(aliStatus, "6001")) {
                        onPayFinished(2);
                    }else if (TextUtils.equals(aliStatus, "5000")) {
                        onPayFinished(4);
                    }else {
                        onPayFinished(3);
                    }
                    break;
                case 5120:
                    // no balance change arrived within the timeout after paying
                    if(activity != null) FullScreenLoadingDialog.getInstance(activity).dismiss();
                    // The view gets code -10 with null data and extra; 5120 is the only place this
                    // presenter sends -10.
                    eachView(shareView -> shareView.showShare(-10, null, null));
                    break;
            }
        }
    };

    /**
     * WeChatManager is initialised here so that recharge can later check isWXAppInstalled, and
     * EventBus registration lets both onEvent methods receive results.
     */
    public PayPresenter(Activity activity, ShareView shareView, boolean returnToCaller) {
        super(shareView);
        this.returnToCaller = returnToCaller;
        this.payModel = new PayOrderModel();
        this.activity = activity;
        WeChatManager.initApi(activity);
        EventBusUtils.register(this);
    }

    /**
     * Restarts a single 30-second timer; removing any pending 5120 first keeps repeated reports
     * from stacking timers. If a balance change arrives first, it removes the message; otherwise
     * case 5120 fires. For wallet purchases it also sets the session's first-recharge flag to
     * false.
     */
    private void startPayTimeout() {
        payHandler.removeMessages(5120);
        payHandler.sendEmptyMessageDelayed(5120, 30 * 1000);
        if (walletPay && UserSessionManager.getInstance().getFirstRechargeState() != null)
            UserSessionManager.getInstance().getFirstRechargeState().first = false;
    }

    /**
     * Records out_trade_no before launching, so the result handlers can query it. payWay 2 goes to
     * WeChatManager.pay and 3 to Alipay; any other value starts no payment.
     */
    private void startPay(PayOrderPerBean order, int payWay) {
        orderNo = order.getOut_trade_no();
        switch (payWay) {
            case 2:
                WeChatManager.pay(order);
                break;
            case 3:
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {

                        // payV2 returns its result map only when payment ends, which is why it
                        // runs on its own thread. The map is then posted back to payHandler as
                        // message 1.
                        PayTask alipay = new PayTask(activity);
                        Map<String,String> result = alipay.payV2(order.getInfo(),true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        if(payHandler != null)payHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
        }
    }

    /**
     * Ends a purchase without success. It dismisses the loading dialog and clears orderNo and
     * rechargeAmount, so a later balance event shows no success dialog. It then shows a toast by
     * code: 2 for cancel, 4 for the quick-desc string, and 3 or any other code for failure.
     */
    private void onPayFinished(int resultCode) {
        if (activity != null) {
            FullScreenLoadingDialog.getInstance(activity).dismiss();
        }
        orderNo = "";
        rechargeAmount = 0;

        switch (resultCode) {
            case 3:
                ToastUtils.showShortRes(R.string.recharge_failed);
                break;
            case 4:
                ToastUtils.showShortRes(R.string.recharge_work_quick_desc_s);
                break;
            case 2:
                ToastUtils.showShortRes(R.string.recharge_cancel);
                break;
            default:
                ToastUtils.showShortRes(R.string.recharge_failed);
        }
    }

    /**
     * Delivered on the main thread. payStatus 1 starts the balance wait, like Alipay's "9000"; any
     * other value goes straight to onPayFinished, so for example 2 shows the cancel toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeChatPayResultEvent resultEvent) {
        if(!TextUtils.isEmpty(orderNo))queryOrder(orderNo);
        int resultCode = resultEvent.payStatus;
        if (resultCode == 1) {
            startPayTimeout();
        } else {
            onPayFinished(resultCode);
        }
    }

    /**
     * Stores walletPay, rejects payAction 2 when WeChat is not installed, then shows the loading
     * dialog and requests an order with 1 as the second argument. The dialog stays up until a
     * failure, timeout, payment result or balance change dismisses it. For example, balance 100
     * and reward 10 give a rechargeAmount of 110.
     */
    public void recharge(InvestListItemBean goods, int payAction, boolean walletPay, int rewardId) {
        this.walletPay = walletPay;
        // The install check applies only to payAction 2, the value that startPay sends to WeChat.
        if (!WeChatManager.getApi().isWXAppInstalled() && payAction == 2) {
            ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s));
            return;
        }
        FullScreenLoadingDialog.getInstance(activity).show();
        rechargeAmount = goods.balance + goods.reward;
        payModel.createOrder(payAction, 1, goods.id,rewardId, new ApiObserver<PayOrderPerBean>() {

            @Override
            public void onSuccess(PayOrderPerBean order) {
                // For a wallet purchase whose activity is no longer alive, the loading dialog is
                // dismissed here, but payment still starts.
                if (walletPay && !ActivityUtils.isActivityAlive(activity)) {
                    FullScreenLoadingDialog.getInstance(activity).dismiss();
                }
                startPay(order, payAction);
            }

            @Override
            public void onError(ApiException e) {
                if (activity != null) {
                    FullScreenLoadingDialog.getInstance(activity).dismiss();
                }
                // Order creation errors reach the view with the exception's code, data and extra.
                eachView(shareView -> shareView.showShare(e.getCode(), e.getData(), e.getExtra()));
            }
        });
    }

    /**
     * Both outcomes are discarded, so no state in this presenter changes.
     */
    public void queryOrder(String orderId) {
        payModel.queryOrder(orderId, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Treated as the success signal: it dismisses the loading dialog and cancels the 5120 timeout
     * before deciding what to show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceChangeEvent balanceChangeEvent) {
        if (activity != null) {
            FullScreenLoadingDialog.getInstance(activity).dismiss();
        }
        if (payHandler != null) {
            payHandler.removeMessages(5120);
        }
        if(returnToCaller){
            if(!TextUtils.isEmpty(orderNo))eachView(shareView -> shareView.showShareEmpty());
        }else {
            if (!TextUtils.isEmpty(orderNo)) {
                if (walletPay) {
                    if (firstRechargeDialog != null && firstRechargeDialog.isShowing())
                        firstRechargeDialog.dismiss();
                    firstRechargeDialog = new FirstRechargeWalletDialog(activity);
                    firstRechargeDialog.show();
                } else {
                    if (cancelFollowDialog != null && cancelFollowDialog.isShowing())
                        cancelFollowDialog.dismiss();
                    cancelFollowDialog = new CancelFollowDialog(activity);
                    // The format string receives rechargeAmount, for example 110 for balance 100
                    // plus reward 10.
                    cancelFollowDialog.setAlertText(String.format(AppUtils.getString2(R.string.recharge_success_tip_s), rechargeAmount));
                    cancelFollowDialog.show();
                }
            }
            // Runs for every balance event in this branch, whether or not an order is pending.
            eachView(shareView -> shareView.showShareEmpty());
        }
    }
}

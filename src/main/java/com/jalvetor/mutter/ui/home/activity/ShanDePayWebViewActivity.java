package com.jalvetor.mutter.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import ai.zile.app.base.bus.RxBus;

import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;

import com.alipay.sdk.app.PayTask;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.jsbridge.ChatWebHandler;
import com.jalvetor.mutter.jsbridge.WebJsCallback;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.WebPlayerBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.qq.share.QqShareManager;
import com.jalvetor.mutter.mine.verify.VerifyPrompt;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.personalcenter.activity.BillPerActivity;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.AliPayPerResult;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean;
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo;
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareSelectDialog;
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareSelectPerDialog;
import com.jalvetor.mutter.ui.personalcenter.event.WeChatPayResultEvent;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.view.FixDWebView;
import com.jalvetor.mutter.wxapi.api.WeChatManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShanDePayWebViewActivity extends BaseActivity {

    /**
     * Log tag used by handleShareInfo and by the WebViewClient's page logging.
     */
    private static final String TAG = ShanDePayWebViewActivity.class.getName();

    @BindView(R.id.web_view)
    FixDWebView mWebView;

    @BindView(R.id.base_view_id)
    LinearLayout mRootView;

    @BindView(R.id.progress_bar_id)
    ProgressBar mProgressBar;

    @BindView(R.id.id_toolbar_id)
    BaseToolBar mToolbar;

    /**
     * An intent title wins over the page title; onPageFinished fills the toolbar from the page
     * only while this stays empty.
     */
    private String title = "";
    private String url = "";
    /**
     * Both flags are overwritten from the URL's "share" and "fill" query parameters, and become
     * null when a parameter is absent, so every later check calls TextUtils.isEmpty before
     * comparing with "1".
     */
    private String shareFlag = "0";
    private String fillFlag = "0"; // 是否全屏  0非全屏  1全屏

    private ShareSelectPerDialog shareDialog;
    private ShareSelectDialog webShareDialog;

    /**
     * merOrderNo is set by the open_sd_* cases and reported to the page on success or failure;
     * outTradeNo is set by open_wx_pay and open_ali_pay and feeds the order status check.
     */
    public String merOrderNo = "";
    public String outTradeNo = "";

    private ChatWebHandler jsBridge;

    /**
     * Created as a field on the main thread, so it runs on the main looper; it receives what 1
     * from the Alipay worker thread and what 5120 as a timeout.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // message.obj is the map returned by PayTask.payV2 in the open_ali_pay
                    // runnable.
                    AliPayPerResult payResult = new AliPayPerResult((Map<String, String>) message.obj);
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.v("aaaaaaadddddd", "resultStatus:" + resultStatus);

                    // TextUtils.equals tolerates a null status. "6001" maps to status 2 (cancel
                    // toast), "5000" to 4, and anything else, null included, to 3, which reaches
                    // the default failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        handlePaySuccess();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        handlePayFailure(2);
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        handlePayFailure(4);
                    } else {
                        handlePayFailure(3);
                    }
                    break;
                // Dismisses the loading dialog and shows a timeout toast; handlePaySuccess removes
                // any queued 5120 message so a success is not followed by this toast.
                case 5120:
                    if (ShanDePayWebViewActivity.this != null) {
                        FullScreenLoadingDialog.getInstance(ShanDePayWebViewActivity.this).dismiss();
                    }
                    com.jalvetor.mutter.utils.ToastUtils.showShortText("支付超时");
                    break;
            }
        }
    };

    @Override
    protected void toolBarSetting(BaseToolBar toolBar) {
        toolBar.hideLine();
        // The toolbar menu text opens the bill screen through openBill.
        toolBar.setMenuText(getString(R.string.bill), this::openBill);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        registerEvent();

        // A missing intent finishes the activity before any SDK setup or WebView load.
        if (getIntent() == null) {
            finish();
            return;
        }

        // Both SDKs are initialised before any payment or share case can use them; onDestroy
        // unregisters and releases them.
        WeChatManager.initApi(this); // 注册微信SDK
        QqShareManager.getInstance().init(this);

        // Both subscriptions are disposed at ON_DESTROY, so they never outlive the activity.
        subscribeRxEvents();

        url = getIntent().getStringExtra("DATA_URL");
        if (!TextUtils.isEmpty(url)) {
            // 预防url 是www这种不带有协议的情况
            if (url.startsWith("www.")) {
                url = "http://" + url;
            }

            // getQueryParameter throws on opaque URIs such as "mailto:x"; the catch keeps both
            // flags at their "0" defaults in that case.
            try {
                Uri uri = Uri.parse(url);
                shareFlag = uri.getQueryParameter("share");
                fillFlag = uri.getQueryParameter("fill");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
            return;
        }

        // Full-screen mode is used when DATA_IS_SCREEN is set or fill=1. The toolbar is hidden,
        // IS_BLACK_BAR picks the status bar style, and fitsSystemWindows(false) lets the page draw
        // under the status bar.
        if (getIntent().getBooleanExtra("DATA_IS_SCREEN", false)
                || (!TextUtils.isEmpty(fillFlag) && "1".equals(fillFlag))) {
            mToolbar.setVisibility(View.GONE);
            // 判断链接是否是黑色头部
            boolean isBlackBar = getIntent().getBooleanExtra("IS_BLACK_BAR", false);
            if (isBlackBar) {
                setStatusBarStyle(104);
            } else {
                setStatusBarStyle(105);
            }
            mRootView.setFitsSystemWindows(false);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            setStatusBarStyle(106);
            mToolbar.setLineColor(R.color.color_d8d8d9);

            mRootView.setFitsSystemWindows(true);
        }

        // The share icon appears only when share=1 and DATA_IS_SCREEN is false; a tap is tracked
        // and then asks the page for its share parameters.
        if (!getIntent().getBooleanExtra("DATA_IS_SCREEN", false)
                && !TextUtils.isEmpty(shareFlag) && "1".equals(shareFlag)) {
            mToolbar.setMenuIcon(R.mipmap.share_icon_black, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    EventTracker.track(ShanDePayWebViewActivity.this, "activity_share", null, null);
                    requestShareParams();
                }
            });

        }

        title = getIntent().getStringExtra("DATA_TITLE");
        if (!TextUtils.isEmpty(title)) {
            mToolbar.setTitle(title);
        }

        // Both clients are installed before loadUrl so that the first navigation is already
        // intercepted and its progress shown.
        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(new ProgressWebChromeClient());

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 以不使用缓存
        // File access is allowed, but pages loaded from file URLs may not read other files or
        // other origins.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // A fixed 100 percent text zoom keeps page text independent of the system font scale.
        mWebView.getSettings().setTextZoom(100);

        // 此处设置webview + XML透明
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_000000_0));
        // Zeroing the background drawable's alpha lets the layout behind the WebView show through
        // until the page paints.
        mWebView.getBackground().setAlpha(0);

        // android 5.0 及以上混合内容按兼容模式处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The bridge is registered before loadUrl so the page's script can reach it from its first
        // load.
        setupJsBridge();

        // 加通参
        String pushUrl = appendCommonParams(url);

        // The loaded URL carries the common parameters, while the url field keeps the bare
        // address.
        mWebView.loadUrl(pushUrl);
    }

    /**
     * Only dispatchMessage does work: it forwards the page's message to handleChilliScheme; the
     * other callbacks are empty.
     */
    private void setupJsBridge() {

        jsBridge = new ChatWebHandler(this, mWebView); // java与js互调接口
        jsBridge.setWebFuncInterface(new WebJsCallback() {
            @Override
            public void lockBack() {
            }

            @Override
            public void dispatchMessage(String message) {
                handleChilliScheme(message);
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void openPlayer(WebPlayerBean webPlayerBean) {

            }

            @Override
            public void closePlayer() {

            }

            @Override
            public void payment(String params) {

            }
        });
    }

    private void handleChilliScheme(String mUrl) {
        if (mUrl == null || !mUrl.startsWith("chilli://")) {
            return;
        }

        // replace removes every occurrence of the prefix, not only the leading one.
        String schemeParams = mUrl.replace("chilli://", "");
        try {
            // A missing "handler" leaves event null, the string switch then throws
            // NullPointerException, and that exception, like any parse error, ends in the outer
            // catch.
            Map params = JsonUtils.fromJson(URLDecoder.decode(schemeParams, "UTF-8"), Map.class);
            String event = (String) params.get("handler"); // 跳转的对象
            switch (event) {
                case "back": {
                    onBackPressed();
                }
                break;
                case "login": {
                    // 跳转到登录页面
                    router.startActivity(PhoneLoginActivity_Second.class);
                }
                break;
                case "recharge": {
                    // 跳转到充值页面
                    router.startActivity(MyWalletPerActivity.class);
                }
                break;
                case "share": {
                    // When sharing is disabled for the channel, the message is dropped without
                    // feedback.
                    if (ChannelUtils.isShareDisabled()) {
                        break;
                    }
                    // 调起分享抽屉
                    if (shareDialog == null) {
                        shareDialog = new ShareSelectPerDialog(this);
                    }
                    shareDialog.show();

                }
                break;

                case "shareWeb": {
                    if (ChannelUtils.isShareDisabled()) {
                        break;
                    }
                    // 调起分享抽屉
                    try {
                        // params arrives as a generic map value, so it is serialised back to JSON
                        // and parsed again into WebShareInfo; failures only print a stack trace.
                        String params_result = JsonUtils.toJson(params.get("params"));
                        WebShareInfo webShareInfo = JsonUtils.fromJson(params_result, WebShareInfo.class);
                        if (webShareDialog == null) {
                            webShareDialog = new ShareSelectDialog(this);
                        }
                        webShareDialog.setShareInfo(webShareInfo);
                        webShareDialog.show();

                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

                case "open_wx_pay": {
                    // 打开微信支付

                    if(!WeChatManager.getApi().isWXAppInstalled()){
                        com.jalvetor.mutter.utils.ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s));
                        // return rather than break; nothing follows the switch, so the effect is
                        // the same.
                        return;
                    }

                    String params_result = JsonUtils.toJson(params.get("params"));

                    Map<String, String> resultmap = (Map<String, String>) JsonUtils.fromJson(params_result, Map.class);
                    String appId = resultmap.get("appid");
                    String noncestr = resultmap.get("noncestr");
                    String partnerid = resultmap.get("partnerid");
                    String prepayid = resultmap.get("prepayid");
                    String timestamp = resultmap.get("timestamp");
                    String sign = resultmap.get("sign");

                    // Kept so that scheduleStatusCheck can query this order after a successful
                    // payment.
                    outTradeNo = resultmap.get("out_trade_no");

                    PayOrderPerBean wxPayInfoBean = new PayOrderPerBean();
                    wxPayInfoBean.appid = appId;
                    wxPayInfoBean.noncestr = noncestr;
                    wxPayInfoBean.partnerid = partnerid;
                    wxPayInfoBean.prepayid = prepayid;
                    wxPayInfoBean.timestamp = timestamp;
                    wxPayInfoBean.sign = sign;

                    // The outcome arrives later as a WeChatPayResultEvent handled by onEvent.
                    WeChatManager.pay(wxPayInfoBean);

                }
                break;

                case "open_ali_pay": {
                    // 打开支付宝支付
                    if (!isAlipayInstalled(this)) {
                        ToastUtils.showShortText("请先下载支付宝app");
                        return;
                    }
                    String params_result = JsonUtils.toJson(params.get("params"));
                    Map<String, String> resultmap = (Map<String, String>) JsonUtils.fromJson(params_result, Map.class);
                    final String info = resultmap.get("info");

                    outTradeNo = resultmap.get("out_trade_no");

                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its
                    // result map is posted to messageHandler as what 1 for handling on the main
                    // thread.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask payTask = new PayTask(ShanDePayWebViewActivity.this);
                            // 调用支付接口
                            Map<String, String> resultMap = payTask.payV2(info, true);
                            Message payMsg = new Message();
                            payMsg.what = 1;
                            payMsg.obj = resultMap;
                            if (messageHandler != null) {
                                messageHandler.sendMessage(payMsg);
                            }
                        }
                    };

                    // 启动支付线程
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                }
                break;

                case "open_sd_wx_pay": {
                    // 打开微信支付
                    if(!WeChatManager.getApi().isWXAppInstalled()){
                        com.jalvetor.mutter.utils.ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s));
                        return;
                    }

                    String params_result = JsonUtils.toJson(params.get("params"));
                    // A params object that is not valid JSON throws JSONException, which the outer
                    // catch swallows before anything is launched.
                    JSONObject payInfoObject = new JSONObject(params_result);

                    // meta_option is overwritten with a fixed JSON array string whatever the page
                    // sent.
                    payInfoObject.put("meta_option", "[{\"s\":\"Android\",\"n\":\"喃喃\",\"id\":\"com.coolpi.mutter\",\"sc\":\"wzsc://\"},{\"s\":\"IOS\",\"n\":\"\",\"id\":\"\",\"sc\":\"\"}]");
                    String mer_key = payInfoObject.get("mer_key").toString();
                    // URLDecoder.decode turned every '+' in the payload into a space, so the
                    // spaces are changed back here; for example "ab c" becomes "ab+c".
                    payInfoObject.put("mer_key", mer_key.replace(" ", "+"));
                    // get throws if mer_order_no is missing, which aborts the payment through the
                    // outer catch.
                    merOrderNo = payInfoObject.get("mer_order_no").toString();

                    // 调起杉德微信支付
                    PayUtil.CashierPay(this, payInfoObject.toString());

                }
                break;

                case "open_sd_ali_pay": {
                    // 打开支付宝支付
                    String params_result = JsonUtils.toJson(params.get("params"));
                    Map<String, String> resultmap = (Map<String, String>) JsonUtils.fromJson(params_result, Map.class);
                    // alipayUrl holds a JSON object string, parsed below, rather than an address
                    // that is opened.
                    String alipayUrl = resultmap.get("alipayUrl");

                    if (!isAlipayInstalled(this)) {
                        ToastUtils.showShortText("请先下载支付宝app");
                        return;
                    }

                    JSONObject payInfoObject = new JSONObject(alipayUrl);

                    // Same rebuild as open_sd_wx_pay, with a different fixed meta_option string.
                    payInfoObject.put("meta_option", "[{\"s\":\"Android\",\"n\":\"喃喃\",\"id\":\"com.coolpi.mutter\",\"sc\":\"sandcash://scpay\"},{\"s\":\"IOS\",\"n\":\"\",\"id\":\"\",\"sc\":\"\"}]");
                    String mer_key = payInfoObject.get("mer_key").toString();
                    payInfoObject.put("mer_key", mer_key.replace(" ", "+"));

                    merOrderNo = payInfoObject.get("mer_order_no").toString();

                    // 调起杉德支付宝支付
                    PayUtil.CashierPay(this, payInfoObject.toString());

                }
                break;

                case "open_web_view": {
                    // 按uri跳转
                    String params_result = JsonUtils.toJson(params.get("params"));

                    Map<String, String> resultmap = (Map<String, String>) JsonUtils.fromJson(params_result, Map.class);

                    // The page-supplied "uri" is handed to RoomNavigator.openDeepLink with an
                    // empty second argument.
                    RoomNavigator.openDeepLink(this, resultmap.get("uri"), "");

                }
                break;
                // friend_circle and weChat are accepted but do nothing, like any unknown handler
                // value.
                case "friend_circle":{
                }
                break;

                case "weChat":{
                }

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // 判断支付宝是否安装
    public boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeChatPayResultEvent weChatPayResultEvent) {
        // payStatus 1 means success; any other value goes to handlePayFailure, where 2 shows the
        // cancel toast, 4 its own message and the rest the generic failure toast.
        int payStatus = weChatPayResultEvent.payStatus;
        if (payStatus == 1) {
            handlePaySuccess();
        } else {
            handlePayFailure(payStatus);
        }

    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    // 支付失败
    private void handlePayFailure(int payStatus) {
        // The loading dialog is dismissed on every failure path, including the timeout.
        FullScreenLoadingDialog.getInstance(this).dismiss();

        if (mWebView != null) {
            // 订单号作为JS字符串字面量转义后传入
            mWebView.loadUrl("javascript:mer_order_no(" + JSONObject.quote(merOrderNo) + ")");
        }

        switch (payStatus) {
            case 2:
                com.jalvetor.mutter.utils.ToastUtils.showShortRes(R.string.recharge_cancel);
                break;
            case 4:
                com.jalvetor.mutter.utils.ToastUtils.showShortRes(R.string.recharge_work_quick_desc_s);
                break;
            default:
                com.jalvetor.mutter.utils.ToastUtils.showShortRes(R.string.recharge_failed);
                break;
        }
    }

    // 支付成功
    private void handlePaySuccess() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        // Removes a queued 5120 message so the timeout toast cannot appear after this success.
        messageHandler.removeMessages(5120);

        com.jalvetor.mutter.utils.ToastUtils.showShortText("充值成功");
        if(mWebView != null){
            // 订单号作为JS字符串字面量转义后传入
            mWebView.loadUrl("javascript:mer_order_no(" + JSONObject.quote(merOrderNo) + ")");
        }
        // Starts the delayed order status query, which does nothing when outTradeNo is empty.
        scheduleStatusCheck();
    }

    private String appendCommonParams(String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) {
            return "";
        }
        String commonQuery = buildCommonQuery();
        if (originalUrl.contains("?")) {
            return originalUrl + "&" + commonQuery;
        }
        return originalUrl + "?" + commonQuery;
    }

    /**
     * Values are concatenated without URL encoding, and the session token is included; stripQuery
     * keeps it out of the navigation logs.
     */
    private String buildCommonQuery() {
        if (!ChannelUtils.commonParamsEnabled) {
            return "_at=2";
        }
        return "user_id=" + UserInfo.BuildSelf().getUid()
                + "&_imei=" + DeviceInfo.getAndroidId()
                + "&_t=200&_v=143000"
                + "&_app=3"
                + "&_s_v=" + DeviceInfo.getOsVersion()
                + "&_s_n=" + DeviceInfo.getDeviceModel()
                + "&_net=" + NetworkUtils.getNetworkType().name()
                + "&_c=" + ChannelUtils.getChannel()
                + "&_at=2"
                + "&_token=" + UserSessionManager.getInstance().getToken()
                + "&_sb_h=" + DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight());
    }

    /**
     * The first query runs 1500 ms after success, and queryPayStatus(true) may add one retry 1500
     * ms later, so at most two queries run.
     */
    private void scheduleStatusCheck() {
        if (TextUtils.isEmpty(outTradeNo)) {
            return;
        }
        // Created on the main thread, so the runnable runs on the main looper; the destroyed check
        // stops a query for a finished activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isDestroyed(ShanDePayWebViewActivity.this)) {
                    return;
                }
                queryPayStatus(true);
            }
        }, 1500);
    }

    /**
     * Shows the verification prompt only when status is 2 and verifyState is 0. Otherwise it
     * retries once if retryOnce is set; errors are ignored.
     */
    private void queryPayStatus(boolean retryOnce) {
        ServiceApi.fetchOrderStatus(outTradeNo, new ApiObserver<PayOrderStatusInfo>() {
            @Override
            public void onSuccess(PayOrderStatusInfo info) {
                if (ActivityUtils.isDestroyed(ShanDePayWebViewActivity.this)) {
                    return;
                }
                // A null info, or any other status pair, counts as not matched and leads to the
                // single retry.
                if (info != null && info.getStatus() == 2 && info.getVerifyState() == 0) {
                    VerifyPrompt verifyService = new VerifyPrompt();
                    verifyService.showVerifyDialog(ShanDePayWebViewActivity.this, info);
                } else if (retryOnce) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityUtils.isDestroyed(ShanDePayWebViewActivity.this)) {
                                return;
                            }
                            queryPayStatus(false);
                        }
                    }, 1500);
                }
            }

            @Override
            public void onError(ApiException exception) {
            }
        });
    }

    private void subscribeRxEvents() {
        // Channel 2 reloads the page and channel 4 finishes the activity; the String payload is
        // ignored by both.
        RxBus.getInstance().toObservable(2, String.class)
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(s -> reloadWebView(s));
        RxBus.getInstance().toObservable(4, String.class)
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(s -> closeActivity(s));
    }

    private void reloadWebView(String s) throws Exception {
        mWebView.reload();
    }

    private void closeActivity(String s) throws Exception {
        finish();
    }

    /**
     * 获取web分享参数
     */
    private void requestShareParams() {
        if (mWebView != null) {
            // evaluateJavascript delivers the script's result as a JSON-serialised string on the
            // main thread, which handleShareInfo parses.
            mWebView.evaluateJavascript("javascript:getShareParams()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    handleShareInfo(s);
                }
            });
        }
    }

    private void handleShareInfo(String result) {
        com.jalvetor.mutter.utils.LogUtils.info(TAG, "share info:" + result);
        // Checked here as well as in the chilli handlers, because the toolbar share icon reaches
        // this path directly.
        if (ChannelUtils.isShareDisabled()) {
            return;
        }
        try {
            // Unparseable page output is caught and logged, and no dialog is shown.
            WebShareInfo webShareInfo = JsonUtils.fromJson(result, WebShareInfo.class);
            if (webShareDialog == null) {
                webShareDialog = new ShareSelectDialog(this);
            }
            webShareDialog.setShareInfo(webShareInfo);
            webShareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openBill(View v) throws Exception {
        router.startActivity(BillPerActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10103 is forwarded to the Tencent SDK with QqShareManager as its listener
        // before the base class sees the result.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QqShareManager.getInstance());
        }
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK for request 100, the mini program path is built from the OrderInfo
        // payExtra. For example, path_url "pages/zf/index?" with tokenId "T1" gives
        // "pages/zf/index?token_id=T1". A JSONException leaves the initial values, and the launch
        // still happens.
        if (resultCode == RESULT_OK && requestCode == 100) {
            String wx_app_id = "YOUR_WX_APP_ID";
            String mini_program_path = "pages/zf/index?"; // 需要动态调用，拼接token_id

            OrderInfo payOrderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");

            if(payOrderInfo != null){
                JSONObject wechat_app_info = null;
                try {
                    wechat_app_info = new JSONObject(payOrderInfo.getPayExtra());
                    wx_app_id = wechat_app_info.get("wx_app_id").toString();
                    mini_program_path = wechat_app_info.get("path_url").toString() + "token_id=" + payOrderInfo.getTokenId();
                    String gh_ori_id = wechat_app_info.get("gh_ori_id").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Always launches with type 0, after any successful or failed parse.
                launchMiniProgram(this, wx_app_id, mini_program_path, "YOUR_MINI_PROGRAM_ORIGINAL_ID", 0);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's history and leaves the activity only when there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The bridge interface is removed before destroy, and the field is nulled so that later
        // callbacks which check mWebView skip the page.
        if (mWebView != null) {
            try {
                mWebView.removeAllViews();
                mWebView.removeJavascriptInterface("android");
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView = null;
        }

        WeChatManager.unregister();
        QqShareManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying a data URI are handled: payCode "2" means success, and any other
        // or missing code goes to handlePayFailure(2), the cancel toast.
        if (intent != null && intent.getData() != null) {
            String code = intent.getData().getQueryParameter("payCode");
            if ("2".equals(code)) {
                // 支付成功
                handlePaySuccess();
            } else {
                // 支付失败
                handlePayFailure(2);
            }

        }
    }

    /**
     * 跳转到微信小程序
     * @param context               上下文
     * @param wxAppId               微信开放平台的App Id
     * @param path                  小程序相对路径
     * @param originalAppId         小程序原始id
     * @param type                  0（默认）：正式版；1：开发版；2：体验版。
     */
    public static void launchMiniProgram(Context context,String wxAppId,String path,String originalAppId,int type) {
        // The app id is registered before the request is sent; type follows the values listed
        // above.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
        wxApi.registerApp(wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalAppId;
        req.path = path;
        req.miniprogramType = type;
        wxApi.sendReq(req);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_lay;
    }

    // 日志中去掉查询参数，避免输出token
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Web page view client
    ///////////////////////////////////////////////////////////////////////////
    public class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            com.jalvetor.mutter.utils.LogUtils.info(TAG, "shouldOverrideUrlLoading url:" + stripQuery(url));
            if (url.startsWith("chilli://")) {
                handleChilliScheme(url);
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                mWebView.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            com.jalvetor.mutter.utils.LogUtils.info(TAG, "onPageStarted url:" + stripQuery(url));
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            com.jalvetor.mutter.utils.LogUtils.info(TAG, "onPageFinished url:" + stripQuery(url) + "  mWebView.getTitle() = " + mWebView.getTitle());

            super.onPageFinished(view, url);

            String webTitle = view.getTitle();
            // The page title is used only when no title came with the intent.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(webTitle)) {
                mToolbar.setTitle(webTitle);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such pages are never shown.
            handler.cancel();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Progress chrome client
    ///////////////////////////////////////////////////////////////////////////
    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}

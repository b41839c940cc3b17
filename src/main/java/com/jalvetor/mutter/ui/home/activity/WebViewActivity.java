package com.jalvetor.mutter.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alipay.sdk.app.PayTask;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.base.event.SoftKeyboardDownEvent;
import com.jalvetor.mutter.base.event.SoftKeyboardUpEvent;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.base.im.bean.MessageSendStatus;
import com.jalvetor.mutter.jsbridge.ChatWebHandler;
import com.jalvetor.mutter.jsbridge.WebConfigCache;
import com.jalvetor.mutter.jsbridge.WebJsCallback;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dsbridge.common.core.bean.WebPlayerBean;
import com.jalvetor.mutter.common.dsbridge.jsapp.bean.WebConfigInfo;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean;
import com.jalvetor.mutter.manager.FriendManager;
import com.jalvetor.mutter.network.api.RoomApiRequests;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.module.login.contract.ContentPresenter;
import com.jalvetor.mutter.module.login.contract.RouterConfigView;
import com.jalvetor.mutter.login.presenter.RouterConfigPresenter;
import com.jalvetor.mutter.qq.share.QqShareManager;
import com.jalvetor.mutter.mine.verify.VerifyPrompt;
import com.jalvetor.mutter.router.LinkRouter;
import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean;
import com.jalvetor.mutter.ui.home.event.GroupAllReadEvent;
import com.jalvetor.mutter.ui.home.event.RealNameEvent;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.RoomShareActivity;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.RoomShareViewModel;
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
import com.jalvetor.mutter.ui.room.event.DownMp4EndEvent;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.SendGiftReferDataBean;
import com.jalvetor.mutter.ui.talk.event.NewGroupMessageEvent;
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
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.FixDWebView;
import com.jalvetor.mutter.view.WebPlayerView;
import com.jalvetor.mutter.wxapi.api.WeChatManager;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ai.zile.app.base.bus.RxBus;

public class WebViewActivity extends BaseActivity implements RouterConfigView {

    private static final String TAG = WebViewActivity.class.getName();
    @BindView(R.id.lyNoNetwork)
    ConstraintLayout lyNoNetwork;

    @BindView(R.id.progressLottie)
    LottieAnimationView progressLottie;

    @BindView(R.id.ivNoNetwork)
    ImageView ivNoNetwork;
    @BindView(R.id.ivNoNetworkBack)
    ImageView ivNoNetworkBack;

    @BindView(R.id.tvNoNetworkDes)
    TextView tvNoNetworkDes;

    @BindView(R.id.tvNoNetworkRequest)
    TextView tvNoNetworkRequest;
    @BindView(R.id.web_view)
    FixDWebView mWebView;
    @BindView(R.id.progress_bar_id)
    ProgressBar mProgressBar;
    @BindView(R.id.webPlayerView)
    WebPlayerView webPlayerView;
    @BindView(R.id.id_toolbar_id)
    BaseToolBar mToolbar;

    @BindView(R.id.base_view_id)
    LinearLayout mRootView;


    /**
     * Placeholder title; it is non-empty, so TitleChromeClient will not replace it with the page
     * title until applyTitleBarStyle reassigns it, possibly to null from the Intent.
     */
    private String title = "标题";


    /**
     * Target address. It starts as the DATA_URL extra and is replaced by the resolved address in
     * onNavSuccess when the extra was a route key.
     */
    private String url = "";

    /**
     * Created lazily on the first "share" bridge command and reused after that.
     */
    private ShareSelectPerDialog shareDialog;
    /**
     * Created lazily and shared by the "shareWeb" bridge command and the toolbar share icon
     * (through showShareInfo).
     */
    private ShareSelectDialog shareWebDialog;
    /**
     * Value of the page's "share" query parameter; it becomes null when the parameter is absent,
     * so every reader checks TextUtils.isEmpty before comparing to "1".
     */
    private String shareEnabled = "0";
    /**
     * Value of the page's "fill" query parameter; "1" hides the toolbar in applyTitleBarStyle when
     * no WebConfigInfo is present.
     */
    private String fillFlag = "0";
    /**
     * Set once the page reports itself loaded through the bridge; after that, onReceivedError no
     * longer swaps in the offline overlay.
     */
    private boolean pageLoaded = false;

    /**
     * Only created for route-key URLs; onDestroy detaches this view from it when it exists.
     */
    private ContentPresenter presenter;
    /**
     * Comes from the DATA_CONFIG extra, or failing that from WebConfigCache in initAndLoad; when
     * null, styling falls back to Intent extras.
     */
    private WebConfigInfo webConfig;
    /**
     * Counts taps on the retry button; retryLoad resets it at 10.
     */
    private int reloadCount = 0;

    /**
     * Mirrors the config or Intent flag that decides whether the toolbar shows a real title.
     */
    private boolean titleVisible = true;

    /**
     * Created in initJsBridge after the WebView is configured; it is null until then, so callers
     * check it first.
     */
    private ChatWebHandler jsBridge;
    /**
     * Makes onResume ignore the first resume after creation, so the page is only told about
     * returns from other screens.
     */
    private boolean skipFirstResume = true;
    /**
     * Set when the page calls lockBack. From then on, back presses are passed to the page instead
     * of being handled natively.
     */
    private boolean bridgeReady = false;

    /**
     * Order number of the last payment started. It is sent back to the page through mer_order_no
     * and used by queryPayStatus.
     */
    private String outTradeNo = "";

    /**
     * The what-code payHandler uses to recognise an Alipay result posted from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * A what-code that makes payHandler dismiss the loading dialog and show a timeout toast;
     * onPaySuccess removes any pending copy.
     */
    private static final int WECHAT_PAY_OUT_TIME = 0X1400;

    /**
     * Path part of a route-key URL before '?', which UrlUtils.getHostUrl resolves after the router
     * config loads.
     */
    private String baseUrl;
    /**
     * Query part of a route-key URL after '?', appended again to the resolved address in
     * onNavSuccess.
     */
    private String queryString;
    /**
     * Set by the "go_identity_auth" command; RealNameEvent results are only forwarded to the page
     * while it is true.
     */
    private boolean identityAuthPending;

    private static boolean isAppHost(String target) {
        try {
            Uri uri = Uri.parse(target);
            String host = uri.getHost();
            if (host == null) {
                return false;
            }
            // The host is lower-cased so mixed-case hosts still match the lower-case domain
            // literals.
            host = host.toLowerCase(Locale.ROOT);
            if (!"https".equalsIgnoreCase(uri.getScheme())) {
                return false;
            }
            // Exact match or a "."-prefixed suffix, so a lookalike host that merely ends with the
            // domain text is rejected.
            return host.equals("jalvetor360.com") || host.endsWith(".jalvetor360.com")
                    || host.equals("jalvetor.com") || host.endsWith(".jalvetor.com");
        } catch (Exception e) {
            return false;
        }
    }

    private String appendCommonParams(String target) {
        if (TextUtils.isEmpty(target)) {
            return "";
        }
        // A plain contains check: a '?' anywhere, including after a '#' fragment, selects '&'.
        if (target.contains("?")) {
            return target + "&" + buildCommonParams();
        }
        return target + "?" + buildCommonParams();
    }

    /**
     * Asks the server for the status of outTradeNo. If the order has status 2 and verify state 0,
     * it shows the verification dialog. Otherwise, when retryOnFail is true, it queries once more
     * after 1500 ms with retry off, so there are at most two queries per call. Errors are ignored.
     */
    private void queryPayStatus(boolean retryOnFail) {
        ServiceApi.fetchOrderStatus(outTradeNo, new ApiObserver<PayOrderStatusInfo>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(PayOrderStatusInfo data) {
                if (ActivityUtils.isActivityAlive(WebViewActivity.this)) {
                    // Any other status, a null body, or a second failed attempt simply ends the
                    // check.
                    if (data != null && data.getStatus() == 2 && data.getVerifyState() == 0) {
                        new VerifyPrompt().showVerifyDialog(WebViewActivity.this, data);
                    } else if (retryOnFail) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityUtils.isActivityAlive(WebViewActivity.this)) {
                                    queryPayStatus(false);
                                }
                            }
                        }, 1500);
                    }
                }
            }
        });
    }

    /**
     * Reads the "share" and "fill" flags from the URL's query. Any parse failure is caught, and
     * the previous values are kept.
     */
    private void parseShareParams() {
        try {
            Uri uri = Uri.parse(url.replace("/#", ""));
            shareEnabled = uri.getQueryParameter("share");
            fillFlag = uri.getQueryParameter("fill");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used when a route-key URL cannot be resolved into an http address. It shows a toast and
     * closes the screen.
     */
    private void finishOnError() {
        ToastUtils.showShortRes(R.string.get_url_key_failed);
        finish();
    }

    /**
     * Builds the query string of user, device, network, channel and session values appended to
     * app-domain pages. When the channel disables params, it is reduced to "_at=2".
     */
    private String buildCommonParams() {
        // With params disabled, the page gets no user id or token.
        if (!ChannelUtils.paramsEnabled) {
            return "_at=2";
        }

        return "user_id=" + UserInfo.BuildSelf().getUid()
                + "&_imei=" + DeviceInfo.getAndroidId()
                + "&_t=200"
                + "&_v=143000"
                + "&_app=3"
                + "&_s_v=" + DeviceInfo.getOsVersion()
                + "&_s_n=" + DeviceInfo.getDeviceModel()
                + "&_net=" + NetworkUtils.getNetworkType().name()
                + "&_c=" + ChannelUtils.getChannel()
                + "&_at=2&_token=" + UserSessionManager.getInstance().getToken()
                + "&_sb_h=" + DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight());
    }

    /**
     * Calls the page's getShareParams function; the callback receives the JSON-encoded return
     * value, which showShareInfo parses.
     */
    private void requestShareParams() {
        if (mWebView != null) {
            // evaluateJavascript runs asynchronously, and its callback is delivered on the UI
            // thread, so the dialog can be shown directly.
            mWebView.evaluateJavascript("javascript:getShareParams()", value -> {
                showShareInfo(value);
            });
        }
    }

    private void handleBridgeUrl(String requestDsb) {
        if (null == requestDsb) {
            return;
        }
        String text = "chilli://";
        // Bridge messages without the scheme prefix are dropped here, including ones passed in
        // through dispatchMessage.
        boolean isJSB = requestDsb.startsWith(text);
        if (isJSB) {
            // replace removes every occurrence of the prefix, not only the leading one.
            requestDsb = requestDsb.replace(text, "");
            try {
                // The payload is percent-encoded JSON, e.g. "%7B%22handler%22%3A%22back%22%7D"
                // decodes to {"handler":"back"}.
                String url = URLDecoder.decode(requestDsb, "UTF-8");
                Map data = (Map) JsonUtils.fromJsonType(url, Map.class);
                // A missing "handler" gives null, and switching on null throws; the catch below
                // absorbs it.
                String doType = (String) data.get("handler");
                // Most cases return directly. Only "clanApply" and "send_intimate_update" break
                // out and reach the RxBus post after the switch.
                switch (doType) {

                    // Goes through onBackPressed, so bridge back-locking and WebView history still
                    // apply; "back2" closes the screen outright.
                    case "back":
                        onBackPressed();
                        return;
                    case "back2":
                        finish();
                        return;
                    case "login":

                        router.startActivity(PhoneLoginActivity_Second.class);

                        return;
                    case "title_adorn":

                        UserSessionManager.getInstance().refreshSelfUserInfo(false);

                        return;
                    case "deleteGroup":

                        RxBus.getInstance().post(3, "1");

                        EventBus.getDefault().post(new GroupAllReadEvent(true));
                        finish();
                        return;
                    case "recharge":
                        router.startActivity(MyWalletPerActivity.class);
                        return;
                    case "share":
                        // Restricted channels get no share UI; the same check guards "shareWeb"
                        // and showShareInfo.
                        if (ChannelUtils.isRestricted()) {
                            return;
                        }
                        if (shareDialog == null) {
                            shareDialog = new ShareSelectPerDialog(this);
                        }
                        shareDialog.show();

                        return;
                    // "params" is serialised and parsed again to turn whatever Gson produced into
                    // a plain Map before fields are read. The same round trip is used by every
                    // case that reads params.
                    case "room": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(data.get("params")), Map.class);
                        String roomId = (String) params.get("roomId");
                        if (!TextUtils.isEmpty(roomId)) {

                            // Records the entry source as the current toolbar title, so room
                            // statistics show which H5 page opened the room.
                            RoomStatistics.INSTANCE.setEnterFrom("H5title<" + mToolbar.getTitle() + ">");
                            RoomNavigator.joinRoomById(this, roomId, 0, "");
                        }
                        return;
                    }
                    case "personal": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(data.get("params")), Map.class);
                        String userId = (String) params.get("userId");
                        if (!TextUtils.isEmpty(userId)) {
                            // Non-numeric ids are ignored, so Integer.parseInt only sees digit
                            // strings; a digit string too long for an int still throws and is
                            // caught below.
                            if (TextUtils.isDigitsOnly(userId))
                                RoomNavigator.openPersonalCenterInPage(router, Integer.parseInt(userId), 12);
                        }
                        return;
                    }
                    // Same dialog as the toolbar share icon, but the share data comes directly
                    // from the command's params instead of getShareParams.
                    case "shareWeb":
                        if (ChannelUtils.isRestricted()) {
                            return;
                        }
                        try {
                            String paramsJson = JsonUtils.toJson(data.get("params"));
                            WebShareInfo shareInfo = (WebShareInfo) JsonUtils.fromJsonType(paramsJson, WebShareInfo.class);
                            if (null == shareWebDialog) {
                                shareWebDialog = new ShareSelectDialog(this);
                            }
                            shareWebDialog.setShareInfo(shareInfo);
                            shareWebDialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        return;
                    // Hands the "router" string to LinkRouter, which decides the destination.
                    case "host_router_config": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(data.get("params")), Map.class);
                        String routerController = (String) params.get("router");
                        LinkRouter.instance.route(this, routerController);
                        return;
                    }
                    case "open_clan_datum": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(data.get("params")), Map.class);
                        String clanId = (String) params.get("clanId");
                        String clanHeadPic = (String) params.get("clanHeadPic");
                        String clanName = (String) params.get("clanName");
                        String clanAnnouncement = (String) params.get("clanAnnouncement");
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/fragment/seekfriend/settinggroupinfo").withString("clanHeadPic", clanHeadPic)
                               .withString("clanName", clanName).withString("clanAnnouncement", clanAnnouncement).navigation();
                        return;
                    }
                    // The group list must be fetched before opening the group chat; navigation
                    // only happens when the fetch returns a non-null list, which is also stored on
                    // FriendManager.
                    case "open_clan_chatroom":
                        FriendManager.getInstance().fetchGroupList(new FriendManager.GroupListCallback() {
                            @Override
                            public void onGroupList(GroupListBean groupListBean) {
                                if (null != groupListBean) {
                                    FriendManager.getInstance().groupList = groupListBean;
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/talk/group").navigation();
                                    EventBus.getDefault().post(new GroupAllReadEvent());
                                }
                            }
                        });
                        return;
                    case "weChat":
                        return;
                    case "friend_circle":
                        return;

                    case "open_web_view": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(data.get("params")), Map.class);
                        String uri = (String) params.get("uri");
                        RoomNavigator.openWebUrl(this, uri);
                        return;
                    }
                    // Builds a local group notice from the page's userName and type and sends it
                    // to the clan chat. A non-numeric type makes parseInt throw, and the catch
                    // below stops the command.
                    case "clanEdit": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(data.get("params")), Map.class);
                        String userName = (String) params.get("userName");
                        String type = (String) params.get("type");
                        final GroupTalkHistoryBean historyBean = new GroupTalkHistoryBean();
                        historyBean.commandId = 402;
                        historyBean.messageItemType = 3;
                        historyBean.messageState = 1;
                        historyBean.clanType = Integer.parseInt(type);
                        GroupChatNoticeUserInfoBean targetUserInfo = new GroupChatNoticeUserInfoBean();
                        targetUserInfo.setNickName(userName);
                        historyBean.targetUserInfo = targetUserInfo;

                        GroupChatNoticeUserInfoBean userInfo = new GroupChatNoticeUserInfoBean();
                        userInfo.setNickName(UserSessionManager.getInstance().getUser().userName);
                        historyBean.userInfo = userInfo;
                        // Success and failure post the same events, so the chat screen shows the
                        // notice whatever the send result.
                        ImManager.INSTANCE.sendGroupMessage(FriendManager.getInstance().groupList.getClanChatId(), MessageSendStatus.RECEIVED, historyBean.toGroupNoticeMessage()
                                , new ResultCallback<BaseMessageBean>() {
                                    @Override
                                    public void onSuccess(BaseMessageBean data) {

                                        EventBus.getDefault().post(historyBean);
                                        EventBus.getDefault().post(new NewGroupMessageEvent(FriendManager.getInstance().groupList.getClanChatId()));
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        EventBus.getDefault().post(historyBean);
                                        EventBus.getDefault().post(new NewGroupMessageEvent(FriendManager.getInstance().groupList.getClanChatId()));
                                    }
                                });
                        return;
                    }
                    // Reaches the RxBus post below without any other action.
                    case "clanApply": {


                        break;
                    }
                    // All four params must be numeric strings; a missing or non-numeric value
                    // throws in parseInt before the event is posted.
                    case "send_intimate_update": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(data.get("params")), Map.class);
                        String price = (String) params.get("price");
                        String giftNum = (String) params.get("giftNum");
                        String dataNum = (String) params.get("dataNum");
                        String goodsId = (String) params.get("goodsId");
                        EventBus.getDefault().post(new SendGiftReferDataBean(Integer.parseInt(price), Integer.parseInt(giftNum), Integer.parseInt(dataNum), Integer.parseInt(goodsId)));

                        break;
                    }
                    // Type "2" shares to the chat lobby and opens it; type "1" opens the room
                    // share screen; other types do nothing. A missing type throws on equals and is
                    // caught.
                    case "share_clan": {
                        Map params = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(data.get("params")), Map.class);
                        String type = (String) params.get("type");
                        String clanId = (String) params.get("clanId");
                        if (type.equals("2")) {

                            RoomShareViewModel roomShareViewModel = new RoomShareViewModel(getApplication());
                            roomShareViewModel.initFliterAttribute(this);

                            roomShareViewModel.shareToUser(2, RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()), Integer.parseInt(clanId), 0).observe(this, shareResultModel -> ToastUtils.showShortText("已分享至聊天大厅"));
                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/activity/chatlobby").navigation();
                        } else if (type.equals("1")) {

                            RoomShareActivity.Companion.start(this, Integer.parseInt(clanId));
                        }
                        return;
                    }
                    // Marks that a real-name result is awaited, so the later RealNameEvent is
                    // forwarded to the page.
                    case "go_identity_auth":
                        identityAuthPending = true;
                        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/ui/union/inputpersonalinfo").navigation();
                        return;
                    // Hides the loader and marks the page loaded, which stops onReceivedError from
                    // replacing it with the offline overlay.
                    case "page_finished":
                        progressLottie.setVisibility(View.GONE);
                        pageLoaded = true;
                        return;
                    case "open_wx_pay":
                        startWxPay(data.get("params"));
                        return;
                    case "open_ali_pay":
                        startAliPay(data.get("params"));
                        return;
                    default:
                        return;
                }

                // Only reached by the two cases that use break.
                RxBus.getInstance().post(3, "1");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initJsBridge() {
        jsBridge = new ChatWebHandler(this, mWebView);
        jsBridge.setWebFuncInterface(new WebJsCallback() {
            // Once the page asks for this, native back presses and toolbar back taps are sent to
            // the page through registerWatchBack.
            @Override
            public void lockBack() {
                bridgeReady = true;
            }

            @Override
            public void payment(String json) {
                handlePayPlatform(json);
            }

            @Override
            public void openPlayer(WebPlayerBean info) {
                if (webPlayerView != null) {
                    webPlayerView.playMedia(info);
                }
            }

            @Override
            public void closePlayer() {
                if (webPlayerView != null) {
                    webPlayerView.reset();
                }
            }

            // Also marks the page loaded, so a later sub-resource error does not swap the page for
            // the offline overlay.
            @Override
            public void hideLoading() {
                if (progressLottie != null) progressLottie.setVisibility(View.GONE);
                pageLoaded = true;
            }

            @Override
            public void dispatchMessage(String json) {
                handleBridgeUrl(json);
            }

            // It sets pageLoaded to true as well, which also turns off the offline overlay for
            // later errors.
            @Override
            public void showLoading() {
                if (progressLottie != null) progressLottie.setVisibility(View.VISIBLE);
                pageLoaded = true;
            }
        });
    }

    /**
     * Any String posted on RxBus channel 2 reloads the page. The subscription is disposed
     * automatically on ON_DESTROY, so it cannot outlive the activity.
     */
    private void subscribeReloadEvent() {
        RxBus.getInstance().observe(2, String.class)
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this,
                        Lifecycle.Event.ON_DESTROY)))
                .subscribe(s -> reloadPage(s));
    }

    /**
     * Styles the toolbar, status bar and background. The WebConfigInfo is used when present;
     * otherwise the Intent extras and the URL's "fill" flag decide. It ends by adding the share
     * icon when sharing is allowed.
     */
    private void applyTitleBarStyle() {
        // The config branch and the extras branch lay out the screen the same way; they differ in
        // title source, divider colour and the extra colour overrides.
        if (webConfig != null) {
            // A hidden title runs full screen: toolbar gone, content drawn under the status bar,
            // and the status bar style chosen by the IS_BLACK_BAR extra, which defaults to true.
            if (!webConfig.getTitleShow()) {
                mToolbar.setVisibility(View.GONE);
                progressLottie.setVisibility(View.VISIBLE);
                // The IS_BLACK_BAR extra is read here too, even though the rest of this branch
                // comes from the config.
                if (getIntent().getBooleanExtra("IS_BLACK_BAR", true)) {
                    setStatusBarStyle(104);
                } else {
                    setStatusBarStyle(105);
                }
                mRootView.setFitsSystemWindows(false);
            } else {
                mToolbar.setVisibility(View.VISIBLE);
                ivNoNetworkBack.setVisibility(View.GONE);
                progressLottie.setVisibility(View.VISIBLE);
                setStatusBarStyle(103);
                mToolbar.setLineColor(R.color.color_000000_0);
                mRootView.setFitsSystemWindows(true);
                // With the toolbar showing, the offline icon is pushed down 69 dp so it sits below
                // the toolbar.
                ViewGroup.LayoutParams params = ivNoNetwork.getLayoutParams();
                if (params instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) params).topMargin = DisplayUtils.dp2px(69.0F);
                }

                try {
                    if (!TextUtils.isEmpty(webConfig.getTitleColor())) {
                        StatusBarUtils.setStatusBarColor(this, Color.parseColor(webConfig.getTitleColor()));
                        mToolbar.setBackgroundToolbarColor(Color.parseColor(webConfig.getTitleColor()));
                    }

                    if (!TextUtils.isEmpty(webConfig.getTextColor())) {
                        mToolbar.setTitleColorColor(Color.parseColor(webConfig.getTextColor()));
                    }

                    // Any value other than "white", including null, gives the dark back icon.
                    if ("white".equals(webConfig.getBackColor()))
                        mToolbar.setBackIcon(R.mipmap.ic_back);
                    else
                        mToolbar.setBackIcon(R.mipmap.ic_back_black1);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // A hidden title is replaced by three spaces rather than "". That keeps the title
                // non-empty, so onReceivedTitle will not show the page's own title.
                title = webConfig.getText();
                titleVisible = webConfig.getTextShow();
                // Example: text "Pay" with textShow false gives a toolbar showing "   ".
                if (!titleVisible) {
                    title = "   ";
                }
                mToolbar.setTitle(title);
            }

            // A comma-separated list becomes a top-to-bottom gradient. For example,
            // "#FFFFFF,#000000" fades from white to black; one value gives a solid colour. An
            // unparsable colour is caught and leaves the default background.
            if (!TextUtils.isEmpty(webConfig.getBodyBackground())) {
                String[] parts = webConfig.getBodyBackground().split(",");
                try {
                    if (parts.length > 1) {
                        int[] colors = new int[parts.length];
                        for (int i = 0; i < parts.length; i++) {
                            colors[i] = Color.parseColor(parts[i]);
                        }
                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        mRootView.setBackground(gd);
                    } else {
                        mRootView.setBackgroundColor(Color.parseColor(webConfig.getBodyBackground()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Full screen is used when the DATA_IS_SCREEN extra is set or the URL has fill=1.
            if (getIntent().getBooleanExtra("DATA_IS_SCREEN", false)
                    || (!TextUtils.isEmpty(fillFlag) && "1".equals(fillFlag))) {
                mToolbar.setVisibility(View.GONE);
                progressLottie.setVisibility(View.VISIBLE);
                if (getIntent().getBooleanExtra("IS_BLACK_BAR", true)) {
                    setStatusBarStyle(104);
                } else {
                    setStatusBarStyle(105);
                }
                mRootView.setFitsSystemWindows(false);
            } else {
                mToolbar.setVisibility(View.VISIBLE);
                ivNoNetworkBack.setVisibility(View.GONE);
                progressLottie.setVisibility(View.VISIBLE);
                setStatusBarStyle(103);
                mToolbar.setLineColor(R.color.color_d8d8d9);
                mRootView.setFitsSystemWindows(true);
                ViewGroup.LayoutParams params = ivNoNetwork.getLayoutParams();
                if (params instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) params).topMargin = DisplayUtils.dp2px(69.0F);
                }
            }

            // A missing extra makes title null. TitleChromeClient then falls back to the page's
            // own title, because TextUtils.isEmpty(null) is true.
            title = (getIntent()).getStringExtra("DATA_TITLE");
            titleVisible = getIntent().getBooleanExtra("DATA_IS_ISSHOWTITLE", true);
            // Hiding the title by extra only skips setting it; title itself is kept, so the page
            // title still cannot override a non-empty value.
            if (!TextUtils.isEmpty(title) && titleVisible) {
                mToolbar.setTitle(title);
            }
        }
        // The share icon needs share=1 and must not be in DATA_IS_SCREEN mode; in that mode the
        // toolbar is hidden anyway.
        if (!(getIntent()).getBooleanExtra("DATA_IS_SCREEN", false)
                && !TextUtils.isEmpty(shareEnabled)
                && "1".equals(shareEnabled)) {
            mToolbar.setMenuIcon(R.mipmap.share_icon_black, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    EventTracker.report(WebViewActivity.this, "activity_share", null, null);
                    requestShareParams();
                }
            });
        }
    }

    /**
     * Parses the page's share JSON into WebShareInfo and shows the share dialog. Restricted
     * channels and parse failures end quietly after logging.
     */
    private void showShareInfo(String shareJson) {
        LogUtils.info(TAG, "share info:" + shareJson);
        if (ChannelUtils.isRestricted()) {
            return;
        }
        try {
            WebShareInfo shareInfo = JsonUtils.fromJson(shareJson, WebShareInfo.class);
            if (null == shareWebDialog) {
                shareWebDialog = new ShareSelectDialog(this);
            }
            shareWebDialog.setShareInfo(shareInfo);
            shareWebDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry button handler. Each tap hides the offline overlay. Taps 1 to 9 reload the page, and
     * tap 10 only resets the counter, so the next tap starts again at 1. App-domain pages get the
     * common params and keep the loader; others load bare.
     */
    private void retryLoad(View view) throws Exception {
        reloadCount++;
        lyNoNetwork.setVisibility(View.GONE);
        if (reloadCount >= 10) {
            reloadCount = 0;
        } else {
            if (isAppHost(url)) {
                progressLottie.setVisibility(View.VISIBLE);
                mWebView.loadUrl(appendCommonParams(url));
            } else {
                progressLottie.setVisibility(View.GONE);
                mWebView.loadUrl(url);
            }
            // Clearing history stops back navigation from returning to the blank error page loaded
            // by onReceivedError.
            mWebView.clearHistory();
        }
    }

    /**
     * Back button on the offline overlay; it closes the screen without consulting the page.
     */
    private void onBackClick(View view) throws Exception {
        finish();
    }

    /**
     * Toolbar back goes to the page once bridgeReady is set; before that it closes the screen.
     * WebView history is not used here, unlike onBackPressed.
     */
    private void onNavBackClick(View view) throws Exception {
        if (bridgeReady) {
            if (jsBridge != null) {
                jsBridge.registerWatchBack();
            }
        } else {
            finish();
        }
    }

    /**
     * The RxBus payload is ignored; any post reloads the current page.
     */
    private void reloadPage(String s) throws Exception {
        mWebView.reload();
    }

    /**
     * Only app-domain pages receive the common params and keep the loader visible until the page
     * hides it; other pages hide it at once.
     */
    private void loadPageUrl() {
        if (isAppHost(url)) {
            mWebView.loadUrl(appendCommonParams(url));
        } else {
            progressLottie.setVisibility(View.GONE);
            mWebView.loadUrl(url);
        }
    }

    /**
     * Reads "platform" from the bridge payment JSON and starts WeChat Pay for "2" or Alipay for
     * "3", passing the "orderInfo" object. Other values, null input and parse errors do nothing.
     */
    private void handlePayPlatform(String json) {
        if (json == null) {
            return;
        }

        try {
            Map data = (Map) JsonUtils.fromJsonType(json, Map.class);
            String payPlatform = (String) data.get("platform");
            // A missing platform makes the switch throw on null; the empty catch absorbs it.
            switch (payPlatform) {
                case "2":
                    //wechat pay
                    startWxPay(data.get("orderInfo"));
                    break;
                case "3":
                    // alipay
                    startAliPay(data.get("orderInfo"));
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs an Alipay order. It checks that Alipay is installed and reads the "info" order string
     * and "out_trade_no". payV2 blocks, so it runs on a new thread, and the result map is posted
     * to payHandler on the main thread.
     */
    private void startAliPay(Object orderInfo) {
        try {
            if (!isAlipayInstalled(this)) {
                ToastUtils.showShortText("请先下载支付宝app");
                return;
            }
            // The install check comes first, so a missing app shows a toast even when no order was
            // passed.
            if (orderInfo == null) {
                return;
            }
            Map data = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(orderInfo), Map.class);
            String info = (String) data.get("info");
            outTradeNo = (String) data.get("out_trade_no");

            // The result is only delivered if payHandler is still set; onDestroy clears it, so a
            // payment that finishes after the screen closes is dropped.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(WebViewActivity.this);
                    Map<String, String> result = alipay.payV2(info, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    if (payHandler != null) {
                        payHandler.sendMessage(msg);
                    }
                }
            };

            // A new thread is started for each payment.
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortRes(R.string.recharge_failed);
        }
    }

    /**
     * Waits 1500 ms before the first status query. queryPayStatus may add one more check 1500 ms
     * later, and nothing is scheduled without an order number.
     */
    private void scheduleOrderCheck() {
        if (TextUtils.isEmpty(outTradeNo)) {
            return;
        }
        // Bound to the main looper, so the query and any dialog start on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isActivityAlive(WebViewActivity.this)) {
                    queryPayStatus(true);
                }
            }
        }, 1500);
    }

    /**
     * Created at field initialisation on the UI thread, so the no-arg Handler uses the main
     * looper; the Alipay thread relies on this to hand its result back to the UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Handled before the switch, so a timeout never reaches the Alipay branch.
            if (what == WECHAT_PAY_OUT_TIME) {
                if (WebViewActivity.this != null) {
                    FullScreenLoadingDialog.getInstance(WebViewActivity.this).dismiss();
                }
                ToastUtils.showShortText("支付超时");
                return;
            }
            switch (what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map from payV2; AliPayPerResult reads its resultStatus field.
                    AliPayPerResult payResult = new AliPayPerResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    LogUtils.verbose("aaaaaaadddddd", "resultStatus:" + resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        onPaySuccess();

                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        // Result "6001" maps to type 2, which shows the cancel toast in
                        // onPayResult.
                        onPayResult(2);
                    } else if (TextUtils.equals(resultInfo, "5000")) {
                        // Result "5000" maps to type 4, the separate message in onPayResult; every
                        // other status maps to type 3, the generic failure toast.
                        onPayResult(4);
                    } else {
                        onPayResult(3);
                    }
                }
                // Falls through after the Alipay case as well, where it has no effect.
                default:
                    break;
            }
        }
    };

    /**
     * Starts WeChat Pay from the order map the page sent. It copies the six signed fields into
     * PayOrderPerBean and saves out_trade_no for the result callbacks. The result arrives later as
     * a WeChatPayResultEvent.
     */
    private void startWxPay(Object orderInfo) {

        try {
            if (!WeChatManager.getApi().isWXAppInstalled()) {
                ToastUtils.showShortText(AppUtils.getString2(R.string.please_install_wechat_s));
                return;
            }
            if (orderInfo == null) {
                return;
            }
            // The same JSON round trip as the bridge handlers turns the order object into a plain
            // Map.
            Map data = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(orderInfo), Map.class);
            String appid = (String) data.get("appid");
            String noncestr = (String) data.get("noncestr");
            String partnerid = (String) data.get("partnerid");
            String prepayid = (String) data.get("prepayid");
            String timestamp = (String) data.get("timestamp");
            String sign = (String) data.get("sign");
            // Saved before pay is called, so the event handler can report this order number to the
            // page.
            outTradeNo = (String) data.get("out_trade_no");

            PayOrderPerBean wxPay = new PayOrderPerBean();
            wxPay.appid = appid;
            wxPay.noncestr = noncestr;
            wxPay.partnerid = partnerid;
            wxPay.prepayid = prepayid;
            wxPay.timestamp = timestamp;
            wxPay.sign = sign;
            // Any missing or mistyped field is passed as null or fails the cast; a cast failure
            // lands in the catch and shows the failure toast.
            WeChatManager.pay(wxPay);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortRes(R.string.recharge_failed);
        }
    }

    /**
     * Second loading stage for route-key URLs, run after onNavSuccess has set url. It reads share
     * flags from the real address, looks up a cached config when no extra was passed, applies
     * styling, then loads.
     */
    private void initAndLoad() {
        parseShareParams();
        // A config passed in the Intent takes priority over the cache lookup.
        if (webConfig == null) {
            webConfig = WebConfigCache.INSTANCE.getConfigByUrl(url);
        }
        applyTitleBarStyle();
        loadPageUrl();
    }

    /**
     * Reports a non-success result. It tells the page the order number through mer_order_no, then
     * shows a toast by type: 2 for cancelled, 4 for its own message, anything else for failure.
     */
    private void onPayResult(int resultType) {
        if (!ActivityUtils.isActivityAlive(this)) {
            FullScreenLoadingDialog.getInstance(this).dismiss();
        }
        // The page is notified for every outcome, so it can look up the order itself.
        if (mWebView != null) {
            mWebView.loadUrl("javascript:mer_order_no('" + (outTradeNo == null ? "" : outTradeNo) + "')");
        }
        // Types come from Alipay mapping in payHandler or directly from
        // WeChatPayResultEvent.payStatus.
        switch (resultType) {
            case 2:
                ToastUtils.showShortRes(R.string.recharge_cancel);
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
     * Handles a successful payment from either provider. It cancels a pending timeout message,
     * shows a toast, passes the order number to the page, then starts the delayed status check
     * that may show the verification dialog.
     */
    private void onPaySuccess() {
        if (!ActivityUtils.isActivityAlive(this)) {
            FullScreenLoadingDialog.getInstance(this).dismiss();
        }
        // Removing the timeout message stops a late timeout toast from following the success
        // toast.
        if (payHandler != null) {
            payHandler.removeMessages(WECHAT_PAY_OUT_TIME);
        }
        ToastUtils.showShortText("充值成功");
        if (mWebView != null) {
            mWebView.loadUrl("javascript:mer_order_no('" + (outTradeNo == null ? "" : outTradeNo) + "')");
        }
        // Nothing is scheduled when outTradeNo is empty.
        scheduleOrderCheck();
    }

    /**
     * Checks whether any installed app can open the alipays scheme; a null component means none
     * can, and startAliPay stops with a toast.
     */
    public boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns the component that would handle the intent, or null when no app
        // matches.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_lay_d;
    }

    /**
     * False keeps the floating audio-room view off this screen.
     */
    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    /**
     * Entry point after the layout is bound. It registers for events, reads and normalises the
     * URL, applies early styling, configures the WebView and bridge, then either loads the page or
     * starts resolving a route key. Click handlers are attached last.
     */
    @Override
    protected void initData(@Nullable Bundle bundle) {
		// Registered before any early return, so the @Subscribe methods below are active for the
		// whole life of the screen.
		registerEvent();
        mToolbar.hideLine();
        // Nothing can be loaded without the Intent extras.
        if (getIntent() == null) {
            finish();
            return;
        }


        // WeChat and QQ are set up before loading, since pages may start payments or shares as
        // soon as they run; onDestroy releases both.
        WeChatManager.initApi(this);

        QqShareManager.getInstance().init(this);


        // Subscribed early so reload posts are caught even while route resolution is still
        // pending.
        subscribeReloadEvent();


        // A missing or empty URL closes the screen at once.
        url = getIntent().getStringExtra("DATA_URL");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        // Route keys skip share parsing and styling here; initAndLoad does both once the real URL
        // is known.
        if (url.startsWith("http")) {
            parseShareParams();
        }
        // May be null; applyTitleBarStyle then falls back to Intent extras.
        webConfig = (WebConfigInfo) getIntent().getSerializableExtra("DATA_CONFIG");
        if (url.startsWith("http")) {
            applyTitleBarStyle();
        }


        // Both clients must be set before the first load; PageWebViewClient catches bridge links
        // and errors, and TitleChromeClient fills in page titles.
        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(new TitleChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // No cache is used, so pages are fetched from the network on every load.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setTextZoom(100);
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_000000_0));
        mWebView.getBackground().setAlpha(0);
        // On API 21 and above, mixed HTTP content on HTTPS pages follows the WebView's
        // compatibility mode.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The bridge needs the configured WebView and must exist before the page loads, so it can
        // receive calls from page scripts.
        initJsBridge();

        // Non-http values are route keys resolved by RouterConfigPresenter, which later calls
        // onNavSuccess or onNavFailed.
        if (!url.startsWith("http")) {
            // Example: "pay/index?a=1&b=2" gives baseUrl "pay/index" and queryString "a=1&b=2";
            // without '?', queryString is "".
            int queryIndex = url.indexOf('?');
            if (queryIndex != -1) {
                baseUrl = url.substring(0, queryIndex);
                queryString = url.substring(queryIndex + 1);
            } else {
                baseUrl = url;
                queryString = "";
            }
            // The presenter reports back through this activity's RouterConfigView methods;
            // onDestroy detaches it.
            presenter = new RouterConfigPresenter(this);
            presenter.loadRouters();
        } else {
            loadPageUrl();
        }
        // Throttled clicks stop rapid taps from firing repeated reloads or finishes.
        ViewClickUtils.throttleClick(tvNoNetworkRequest, this::retryLoad);
        ViewClickUtils.throttleClick(ivNoNetworkBack, this::onBackClick);
        ViewClickUtils.throttleClick(mToolbar.getToolBarBack(), this::onNavBackClick);
    }

    /**
     * Forwards results for request code 10103 to the Tencent SDK, with QqShareManager as the
     * listener, before normal handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10103) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, QqShareManager.getInstance());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the page's own title only when no title was set from config or Intent.
     */
    public class TitleChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String t) {
            // The page title is ignored while the field is non-empty, which includes the "   "
            // placeholder used for hidden titles.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(t)) {
                mToolbar.setTitle(t);
            }
        }
    }

    /**
     * Logs page events, shows the offline overlay for failed main-frame loads, cancels SSL errors,
     * and keeps all navigation inside this WebView while catching bridge links.
     */
    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.info(TAG, "onPageFinished url:" + url + "  mWebView.getTitle() = " + mWebView.getTitle());
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.info(TAG, "onPageStarted url:" + url);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Called for any failed resource, so it filters down to the main frame before pageLoaded
         * is set.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            progressLottie.setVisibility(View.GONE);
            // Once the page has reported itself loaded, errors only hide the loader.
            if (!pageLoaded) {
                // Sub-resource failures such as a broken image leave the page in place.
                if (request != null && request.isForMainFrame()) {
                    // The blank page replaces the browser's error page, and onBackPressed treats
                    // its presence in history as a signal to leave the screen.
                    view.loadUrl("file:///android_asset/blank.html");
                    lyNoNetwork.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                    mRootView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                    lyNoNetwork.setVisibility(View.VISIBLE);
                    String errorMsg = "";
                    // WebResourceError.getDescription exists from API 23, so older devices show
                    // the message without details.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && null != error && null != error.getDescription()) {
                        errorMsg = error.getDescription().toString();
                    }
                    // The message depends on whether the device has a connection at all, or has
                    // one but the load still failed.
                    if (!NetworkUtils.isNetworkConnected()) {
                        tvNoNetworkDes.setText("网络出错，请检查您的网络" + errorMsg);
                    } else {
                        tvNoNetworkDes.setText("网络连接似乎遇到了小问题，请切换Wi-Fi 或 4G/5G 网络再试试～" + errorMsg);
                    }
                }
            }
        }

        /**
         * Any certificate error cancels the load, so pages with invalid certificates do not
         * display.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * Bridge links run only when the page currently shown is on an app domain; any other URL
         * is loaded in this WebView. Returning true in both cases means the WebView never
         * navigates by itself or opens another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.info(TAG, "shouldOverrideUrlLoading url:" + url);
            // Bridge links from pages outside the app domains are dropped without running.
            if (url.startsWith("chilli://")) {
                if (isAppHost(view.getUrl())) {
                    handleBridgeUrl(url);
                }
            } else {
                // Non-http schemes also come here and are passed to loadUrl rather than to an
                // external app.
                mWebView.loadUrl(url);
            }
            // True tells the WebView this method has dealt with the URL.
            return true;
        }
    }

    /**
     * Back goes to the page once it has locked back. Otherwise it leaves the screen if the error
     * blank page is anywhere in history, steps back in WebView history if possible, and finishes
     * as a last resort.
     */
    @Override
    public void onBackPressed() {
        // The page decides what back means once lockBack has been called.
        if (bridgeReady && jsBridge != null) {
            jsBridge.registerWatchBack();
            return;
        }
        // The whole history is scanned, not just the current entry, so an earlier failed load
        // still makes back close the screen.
        WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
        boolean hasBlankPage = false;
        for (int i = 0; i < webBackForwardList.getSize(); i++) {
            WebHistoryItem item = webBackForwardList.getItemAtIndex(i);
            if (item.getUrl().equals("file:///android_asset/blank.html")) {
                hasBlankPage = true;
            }
        }
        // Leaving directly avoids stepping back onto the blank error page.
        if (hasBlankPage) {
            super.onBackPressed();
        } else {
            if (mWebView.canGoBack()) mWebView.goBack();
            else super.onBackPressed();
        }
    }

    /**
     * Tears down in order: the WebView, the player, pending pay messages, the presenter link, then
     * the WeChat and QQ helpers.
     */
    @Override
    protected void onDestroy() {
        if (null != mWebView) {
            try {
                mWebView.removeAllViews();
                // The "android" interface is removed before destroy, so page scripts cannot reach
                // it during teardown.
                mWebView.removeJavascriptInterface("android");
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
        if (webPlayerView != null) {
            webPlayerView.resetIfShown();
        }
        // Clearing all messages drops pending timeouts and Alipay results for the destroyed
        // screen.
        if (payHandler != null) {
            payHandler.removeCallbacksAndMessages(null);
        }
        // Nulling the handler makes a still-running Alipay thread skip its sendMessage.
        payHandler = null;
        if (presenter != null) {
            ((RouterConfigPresenter) presenter).removeView(this);
        }
        WeChatManager.unregister();
        QqShareManager.getInstance().release();
        super.onDestroy();
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first, so the backslashes added for quotes and newlines are not
        // doubled. Example: O'Brien becomes O\'Brien.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Passes the real-name query result and certify id to the page's onAuthInfo function, but only
     * after the page asked for identity auth.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RealNameEvent realNameEvent) {
        if (null != realNameEvent) {
            // The flag stays set after the first result, so later events also reach the page.
            if (identityAuthPending) {
                String queryResult = realNameEvent.getQueryResult();
                String certifyId = realNameEvent.getCertifyId();
                if (mWebView != null)
                    mWebView.loadUrl("javascript:onAuthInfo('" + escapeJs(queryResult) + "','" + escapeJs(certifyId) + "')");
            }
        }
    }

    /**
     * Handles results delivered by relaunching this activity. Extras with a "queryResult" go to
     * onAuthInfo, without the identityAuthPending check used by RealNameEvent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null certifyId is passed through escapeJs as null and becomes the text "null" in the
        // script.
        if (intent != null && intent.getStringExtra("queryResult") != null) {
            String queryResult = intent.getStringExtra("queryResult");
            String certifyId = intent.getStringExtra("certifyId");
            if (mWebView != null)
                mWebView.loadUrl("javascript:onAuthInfo('" + escapeJs(queryResult) + "','" + escapeJs(certifyId) + "')");
        }
    }


    /**
     * After the first resume, every return to this screen calls sendTurnBack, so the page can
     * refresh state changed elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows creation, where the page is still loading, so it is skipped.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (jsBridge != null) {
            jsBridge.sendTurnBack();
        }
    }

    /**
     * The page gets a keyboard height of 0 when the keyboard closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardDownEvent event) {
        // Keyboard events are broadcast app-wide; comparing context ignores ones raised by other
        // activities.
        if (event.context == this) {
            if (jsBridge != null) {
                jsBridge.sendKeyboardHeight(0);
            }
        }
    }

    /**
     * Sends the measured keyboard height to the page when the keyboard opens in this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoftKeyboardUpEvent event) {
        if (event.context == this) {
            if (jsBridge != null) {
                jsBridge.sendKeyboardHeight(event.keyboardHeight);
            }
        }
    }

    /**
     * When an MP4 download finishes, the player is asked to play the cached file at the event's
     * URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownMp4EndEvent event) {
        if (event != null) {
            if (webPlayerView != null) {
                webPlayerView.playCachedMp4(event.getUrl());
            }
        }
    }

    /**
     * WeChat Pay results come back through EventBus: status 1 counts as success, and any other
     * status is passed unchanged to onPayResult as its result type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeChatPayResultEvent payResultManager) {
        // Example: payStatus 2 shows the cancel toast, 4 the separate message, and any other value
        // the failure toast.
        if (payResultManager.payStatus == 1) {
            onPaySuccess();
        } else {
            onPayResult(payResultManager.payStatus);
        }
    }

    /**
     * A failed router config load leaves a route-key URL unresolvable, so the screen closes with a
     * toast.
     */
    @Override
    public void onNavFailed(int failedReason) {
        finishOnError();
    }

    /**
     * Resolves the saved route key into an http address, adds back the saved query string, and
     * runs the deferred initAndLoad. A missing key or a non-http result closes the screen.
     */
    @Override
    public void onNavSuccess() {
        // baseUrl is only set for route-key launches; empty here means there is nothing to
        // resolve.
        if (TextUtils.isEmpty(baseUrl)) {
            finishOnError();
            return;
        }
        // Any result that does not start with "http", including null, is treated as a failure.
        String resolved = UrlUtils.getHostUrl(baseUrl);
        if (resolved == null || !resolved.startsWith("http")) {
            finishOnError();
            return;
        }

        if (!TextUtils.isEmpty(queryString)) {
            if (resolved.contains("?")) {
                url = resolved + "&" + queryString;
            } else {
                url = resolved + "?" + queryString;
            }
        } else {
            url = resolved;
        }
        // Share flags, config lookup and styling were skipped in initData for route keys and
        // happen now against the resolved URL.
        initAndLoad();
    }

}

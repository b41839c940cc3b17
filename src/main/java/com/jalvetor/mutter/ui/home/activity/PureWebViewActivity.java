package com.jalvetor.mutter.ui.home.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity;
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo;
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareSelectDialog;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.view.FixDWebView;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;
import java.util.Map;

public class PureWebViewActivity extends BaseActivity {
    private static final String TAG = PureWebViewActivity.class.getName();

    @BindView(R.id.id_toolbar_id)
    BaseToolBar mToolbar;

    @BindView(R.id.web_view)
    FixDWebView mWebView;

    @BindView(R.id.progress_bar_id)
    ProgressBar mProgressBar;

    @BindView(R.id.base_view_id)
    LinearLayout mRootView;

    /**
     * Set from DATA_TITLE and may be null; while it is empty, onPageFinished shows the page's own
     * title instead.
     */
    private String title = "";

    private String url = "";
    //是否需要分享
    private String shareFlag = "0";
    //是否要界面铺满全屏
    private String fillFlag = "0";

    /**
     * Created on the first share and reused for later ones.
     */
    private ShareSelectDialog shareDialog;


    private String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("?")) {
            return url + "&" + buildCommonParams();
        } else {
            return url + "?" + buildCommonParams();
        }
    }

    /**
     * Both branches end with _at=2. With ChannelUtils.userParamsEnabled the string also carries
     * the user id, device and network details, the channel, the session token and the status bar
     * height converted from px to dp.
     */
    private String buildCommonParams() {
        if (!ChannelUtils.userParamsEnabled) {
            return "_at=2";
        } else {
            int typeStatusBar = 2;
            return "user_id=" + UserInfo.BuildSelf().getUid() + "&_imei=" + DeviceInfo.getAndroidId() + "&_t=200&_v=143000&_app=3" +
                    "&_s_v=" + DeviceInfo.getOsVersion()
                    + "&_s_n=" + DeviceInfo.getDeviceModel()
                    + "&_net=" + NetworkUtils.getNetworkType().name()
                    + "&_c=" + ChannelUtils.getChannel()
                    + "&_at=" + typeStatusBar
                    + "&_token=" + UserSessionManager.getInstance().getToken()
                    + "&_sb_h=" + DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight());
        }


    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Without an intent or a DATA_URL there is nothing to show, so the screen closes before
        // any view is configured.
        if (getIntent() == null) {
            finish();
            return;
        }
        url = getIntent().getStringExtra("DATA_URL");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        if (url.startsWith("www.")) {
            url = "http://" + url;
        }
        try {
            Uri uri = Uri.parse(url.replace("/#", ""));
            shareFlag = uri.getQueryParameter("share");
            fillFlag = uri.getQueryParameter("fill");
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 铺满全屏
         */
        if (getIntent().getBooleanExtra("DATA_IS_SCREEN", false) || (!TextUtils.isEmpty(fillFlag) && "1".equals(fillFlag))) {
            mToolbar.setVisibility(View.GONE);
            setStatusBarStyle(105);
            mRootView.setFitsSystemWindows(false);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            setStatusBarStyle(106);
            mToolbar.setLineColor(R.color.color_d8d8d9);
            mRootView.setFitsSystemWindows(true);
        }
        // The share icon needs share=1 and is never added in DATA_IS_SCREEN mode. fill=1 alone
        // hides the toolbar but does not stop the icon from being set.
        if (!getIntent().getBooleanExtra("DATA_IS_SCREEN", false) && !TextUtils.isEmpty(shareFlag) && "1".equals(shareFlag)) {
            mToolbar.setMenuIcon(R.mipmap.share_icon_black, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    EventTracker.onEvent(PureWebViewActivity.this, "activity_share", null, null);
                    requestShareParams();
                }
            });
        }

        title = getIntent().getStringExtra("DATA_TITLE");
        if (!TextUtils.isEmpty(title)) {
            mToolbar.setTitle(title);
        }
        // Both clients are installed before loadUrl, so the first page's navigation and progress
        // already go through them.
        mWebView.setWebViewClient(new PureWebClient());
        mWebView.setWebChromeClient(new ProgressWebChromeClient());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Every load bypasses the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        // File access stays on, but pages loaded from file URLs may not read other files or other
        // origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setTextZoom(100);
        // A transparent colour plus alpha 0 lets the layout behind show until the page paints.
        mWebView.setBackgroundColor(getResources().getColor(R.color.color_000000_0));

        mWebView.getBackground().setAlpha(0);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Other hosts get the URL unchanged, so the token and device details are sent only to app
        // hosts.
        mWebView.loadUrl(UrlUtils.isAppHost(url) ? appendCommonParams(url) : url);
    }

    public class PureWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.debug(TAG, "shouldOverrideUrlLoading url:" + url);
            if (url.startsWith("chilli://")) {
                String param = url.replace("chilli://", "");

                try {
                    String decodeUrl = URLDecoder.decode(param, "UTF-8");
                    Map<String, Object> o = JsonUtils.fromJson(decodeUrl, Map.class);

                    int HANDLER_OPEN_LOGIN = 0;//登录
                    int HANDLER_OPEN_BACK = 1;
                    int HANDLER_OPEN_RECHARGE = 2;//充值界面
                    int HANDLER_OPEN_SHARE = 3;
                    int HANDLER_OPEN_ROOM = 4;
                    int HANDLER_OPEN_PERSONAL = 5;//打开个人信息界面
                    int HANDLER_OPEN_SHARE_WEB = 6;
                    int HANDLER_OPEN_WECHAT = 7;
                    int HANDLER_OPEN_FRIEND_CIRCLE = 8;
                    int HANDLER_OPEN_WEB_VIEW = 9;
                    int HANDLER_TITLE_ADORN = 10;

                    String handler = (String) o.get("handler");
                    // An unknown handler name leaves -1 and reaches the default case, which does
                    // nothing. A missing handler makes the string switch throw, and the outer
                    // catch takes it.
                    int handlerId = -1;
                    switch (handler) {
                        case "login":
                            handlerId = HANDLER_OPEN_LOGIN;
                            break;
                        case "back":
                            handlerId = HANDLER_OPEN_BACK;
                            break;
                        case "recharge":
                            handlerId = HANDLER_OPEN_RECHARGE;
                            break;
                        case "share":
                            handlerId = HANDLER_OPEN_SHARE;
                            break;
                        case "room":
                            handlerId = HANDLER_OPEN_ROOM;
                            break;
                        case "personal":
                            handlerId = HANDLER_OPEN_PERSONAL;
                            break;
                        case "shareWeb":
                            handlerId = HANDLER_OPEN_SHARE_WEB;
                            break;
                        case "weChat":
                            handlerId = HANDLER_OPEN_WECHAT;
                            break;
                        case "friend_circle":
                            handlerId = HANDLER_OPEN_FRIEND_CIRCLE;
                            break;
                        case "open_web_view":
                            handlerId = HANDLER_OPEN_WEB_VIEW;
                            break;
                        case "title_adorn":
                            handlerId = HANDLER_TITLE_ADORN;
                            break;
                        default:
                            break;
                    }

                    // Case numbers match the constants above.
                    switch (handlerId) {
                        case 0:
                            router.startActivity(PhoneLoginActivity_Second.class);
                            break;
                        case 1:
                            // Calls the activity's onBackPressed, so the WebView's history is
                            // walked before the screen is left.
                            onBackPressed();
                            break;
                        case 2:
                            router.startActivity(MyWalletPerActivity.class);
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            // params goes through JSON and back to get a Map. userId must be a
                            // string of digits only, e.g. "1024" opens user 1024, while "abc" does
                            // nothing. A non-string value or a number too large for int ends in
                            // the catch.
                            Object params = o.get("params");
                            String paramStr = JsonUtils.toJson(params);
                            Map<String, Object> paramMap = JsonUtils.fromJson(paramStr, Map.class);
                            String userId = (String) paramMap.get("userId");
                            if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
                                int uId = Integer.parseInt(userId);
                                RoomNavigator.openPersonalCenterInPage(router, uId, 12);
                            }
                            break;
                        case 6:
                            break;
                        case 7:
                            break;
                        case 8:
                            break;
                        case 9:
                            break;
                        case 10:
                            UserSessionManager.getInstance().refreshSelfUserInfo(false);
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    // Decoding, JSON and cast failures are only logged; the link still counts as
                    // handled.
                    e.printStackTrace();
                }
            } else {
                mWebView.loadUrl(url);
            }

            // Returning true stops the WebView from loading the URL itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.debug(TAG, "onPageStarted url:" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.debug(TAG, "onPageFinished url:" + url + "  mWebView.getTitle() = " + mWebView.getTitle());
            super.onPageFinished(view, url);
            String pageTitle = view.getTitle();
            // An explicit DATA_TITLE always wins; the page title only fills an empty toolbar
            // title.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                mToolbar.setTitle(pageTitle);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

    public class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                // At 100 the bar hides. Any lower value shows it again, so a new load after a
                // finished one brings the bar back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void requestShareParams() {

        if (mWebView != null) {
            // The value returned by the page's getShareParams() reaches showShareDialog as a
            // string; nothing runs if the view was already destroyed.
            mWebView.evaluateJavascript("javascript:getShareParams()", s -> {
                showShareDialog(s);
            });
        }
    }

    private void showShareDialog(String shareJson) {
        LogUtils.debug(TAG, "share info:" + shareJson);
        // No share dialog is shown on the review channel.
        if (ChannelUtils.isReviewChannel()) {
            return;
        }
        try {
            WebShareInfo shareInfo = JsonUtils.fromJson(shareJson, WebShareInfo.class);
            // One dialog instance is reused and its share info replaced on each call; a parse
            // failure is only logged.
            if (shareDialog == null) {
                shareDialog = new ShareSelectDialog(this);
            }
            shareDialog.setShareInfo(shareInfo);
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first and leaves the screen only when there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field is nulled, so later
        // callbacks that check mWebView skip their work.
        if (mWebView != null) {
            try {
                mWebView.removeAllViews();
                //在activity 结束时候，移除js 方法
                mWebView.removeJavascriptInterface("android");
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView = null;
        }
        super.onDestroy();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }
}

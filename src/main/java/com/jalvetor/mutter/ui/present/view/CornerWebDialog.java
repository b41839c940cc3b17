package com.jalvetor.mutter.ui.present.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.DeviceInfo;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;

import java.net.URLDecoder;
import java.util.Map;

public class CornerWebDialog extends AnimatedBaseDialog {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress_bar_id)
    ProgressBar mProgressBar;

    /**
     * Requested size in dp; createContentView applies it only when both values are non-zero.
     */
    private int width;
    private int height;
    /**
     * Last raw URL given to loadUrl, stored without the appended parameters so that repeat calls
     * compare equal.
     */
    private String currentUrl;

    public CornerWebDialog(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    /**
     * Joins with "?" when the URL has no query yet and with "&" otherwise, so "page" becomes
     * "page?…" and "page?a=1" becomes "page?a=1&…". An empty or null URL yields an empty string.
     */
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
     * With ChannelUtils.enabled false, only "_at=2" is sent. Otherwise the user id, Android id, OS
     * version, device model, network type, channel, token and status-bar height in dp are read
     * fresh on each call.
     */
    private String buildCommonParams() {
        return !ChannelUtils.enabled ? "_at=2" :
                "user_id=" + UserInfo.BuildSelf().getUid() +
                "&_imei=" + DeviceInfo.getAndroidId() +
                        "&_t=200&_v=143000&_app=3" +
                        "&_s_v=" + DeviceInfo.getOsVersion() +
                        "&_s_n=" + DeviceInfo.getDeviceModel() +
                        "&_net=" + NetworkUtils.getNetworkType().name() +
                        "&_c=" + ChannelUtils.getChannel() +
                        "&_at=2" +
                        "&_token=" + UserSessionManager.getInstance().getToken() +
                        "&_sb_h=" + DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight());
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initViews() {
        mWebView.setWebViewClient(new CornerWebViewClient());
        mWebView.setWebChromeClient(new CornerWebChromeClient());
        // LOAD_NO_CACHE makes every load fetch from the network. File access is allowed, but pages
        // loaded from file URLs may not reach other files or origins.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        //设置textZoom
        mWebView.getSettings().setTextZoom(100);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.dialog_box_description, parent, false);
        // The cast requires the parent to supply RelativeLayout parameters, because inflating with
        // a parent but without attaching gives the view that parent's parameter type.
        if (this.width != 0 && this.height != 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.width = DisplayUtils.dp2px(this.width);
            layoutParams.height = DisplayUtils.dp2px(this.height);
        }
        return view;
    }

    /**
     * 加载URL
     * @param url String
     */
    public void loadUrl(String url){
        // A URL equal to the last one is ignored, so the current page stays. A real load
        // re-appends the parameters.
        if (TextUtils.isEmpty(currentUrl) || !url.equals(currentUrl)){
            currentUrl = url;
            mWebView.loadUrl(appendCommonParams(url));
        }
    }

    public class CornerWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error stops the load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("chilli://")) {
                String encoded = url.replace("chilli://", "");
                String json;
                try {
                    json = URLDecoder.decode(encoded, "UTF-8");
                    Map<String, String> map = JsonUtils.fromJsonType(json, Map.class);
                    String handlerName = map.get("handler");
                    switch (handlerName) {
                        case "closeDialog":
                            CornerWebDialog.this.dismiss();
                            break;
                        default:
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Other URLs load in this same WebView without the common parameters and without
                // updating currentUrl.
                mWebView.loadUrl(url);
            }
            // Returning true means the WebView never navigates by itself.
            return true;
        }
    }

    public class CornerWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                // Any value below 100 shows the bar again, so a later load after a finished one
                // brings it back.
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
}

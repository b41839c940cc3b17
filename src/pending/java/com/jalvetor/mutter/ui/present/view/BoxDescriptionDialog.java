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

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.core.session.SessionManager;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.AppConfig;
import com.jalvetor.mutter.utils.DensityUtil;
import com.jalvetor.mutter.utils.DeviceUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.NetworkUtils;
import com.jalvetor.mutter.utils.ScreenUtils;

import java.net.URLDecoder;
import java.util.Map;

public class BoxDescriptionDialog extends AnimatedBaseDialog {

    /**
     * Holds the raw URL of the first load, without the added parameters. Once it is set,
     * loadDescription ignores further calls.
     */
    private String lastUrl;
    @BindView(R.id.progress_bar_id)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView mWebView;

    public BoxDescriptionDialog(@NonNull Context context) {
        super(context);
    }

    private String commonParams() {
        // With the flag off only _at=2 is sent. With it on, _at=2 sits among the user, device,
        // network, channel, token and status-bar-height values.
        if (!AppConfig.commonParamsEnabled) {
            return "_at=2";
        }
        String result = "user_id=" + UserInfo.BuildSelf().getUid() +
                "&_imei=" + DeviceUtils.getImei() +
                "&_t=200&_v=" + 19100 +
                "&_app=3&_s_v=" + DeviceUtils.getSystemVersion() +
                "&_s_n=" + DeviceUtils.getSystemName() +
                "&_net=" + NetworkUtils.getNetworkType().name() +
                "&_c=" + AppConfig.getChannel() +
                "&_at=2&_token=" + SessionManager.getInstance().getToken()+
                "&_sb_h="+ DensityUtil.px2dp(ScreenUtils.getStatusBarHeight());
        return result;
    }

    private String appendCommonParams(String url) {
        // Empty or null input yields an empty string rather than a URL made only of parameters.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The separator depends on whether a query already exists. With the flag off, page?a=1
        // becomes page?a=1&_at=2, and page becomes page?_at=2.
        if (url.contains("?")) {
            return url + "&" + commonParams();
        }
        return url + "?" + commonParams();
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initViews() {
        mWebView.setWebViewClient(new DescriptionWebViewClient());
        //关联一个ChromeClient对象(它可以处理javascript中的对话框、设置响应js中的Alert函数等函数)
        mWebView.setWebChromeClient(new ProgressChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(2);//不使用缓存
        //同意在WebView中访问文件
        webSettings.setAllowFileAccess(true);
        //不允许脚本访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        //不允许通过脚本加载文件资源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setTextZoom(100);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.dialog_box_description, parent, false);
    }

    public class DescriptionWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Custom-scheme URLs are commands, not pages. The text after the scheme is URL-decoded
            // as UTF-8 and parsed as a JSON map. For example,
            // %7B%22handler%22%3A%22closeDialog%22%7D becomes {"handler":"closeDialog"}, which
            // dismisses the dialog.
            if (url.startsWith("chilli://")) {
                final String HANDLER = "handler";
                String url_data = url.replace("chilli://", "");
                try {
                    Map<String, String> value = JsonUtils.fromJson(URLDecoder.decode(url_data, "UTF-8"), Map.class);
                    String handler = value.get(HANDLER);
                    // Unknown handlers do nothing. A missing handler key makes the switch on null
                    // throw, and that error, like bad JSON or bad encoding, is caught and only
                    // printed.
                    switch (handler) {
                        case "closeDialog":
                            BoxDescriptionDialog.this.dismiss();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Other URLs load as given in this same WebView, without the common parameters.
                mWebView.loadUrl(url);
            }
            // Returning true tells the WebView that every URL was handled here, so it never
            // navigates on its own.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error aborts that load instead of proceeding.
            handler.cancel();
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        public ProgressChromeClient() {
            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden
                // and sets it, so a new page after completion brings the bar back.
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

    public void loadDescription(String url_) {
        // Only the first call with a non-empty URL takes effect. An empty argument still calls
        // loadUrl with an empty string but leaves lastUrl empty, so a later call can still load.
        if (TextUtils.isEmpty(lastUrl)) {
            lastUrl = url_;
            mWebView.loadUrl(appendCommonParams(url_));
        }
    }
}

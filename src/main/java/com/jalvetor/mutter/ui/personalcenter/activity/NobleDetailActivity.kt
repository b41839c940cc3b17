package com.jalvetor.mutter.ui.personalcenter.activity

import android.annotation.SuppressLint
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.dynamic.event.NobleOpenEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.view.FixWebView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URLDecoder

/**
 * 贵族特权页 - 用内置浏览器打开
 */
class NobleDetailActivity : BaseActivity() {

    /**
     * Set from the URL's fill query parameter in initData; it stays null when the parameter is
     * missing or parsing throws.
     */
    private var fillParam: String? = null
    /**
     * Read from the intent; appendCommonParams sends its nid as benefitUid, and it is passed on to
     * NobleSubscribeActivity.
     */
    private var benefitUser: UserInfo? = null

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.activity_noble_detail
    }

    override fun isShowAudioRoomView(): Boolean {
        return false
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData(savedInstanceState: Bundle?) {
        // The safe cast yields null instead of throwing when the extra is missing or is not a
        // UserInfo.
        benefitUser = intent?.getSerializableExtra("BENEFIT_USER") as? UserInfo
        val url = UrlUtils.getHostUrl("noble_h5_url")
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        try {
            val parsedUri = Uri.parse(url)
            // getQueryParameter returns null when the key is absent, e.g. "...?fill=1" gives "1".
            fillParam = parsedUri.getQueryParameter("fill")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only the exact value "1" hides the toolbar and turns off fitsSystemWindows so the page
        // draws under the system bars; any other value or a missing one shows the toolbar.
        if (!TextUtils.isEmpty(fillParam) && fillParam == "1") {
            findViewById<BaseToolBar>(R.id.toolBar).visibility = View.GONE
            setStatusBarStyle(105)
            findViewById<LinearLayout>(R.id.rootView).fitsSystemWindows = false
        } else {
            findViewById<BaseToolBar>(R.id.toolBar).visibility = View.VISIBLE
            setStatusBarStyle(106)
            findViewById<BaseToolBar>(R.id.toolBar).setLineColor(R.color.color_d8d8d9)
            findViewById<LinearLayout>(R.id.rootView).fitsSystemWindows = true
        }

        registerEvent()

        // The client is set before loadUrl, so link clicks inside the page go through
        // shouldOverrideUrlLoading.
        findViewById<FixWebView>(R.id.webView).webViewClient = NobleWebViewClient()

        findViewById<FixWebView>(R.id.webView).settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            // Every load fetches from the network and never uses cached copies.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // Fixed at 100 so the system font scale does not resize the page text.
            textZoom = 100
        }
        // Transparent background with alpha 0 lets the activity's background show through where
        // the page paints nothing.
        findViewById<FixWebView>(R.id.webView).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        findViewById<FixWebView>(R.id.webView).background.alpha = 0

        // 设置混合内容模式（对于HTTPS模式，允许加载HTTP图片、媒体等资源）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<FixWebView>(R.id.webView).settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // url is non-empty here, so appendCommonParams always returns it with the query attached.
        findViewById<FixWebView>(R.id.webView).loadUrl(appendCommonParams(url))
    }

    /**
     * The WebView is torn down before super.onDestroy; any exception from that teardown is
     * swallowed so destruction continues.
     */
    override fun onDestroy() {
        if (findViewById<FixWebView?>(R.id.webView) != null) {
            try {
                findViewById<FixWebView>(R.id.webView).removeAllViews()
                findViewById<FixWebView>(R.id.webView).destroy()
            } catch (e: Exception) {

            }
        }
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; any NobleOpenEvent closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NobleOpenEvent) {
        finish()
    }

    /**
     * 自定义WebViewClient，处理页面发起的 chilli:// 跳转
     */
    private inner class NobleWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
            // 证书校验失败时拒绝加载
            handler?.cancel()
        }

        /**
         * Always returns true, so the WebView never navigates by itself; plain URLs are loaded
         * explicitly into the same view.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url?.startsWith("chilli://")!!) {
                val params = url.replace("chilli://", "")

                runCatching {
                    // Any parse or cast failure in this block goes to onFailure and is only
                    // logged.
                    val paramMap = JsonUtils.fromJsonType<MutableMap<*, *>>(
                        URLDecoder.decode(params, "UTF-8"),
                        MutableMap::class.java
                    )

                    // Handlers other than "noble" and "back" do nothing but are still logged as
                    // success.
                    val handler = paramMap["handler"]
                    if (handler == "noble") {
                        val paramsMap = paramMap["params"] as Map<*, *>
                        // The number is read as a Double and truncated, e.g. 2.0 opens the screen
                        // with type 2.
                        val nobleType = paramsMap["noble_type"] as Double
                        NobleSubscribeActivity.start(this@NobleDetailActivity, nobleType.toInt(), benefitUser)
                    } else if (handler == "back") {
                        this@NobleDetailActivity.onBackPressed()
                    }
                }.onSuccess {
                    LogUtils.log("success: $url")
                }.onFailure { throwable ->
                    LogUtils.log("exception: ${throwable.message}")
                }


            } else {
                findViewById<FixWebView>(R.id.webView).loadUrl(url)
            }
            return true
        }

    }

    /**
     * Builds the query from the current room, user, device, network, channel and session token. A
     * null or empty url returns "".
     */
    private fun appendCommonParams(url: String?): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }

        val queryString = StringBuilder().apply {
            append("roomId=").append(RoomController.getInstance().roomId)
            append("&roomType=").append(RoomController.getInstance().roomType)
            append("&user_id=").append(UserInfo.BuildSelf().uid)
            append("&_imei=").append(DeviceInfo.getAndroidId())
            // These values are fixed literals, not read from the device or build at runtime.
            append("&_t=").append("200")
            append("&_v=").append("143000")
            append("&_app=").append("3")
            append("&_s_v=").append(DeviceInfo.getOsVersion())
            append("&_s_n=").append(DeviceInfo.getDeviceModel())
            append("&_net=").append(NetworkUtils.getNetworkType().name)
            append("&_c=").append(ChannelUtils.getChannel())
            append("&_at=").append("2")
            append("&_token=").append(UserSessionManager.getInstance().token)

            // benefitUid is 0 when no benefitUser came with the intent.
            append("&benefitUid=").append(benefitUser?.nid ?: 0)

        }.toString()

        return when {
            url?.contains("?") == true -> "$url&$queryString"
            else -> "$url?$queryString"
        }
    }

}

package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.common.dsbridge.common.core.bean.WebPlayerBean
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.jsbridge.ChatWebHandler
import com.jalvetor.mutter.jsbridge.WebJsCallback
import com.jalvetor.mutter.module.login.contract.ContentPresenter
import com.jalvetor.mutter.module.login.contract.RouterConfigView
import com.jalvetor.mutter.login.presenter.RouterConfigPresenter
import com.jalvetor.mutter.mine.verify.VerifyPrompt
import com.jalvetor.mutter.manager.PackageManager2
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.ServiceApi
import com.jalvetor.mutter.router.LinkRouter
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.AliPayPerResult
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderPerBean
import com.jalvetor.mutter.ui.personalcenter.bean.PayOrderStatusInfo
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareSelectDialog
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent
import com.jalvetor.mutter.ui.personalcenter.event.WeChatPayResultEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent
import com.jalvetor.mutter.ui.room.event.ClickMessageButtonEvent
import com.jalvetor.mutter.ui.room.event.DownMp4EndEvent
import com.jalvetor.mutter.ui.room.event.OnGifPackagReadChangedEvent
import com.jalvetor.mutter.ui.room.event.OnGifPageChangedEvent
import com.jalvetor.mutter.ui.room.event.RoomWebLuckCloseEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.ResUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.FixDWebView
import com.jalvetor.mutter.view.WebPlayerView
import com.jalvetor.mutter.wxapi.api.WeChatManager

import java.net.URLDecoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 语聊房Web 转表盘页面
 *
 * @ClassName WebLuckDrawActivity
 */
class WebLuckDrawActivity : BaseActivity(), RouterConfigView {
    /**
     * Value of the CLICK_TYPE extra, 0 when absent; app-host pages receive it as the _page query
     * parameter.
     */
    private var clickType: Int = 0
    private var isScreen: Boolean = false
    /**
     * Created in initWebBridge; onResume uses it to call sendTurnBack on every resume after the
     * first.
     */
    private var webJSBridge: ChatWebHandler? = null
    /**
     * Set only when the launch URL needs router resolution; onDestroy detaches this view from it
     * when it is a RouterConfigPresenter.
     */
    private var host: ContentPresenter? = null
    /**
     * Becomes true once the page reports a loading state or page_finished; after that, main-frame
     * load errors no longer bring up the no-network panel.
     */
    private var hasLoad = false
    /**
     * Lets onResume skip the initial resume, so sendTurnBack fires only when the user comes back
     * to this screen.
     */
    private var isFirstTime = true

    override fun getLayoutId(): Int {
        return R.layout.activity_web_turn_table_d
    }

    override fun isShowAudioRoomView(): Boolean {
        return false
    }

    /**
     * Order number of the latest Alipay or WeChat payment; mer_order_no passes it back to the page
     * and queryPayStatus uses it. It starts empty and becomes null when the payment params have no
     * out_trade_no.
     */
    private var out_trade_no: String? = ""
    /**
     * Router key part of a non-http launch URL, meaning the text before the first '?';
     * onNavSuccess resolves it through UrlUtils.getHostUrl.
     */
    private var url = ""
    /**
     * Query text after the first '?' of a non-http launch URL; it is appended again to the
     * resolved address.
     */
    private var action = ""

    /**
     * The router config could not be loaded, so url cannot be resolved; show the failure toast and
     * close.
     */
    override fun onNavFailed(code: Int) {
        jump2Finish()
    }

    /**
     * Only addresses on the app's own hosts get the session and device attributes; every other URL
     * loads unchanged.
     */
    fun loadWebUrl(mUrl: String) {
        if (!isAppHost(mUrl)) {
            findViewById<FixDWebView>(id.webView).loadUrl(mUrl)
        } else {
            findViewById<FixDWebView>(id.webView).loadUrl(appendUrlParams(mUrl))
        }
    }

    /**
     * Runs after RouterConfigPresenter has loaded its routes. Resolves the stored key to a real
     * address and rejects the result unless it starts with http.
     */
    override fun onNavSuccess() {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShortRes(R.string.get_url_key_failed)
            finish()
            return
        }
        val realUrl = UrlUtils.getHostUrl(url)
        if (realUrl == null || !realUrl.startsWith("http")) {
            ToastUtils.showShortRes(R.string.get_url_key_failed)
            finish()
            return
        }
        if (!TextUtils.isEmpty(action)) {
            loadWebUrl(
                if (realUrl.contains("?")) {
                    "$realUrl&$action"
                } else {
                    "$realUrl?$action"
                }
            )
        } else {
            loadWebUrl(realUrl)
        }
    }

    private fun jump2Finish() {
        ToastUtils.showShortRes(R.string.get_url_key_failed)
        finish()
    }

    /**
     * True only for https URLs whose lowercased host equals one of the two listed domains or is a
     * subdomain of one (preceded by a dot). A host that merely ends with the domain text without a
     * dot does not match, and the same host over http returns false.
     */
    private fun isAppHost(mUrl: String): Boolean {
        val uri = Uri.parse(mUrl)
        if (!"https".equals(uri.scheme, ignoreCase = true)) return false
        val uriHost = uri.host?.lowercase() ?: return false
        return listOf("chatapp360.example", "chatapp.example").any {
            uriHost == it || uriHost.endsWith(".$it")
        }
    }

    // Appends the common request attributes to the given url
    private fun appendUrlParams(url: String?): String {
        return if (TextUtils.isEmpty(url)) {
            ""
        } else if (url != null && url.contains("?")) {
            url + "&" + appendCommonAttributes()
        } else {
            url + "?" + appendCommonAttributes()
        }
    }

    /**
     * Builds a query string of room, user, device, network, channel and session values read at
     * call time, so each load carries the current room and token. Values are appended as they are.
     * _sb_h is the status bar height converted from px to dp.
     */
    private fun appendCommonAttributes(): String {
        val builder = StringBuilder()
        builder.append("roomId=").append(RoomController.getInstance().roomId)
        builder.append("&roomType=").append(RoomController.getInstance().roomType)
        builder.append("&user_id=").append(UserInfo.BuildSelf().uid)
        builder.append("&_imei=").append(DeviceInfo.getAndroidId())
        builder.append("&_t=").append(200)
        builder.append("&_v=").append("143000")
        builder.append("&_app=").append(3)
        builder.append("&_s_v=").append(DeviceInfo.getOsVersion())
        builder.append("&_s_n=").append(DeviceInfo.getDeviceModel())
        builder.append("&_net=").append(NetworkUtils.getNetworkType().name)
        builder.append("&_c=").append(ChannelUtils.getChannel())
        builder.append("&_at=").append(2)
        builder.append("&_token=").append(UserSessionManager.getInstance().token)
        builder.append("&_page=").append(clickType)
        builder.append("&_sb_h=").append(DisplayUtils.px2dp(StatusBarUtils.getStatusBarHeight().toFloat()))
        return builder.toString()
    }

    /**
     * Entry points; each passes the page address as WEB_URL and the page type as CLICK_TYPE.
     */
    companion object {
        @JvmStatic
        fun start(activity: Activity, url: String, clickType: Int = 0) {
            activity.startActivity(
                Intent(activity, WebLuckDrawActivity::class.java)
                    .putExtra("WEB_URL", url)
                    .putExtra("CLICK_TYPE", clickType)
            )
        }

        @JvmStatic
        fun startWithScreen(activity: Activity, url: String, clickType: Int, isScreen: Boolean) {
            activity.startActivity(
                Intent(activity, WebLuckDrawActivity::class.java)
                    .putExtra("WEB_URL", url)
                    .putExtra("CLICK_TYPE", clickType)
                    .putExtra("IS_SCREEN", isScreen)
            )
        }

        /**
         * Same as start, with an explicit click type.
         */
        @JvmStatic
        fun startFromActivity(activity: Activity, url: String, clickType: Int) {
            start(activity, url, clickType)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData(savedInstanceState: Bundle?) {
        clickType = intent?.getIntExtra("CLICK_TYPE", 0) ?: 0
        isScreen = intent?.getBooleanExtra("IS_SCREEN", false) ?: false
        val url = intent?.getStringExtra("WEB_URL") ?: ""
        isScreen = true
        findViewById<FrameLayout>(id.container).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        findViewById<FrameLayout>(id.container).setBackgroundColor(ContextCompat.getColor(this, R.color.color_000000_50))
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        prepareUrl(url)
        registerEvent()
        findViewById<FixDWebView>(id.webView).webViewClient = RoomWebViewClient()
        val webSettings = findViewById<FixDWebView>(id.webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        // Pages always come from the network, not the WebView cache. All file access is off, and
        // text zoom is fixed at 100 so system font scaling does not change the page layout.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.textZoom = 100
        // A transparent WebView over the dimmed container makes the page look like an overlay on
        // the room.
        findViewById<FixDWebView>(id.webView).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        findViewById<FixDWebView>(id.webView).background.alpha = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_COMPATIBILITY_MODE lets an https page load some http subresources.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        initWebBridge()
        // A URL without an http prefix is a router key, not an address. It is split at the first
        // '?' and resolved asynchronously; loading continues in onNavSuccess or ends in
        // onNavFailed.
        if (!url.startsWith("http")) {
            val index = url.indexOf('?')
            if (index != -1) {
                this@WebLuckDrawActivity.url = url.substring(0, index)
                this@WebLuckDrawActivity.action = url.substring(index + 1)
            } else {
                this@WebLuckDrawActivity.url = url
            }
            host = RouterConfigPresenter(this)
            host?.loadRouters()
        } else {
            loadWebUrl(url)
        }
        // The loading animation stays until the page calls hideLoading, sends page_finished, or a
        // load error hides it.
        findViewById<LottieAnimationView>(id.lottieAnim).visibility = View.VISIBLE
        // Tapping the blank top area closes the screen, except while canExit is false during a
        // draw.
        ViewClickUtils.throttleClick(findViewById<TextView>(id.topBlank)) {
            if (canExit) {
                finish()
            }
        }
        ViewClickUtils.throttleClick(findViewById<ImageView>(id.ivNoNetworkBack)) {
            finish()
        }
        // Retry hides the error panel, restores the loading animation and status bar style, and
        // reloads the current page.
        ViewClickUtils.throttleClick(findViewById<TextView>(id.tvNoNetworkRequest)) {
            setStatusBarStyle(105)
            findViewById<ConstraintLayout>(id.lyNoNetwork).visibility = View.GONE
            findViewById<LottieAnimationView>(id.lottieAnim).visibility = View.VISIBLE
            findViewById<FixDWebView>(id.webView).reload()
        }
        GoodsResourceManager.getInstance().refreshType108()
    }

    private fun prepareUrl(url: String) {}

    /**
     * Connects the page's bridge calls to native actions; the page triggers each callback through
     * ChatWebHandler.
     */
    private fun initWebBridge() {
        //初始化dsWebView
        webJSBridge = ChatWebHandler(this, findViewById<FixDWebView>(id.webView))
        webJSBridge?.setWebFuncInterface(object : WebJsCallback {
            override fun lockBack() {}

            // Both loading callbacks set hasLoad, so once the page has used the bridge, later load
            // errors do not replace it with the no-network panel.
            override fun hideLoading() {
                findViewById<LottieAnimationView>(id.lottieAnim)?.visibility = View.GONE
                hasLoad = true
            }

            override fun showLoading() {
                findViewById<LottieAnimationView>(id.lottieAnim)?.visibility = View.VISIBLE
                hasLoad = true
            }

            override fun openPlayer(bean: WebPlayerBean?) {
                findViewById<WebPlayerView>(id.webPlayerView)?.playMedia(bean)
            }

            override fun closePlayer() {
                findViewById<WebPlayerView>(id.webPlayerView)?.reset()
            }

            // info is JSON whose platform field is "2" for WeChat or "3" for Alipay, with the
            // order fields under orderInfo.
            override fun payment(info: String?) {
                this@WebLuckDrawActivity.payment(info)
            }

            override fun dispatchMessage(url: String?) {
                dispatchUrl(url)
            }
        })
    }

    /**
     * Parses the JSON and dispatches on platform; any other platform value does nothing. Parse and
     * cast errors, including a null map, are swallowed, so a bad payload has no visible effect.
     */
    private fun payment(info: String?) {
        if (info != null) {
            try {
                val map = JsonUtils.fromJsonType<Map<String, Any>?>(
                    info,
                    MutableMap::class.java
                )
                val platForm: String? = map!!["platform"] as String?
                if (platForm == "2") {
                    wxPay(map!!["orderInfo"])
                } else if (platForm == "3") {
                    aliPay(map!!["orderInfo"])
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun dispatchUrl(url: String?) {
        if (url != null && url.startsWith("chilli://")) {
            val realUrl = url.replace("chilli://", "")
            runCatching<Unit> {
                val obj: Map<String, Any> =
                    JsonUtils.fromJsonType(
                        URLDecoder.decode(realUrl, "UTF-8"),
                        MutableMap::class.java
                    )
                when (obj["handler"] as String?) {
                    "host_router_config" -> {
                        // params is serialized and parsed again to get a plain map, however the
                        // JSON library typed the nested object.
                        val params = JsonUtils.toJson(obj["params"])
                        val paramsMap: Map<String, Any> =
                            JsonUtils.fromJsonType(params, MutableMap::class.java)
                        val router = paramsMap["router"] as String?
                        LinkRouter.routeInternal(this, router)
                    }

                    "play_start" -> {
                        // Blocks closing while the draw plays. Message 1 allows closing again
                        // after 5000 ms if play_end does not arrive first.
                        canExit = false
                        delayHandler.sendEmptyMessageDelayed(1, 5000)
                    }

                    "play_end" -> {
                        canExit = true
                        // Cancels the fallback so the next play_start gets its own full 5 s.
                        delayHandler.removeMessages(1)
                        EventBus.getDefault().post(OnGifPackagReadChangedEvent(true))
                    }

                    "play_package" -> {
                        // Opens the gift panel at page -1 and closes this overlay.
                        EventBus.getDefault().post(ClickGiftButtonEvent(null))
                        EventBus.getDefault().post(OnGifPageChangedEvent(-1))
                        finish()
                    }

                    "room" -> {
                        val params = JsonUtils.toJson(obj["params"])
                        val paramsMap: Map<String, Any> =
                            JsonUtils.fromJsonType(params, MutableMap::class.java)
                        val roomId = paramsMap["roomId"] as String?
                        if (!roomId.isNullOrBlank() && TextUtils.isDigitsOnly(roomId)) {
                            RoomNavigator.joinRoomById(this, roomId, 0, "")
                        }
                    }

                    "back" -> onBackPressed()

                    "open_mall" -> {
                        RoomNavigator.openAppShop(this)
                        onBackPressed()
                    }

                    "recharge" -> {
                        router.startActivity(MyWalletPerActivity::class.java)
                    }

                    "personal" -> {
                        val params = JsonUtils.toJson(obj["params"])
                        val paramsMap: Map<String, Any> =
                            JsonUtils.fromJsonType(params, MutableMap::class.java)
                        val userId = paramsMap["userId"] as String?
                        if (!userId.isNullOrBlank() && TextUtils.isDigitsOnly(userId)) {
                            RoomNavigator.openPersonalCenterInPage(router, userId.toInt(), 12)
                        }
                    }

                    "shareWeb" -> {
                        val params = JsonUtils.toJson(obj["params"])
                        val webShareDTO =
                            JsonUtils.fromJsonType<WebShareInfo>(params, WebShareInfo::class.java)
                        ShareSelectDialog(this).apply {
                            setShareInfo(webShareDTO)
                            show()
                        }
                    }

                    "open_gift_wall" -> {
                        EventBus.getDefault().post(ClickGiftButtonEvent(null))
                        onBackPressed()
                    }

                    "open_keyboard" -> {
                        onBackPressed()
                        // The back press starts closing this screen. The keyboard event is posted
                        // from a background thread after a 1 s delay.
                        Thread {
                            SystemClock.sleep(1000)
                            EventBus.getDefault().post(ClickMessageButtonEvent())
                        }.start()
                    }

                    "page_finished" -> {
                        // Same effect as the bridge's hideLoading.
                        findViewById<LottieAnimationView>(id.lottieAnim).visibility = View.GONE
                        hasLoad = true
                    }

                    "open_ali_pay" -> {
                        // Here params is itself the order object, whereas payment reads it from
                        // orderInfo.
                        aliPay(obj["params"])
                    }

                    "open_wx_pay" -> {
                        wxPay(obj["params"])
                    }

                    "open_web_view" -> {
                        val params = JsonUtils.toJson(obj["params"])
                        val paramsMap: Map<String, Any> =
                            JsonUtils.fromJsonType(params, MutableMap::class.java)
                        val uri = paramsMap["uri"] as String?
                        RoomNavigator.openWebUrl(this, uri)
                    }

                    "open_web" -> {
                        // Opens the page whose address UrlUtils.getHostUrl resolves for the key
                        // getRoomHourRankRule.
                        RoomNavigator.openWebUrl(
                            this,
                            UrlUtils.getHostUrl("getRoomHourRankRule")
                        )
                    }

                    "play_record" -> {
                        router.startActivity(PrizeHistoryActivity::class.java)
                    }

                    "open_rolling_machine" -> {
                        ARouter.getInstance().build("/mine/ui/decoratemyself/rollmachine").navigation()
                        onBackPressed()
                    }

                    "watch_five_min" -> {}

                    else -> ""
                }
            }.onSuccess {
                LogUtils.log("success: $url")
            }.onFailure {
                LogUtils.log("exception: ${it.message}")
            }
        }
    }

    /**
     * Requires an app that handles the Alipay scheme. It reads info and out_trade_no from params
     * and runs PayTask.payV2 on a new thread, because payV2 waits for the user to finish paying.
     * The result map goes to payResultHandler as message 1 on the main thread. Exceptions before
     * the thread starts show the recharge-failed toast.
     */
    private fun aliPay(params: Any?) {
        try {
            if (!isAliPayInstalled(this)) {
                ToastUtils.showShortFormatted("请先下载支付宝app")
                return
            }
            if (params == null)
                return
            val param = JsonUtils.toJson(params)
            val json = JsonUtils.fromJsonType<Map<String, Any>>(
                param,
                MutableMap::class.java
            )
            var orderInfo: String? = json["info"] as String?
            out_trade_no = json["out_trade_no"] as String?
            val payRunnable = Runnable {
                val alipay = PayTask(this)
                val result: Map<String?, String?> = alipay.payV2(orderInfo, true)
                val msg = Message()
                msg.what = 1
                msg.obj = result
                // payResultHandler is null after onDestroy, so a result that arrives later is
                // dropped.
                payResultHandler?.sendMessage(msg)
            }

            val payThread = Thread(payRunnable)
            payThread.start()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShortRes(R.string.recharge_failed)
        }
    }

    /**
     * Copies the WeChat order fields from params into a PayOrderPerBean and passes it to
     * WeChatManager.pay; the outcome returns later as a WeChatPayResultEvent. Missing fields pass
     * through as null. Null params or a missing WeChat app return without paying.
     */
    private fun wxPay(params: Any?) {
        try {

            if (!WeChatManager.getApi().isWXAppInstalled) {
                ToastUtils.showShortFormatted(ResUtils.getString(R.string.please_install_wechat_s))
                return
            }
            if (params == null)
                return
            val param = JsonUtils.toJson(params)
            val json = JsonUtils.fromJsonType<Map<String, Any>>(
                param,
                MutableMap::class.java
            )
            val appId: String? = json["appid"] as String?
            val noncestr: String? = json["noncestr"] as String?
            val partnerid: String? = json["partnerid"] as String?
            val prepayid: String? = json["prepayid"] as String?
            val timestamp: String? = json["timestamp"] as String?
            val sign: String? = json["sign"] as String?
            out_trade_no = json["out_trade_no"] as String?
            val beforePayInfo = PayOrderPerBean()
            beforePayInfo.appid = appId
            beforePayInfo.noncestr = noncestr
            beforePayInfo.partnerid = partnerid
            beforePayInfo.prepayid = prepayid
            beforePayInfo.timestamp = timestamp
            beforePayInfo.sign = sign

            WeChatManager.pay(beforePayInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShortRes(R.string.recharge_failed)
        }
    }

    /**
     * Checks whether any installed activity handles an alipays: URI, instead of looking up a
     * package name.
     */
    fun isAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    inner class RoomWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

        }

        @SuppressLint("SetTextI18n")
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            findViewById<LottieAnimationView>(id.lottieAnim).visibility = View.GONE
            // Only a main-frame failure before hasLoad shows the no-network panel; subresource
            // failures and later failures only hide the animation. The message depends on whether
            // any network is available, and on API 23+ the WebView's error description is
            // appended.
            if (!hasLoad && request != null && request.isForMainFrame) {
                findViewById<ConstraintLayout>(id.lyNoNetwork).visibility = View.VISIBLE
                setStatusBarStyle(104)
                val description = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    error?.description?.toString() ?: ""
                } else {
                    ""
                }
                if (!NetworkUtils.isNetworkAvailable()) {
                    findViewById<TextView>(id.tvNoNetworkDes).text = "网络出错，请检查您的网络$description"
                } else {
                    findViewById<TextView>(id.tvNoNetworkDes).text = "网络连接似乎遇到了小问题，请切换Wi-Fi 或 4G/5G 网络再试试～$description"
                }
            }
        }

        /**
         * Every SSL error is cancelled, so a page with a certificate problem does not load.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            handler?.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url?.startsWith("chilli://")!!) {
                dispatchUrl(url)
            } else if (isAppHost(url!!) || url.startsWith("http") && Uri.parse(url).host == Uri.parse(view?.url ?: "").host) {
                findViewById<FixDWebView>(id.webView).loadUrl(url)
            } else if (url.startsWith("http")) {
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            }
            return true
        }
    }

    /**
     * Fallback for play_start: when message 1 fires 5 s later, closing is allowed again.
     */
    val delayHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            canExit = true
        }
    }

    /**
     * Queries the status of out_trade_no. Status 2 with verifyState 0 shows the verification
     * dialog. Any other result on the first call schedules one retry after 1500 ms, and the retry
     * passes false, so it schedules nothing more. Errors are ignored.
     */
    private fun queryPayStatus(isFirstTime: Boolean) {
        ServiceApi.fetchOrderStatus(out_trade_no, object : ApiObserver<PayOrderStatusInfo>() {
            override fun onSuccess(t: PayOrderStatusInfo?) {
                if (!ActivityUtils.isActivityDestroyed(this@WebLuckDrawActivity)) {
                    if (t != null && t.status == 2 && t.verifyState == 0) {
                        VerifyPrompt().showVerifyDialog(this@WebLuckDrawActivity, t)
                    } else {
                        if (isFirstTime) {
                            val handler = Handler()
                            handler.postDelayed(
                                {
                                    if (!ActivityUtils.isActivityDestroyed(this@WebLuckDrawActivity)) {
                                        queryPayStatus(false)
                                    }
                                },
                                1500
                            )
                        }
                    }
                }
            }

            override fun onError(e: ApiException) {
            }
        })
    }

    /**
     * Cancels the exit fallback, destroys the WebView and drops the payment handler, so messages
     * that are delayed or sent from the payment thread cannot reach this finished activity. Then
     * refreshes packages and detaches from the router presenter.
     */
    override fun onDestroy() {
        delayHandler.removeMessages(1)
        if (findViewById<FixDWebView>(id.webView) != null) {
            try {
                findViewById<FixDWebView>(id.webView).removeAllViews()
                findViewById<FixDWebView>(id.webView).destroy()
            } catch (_: Exception) {
            }
        }
        findViewById<WebPlayerView>(id.webPlayerView)?.resetIfShown()
        PackageManager2.getInstance().requestPackages(false, true)
        payResultHandler?.removeCallbacksAndMessages(null)
        payResultHandler = null
        if (host is RouterConfigPresenter) {
            (host as RouterConfigPresenter).removeView(this)
        }
        super.onDestroy()
    }

    /**
     * When the balance changes, asks the page to refresh its gold display by calling
     * pushGoldApp().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalanceChangeEvent?) {
        val myGold: String = GoodsNumCache.getInstance().gold
        pushGoldToWeb(myGold)
    }

    private fun pushGoldToWeb(gold: String) {
        val webView = findViewById<WebView?>(id.webView)
        if (webView != null) {
            webView.evaluateJavascript("javascript:pushGoldApp()", null)
        }
    }

    private var canExit = true

    /**
     * While canExit is false, the back key is consumed and does nothing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && !canExit) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstTime) {
            isFirstTime = false
        } else {
            // Tells the page the user has returned to it from another screen.
            webJSBridge?.sendTurnBack()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomWebLuckCloseEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownMp4EndEvent?) {
        if (event != null) {
            findViewById<WebPlayerView>(id.webPlayerView)?.playCachedMp4(event.url)
        }
    }

    /**
     * what codes handled by payResultHandler; the timeout code is 1024 * 5 = 5120.
     */
    private val PAY_RESULT = 1
    private val PAY_RESULT_TIME_OUT = 1024 * 5

    @SuppressLint("HandlerLeak")
    private var payResultHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                PAY_RESULT -> {
                    val result = msg.obj as Map<String?, String?>
                    val payResult = AliPayPerResult(result)
                    val resultStatus = payResult.resultStatus
                    LogUtils.verbose("aaaaaaadddddd", "resultStatus:$resultStatus")
                    if (TextUtils.equals(resultStatus, "9000")) {
                        handleRechargeSuccess()
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        applyRechargeResult(2)
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        applyRechargeResult(4)
                    } else {
                        //失败
                        applyRechargeResult(3)
                    }
                }

                // Dismisses the loading dialog and shows the timeout toast.
                PAY_RESULT_TIME_OUT -> {
                    if (!ActivityUtils.isActivityDestroyed(this@WebLuckDrawActivity)) {
                        FullScreenLoadingDialog.getInstance(this@WebLuckDrawActivity).dismiss()
                    }
                    ToastUtils.showShortFormatted("支付超时")
                }
            }
        }
    }

    /**
     * Reports a non-success outcome: dismisses the loading dialog and calls the page's
     * mer_order_no with the order number (empty when null). It then shows a toast chosen by
     * status: 2 and 4 have their own messages, and any other value gets recharge-failed.
     */
    private fun applyRechargeResult(status: Int) {
        if (!ActivityUtils.isActivityDestroyed(this@WebLuckDrawActivity)) {
            FullScreenLoadingDialog.getInstance(this@WebLuckDrawActivity).dismiss()
        }
        findViewById<FixDWebView>(id.webView)?.loadUrl("javascript:mer_order_no('${out_trade_no ?: ""}')")
        when (status) {
            2 -> ToastUtils.showShortRes(R.string.recharge_cancel)
            4 -> ToastUtils.showShortRes(R.string.recharge_work_quick_desc_s)
            else -> ToastUtils.showShortRes(R.string.recharge_failed)
        }
    }

    /**
     * Success path shared by Alipay and WeChat. Clears the loading dialog and any pending timeout,
     * informs the page, and, if an order number exists, queries the order status after 1500 ms;
     * that query may retry once.
     */
    private fun handleRechargeSuccess() {
        if (!ActivityUtils.isActivityDestroyed(this@WebLuckDrawActivity)) {
            FullScreenLoadingDialog.getInstance(this@WebLuckDrawActivity).dismiss()
        }
        payResultHandler?.removeMessages(PAY_RESULT_TIME_OUT)
        ToastUtils.showShortFormatted("充值成功")
        findViewById<FixDWebView>(id.webView)?.loadUrl("javascript:mer_order_no('${out_trade_no ?: ""}')")
        if (!TextUtils.isEmpty(out_trade_no)) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                {
                    if (!ActivityUtils.isActivityDestroyed(this@WebLuckDrawActivity)) {
                        queryPayStatus(true)
                    }
                },
                1500
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(resultEvent: WeChatPayResultEvent) {
        if (resultEvent.payStatus == 1) {
            handleRechargeSuccess()
        } else {
            applyRechargeResult(resultEvent.payStatus)
        }
    }
}

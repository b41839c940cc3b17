package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareSelectDialog
import com.jalvetor.mutter.ui.personalcenter.event.BalanceChangeEvent
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.event.ClickGiftButtonEvent
import com.jalvetor.mutter.ui.room.event.OnGifPackagReadChangedEvent
import com.jalvetor.mutter.ui.room.event.OnGifPageChangedEvent
import com.jalvetor.mutter.ui.room.event.RoomWebLuckCloseEvent
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils

import kotlinx.android.synthetic.main.activity_web_turn_table_02.*

import java.net.URLDecoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebSignatureActivity : BaseActivity() {

    /**
     * Read from the CLICK_TYPE extra (default 0) and sent to the page as the _page query
     * parameter.
     */
    private var clickType = 0

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData(savedInstanceState: Bundle?) {
        // If the intent is null or has no WEB_URL, url becomes an empty string, so the activity
        // finishes before any WebView setup.
        val url = if (intent != null) {
            clickType = intent.getIntExtra("CLICK_TYPE", 0)
            intent.getStringExtra("WEB_URL").orEmpty()
        } else ""

        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        // Called before the WebView is set up, and only when a URL exists, because an empty URL
        // returns above.
        registerEvent()
        // The client is installed before loadUrl so that the first load's callbacks and link
        // clicks reach it.
        webView.setWebViewClient(ChilliWebViewClient())
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // The WebView may read files, but file: pages may not read other files or other origins.
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.textZoom = 100
        // A transparent colour plus a background alpha of 0 means the WebView paints no backdrop
        // of its own behind the page.
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        webView.background.alpha = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixedContentMode exists only from Lollipop on, so older devices keep their default.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView.loadUrl(appendParams(url))
        // Stays visible until onPageFinished or onReceivedError hides it.
        lottieAnim.visibility = View.VISIBLE
        lottieAnim.playAnimation()
        // A throttled tap on the top blank area closes the screen only while canExit is true.
        ViewClickUtils.throttleClick(topBlank) {
            if (canExit) finish()
        }
        GoodsResourceManager.getInstance().refreshType108()
    }

    /**
     * False while a play runs; play_start clears it, and play_end or message 1 sent 5000 ms later
     * sets it again.
     */
    private var canExit = true

    override fun onDestroy() {
        // Drops a pending timeout so it cannot fire after the activity is destroyed.
        handler.removeMessages(1)
        if (null != webView) {
            try {
                webView.removeAllViews()
                webView.destroy()
            } catch (ignored: Exception) {
            }
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(balanceChangeEvent: BalanceChangeEvent?) {
        // On a main-thread balance change, the page is asked to refresh its gold value through
        // pushGoldToWeb.
        val count = GoodsNumCache.getInstance().item100CountText
        pushGoldToWeb(count)
    }

    override fun getLayoutId(): Int = R.layout.activity_web_turn_table_02

    override fun isShowAudioRoomView(): Boolean = false

    inner class ChilliWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            lottieAnim.cancelAnimation()
            lottieAnim.visibility = View.GONE
        }

        /**
         * This overload can also report failed subresources, so the animation is hidden then too.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            lottieAnim.cancelAnimation()
            lottieAnim.visibility = View.GONE
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // The default implementation cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url?.startsWith("chilli://")!!) {
                val args = url.replace("chilli://", "")
                // Any parse, cast or navigation exception is caught and logged, and true is still
                // returned.
                runCatching {
                    val params = JsonUtils.fromJsonType<Map<String, Any>>(URLDecoder.decode(args, "UTF-8"), MutableMap::class.java)
                    when (params["handler"] as String?) {
                        "recharge" -> router.startActivity(MyWalletPerActivity::class.java)
                        "shareWeb" -> {
                            // The nested params object is serialised back to JSON and then parsed
                            // as WebShareInfo.
                            val info = JsonUtils.fromJsonType<WebShareInfo>(JsonUtils.toJson(params["params"]), WebShareInfo::class.java)

                            // 弹框
                            val dialog = ShareSelectDialog(this@WebSignatureActivity)
                            dialog.setShareInfo(info)
                            dialog.show()
                        }
                        "back" -> onBackPressed()
                        "room" -> {
                            val paramsInner = JsonUtils.fromJsonType<Map<String, Any>>(JsonUtils.toJson(params["params"]), MutableMap::class.java)
                            // roomId must be a non-blank string of digits; a value that is not a
                            // string makes the cast throw, and runCatching logs it.
                            val roomId = paramsInner["roomId"] as String?
                            roomId?.takeIf { it.isNotBlank() && TextUtils.isDigitsOnly(it) }
                                ?.let { RoomNavigator.joinRoomById(this@WebSignatureActivity, it, 0, "") }
                        }
                        "personal" -> {
                            val paramsInner = JsonUtils.fromJsonType<Map<String, Any>>(JsonUtils.toJson(params["params"]), MutableMap::class.java)
                            // A digit string longer than Int can hold makes toInt throw, which is
                            // then logged.
                            val userId = paramsInner["userId"] as String?
                            userId?.takeIf { it.isNotBlank() && TextUtils.isDigitsOnly(it) }
                                ?.let { RoomNavigator.openPersonalCenterInPage(router, it.toInt(), 12) }
                        }
                        "play_record" -> router.startActivity(PrizeHistoryActivity::class.java)
                        "play_start" -> {
                            // Exit is blocked, and message 1 re-enables it after 5 seconds if
                            // play_end never arrives.
                            canExit = false
                            // 5s后
                            handler.sendEmptyMessageDelayed(1, 5000)
                        }
                        "play_end" -> {
                            canExit = true
                            // Cancels the pending timeout, since exit is already re-enabled.
                            handler.removeMessages(1)
                            EventBus.getDefault().post(OnGifPackagReadChangedEvent(true))
                        }
                        "play_package" -> {
                            // Both events are posted before this screen closes.
                            EventBus.getDefault().post(ClickGiftButtonEvent(null))
                            EventBus.getDefault().post(OnGifPageChangedEvent(-1))
                            this@WebSignatureActivity.finish()
                        }
                        "open_web" -> RoomNavigator.openWebUrl(this@WebSignatureActivity, UrlUtils.getHostUrl("getRoomHourRankRule"))
                        // 跳转到其他H5页面
                        "open_web_view" -> {
                            val paramsInner = JsonUtils.fromJsonType<Map<String, Any>>(JsonUtils.toJson(params["params"]), MutableMap::class.java)
                            RoomNavigator.openWebUrl(this@WebSignatureActivity, paramsInner["uri"] as String?)
                        }
                        else -> ""
                    }
                }.onSuccess { LogUtils.log("success: $url") }.onFailure { LogUtils.log("exception: ${it.message}") }
            } else {
                // Returning true below means the WebView does not load the link itself, so this
                // explicit load is what navigates.
                webView.loadUrl(url)
            }
            return true
        }
    }

    // 禁止退出时长
    val handler: Handler = object : Handler() {
        // Message 1 is the only kind sent, and it re-enables exit once the play timeout expires.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            canExit = true
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed while a play blocks exit. The page's "back" handler calls
        // onBackPressed directly and does not pass through this check.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canExit) return true
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomWebLuckCloseEvent) {
        finish()
    }

    companion object

    /**
     * Built anew on each call from the current room, user, device, network, channel and session
     * token, plus clickType.
     */
    private fun buildQueryParams() = "roomId=${RoomController.getInstance().roomId}&roomType=${RoomController.getInstance().roomType}&user_id=${UserInfo.BuildSelf().uid}&_imei=${DeviceInfo.getAndroidId()}&_t=200&_v=143000&_app=3&_s_v=${DeviceInfo.getOsVersion()}&_s_n=${DeviceInfo.getDeviceModel()}&_net=${NetworkUtils.getNetworkType().name}&_c=${ChannelUtils.getChannel()}&_at=2&_token=${UserSessionManager.getInstance().token}&_page=${clickType}"

    private fun pushGoldToWeb(count: String) {
        webView ?: return
        // Calls pushGoldApp() in the page with no arguments and ignores the result.
        webView.evaluateJavascript("javascript:pushGoldApp()", null)
    }

    /**
     * A null or empty URL yields an empty string, and otherwise the parameters follow "?" or "&",
     * depending on whether a query already exists.
     */
    private fun appendParams(url: String?) = if (TextUtils.isEmpty(url)) "" else (if (url?.contains("?") == true) "$url&${buildQueryParams()}" else "$url?${buildQueryParams()}")
}

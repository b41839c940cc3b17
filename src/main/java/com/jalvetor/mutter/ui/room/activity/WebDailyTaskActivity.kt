package com.jalvetor.mutter.ui.room.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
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
import com.jalvetor.mutter.ui.room.event.ClickMessageButtonEvent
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
import com.jalvetor.mutter.view.FixWebView

import java.net.URLDecoder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebDailyTaskActivity : BaseActivity() {
    /**
     * Read from the CLICK_TYPE extra in initData and sent to the page as the _page parameter;
     * stays 0 when the extra is absent.
     */
    private var clickType = 0

    /**
     * Set false by play_start and back to true by play_end or the delayed message; both the
     * topBlank tap and onKeyDown check it.
     */
    private var canExit = true
    /**
     * Built on the thread that creates the activity, so canExit is reset there; any delivered
     * message restores exit, and only ACTION_EXIT is ever sent.
     */
    val delayHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            canExit = true
        }
    }

    companion object {
        /**
         * The extra keys must match the ones initData reads, or the activity finishes at once
         * because the URL is empty.
         */
        @JvmStatic
        fun launch(activity: Activity, url: String, clickType: Int) {
            activity.startActivity(Intent(activity, WebDailyTaskActivity::class.java).putExtra("WEB_URL", url)
                .putExtra("CLICK_TYPE", clickType))
        }

        /**
         * What identifies the delayed unlock message, so that play_end and onDestroy can remove
         * it.
         */
        private val ACTION_EXIT = 1
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_turn_table_03
    }


    override fun isShowAudioRoomView(): Boolean {
        return false
    }
    /**
     * Values are read at call time and joined without URL encoding, so a value containing & or =
     * would split into extra parameters; _page uses clickType, so this must run after initData has
     * set it.
     */
    private fun buildQueryParams(): String {
        return "roomId=" + RoomController.getInstance().getRoomId() +
                "&roomType=" + RoomController.getInstance().getRoomType() +
                "&user_id=" + com.jalvetor.mutter.ui.register.bean.UserInfo.BuildSelf().getUid() +
                "&_imei=" + DeviceInfo.getAndroidId() +
                "&_t=200" +
                "&_v=143000" +
                "&_app=3" +
                "&_s_v=" + DeviceInfo.getOsVersion() +
                "&_s_n=" + DeviceInfo.getDeviceModel() +
                "&_net=" + NetworkUtils.getNetworkType().name +
                "&_c=" + ChannelUtils.getChannel() +
                "&_at=2" +
                "&_token=" + UserSessionManager.getInstance().getToken() +
                "&_page=" + clickType
    }

    /**
     * Runs the page-side pushGoldApp() with no arguments and discards its result; nothing happens
     * if the view cannot be found.
     */
    private fun pushGoldToWeb(tvGoldValue: String) {
        val webView = findViewById<FixWebView>(R.id.webView)
        webView?.evaluateJavascript("javascript:pushGoldApp()",null)
    }

    private fun appendQueryParams(url: String?): String {
        if (TextUtils.isEmpty(url)) return ""
        
        return if (url?.contains("?") == true) {
            "$url&${buildQueryParams()}"
        } else {
            "$url?${buildQueryParams()}"
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData(bundle: Bundle?) {
        var url = ""
        // clickType is assigned here, before appendQueryParams builds the URL that includes it.
        if (intent != null) {
            clickType = intent.getIntExtra("CLICK_TYPE", 0)
            url = intent.getStringExtra("WEB_URL") ?: ""
        }

        // Without a URL, the activity closes before any subscription, WebView setup or loading.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }

        registerEvent()
        // The client is set before loadUrl, so the first page's callbacks and link clicks already
        // go through TaskWebViewClient.
        findViewById<FixWebView>(R.id.webView).setWebViewClient(TaskWebViewClient())
        val ws = findViewById<FixWebView>(R.id.webView).settings
        ws.javaScriptEnabled = true // 设置WebView属性可以支持JS
        ws.useWideViewPort = true
        ws.loadWithOverviewMode = true
        ws.domStorageEnabled = true
        // Every load goes to the network, so the page always reflects current task state.
        ws.cacheMode = WebSettings.LOAD_NO_CACHE
        // File access stays off in all three forms, so pages cannot read local files through this
        // WebView.
        ws.allowFileAccess = false
        ws.allowFileAccessFromFileURLs = false
        ws.allowUniversalAccessFromFileURLs = false
        // Fixing text zoom at 100 keeps the page layout the same whatever the system font scale
        // is.
        ws.textZoom = 100
        findViewById<FixWebView>(R.id.webView).setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent)) // 整个webview都变成透明的
        findViewById<FixWebView>(R.id.webView).background.alpha = 0 // 设置背景的透明度

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            ws.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        findViewById<FixWebView>(R.id.webView).loadUrl(appendQueryParams(url)) // 设置要显示的网页


        // 显示loading动画
        findViewById<LottieAnimationView>(R.id.lottieAnim).visibility = View.VISIBLE
        // The animation plays until onPageFinished or onReceivedError hides it.
        findViewById<LottieAnimationView>(R.id.lottieAnim).playAnimation()

        // Taps on the area above the page close the screen, but only while canExit is true.
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.topBlank)) {
            if (canExit) {
                finish()
            }
        }
        GoodsResourceManager.getInstance().refreshType108()
    }

    /**
     * Inner, so it can reach the activity's views, canExit and delayHandler.
     */
    inner class TaskWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 网页加载完成后隐藏
            findViewById<LottieAnimationView>(R.id.lottieAnim).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.lottieAnim).visibility = View.GONE
        }

        /**
         * This overload can also fire for failed subresources, which hides the loader even when
         * the main page still loads.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // 网页加载出错后隐藏
            findViewById<LottieAnimationView>(R.id.lottieAnim).cancelAnimation()
            findViewById<LottieAnimationView>(R.id.lottieAnim).visibility = View.GONE
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            // Cancelling refuses the connection that has the certificate problem instead of
            // continuing with it.
            handler?.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val requestUrl = url!!

            // chilli:// 开头的链接交给原生处理，其余在当前WebView中加载
            if (requestUrl.startsWith("chilli://")) {
                val param = requestUrl.replace("chilli://", "")

                // Any exception from parsing, casts or the handlers is logged instead of thrown; a
                // missing or unknown handler does nothing but still logs success.
                kotlin.runCatching<Unit> {
                    val bean = JsonUtils.fromJson(
                        URLDecoder.decode(param, "UTF-8"),
                        Map::class.java
                    )

                    when (bean["handler"] as String?) {
                        "open_gift_wall" -> {
                            EventBus.getDefault().post(ClickGiftButtonEvent(null))

                            // The event is posted first, so room-side subscribers see the gift
                            // click while this screen closes.
                            this@WebDailyTaskActivity.onBackPressed()
                        }
                        "open_keyboard" -> {
                            onBackPressed()
                            // A background thread waits one second so the message event is posted
                            // after this screen has gone; it is posted from that thread, and each
                            // subscriber's thread mode decides where it is delivered.
                            object : Thread() {
                                override fun run() {
                                    SystemClock.sleep(1000)
                                    EventBus.getDefault().post(ClickMessageButtonEvent())
                                }
                            }.start()
                        }
                        "back" -> {
                            onBackPressed()
                        }
                        "play_record" -> {
                            router.startActivity(PrizeHistoryActivity::class.java)
                        }
                        "play_start" -> {
                            // 播放期间禁止退出，5秒后自动恢复
                            canExit = false
                            delayHandler.sendEmptyMessageDelayed(ACTION_EXIT, 5000)
                        }
                        "play_end" -> {
                            canExit = true
                            // Removing the pending message stops a stale unlock from firing during
                            // a later play.
                            delayHandler.removeMessages(ACTION_EXIT)
                            EventBus.getDefault().post(OnGifPackagReadChangedEvent(true))
                        }
                        "play_package" -> {
                            EventBus.getDefault().post(ClickGiftButtonEvent(null))
                            EventBus.getDefault().post(OnGifPageChangedEvent(-1))
                            // Calls finish directly, which skips any back handling.
                            finish()
                        }
                        "recharge" -> {
                            router.startActivity(MyWalletPerActivity::class.java)
                        }
                        "open_web" -> {
                            RoomNavigator.openWebUrl(this@WebDailyTaskActivity, UrlUtils.getHostUrl("getRoomHourRankRule"))
                        }
                        "watch_five_min" -> {
                        }
                        "room" -> {
                            // Params are re-serialized and parsed again so they can be read as a
                            // Map whatever type the first parse produced.
                            val roomParamsMap = JsonUtils.fromJson(
                                JsonUtils.toJson(bean["params"]),
                                Map::class.java
                            )

                            val roomId: String? = roomParamsMap["roomId"] as String?
                            if (!roomId.isNullOrBlank() && TextUtils.isDigitsOnly(roomId)) {
                                RoomNavigator.joinRoomById(this@WebDailyTaskActivity, roomId, 0, "")
                            }
                        }
                        "personal" -> {
                            val personalParamsMap = JsonUtils.fromJson(
                                JsonUtils.toJson(bean["params"]),
                                Map::class.java
                            )

                            val userId: String? = personalParamsMap["userId"] as String?
                            if (!userId.isNullOrBlank() && TextUtils.isDigitsOnly(userId)) {
                                // A digit string beyond Int range makes toInt throw; runCatching
                                // catches that, and it is logged as an exception.
                                RoomNavigator.openPersonalCenterInPage(router, userId.toInt(), 12)
                            }
                        }
                        "shareWeb" -> {
                            // Params go through the same JSON round trip, here into WebShareInfo
                            // for the share dialog.
                            val shareInfo = JsonUtils.fromJson(
                                JsonUtils.toJson(bean["params"]),
                                WebShareInfo::class.java
                            )

                            val shareSelectDialog = ShareSelectDialog(this@WebDailyTaskActivity)
                            shareSelectDialog.setShareInfo(shareInfo)
                            shareSelectDialog.show()
                        }
                        "open_mall" -> {
                            RoomNavigator.openAppShop(this@WebDailyTaskActivity)
                            this@WebDailyTaskActivity.onBackPressed()
                        }
                        "open_rolling_machine" -> {
                            ARouter.getInstance().build("/mine/ui/decoratemyself/rollmachine").navigation()
                            this@WebDailyTaskActivity.onBackPressed()
                        }
                        "open_web_view" -> {
                            val urlParamsMap = JsonUtils.fromJson(
                                JsonUtils.toJson(bean["params"]),
                                Map::class.java
                            )

                            // A missing "uri" is passed on as null.
                            RoomNavigator.openWebUrl(this@WebDailyTaskActivity, urlParamsMap["uri"] as String?)
                        }
                    }
                }
                    .onSuccess {
                        LogUtils.log("success: $requestUrl")
                    }.onFailure {
                        LogUtils.log("exception: ${it.message}")
                    }
            } else {
                // Every other URL stays in this WebView; returning true tells the WebView that the
                // client has handled the navigation.
                findViewById<FixWebView>(R.id.webView).loadUrl(requestUrl)
            }

            return true
        }
    }

    override fun onDestroy() {
        // Pending unlock messages are dropped so none is delivered after the activity is
        // destroyed.
        delayHandler.removeMessages(ACTION_EXIT)
        if (findViewById<FixWebView>(R.id.webView) != null) {
            // Errors while tearing down the WebView are swallowed, so super.onDestroy still runs.
            try {
                findViewById<FixWebView>(R.id.webView).removeAllViews()
                findViewById<FixWebView>(R.id.webView).destroy()
            } catch (e: Exception) {
            }
        }
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, where WebView JavaScript calls must be made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BalanceChangeEvent?) {
        val item100CountText =  GoodsNumCache.getInstance().getItem100CountText()
        pushGoldToWeb(item100CountText)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While canExit is false, the back key is consumed and does nothing.
        return if (keyCode == KeyEvent.KEYCODE_BACK && canExit.not()) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Lets other screens close this page by posting RoomWebLuckCloseEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomWebLuckCloseEvent) {
        finish()
    }
}

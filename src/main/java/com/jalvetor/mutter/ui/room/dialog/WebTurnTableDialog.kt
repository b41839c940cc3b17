package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.databinding.DialogWebTurnTableBinding
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareSelectDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.view.FixWebView
import java.net.URLDecoder

class WebTurnTableDialog(activity: ComponentActivity) :
    Dialog(
        activity, R.style.Dialog
    ) {
    var activity: ComponentActivity? = activity
    private val handler: Handler = MessageHandler()
    private lateinit var activityHelper: ActivityRouter
    /**
     * While true, the next finished page load shows the dialog; it is cleared after the first such
     * show.
     */
    var autoShow = true
    /**
     * Number of delayed reloads made after main-frame errors; reloadPage increments it.
     */
    var retryCount = 0
    var binding: DialogWebTurnTableBinding? = null
        private set
    /**
     * Values are concatenated as they are, giving for example
     * "roomId=<id>&roomType=<type>&user_id=<uid>&..." ending in "&_page=0".
     */
    private fun buildQueryParams(): String {
        return "roomId=" + RoomController.getInstance().roomId+
                "&roomType=" + RoomController.getInstance().roomType+
                "&user_id=" + UserInfo.BuildSelf().uid+
                "&_imei=" + DeviceInfo.androidId+
                "&_t=200&_v=143000&_app=3&_s_v=" + DeviceInfo.osVersion+
                "&_s_n=" + DeviceInfo.deviceModel+
                "&_net=" + NetworkUtils.getNetworkType().name+
                "&_c=" + ChannelUtils.getChannel()+
                "&_at=2&_token=" + UserSessionManager.getInstance().token+
                "&_page=" + 0;
    }

    /**
     * 比对url是否有带有参数
     */
    private fun appendQuery(url:String?):String{
        // Null or empty input yields "", so loadUrl gets an empty string rather than a bare
        // parameter list.
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (url!!.contains("?")) {
            return "$url&${buildQueryParams()}"
        } else {
            return "$url?${buildQueryParams()}"
        }
    }
    init {
        // The instance is registered before the views exist, so getOrCreate returns this dialog
        // even if it is called again during setup.
        instance = this
        initView()
    }

    /**
     * 初始化弹窗布局
     */
    private fun initView() {
        // Steps run in order: setContentView, window setup, then the WebView. The WebView step
        // loads webUrl, so the companion must have stored the URL before construction.
        binding = DataBindingUtil.inflate<DialogWebTurnTableBinding>(layoutInflater,
            R.layout.dialog_web_turn_table,
            null,
            false)

        setContentView(binding!!.root)
        binding!!.setDialog(this)
        // The activity must be an AppCompatActivity, or this cast throws during construction.
        activityHelper = ActivityRouter(activity!! as AppCompatActivity)
        configureWindow()
        configureWebView()
    }


    private fun configureWebView() {
        val binding = this.binding!!
        binding.webView.webViewClient = TurnTableWebClient()
        val webSettings: WebSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        // LOAD_NO_CACHE makes each load, including retries, fetch the page from the network.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        // A text zoom of 100 keeps the page's font size independent of the system font scale.
        webSettings.textZoom = 100
        //设置webview透明
        binding.webView.setBackgroundColor(ContextCompat.getColor(activity!!, android.R.color.transparent))
        // Both the colour and the background alpha are cleared, so the room behind the dialog
        // shows through the page's transparent areas.
        binding.webView.background.setAlpha(0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许Https中加载http图片、媒体等资源
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        binding.webView.loadUrl(appendQuery(webUrl))

        val lottieAnim = findViewById<LottieAnimationView>(com.jalvetor.mutter.R.id.lottieAnim)
        lottieAnim!!.visibility = View.GONE
    }


    private fun configureWindow() {
        val window = window

        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            // MATCH_PARENT in both directions together with the LAYOUT_FULLSCREEN and
            // LAYOUT_STABLE flags lets the page draw under the status bar.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.decorView.layoutParams = layoutParams
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        }

        ImmersionBar.with(activity as Activity, this).init()
    }

    override fun cancel() {
        super.cancel()
    }





    companion object {
        private val TAG = WebTurnTableDialog::class.java.simpleName
        var instance: WebTurnTableDialog? = null
        var webUrl: String? = "WEB_URL"
            private set
        fun getOrCreate(activity: ComponentActivity, url: String): WebTurnTableDialog {
            // Example: with webUrl "A" and a cached dialog, a call with "B" reloads the existing
            // WebView with "B" plus parameters and returns it. A call with "A" again only returns
            // it. With no cached dialog, the new dialog's init loads the URL already stored here.
            // The returned dialog is not shown here; onPageFinished shows it while autoShow is
            // set.
            val urlChanged = webUrl != url
            webUrl = url
            instance?.takeIf { urlChanged }?.let { it.binding?.webView?.loadUrl(it.appendQuery(url)) }

            return instance ?: WebTurnTableDialog(activity)
        }



        /**
         * Drops the activity reference and the cache, so the next getOrCreate builds a new dialog.
         */
        fun clearInstance() {
            instance?.activity = null
            instance = null
        }
    }

    inner class TurnTableWebClient : WebViewClient() {
        private val retryHandler: Handler = WebViewHandler()
        /**
         * The method returns true in every branch, so the WebView never handles a navigation
         * itself. Non-chilli URLs are loaded again into the same WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val dialog = this@WebTurnTableDialog
            if (url!!.startsWith("chilli://")) {
                val json = url.replace("chilli://", "")
                // Any exception inside, such as malformed JSON, a failed cast or a null activity
                // under !!, is caught and only logged.
                val result = runCatching {
                    val parseJson = JsonUtils.fromJson(URLDecoder.decode(json, "UTF-8"), Map::class.java)
                    return@runCatching when (parseJson["handler"] as String?) {
                        "back" -> {
                            dialog.onBackPressed()
                        }
                        "shareWeb" -> {
                            val shareInfo =
                                JsonUtils.fromJson(JsonUtils.toJson(parseJson["params"]), WebShareInfo::class.java)
                            val shareSelectDialog = ShareSelectDialog(dialog.activity!!)
                            shareSelectDialog.setShareInfo(shareInfo)
                            shareSelectDialog.show()
                        }
                        "room" -> {
                            // params is serialized back to JSON and read as a Map, so the nested
                            // object can be read by key.
                            val jsonToMap =
                                JsonUtils.fromJson(JsonUtils.toJson(parseJson["params"]), Map::class.java)
                            val roomId = jsonToMap["roomId"] as String?
                            roomId?.takeUnless { it.isBlank() || !TextUtils.isDigitsOnly(it) }?.let {
                                RoomNavigator.joinRoomById(dialog.activity, it, 0, "")
                            }
                            // The dialog reloads and closes even when roomId is missing, blank or
                            // not all digits and no room is joined.
                            dialog.reloadAndDismiss()
                        }
                        "open_web" -> {
                            // Opens a fixed rule page taken from UrlUtils and ignores any params.
                            RoomNavigator.openWebUrl(dialog.activity, UrlUtils.getHostUrl("getRoomHourRankRule"))
                        }

                        "open_web_view" -> {
                            val jsonToMap =
                                JsonUtils.fromJson(JsonUtils.toJson(parseJson["params"]), Map::class.java)
                            val weburl = jsonToMap["uri"] as String?
                            RoomNavigator.openWebUrl(dialog.activity, weburl)
                        }
                        "sign_in_back"->{

                        }
                        else -> {
                        }
                    }
                }
                result.onSuccess {
                    LogUtils.log("success: $url")
                }
                result.onFailure {
                    LogUtils.log("exception: ${it.message}")
                }
            } else {
                val webView = dialog.findViewById<FixWebView>(com.jalvetor.mutter.R.id.webView)
                webView?.loadUrl(url)
            }
            return true
        }


        /**
         * Every finished load, including retries and URL changes, stops and hides the loading
         * animation.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val dialog = this@WebTurnTableDialog
            if (ActivityUtils.isInvalid(dialog.activity)) {
                return
            }
            val lottieAnim = dialog.findViewById<LottieAnimationView>(com.jalvetor.mutter.R.id.lottieAnim)
            lottieAnim!!.cancelAnimation()
            lottieAnim.visibility = View.GONE
            if (dialog.autoShow) {
                // Shown only once while autoShow is set, and only if the activity is not destroyed
                // and the dialog is not already showing. Clearing autoShow keeps later reloads
                // from reopening a dialog the user closed.
                if (dialog.activity?.isDestroyed != true && !dialog.isShowing) {
                    dialog.show()
                    dialog.autoShow = false
                }
            }
        }



        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        private fun reloadPage(dialog: WebTurnTableDialog) {
            if (ActivityUtils.isInvalid(dialog.activity)) {
                return
            }
            // Reloads the stored webUrl, not the failing URL, with fresh parameters.
            dialog.binding?.webView?.loadUrl(dialog.appendQuery(webUrl))
            dialog.retryCount++
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            super.onReceivedError(view, request, error)
            // Failures of sub-resources such as images are ignored; only a failed main document
            // triggers retry or dismissal.
            if (request?.isForMainFrame != true) {
                return
            }
            val dialog = this@WebTurnTableDialog
            if (ActivityUtils.isInvalid(dialog.activity)) {
                return
            }
            val lottieAnim = dialog.findViewById<LottieAnimationView>(com.jalvetor.mutter.R.id.lottieAnim)
            lottieAnim!!.cancelAnimation()
            lottieAnim.visibility = View.GONE
            // 页面加载失败时重试加载页面
            if (dialog.retryCount < 3) {
                val webView: WebView? = dialog.binding?.webView
                webView?.postDelayed({ reloadPage(dialog) }, 3000)
            } else {
                dialog.dismiss()
            }
        }


        /**
         * 覆盖 onReceivedSslError 方法，处理 SSL 错误
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // 证书校验失败时不继续加载
            super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * The page is reloaded before closing, so the cached dialog holds a fresh page the next time
     * it is shown.
     */
    fun reloadAndDismiss() {
        val webView = findViewById<FixWebView>(com.jalvetor.mutter.R.id.webView)
        webView?.reload()
        dismiss()
    }

    /**
     * Adds nothing to Handler's default message handling. Handler() binds to the looper of the
     * thread that creates it.
     */
    class WebViewHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    class MessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
}

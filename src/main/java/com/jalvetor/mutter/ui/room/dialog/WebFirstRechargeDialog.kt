package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Dialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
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
import androidx.core.text.isDigitsOnly
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.ActivityRouter
import com.jalvetor.mutter.common.bean.InvestListItemBean
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.databinding.DialogWebTurnTable02Binding
import com.jalvetor.mutter.manager.AnalyticsManager
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.personalcenter.contract.ShareView
import com.jalvetor.mutter.personalcenter.presenter.PayPresenter
import com.jalvetor.mutter.mine.verify.VerifyPrompt
import com.jalvetor.mutter.ui.personalcenter.bean.WebShareInfo
import com.jalvetor.mutter.ui.personalcenter.dialog.ShareSelectDialog
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ChannelUtils
import com.jalvetor.mutter.utils.DeviceInfo
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.view.FixWebView
import java.net.URLDecoder

class WebFirstRechargeDialog(val activity: ComponentActivity, url: String) : Dialog(activity, R.style.Dialog), ShareView {

    /**
     * Created on first use and given this dialog, which implements ShareView, so the presenter's
     * results arrive in showShare and showShareEmpty.
     */
    private val innerDialog by lazy { PayPresenter(activity, this, true) }

    /**
     * Set once in setupViews during construction; every later binding!! relies on that having
     * happened first.
     */
    var binding: DialogWebTurnTable02Binding? = null
        private set

    private lateinit var activityHelper: ActivityRouter

    /**
     * Created lazily on the first recharge command; the cast requires the activity to be a
     * FragmentActivity, or the first access throws ClassCastException.
     */
    val viewModel by lazy {
        WebFirstRechargeViewModel(activity.application).also {
            it.initFliterAttribute(activity as FragmentActivity)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread; within this class it
     * only delays the page refresh in showShareEmpty.
     */
    val handler: Handler = DialogHandler()

    init {
        // webUrl must be assigned before setupViews, because configWebView reads it to build the
        // URL it loads.
        webUrl = url
        setupViews()
    }

    private fun setupViews() {
        binding =
            DataBindingUtil.inflate<DialogWebTurnTable02Binding>(layoutInflater, R.layout.dialog_web_turn_table_02, null, false)
        setContentView(binding!!.root)
        binding!!.setDialog(this)
        // The cast requires the activity passed in to be an AppCompatActivity.
        activityHelper = ActivityRouter(activity as AppCompatActivity)
        setupWindow()
        configWebView()
    }

    private fun configWebView() {
        // Installed before loadUrl so that the first navigation already goes through the custom
        // client.
        binding!!.webView.webViewClient = CustomWebViewClient()
        val webSettings = binding!!.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true // 自适应屏幕
        webSettings.domStorageEnabled = true
        // No cache is used, so each load and each reload after dismiss fetches the page again.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setAllowFileAccess(true)
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.textZoom = 100
        binding!!.webView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
        // A transparent colour and zero alpha let whatever is behind the dialog show through where
        // the page draws nothing.
        binding!!.webView.background.alpha = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置混合加载模式，包括http和https
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // An empty stored URL makes appendParams return an empty string, which is what gets
        // loaded.
        binding!!.webView.loadUrl(appendParams(webUrl))
        // The loading animation is hidden at once; onPageFinished and onReceivedError hide it
        // again.
        val lottieAnimationView = findViewById<LottieAnimationView>(com.jalvetor.mutter.R.id.lottieAnim)
        lottieAnimationView.visibility = View.GONE
    }

    /**
     * Joins the values unencoded with & in this fixed order; the constant entries are sent exactly
     * as written. Example: room id 12 and room type 1 start the string as
     * roomId=12&roomType=1&user_id=...
     */
    private fun buildUrlParams(): String {
        return "${"roomId"}=" + RoomController.getInstance().roomId +
                "&${"roomType"}=" + RoomController.getInstance().roomType +
                "&${"user_id"}=" + UserInfo.BuildSelf().uid +
                "&${"_imei"}=" + DeviceInfo.getAndroidId() +
                "&${"_t"}=" + "200" +
                "&${"_v"}=" + "143000" +
                "&${"_app"}=" + "3" +
                "&${"_s_v"}=" + DeviceInfo.getOsVersion() +
                "&${"_s_n"}=" + DeviceInfo.getDeviceModel() +
                "&${"_net"}=" + NetworkUtils.getNetworkType().name +
                "&${"_c"}=" + ChannelUtils.getChannel() +
                "&${"_at"}=" + "2" +
                "&${"_token"}=" + UserSessionManager.getInstance().token +
                "&${"_page"}=" + "0"
    }

    private fun setupWindow() {
        val window = window
        // When the window is null, only the ImmersionBar setup below runs.
        if (window != null) {
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.decorView.layoutParams = layoutParams
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Lets the content draw behind the system bars, so the MATCH_PARENT size set above
            // really fills the screen.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        ImmersionBar.with(activity, this).init()
    }

    /**
     * Passes every message to the default handling, so runnables posted with postDelayed run as
     * normal.
     */
    private class DialogHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * payType comes from the button the user picked: 3 from onAliPay and 2 from onWeChatPay. Only
     * tradeNo is passed on, as the id of a new InvestListItemBean.
     */
    private fun startRecharge(payType: Int, tradeNo: String?, prizeInfo: String?) {
        AnalyticsManager.getInstance().reportEvent("first_recharge_go_recharge")
        val goodses = GoodsResourceManager.getInstance().investItems
        // Shows an error toast instead of paying when the invest item list is null or empty, or
        // when the first recharge state is null.
        if (goodses == null || goodses.isEmpty() || UserSessionManager.getInstance().firstRechargeState == null) {
            //无支持不支持充值，数据错误
            ToastUtils.showShortFormatted(AppUtils.getString2(R.string.recharge_data_error_s))
        } else {
            val investItem = InvestListItemBean()
            investItem.id = tradeNo
            // The presenter receives the item together with the fixed arguments true and 1.
            innerDialog.recharge(
                investItem, payType, true, 1
            )
        }
    }


    /**
     * Calls the page's updateList function through a javascript: URL on the binding captured when
     * the refresh was scheduled.
     */
    private fun reloadWebView(viewBinding: DialogWebTurnTable02Binding) {
        viewBinding.webView?.apply {
            this.loadUrl("javascript:updateList()")
        }

    }

    /**
     * Declared inner so it can reach the dialog's views, activity, onBackPressed and dismiss.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Stops and hides the loading animation once the page has finished.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val lottieAnimationView = findViewById<LottieAnimationView>(com.jalvetor.mutter.R.id.lottieAnim)
            lottieAnimationView.cancelAnimation()
            lottieAnimationView.visibility = View.GONE
        }


        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Failed subresources are ignored, and so are errors that arrive after the activity is
            // destroyed; only a failed main page closes the dialog.
            if (request?.isForMainFrame != true || ActivityUtils.isActivityDestroyed(activity)) {
                return
            }
            val lottieAnimationView = findViewById<LottieAnimationView>(com.jalvetor.mutter.R.id.lottieAnim)
            lottieAnimationView.cancelAnimation()
            lottieAnimationView.visibility = View.GONE
            // Because the overridden dismiss reloads a dialog that was showing, closing here also
            // starts a new load of the page.
            dismiss()
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            // 证书校验失败时不继续加载
            handler?.cancel()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url!!.startsWith("chilli://")) {
                val replace1 = url.replace("chilli://", "")
                try {
                    val json = URLDecoder.decode(replace1, "UTF-8")
                    // Any parse or cast failure, or any exception thrown inside a handler branch,
                    // is caught below and only logged.
                    val fromJsonType = JsonUtils.fromJsonType(json, Map::class.java) as Map<String, Any?>
                    when (fromJsonType["handler"] as String?) {
                        "shareWeb" -> {
                            // params is serialised back to JSON so it can be parsed into the typed
                            // WebShareInfo.
                            val map = JsonUtils.toJson(fromJsonType["params"])
                            val json = JsonUtils.fromJsonType<WebShareInfo>(map, WebShareInfo::class.java)
                            ShareSelectDialog(activity).apply {
                                setShareInfo(json)
                                show()
                            }
                        }
                        "room" -> {
                            val json = JsonUtils.toJson(fromJsonType["params"])
                            val roomMap = JsonUtils.fromJsonType(json, Map::class.java) as Map<String, String>
                            val roomId = roomMap["roomId"]
                            // Joins a room only when roomId is non-blank and all digits; the
                            // dialog closes through back either way.
                            if (!roomId.isNullOrBlank() && roomId.isDigitsOnly()) {
                                RoomNavigator.joinRoomById(activity, roomId, 0, "")
                            }
                            onBackPressed()
                        }
                        "open_web" -> {
                            // Opens a fixed host page; params is not read.
                            val webUrl = UrlUtils.getHostUrl("getRoomHourRankRule")
                            RoomNavigator.openWebUrl(activity, webUrl)
                        }
                        "open_web_view" -> {
                            val json = JsonUtils.toJson(fromJsonType["params"])
                            // If params is missing, the !! below throws, and the catch logs it.
                            val roomMap = JsonUtils.fromJsonType(json, Map::class.java) as Map<String, String>?
                            val uri = roomMap!!["uri"]
                            RoomNavigator.openWebUrl(activity, uri)
                        }
                        "sign_in_back" -> {
                            // Hides the sign-in view inside the layout but leaves the dialog open.
                            binding!!.signInView.visibility = View.GONE
                        }
                        "back" -> {
                            onBackPressed()
                        }
                        "open_recharge_discount_pay" -> {
                            val json3 = JsonUtils.toJson(fromJsonType["params"])
                            val rroomMap = JsonUtils.fromJsonType(json3, Map::class.java) as Map<String, String>?
                            val tradeNo = rroomMap!!["tradeNo"]
                            // Without prizeInfo nothing happens. Otherwise prizeInfo must parse as
                            // an integer, which selects the pop-up type; a NumberFormatException
                            // is thrown synchronously and caught below.
                            val prizeInfo = rroomMap["prizeInfo"]
                            prizeInfo?.let {
                                // Each request returns a new LiveData, observed for the activity's
                                // lifecycle; it only emits on success with non-null data.
                                viewModel.getPopUpInfo(Integer.parseInt(it)).observe(activity, Observer {
                                    // When a pop-up is required, the first-charge dialog opens
                                    // only after the user confirms it; otherwise it opens
                                    // directly.
                                    if (it.checkPopUp) {
                                        SwindleDialog(activity)
                                            .setConfirmText(it.popUpMessage)
                                            .setConfirmTextRes(R.string.confirm)
                                            .setCancelTextRes(R.string.cancel_1)
                                            .setConfirmListener(object : SwindleDialog.SwindleConfirmListener {
                                                override fun onConfirm(dialog: SwindleDialog?) {
                                                    showFirstChargeDialog(tradeNo, prizeInfo)
                                                }
                                            })
                                            .show()
                                    } else {
                                        showFirstChargeDialog(tradeNo, prizeInfo)
                                    }
                                })
                            }
                        }
                    }
                    LogUtils.log("success: $url")
                } catch (e: Throwable) {
                    LogUtils.log("exception: " + e.message)
                }
            } else {
                // Non-command URLs load into this same WebView, so navigation stays inside the
                // dialog.
                val webView = findViewById<FixWebView>(com.jalvetor.mutter.R.id.webView)
                webView?.loadUrl(url)
            }
            return true
        }
    }

    /**
     * Both pay buttons call startRecharge with the same tradeNo and prizeInfo; only the pay type
     * differs.
     */
    private fun showFirstChargeDialog(tradeNo: String?, prizeInfo: String?) {
        val dialog = FirstChargeDialog(context)
        dialog.setListener(object : FirstChargeDialog.OnChargeListener {
            override fun onAliPay() {
                startRecharge(3, tradeNo, prizeInfo)
            }

            override fun onWeChatPay() {
                startRecharge(2, tradeNo, prizeInfo)
            }
        })
        dialog.show()
    }

    /**
     * Adds & when the URL already contains ?, and ? otherwise. For example, page?a=1 becomes
     * page?a=1&roomId=..., and page becomes page?roomId=...
     */
    private fun appendParams(url: String): String {

        return if (TextUtils.isEmpty(url)) {
            ""
        } else {
            if (url.contains("?")) {
                url + "&" + buildUrlParams()
            } else {
                url + "?" + buildUrlParams()
            }
        }

    }

    override fun dismiss() {
        // isShowing is read before super.dismiss clears it, so only a dismiss that actually closes
        // the dialog reloads the page, and repeated calls do not.
        val wasShowing = isShowing
        super.dismiss()
        if (wasShowing) {
            binding!!.webView.reload()
        }
    }

    override fun showShare(code: Int, data: Any?, message: String?) {
        // Code 170004 shows a confirm prompt with the message. Any other code shows the message as
        // a toast, or, if the message is empty, the failure template formatted with the code.
        if (code == 170004) {
            VerifyPrompt().showConfirmMessage(activity, message)
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShortFormatted(message)
        } else {
            val template = AppUtils.getString2(R.string.request_failed_s)
            ToastUtils.showShortFormatted(String.format(template, code))
        }
    }

    override fun showShareEmpty() {
        // Captures the binding now and has the page refresh its list two seconds later.
        val viewBinding = binding!!
        handler.postDelayed({ reloadWebView(viewBinding) }, 2000)
    }

    companion object {
        private val TAG = WebFirstRechargeDialog::class.java.simpleName
        /**
         * Held in the companion, so all instances share it and it holds the URL of the most
         * recently constructed dialog; init replaces the initial value before anything reads it.
         */
        private var webUrl = "WEB_URL"

        fun create(activity: ComponentActivity, url: String): WebFirstRechargeDialog {
            return WebFirstRechargeDialog(activity, url)
        }

    }
}

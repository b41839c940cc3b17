/*
 * Shows an H5 game in a WebView inside a room overlay, above a compact message list and a mic
 * block, with EventBus events driving each step. A CheckImmortalGameEvent or onResume runs
 * scheduleGameShow, which reads GameConfigCache and posts a ShowImmortalGameEvent. The handler for
 * that event either reshows an existing WebView or calls openGame. openGame waits for the view
 * model's gameConfig, saves it, then creates the WebView, attaches a JsBridge and loads the page
 * from the network or from a local version directory served by shouldInterceptRequest. Showing
 * builds the child blocks the first time and refreshes them later; hiding clears them, and closing
 * destroys the WebView so the next show loads again.
 */
package com.jalvetor.mutter.ui.room.block.immortalgame

import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.BaseDbDebrisFragment
import com.jalvetor.mutter.databinding.BlockRoomImmortalGameBinding
import com.jalvetor.mutter.analytics.AnalyticsTracker
import com.jalvetor.mutter.gameversion.GameConfigCache
import com.jalvetor.mutter.manage.bean.GameConfigInfo
import com.jalvetor.mutter.gameversion.MimeTypes
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.block.RoomImmortalMicsBlock
import com.jalvetor.mutter.ui.room.block.RoomMessageListBlock
import com.jalvetor.mutter.ui.room.event.CheckImmortalGameEvent
import com.jalvetor.mutter.ui.room.event.CheckImmortalGameSuspendEvent
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent
import com.jalvetor.mutter.ui.room.event.ClickMessageButtonEvent
import com.jalvetor.mutter.ui.room.event.RoomSendMessageHideEvent
import com.jalvetor.mutter.ui.room.event.RoomSendMessageScrollToPositionEvent
import com.jalvetor.mutter.ui.room.event.ShowImmortalGameEvent
import com.jalvetor.mutter.ui.room.viewmodel.RoomImmortalGameViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.NetworkUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.FixDWebView
import com.jalvetor.mutter.webbridge.JsBridge
import java.io.File
import java.io.FileInputStream
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is shown and hidden through showWithAnimation and hideWithAnimation rather than
 * recreated. The child blocks stay alive until destroy, and the WebView stays alive until
 * closeWebView or destroy.
 */
class ImmortalGameBlock: BaseDbDebrisFragment<BlockRoomImmortalGameBinding>() {
    override fun getLayoutRes(): Int = R.layout.block_room_immortal_game

    /**
     * Non-null only between createWebView and closeWebView or destroy. Whether it is set decides
     * if a ShowImmortalGameEvent reshows the game or loads it afresh.
     */
    private var webView: FixDWebView? = null

    /**
     * Set by loadGameUrl. When true and cacheDir is set, shouldInterceptRequest answers requests
     * under baseUrl from files in cacheDir.
     */
    private var localMode = false
    private var cacheDir: File? = null
    private var bridge: JsBridge? = null
    /**
     * Counts taps on binding.j. The sixth tap shows the current mode and resets the count to 0,
     * and every show resets it too.
     */
    private var clickCount = 0

    private var viewModel: RoomImmortalGameViewModel? = null
    /**
     * Time of the last openGame call that requested config. It doubles as the request id, so only
     * the latest request's config callback loads the page.
     */
    private var lastLoadTime: Long = 0
    /**
     * False until the first show; refreshContent uses it to build the child blocks exactly once.
     */
    private var initialized = false

    private var messageBlock: RoomMessageListBlock? = null
    private var gameBlock: RoomImmortalMicsBlock? = null

    /** 当前游戏 URL */
    private var currentUrl: String? = null
    /** 本地模式 baseUrl */
    private var baseUrl = "http://localhost.com"
    /**
     * Cleared in onPause and set in onResume, so CheckImmortalGameEvent is ignored while the
     * fragment is paused.
     */
    private var resumed: Boolean = true
    /**
     * Both dp margins feed the margins set in initViews and also the height thresholds in
     * bindClickListeners.
     */
    private var topMarginDp:Float = 8.0f
    /** 无游戏时消息上移的 goneTopMargin（dp） */
    private var goneTopMarginDp:Float = 8.0f
    /**
     * Holds the main-looper Handler from the latest scheduleGameShow so destroy can remove its
     * pending callback.
     */
    private var handler: Handler? = null
    override fun initViews() {
        register()

        // 顶部游戏区域留出状态栏高度
        val layoutParams = binding.a.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight() + DisplayUtils.dp2px(topMarginDp)
        binding.a.layoutParams = layoutParams

        // 设置消息列表的 goneTopMargin：无游戏时状态栏高度 + 8dp
        val messageLayoutParams = binding.b.layoutParams as ConstraintLayout.LayoutParams
        messageLayoutParams.goneTopMargin = StatusBarUtils.getStatusBarHeight() + DisplayUtils.dp2px(goneTopMarginDp)
        binding.b.layoutParams = messageLayoutParams

        // Scoped to the activity, so this block shares the RoomImmortalGameViewModel instance with
        // the rest of that activity. It is null when there is no activity, and then openGame and
        // observeGameData do nothing.
        viewModel = activity?.let { ViewModelProvider(it).get(RoomImmortalGameViewModel::class.java) }

        ViewClickUtils.throttleClick(binding.h) {
            closeWebView()
        }

        ViewClickUtils.throttleClick(binding.f) {
        }

        ViewClickUtils.throttleClick(binding.i) {
            // 最小化：发送挂起事件并隐藏
            postSuspendEvent()
        }

        ViewClickUtils.throttleClickWithInterval(binding.j, {
            clickCount++
            if (clickCount > 5) {
                clickCount = 0
                ToastUtils.showShortFormatted(if (localMode) "local" else "online")
            }
        }, 1)

        // Starts hidden. The child blocks are still null here, so the clearing done by the hide
        // override does nothing yet.
        hideWithAnimation(false)

        // Picks up a game already flagged in GameConfigCache for this room as soon as the view is
        // built.
        scheduleGameShow(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowImmortalGameEvent?) {
        if(event == null){
            return
        }
        // Without a network a new load is refused, but an existing WebView can still be shown.
        if (!NetworkUtils.isNetworkAvailable() && getWebView() == null) {
            ToastUtils.showShortRes(R.string.no_network)
            return
        }
        if(!TextUtils.isEmpty(event.url)){
            // An existing WebView is reshown as it is, without reloading event.url even if the URL
            // differs.
            if(getWebView() != null){
                showWithAnimation(false)
            }else{
                currentUrl = event?.url
                // The current time serves as the request id that openGame's config callback
                // checks.
                openGame(event.url, event.roomId, System.currentTimeMillis())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckImmortalGameEvent?) {
        if(resumed){
            scheduleGameShow(true)
        }
    }

    private fun scheduleGameShow(fromEvent: Boolean){
        // Proceeds only when the cached status is positive, equals the current room id and a URL
        // is cached. For example, status 42 in room 42 with a URL qualifies, but status 42 in room
        // 7 does not.
        if ((GameConfigCache.getCurrentStatus() > 0
                    && GameConfigCache.getCurrentStatus() == RoomController.getInstance().getRoomId() && !TextUtils.isEmpty(GameConfigCache.getCurrentUrl()))
                ) {
            val gameUrl = GameConfigCache.getCurrentUrl()
            val roomId = GameConfigCache.getCurrentStatus()
            // When ready is true, roomId goes into the event and ends up in the page URL.
            // Otherwise 0 is sent, and loadGameUrl then leaves out the roomId parameter.
            val ready = GameConfigCache.isReady()
            if (!TextUtils.isEmpty(gameUrl)) {
                // 延迟 100ms 后发送显示游戏事件
                handler = Handler(Looper.getMainLooper())
                handler?.postDelayed({
                    // The 100 ms post can fire after the activity has gone, so the check skips
                    // posting the event in that case.
                    if (ActivityUtils.isActivityValid(activity)){
                        if (ready) {
                            EventBus.getDefault().post(ShowImmortalGameEvent(gameUrl, roomId))
                        } else {
                            EventBus.getDefault().post(ShowImmortalGameEvent(gameUrl, 0))
                        }
                    }
                }, 100)
            }
        }
        // The reset runs whether or not a show was scheduled, so the cached state is consumed by
        // the first check that sees it.
        GameConfigCache.resetState()
    }

    private fun closeWebView(){
        // Hiding first lets the hide override clear the child blocks. Then the WebView is detached
        // from binding.c and destroyed, and nulling it sends the next ShowImmortalGameEvent
        // through openGame again.
        hideWithAnimation(false)
        binding.c.removeAllViews()
        webView?.destroy()
        webView = null
    }

    private fun postSuspendEvent() {
        // Carries currentUrl. Unlike closeWebView, the WebView is kept, so a later
        // ShowImmortalGameEvent reshows it without reloading.
        EventBus.getDefault().post(CheckImmortalGameSuspendEvent(currentUrl))
        hideWithAnimation(false)
    }

    override fun destroy() {
        super.destroy()
        if (webView != null) {
            // Errors from destroying the WebView are swallowed so the bridge, handler and child
            // blocks below are still released.
            try {
                webView!!.removeAllViews()
                webView!!.destroy()
            } catch (e: Exception) {
                // 忽略销毁异常
            }
        }
        bridge?.detach()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        messageBlock?.destroy()
        gameBlock?.destroy()
    }

    fun getWebView(): FixDWebView?{
        return webView
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun hideWithAnimation(animated: Boolean) {
        // Every hide scrolls the message list, empties it and unregisters the mic block.
        // refreshContent brings them back on the next show.
        super.hideWithAnimation(animated)
        notifyScrollToBottom()
        RoomController.getInstance().updateKickProtected()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        bridge?.sendPendingResult()
        // Resuming re-checks GameConfigCache, so a game flagged while the fragment was paused is
        // shown now.
        scheduleGameShow(false)
    }

    override fun showWithAnimation(animated2: Boolean) {
        super.showWithAnimation(animated2)
        // Showing posts the suspend event with a null URL, whereas postSuspendEvent passes
        // currentUrl.
        EventBus.getDefault().post(CheckImmortalGameSuspendEvent(null))
        refreshContent()
        clickCount = 0
        // Showing clears the join lock. The RoomSendMessageHideEvent handler and the binding.k tap
        // clear it again after a delay, but only while the block is showing.
        RoomController.getInstance().isJoinLocked = false
        AnalyticsTracker.trackImmortalOpened()
    }

    /** 每次进入刷新消息列表和游戏麦位 */
    private fun refreshContent() {
        // binding.k is hidden on every show; a tap on binding.g makes it visible again.
        binding.k.visibility = View.GONE

        // 首次打开时初始化
        if (!initialized) {
            initialized = true
            // The first show builds the child blocks, so the else branch only refreshes blocks
            // already created. If the height check left a block out, it stays null and its calls
            // do nothing.
            bindClickListeners()
        } else {
            // 刷新消息列表和游戏麦位
            messageBlock?.refreshMessages()
            gameBlock?.registerAndReload()
        }

        EventBus.getDefault().post(RoomSendMessageScrollToPositionEvent())

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomSendMessageHideEvent) {
        // Waits 200 ms before clearing the join lock, and does so only if the activity is still
        // valid and this block is showing.
        binding.k.postDelayed({
            if (ActivityUtils.isActivityValid(activity)){
                if (isShowing){
                    RoomController.getInstance().isJoinLocked = false
                }
            }
        }, 200)
    }

    /** 直接关闭（供外部调用） */
    fun closeGame() {
        closeWebView()
    }

    /** 通知消息列表滚动，并清理消息列表与游戏麦位 */
    private fun notifyScrollToBottom() {
        EventBus.getDefault().post(RoomSendMessageScrollToPositionEvent())
        messageBlock?.clearMessages()
        gameBlock?.unregisterAndClear()
    }

    /** 创建消息列表 Block 并添加到容器 */
    private fun addMessageListView() {
        if (messageBlock == null) {
            // Created hidden, paused and in compact mode. It is given the activity before
            // createView, which inflates with that activity's layoutInflater.
            messageBlock = RoomMessageListBlock()
            messageBlock!!.setHidden(true)
            messageBlock!!.setPaused(true)
            messageBlock!!.setCompactMode(true)
            messageBlock!!.activity = activity
            val bottomView = messageBlock!!.createView(activity.layoutInflater, binding.b)
            if (bottomView != null) {
                binding.b.addView(bottomView)
                // 动态添加 view 后约束到父布局四边
                val cs = ConstraintSet()
                // Cloning after addView captures the current constraints of binding.b's children.
                // The four connections then pin the new view to the parent's edges, and applyTo
                // commits them.
                cs.clone(binding.b)
                cs.connect(bottomView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                cs.connect(bottomView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                cs.connect(bottomView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                cs.connect(bottomView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                cs.applyTo(binding.b)
                messageBlock!!.onViewAdded(bottomView)
            }
        }
    }
    /** 创建游戏麦位 Block 并添加到容器 */
    private fun addGameView() {
        if (gameBlock == null) {
            // Built the same way as the message block but inside binding.a, without the hidden,
            // paused or compact flags.
            gameBlock = RoomImmortalMicsBlock()
            gameBlock!!.setActivity(activity)
            val topView = gameBlock!!.createView(activity.layoutInflater, binding.a)
            if (topView != null) {
                binding.a.addView(topView)
                // 动态添加 view 后约束到父布局四边
                val cs = ConstraintSet()
                cs.clone(binding.a)
                cs.connect(topView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                cs.connect(topView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                cs.connect(topView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                cs.connect(topView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                cs.applyTo(binding.a)
                gameBlock!!.onViewAdded(topView)
            }
        }
    }

    /** 初始化点击监听器（仅首次调用） */
    private fun bindClickListeners() {
        // 等布局完成后，按剩余高度决定显示内容
        binding.f.post {
            if (ActivityUtils.isActivityValid(activity)){
                // Runs inside post, so binding.f has been measured. The available height is its
                // height minus the status bar and 37 dp.
                val availableHeight = binding.f.height - StatusBarUtils.getStatusBarHeight() - DisplayUtils.dp2px(37f)
                // With both margins at 8 dp the thresholds are 48 dp and 94 dp. So 30 dp hides
                // everything, 60 dp shows only the message list, and 100 dp shows both blocks.
                if (availableHeight < DisplayUtils.dp2px(goneTopMarginDp + 40f)) {
                    // 剩余 < goneTopMarginDp+40dp：游戏和消息都隐藏
                    binding.a.visibility = View.GONE
                    binding.b.visibility = View.GONE
                    binding.g.visibility = View.GONE
                } else if (availableHeight < DisplayUtils.dp2px(topMarginDp + 86f)) {
                    // 剩余 >= goneTopMarginDp+40dp 且 < topMarginDp+86dp：只显示消息
                    binding.a.visibility = View.GONE
                    addMessageListView()
                } else {
                    // 剩余 >= topMarginDp+86dp：正常显示游戏和消息
                    addGameView()
                    addMessageListView()
                }
            }
        }

        ViewClickUtils.throttleClick(binding.g) {
            // binding.g shows binding.k and posts ClickMessageButtonEvent. Tapping binding.k hides
            // it again, posts ClickMaskEvent and clears the join lock 500 ms later if the block is
            // still showing.
            binding.k.visibility = View.VISIBLE
            EventBus.getDefault().post(ClickMessageButtonEvent())
        }

        ViewClickUtils.throttleClick(binding.k) {
            binding.k.visibility = View.GONE
            EventBus.getDefault().post(ClickMaskEvent())
            binding.k.postDelayed({
                if (ActivityUtils.isActivityValid(activity)) {
                    if (isShowing) {
                        RoomController.getInstance().isJoinLocked = false
                    }
                }
            }, 500)
        }
    }

    /**
     * Hides binding.e when a page finishes or fails, and in local mode maps requests onto cached
     * files.
     */
    inner class GameWebClient: WebViewClient(){
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (ActivityUtils.isActivityValid(activity)){
                if(binding.e.visibility != View.GONE){
                    binding.e.visibility = View.GONE
                }
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (ActivityUtils.isActivityValid(activity)){
                if(binding.e.visibility != View.GONE){
                    binding.e.visibility = View.GONE
                }
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
            // The request is cancelled, so a page with a certificate error does not load.
            handler?.cancel()
        }
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // Uses normal loading unless local mode is on and a cache directory is set.
            if (!localMode || cacheDir == null || TextUtils.isEmpty(baseUrl)) {
                return super.shouldInterceptRequest(view, request)
            }
            val url = request?.url?: return super.shouldInterceptRequest(view, request)
            val uriStr = url.toString()
            // 仅拦截 baseUrl 开头的请求
            if (!uriStr.startsWith(baseUrl)) {
                return super.shouldInterceptRequest(view, request)
            }
            // 提取 path（去掉开头的 /）
            val path = url.path?.removePrefix("/")?: return super.shouldInterceptRequest(view, request)

            val file = File(cacheDir, path)
            // A missing file falls back to default handling, which fetches the request normally.
            if (!file.exists() || !file.isFile) {
                return super.shouldInterceptRequest(view, request)
            }

            // The MIME type is derived from the file name, and the charset is given as utf-8 for
            // every type. WebView reads and closes the stream.
            val mimeType = MimeTypes.getMimeType(file.name)
            return try {
                WebResourceResponse(mimeType, "utf-8", FileInputStream(file))
            } catch (e: Exception) {
                super.shouldInterceptRequest(view, request)
            }
        }
    }

    inner class ChromeClient: WebChromeClient(){
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // binding.e is also hidden when progress reaches 100, independently of the
            // WebViewClient callbacks.
            if(newProgress == 100){
                if (ActivityUtils.isActivityValid(activity)){
                    if(binding.e.visibility != View.GONE){
                        binding.e.visibility = View.GONE
                    }
                }
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    /** 确保 WebView 已创建并加载游戏，然后显示 */
    private fun ensureWebViewAndLoad(url: String?, roomId: Int?) {
        // Creation, loading and subscription happen once per WebView; later calls only show it.
        if (webView == null) {
            createWebView()
            loadGameUrl(url, roomId)
            observeGameData()
        }
        showWithAnimation(false)
    }
    
    private fun observeGameData() {
        // 仅保持订阅，不处理数据
        viewModel?.team?.observe(activity) { }
    }

    /** 创建 WebView 并配置 */
    private fun createWebView(){
        webView = FixDWebView(activity)
        webView!!.webViewClient = GameWebClient()
        // Enables JavaScript and DOM storage, bypasses the HTTP cache, and fixes textZoom at 100
        // so the system font scale does not resize the page.
        webView!!.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            textZoom = 100
        }
        // 透明背景
        webView!!.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
        webView!!.background?.alpha = 0
        // 混合内容按兼容模式处理
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some insecure sub-resources, such as images, load on an
            // HTTPS page.
            webView!!.settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Clearing binding.c first leaves this WebView as its only child, filling it in both
        // directions.
        binding.c.removeAllViews()
        if (webView != null) {
            binding.c.addView(getWebView(), FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ))
        }
    }

    private fun loadGameUrl(url: String?, roomId: Int?) {
        // 配置 WebView
        webView!!.setSuperWebChromeClient(ChromeClient())

        // 创建 Bridge 并传入 PageListener
        bridge = JsBridge(activity, webView, object : JsBridge.PageListener {
            override fun onHide() {
                postSuspendEvent()
            }

            override fun onClose() {
                closeWebView()
            }
        })
        bridge?.setRoomPassword(url)
        // 添加 JavaScript 接口
        webView!!.addJavascriptInterface(bridge!!, "WebViewJavascriptBridge")

        // 优先使用本地缓存
        val config = GameConfigCache.getConfigByH5Url(url)
        // When checkAndDownload returns a non-empty string, the page loads from baseUrl and its
        // files come from the config's version directory. An empty result loads url from the
        // network instead.
        val offlineAvailable = TextUtils
            .isEmpty(GameConfigCache.checkAndDownload(config))
        if (!offlineAvailable) {
            localMode = true
            val path = GameConfigCache.getVersionDirPath(config)
            if(!TextUtils.isEmpty(path)){
                // When the path is empty, cacheDir keeps its previous value. If it is null,
                // shouldInterceptRequest falls back to normal loading.
                cacheDir = if (path != null) File(path) else null
            }
            if (roomId != null && roomId > 0) {
                webView!!.loadUrl("$baseUrl/index.html?channel=BANCHANG&roomId=$roomId")
            } else {
                webView!!.loadUrl("$baseUrl/index.html?channel=BANCHANG")
            }
        } else {
            localMode = false
            // For example, url game?a=1 with roomId 42 becomes
            // game?a=1&channel=BANCHANG&roomId=42, and game with roomId 0 becomes
            // game?channel=BANCHANG. A null url counts as having no query.
            val hasQuery = if(url != null){
                url!!.contains("?")
            }else{
                false
            }
            if (hasQuery) {
                if (roomId != null && roomId > 0) {
                    webView!!.loadUrl("$url&channel=BANCHANG&roomId=$roomId")
                } else {
                    webView!!.loadUrl("$url&channel=BANCHANG")
                }
            } else {
                if (roomId != null && roomId > 0) {
                    webView!!.loadUrl("$url?channel=BANCHANG&roomId=$roomId")
                } else {
                    webView!!.loadUrl("$url?channel=BANCHANG")
                }
            }
        }
        // binding.e stays visible until the page finishes, fails or reaches full progress.
        binding.e.visibility = View.VISIBLE
    }

    private fun openGame(url: String?, roomId: Int?, reqId: Long) {
        // A second open within 1000 ms of the last recorded request skips the config fetch and
        // does not update lastLoadTime. It loads with whatever config is already cached.
        if(System.currentTimeMillis() - lastLoadTime < 1000){
            ensureWebViewAndLoad(url, roomId)
            return
        }
        lastLoadTime = reqId
        // 请求配置并处理（使用传入的 reqId）
        val gameConfig = viewModel?.gameConfig
        // The observer removes itself on the first value, so each request handles one config. A
        // value the LiveData already holds is delivered once the activity is started.
        gameConfig?.observe(activity, object : Observer<GameConfigInfo?> {
            override fun onChanged(response: GameConfigInfo?) {
                gameConfig.removeObserver(this)
                // A newer openGame overwrites lastLoadTime, so a stale callback neither saves its
                // config nor loads the page.
                if(lastLoadTime == reqId){
                    val config = response
                    GameConfigCache.saveConfig(config)
                    ensureWebViewAndLoad(url, roomId)
                }
            }
        })
    }

}

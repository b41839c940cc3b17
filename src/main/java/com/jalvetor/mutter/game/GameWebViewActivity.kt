/*
 * Hosts a web game inside a WebView and connects it to the app's native services. In initData a
 * WebViewHelper is created with webFuncInterface as its controller, so calls from the page land in
 * that interface and are turned into native work: the audio room, the IM group chat, sharing,
 * sound effects, vibration, screenshots and the soft-keyboard input bar. Results go back through
 * helper methods such as whileUser, receiveRoomChat, syncKeyBoard and the NCJ calls. Once the page
 * loads, userLoginInfo reveals the game and sets isSuccess. joinMultimediaEngine then leads to
 * getGameRoomInfo, which joins the audio room and, through aboutIM, the group chat. finish reports
 * play time and tears both engines down.
 */
package com.jalvetor.mutter.game

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.jalvetor.coolcp.R
import com.jalvetor.game_module.WebViewHelper
import com.jalvetor.game_module.core.BaseJsListener
import com.jalvetor.game_module.core.audio.AudioEngineFactory
import com.jalvetor.game_module.core.audio.AudioEngineUpdateType
import com.jalvetor.game_module.core.audio.AudioRoomState
import com.jalvetor.game_module.core.audio.AudioStream
import com.jalvetor.game_module.core.audio.ISudAudioEventListener
import com.jalvetor.game_module.core.audio.model.AudioJoinRoomModel
import com.jalvetor.game_module.core.audio.model.UserCaptureBean
import com.jalvetor.game_module.core.audio.model.UserModule
import com.jalvetor.game_module.core.audio.model.UserReceivedMessageBean
import com.jalvetor.game_module.core.bean.ChildBean
import com.jalvetor.game_module.core.bean.GameInfoBean
import com.jalvetor.game_module.core.bean.GamePublishDynamicBean
import com.jalvetor.game_module.core.bean.KeyBoardBean
import com.jalvetor.game_module.core.bean.MusicInfoBean
import com.jalvetor.game_module.core.bean.PicBean
import com.jalvetor.game_module.core.bean.ScreenShotBean
import com.jalvetor.game_module.core.bean.ShareLinkBean
import com.jalvetor.game_module.core.bean.ShareLinkImageBean
import com.jalvetor.game_module.core.bean.VoiceBean
import com.jalvetor.game_module.core.im.IMEngineFactory
import com.jalvetor.game_module.core.model.AppPhyInfo
import com.jalvetor.game_module.core.model.CommonUserInfo
import com.jalvetor.game_module.core.model.EngineRoomBean
import com.jalvetor.game_module.core.model.GameInfo
import com.jalvetor.game_module.core.model.UserGameBean
import com.jalvetor.game_module.core.model.UserMessageBean
import com.jalvetor.game_module.core.model.UserVoiceStateBean
import com.jalvetor.game_module.webview.IWebFuncInterface
import com.jalvetor.mutter.R as MutterR
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.base.event.SoftKeyboardDownEvent
import com.jalvetor.mutter.base.event.SoftKeyboardUpEvent
import com.jalvetor.mutter.manager.GameConfigManager
import com.jalvetor.mutter.manage.bean.ConfigGameBean
import com.jalvetor.mutter.manage.bean.GameReceivedMessageBean
import com.jalvetor.mutter.manage.bean.GameReceivedMessageUserBean
import com.jalvetor.mutter.manage.event.RongGameChatEvent
import com.jalvetor.mutter.game.bean.EventBeanCapture
import com.jalvetor.mutter.game.bean.GameListShowBean
import com.jalvetor.mutter.game.bean.GameModuleBean
import com.jalvetor.mutter.game.dialog.ShareUserBottomDialog
import com.jalvetor.mutter.game.http.GameViewModel
import com.jalvetor.mutter.game.im.IMEngineImpl
import com.jalvetor.mutter.game.manager.GameUtils
import com.jalvetor.mutter.game.manager.IMGameManager
import com.jalvetor.mutter.router.LinkRouter
import com.jalvetor.mutter.manager.LinkOpener
import com.jalvetor.mutter.utils.VibratorHelper
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.ImageSaver2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewScreenshotUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.hjq.shape.layout.ShapeLinearLayout
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class GameWebViewActivity : BaseActivity() {
    /**
     * The layout must contain every view id looked up below; the container, loading, input and
     * bottom-bar views are fetched by id each time they are used.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_main_test
    }

    /**
     * Set to true when the game pushes a volume through getVoiceConfig or setVoiceVolume.
     */
    private var changeVoiceVolume = false


    /**
     * True while the game has asked for the keyboard. Only then does a SoftKeyboardUpEvent show
     * the input bar. Sending a message or a SoftKeyboardDownEvent clears it.
     */
    var isJCN = false

    /**
     * Reset to 0 each time the input bar is hidden.
     */
    var keyBoardHeight = 0

    /**
     * "white" gives the input bar light colours in the keyboard-up handler; any other value gives
     * dark colours.
     */
    var keyboardStyle = "white" // white  dark

    /**
     * When true, the send button posts the text through gameViewModule.sendMessage and echoes it
     * to the game only after the response arrives. When false, the text is echoed at once.
     */
    var isNeedCheck = false

    // 直播间时长
    var liveDuration = 0L

    /**
     * Assigned in initData. The lifecycle overrides and event handlers call it directly, and
     * reading a lateinit before it is assigned throws.
     */
    lateinit var webViewHelper: WebViewHelper
    /**
     * Used as the page address unless the intent supplies a non-empty gameUrl while the game_mode
     * preference is off.
     */
    private var URL = "http://192.168.110.70:7456/build/"
    /**
     * Becomes true when the game asks for login info. Before that, a load error closes the
     * activity and Back behaves normally. After it, load errors are ignored and Back is passed to
     * the page.
     */
    var isSuccess = false

    // 游戏ViewModule
    private val gameViewModule: GameViewModel by viewModels()


    /**
     * The room currently joined, holding the channel id and token from getGameRoomInfo. It
     * supplies the roomNo for checked sends, filters incoming group chat, and is left on room
     * switches and on finish.
     */
    var imRoomINfo: AudioJoinRoomModel? = null


    /**
     * Reads the launch extras, picks the URL, builds the WebView, and wires the bottom input bar.
     * The container stays hidden until the game or the load callback reveals it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        //常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A missing extra becomes the text "null" here, not an empty string, because toString on a
        // null String? returns that text.
        this.roomId = intent.getStringExtra("roomId").toString()
        this.gameId = intent.getStringExtra("gameId").toString()
        this.enterFrom2 = intent.getStringExtra("enterFrom").toString()
        // The intent URL replaces the default only when the preference is off and the extra is
        // present and non-empty.
        if (!SpHelper.getInstance().getBoolean("game_mode")) {
            val stringExtra = intent.getStringExtra("gameUrl")
            if (stringExtra != null) {
                if (stringExtra.isNotEmpty()) {
                    URL = stringExtra
                }
            }
        }

        setAllowAutoHideKeyboard(false)

        // Sets up the vibrator used by the vibrator bridge call; it is released in onDestroy.
        VibratorHelper.getInstance().init(this)
        // Needed for the @Subscribe keyboard and chat handlers below. It is unregistered both in
        // finish and in onDestroy.
        EventBus.getDefault().register(this)

        // WebView
        findViewById<FrameLayout>(MutterR.id.containner_frame).visibility = View.GONE

        //缓存策略
        var game: ConfigGameBean? = GameConfigManager.instance.config
        // Falls back to mode 0 when no game config has been loaded.
        var cacheMode = game?.cacheMode ?: 0
        webViewHelper = WebViewHelper(this, URL,
            object : WebViewHelper.LoadingCallBack {
                override fun error() {
                    // Load errors only close the screen while the game has not yet reported in
                    // through userLoginInfo.
                    if (!isSuccess) {
                        this@GameWebViewActivity.finish()
                        ToastUtils.showShortFormatted("加载失败，请稍后重试！")
                    }
                }

                override fun finish() {
                    // Restarts the play-time clock at page-load time, so the duration reported in
                    // finish excludes loading.
                    liveDuration = System.currentTimeMillis()
                    // The callback can arrive after the activity is gone; touching its views then
                    // is skipped.
                    if (ActivityUtils.isDestroyed(this@GameWebViewActivity)) return
                    finishShowGameVide()
                }

                override fun start() {

                }
            }, cacheMode)
        // Starts the clock now as well, so finish still has a start time if the load callback
        // never fires.
        liveDuration = System.currentTimeMillis()
        // Routes every call from the page into webFuncInterface. It must be set before the page
        // starts talking.
        webViewHelper.setController(webFuncInterface)
        // Attaches the WebView into the container, which is still GONE here, so the loading view
        // shows until the game is revealed.
        webViewHelper.showView(findViewById<FrameLayout>(MutterR.id.containner_frame))
        // A fully transparent container background lets whatever lies under the WebView show
        // through.
        webViewHelper.webViewContainerView?.setBackgroundColor(this.resources.getColor(R.color.color_000000_0))
        webViewHelper.webViewContainerView?.background?.alpha = 0

        findViewById<EditText>(MutterR.id.input_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (keyboardStyle == "white") {
                } else {

                }
            }
        })

        findViewById<Button>(tech.renlefen.mgp.R.id.start).setOnClickListener {
            findViewById<View>(R.id.capture_image)
        }


        // Tapping the bar's outer area discards the typed text and closes the keyboard.
        findViewById<LinearLayout>(MutterR.id.bottom_edit_layout).setOnClickListener {
            findViewById<EditText>(MutterR.id.input_edit).setText("")
            KeyboardUtils2.hideSoftInput(it)
        }

        // Sends the input text into the game's room chat, either directly or after the server
        // call, depending on isNeedCheck.
        findViewById<TextView>(MutterR.id.sendMessageImage).setOnClickListener {
            val msg = findViewById<EditText>(MutterR.id.input_edit).text.toString()
            // Empty text only shows a toast; nothing is sent.
            if (msg.isEmpty()) {
                ToastUtils.showShortFormatted("请输入内容")
                return@setOnClickListener
            }
            // Cleared before the keyboard closes, so a later keyboard-up event hides the bar
            // instead of reopening it.
            isJCN = false
            if (!isNeedCheck) {
                syncSendMessage(findViewById<EditText>(MutterR.id.input_edit).text.toString())
                KeyboardUtils2.hideSoftInput(findViewById<EditText>(MutterR.id.input_edit))
            } else {
                // roomNo is null if no room has been joined yet. The content is captured now, so
                // the echo does not depend on the field's later state.
                var gameModuleBean = GameModuleBean()
                gameModuleBean.roomNo = imRoomINfo?.roomID
                gameModuleBean.content = findViewById<EditText>(MutterR.id.input_edit).text.toString()
                gameModuleBean.game_id = gameId

                // The observer is bound to this activity's lifecycle. The game sees the message
                // only once the request emits a result.
                gameViewModule.sendMessage(gameModuleBean).observe(this) {
                    //发送消息,调用游戏消息处理
                    syncSendMessage(gameModuleBean.content)
                }
                KeyboardUtils2.hideSoftInput(findViewById<EditText>(MutterR.id.input_edit))
            }
        }
    }

    /**
     * After the game has reported in, Back is given to the page for its own navigation instead of
     * closing the activity.
     */
    override fun onBackPressed() {
        if (isSuccess) {
            webViewHelper.turnBack();
        } else super.onBackPressed()
    }

    /**
     * Releases the WebView, the event bus registration, the vibrator and the link-sharing session;
     * the engines are torn down in finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        webViewHelper.onDestroy()
        EventBusUtils.unregister(this)
        VibratorHelper.getInstance()?.release()
        LinkOpener.clearSession()
    }

    /**
     * Receives audio-engine callbacks and turns sound levels into per-user volume lists for the
     * game.
     */
    private val mISudAudioEventListener = object : ISudAudioEventListener {

        private val soundLevelThreshold = 1 // 音量的门槛

        override fun onRoomStateUpdate(
            state: AudioRoomState,
            errorCode: Int,
            extendedData: JSONObject?
        ) {
            LogUtils.i("onRoomStateUpdate" + state)
        }

        override fun onRoomOnlineUserCountUpdate(count: Int) {}
        override fun onRoomStreamUpdate(
            roomID: String,
            updateType: AudioEngineUpdateType,
            streamList: List<AudioStream>,
            extendedData: JSONObject
        ) {
        }

        // Negative levels are dropped. The user's own level is sent as a one-item list keyed by
        // the user's own uid, with the level truncated, e.g. 12.7 becomes 12.
        override fun onCapturedSoundLevelUpdate(soundLevel: Float) {
            if (soundLevel >= 0) {
                val bean = UserCaptureBean()
                bean.userId = UserSessionManager.getInstance().uid.toString()
                bean.volume = soundLevel.toInt()
                var list = ArrayList<UserCaptureBean>()
                list.add(bean)
                webViewHelper.whileUser(list)
            }
        }

        // Stream keys are split on "-", and the second part is taken as the user id. For example,
        // "stream-1001" gives "1001" and "a-b-c" gives "b". Null keys and keys without a dash get
        // an empty id. An empty map sends nothing.
        override fun onRemoteSoundLevelUpdate(soundLevels: HashMap<String?, Float>) {
            if (soundLevels.size == 0) return
            val mlist = ArrayList<UserCaptureBean>()
            for (entry in soundLevels) {
                val key = entry.key
                val soundLevel = entry.value
                val bean = UserCaptureBean()
                if (key != null && key.contains("-")) {
                    val split = key.split("-")
                    if (split.isNotEmpty()) {
                        bean.userId = split[1]
                    } else {
                        bean.userId = ""
                    }
                } else {
                    bean.userId = ""
                }
                bean.volume = soundLevel.toInt()
                mlist.add(bean)
            }
            webViewHelper?.whileUser(mlist)
        }

    }

    /**
     * Default volume, 75, used whenever no volume has been saved for the current game.
     */
    val gameVoice: Int
        get() {
            return 75
        }

    /**
     * Maps a sound name to the integer id given to the audio engine. A name gets size+1 the first
     * time it is played, and entries are never removed, so the ids stay unique; for example,
     * background music first gives 1, then "click" gives 2. Insertion order is kept.
     */
    var mapEffect: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Invite room id. userLoginInfo marks the session as an invite whenever it is non-empty.
     */
    var roomId = ""

    /**
     * Also used as the suffix of the saved volume keys, so each game keeps its own volumes.
     */
    var gameId = ""

    /**
     * Source label sent with login info and analytics events. It is rebuilt in onNewIntent when
     * the same game is reopened.
     */
    var enterFrom2 = ""

    /**
     * Bridge called by the page. Methods that touch views or dialogs wrap their work in
     * runOnUiThread, so they work from whichever thread the helper uses.
     */
    var webFuncInterface: IWebFuncInterface = object : IWebFuncInterface {
        override fun exitGame() {
            // The IM engine is destroyed only when an audio engine exists. finish then repeats the
            // teardown for both engines.
            if (AudioEngineFactory.getEngine() != null) {
                AudioEngineFactory.getEngine().leaveRoom()
                if (IMEngineFactory.getEngine() != null) {
                    IMEngineFactory.getEngine().destroy()
                }
            }
            finish()
        }

        override fun shareLinkToQQ(bean: ShareLinkBean?) {
            // Each share call ignores a null bean and hands the title, description, link and image
            // to a LinkOpener helper on the UI thread.
            runOnUiThread {
                if (bean != null) {
                    LinkOpener
                        .shareLink(
                            this@GameWebViewActivity,
                            bean.title,
                            bean.desc,
                            bean.link,
                            bean.imgUrl
                        )
                }
            }
        }

        override fun shareLinkToQzone(bean: ShareLinkBean?) {
            runOnUiThread {
                if (bean != null) {
                    LinkOpener
                        .shareToWeChatCircle(
                            this@GameWebViewActivity,
                            bean.title,
                            bean.desc,
                            bean.link,
                            bean.imgUrl
                        )
                }
            }
        }

        override fun shareLinkToWeChat(bean: ShareLinkBean?) {
            runOnUiThread {
                if (bean != null) {
                    LinkOpener
                        .shareToWeChatApp(
                            this@GameWebViewActivity,
                            bean.title,
                            bean.desc,
                            bean.link,
                            bean.imgUrl
                        )
                }
            }
        }

        override fun shareLinkToFriendCircle(bean: ShareLinkBean?) {
            runOnUiThread {
                if (bean != null) {
                    LinkOpener
                        .shareToWeChat(
                            this@GameWebViewActivity,
                            bean.title,
                            bean.desc,
                            bean.link,
                            bean.imgUrl
                        )
                }
            }
        }

        // The image variants pass only the image data to LinkOpener.
        override fun shareImageToFriendCircle(bean: PicBean?) {
            runOnUiThread {
                if (bean != null) {
                    LinkOpener
                        .shareWeChatPicture(
                            this@GameWebViewActivity, bean.imageData
                        )
                }
            }
        }

        override fun shareImageToQzone(bean: PicBean?) {
            runOnUiThread {
                if (bean != null) {
                    LinkOpener
                        .openPage(
                            this@GameWebViewActivity, bean.imageData
                        )
                }
            }
        }

        override fun shareImageToQQ(bean: PicBean?) {
            runOnUiThread {
                if (bean != null) {
                    LinkOpener
                        .openPageExternal(
                            this@GameWebViewActivity, bean.imageData
                        )
                }
            }
        }

        override fun shareImageToWeChat(bean: PicBean?) {
            runOnUiThread {
                if (bean != null) {
                    LinkOpener.sharePicture(
                        this@GameWebViewActivity, bean.imageData
                    )
                }
            }
        }

        override fun changeVoiceStateById(bean: UserVoiceStateBean?) {
            // A missing id becomes "0". A non-numeric user_id makes toInt throw. A missing
            // is_forbidden counts as false.
            var userId = bean?.user_id ?: "0"
            AudioEngineFactory.getEngine()?.setSubscribingStreamStateByID(
                userId.toInt(), bean?.is_forbidden ?: false
            )
        }

        override fun openVoiceById(bean: String?) {
            // Acts only when the id is the current user's. It asks for RECORD_AUDIO; if granted,
            // publishing starts and the game is told the mic is "1", and if refused it is told
            // "0".
            if (bean == UserSessionManager.getInstance().uid.toString()) {
                UCropEntity.Builder.from(this@GameWebViewActivity)
                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                    .setCircleCrop(true)
                    .build()
                    .start(object : UCropEntity.SimpleSelectListener() {
                        override fun permissionSuccess() {
                            // Publishing starts before the destroyed check; only the message back
                            // to the page is skipped when the activity is gone.
                            AudioEngineFactory.getEngine()?.startPublishStream()
                            if (ActivityUtils.isDestroyed(this@GameWebViewActivity)) return
                            webViewHelper.NCJChangeMic("1")
                        }

                        override fun permissionFailed(e: Throwable?) {
                            if (ActivityUtils.isDestroyed(this@GameWebViewActivity)) return
                            webViewHelper.NCJChangeMic("0")
                        }
                    })


            }
        }

        override fun openVoiceOnlyById(bean: String?) {
            // Same permission flow for the user's own id. Any other id stops this device's
            // publishing.
            if (bean == UserSessionManager.getInstance().uid.toString()) {
                UCropEntity.Builder.from(this@GameWebViewActivity)
                    .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                    .setCircleCrop(true)
                    .build()
                    .start(object : UCropEntity.SimpleSelectListener() {
                        override fun permissionSuccess() {
                            AudioEngineFactory.getEngine()?.startPublishStream()
                            if (ActivityUtils.isDestroyed(this@GameWebViewActivity)) return
                            webViewHelper.NCJChangeMic("1")
                        }

                        override fun permissionFailed(e: Throwable?) {
                            if (ActivityUtils.isDestroyed(this@GameWebViewActivity)) return
                            webViewHelper.NCJChangeMic("0")
                        }
                    })
            } else {
                AudioEngineFactory.getEngine()?.stopPublishStream()
            }
        }

        override fun rtcOpenVoice(bean: String?) {
            // Asks for the mic regardless of which id the page passes.
            UCropEntity.Builder.from(this@GameWebViewActivity)
                .setMimeTypes(Manifest.permission.RECORD_AUDIO)
                .setCircleCrop(true)
                .build()
                .start(object : UCropEntity.SimpleSelectListener() {
                    override fun permissionSuccess() {
                        AudioEngineFactory.getEngine()?.startPublishStream()
                        if (ActivityUtils.isDestroyed(this@GameWebViewActivity)) return
                        webViewHelper.NCJChangeMic("1")
                    }

                    override fun permissionFailed(e: Throwable?) {
                        if (ActivityUtils.isDestroyed(this@GameWebViewActivity)) return
                        webViewHelper.NCJChangeMic("0")
                    }
                })
        }

        override fun rtcCloseVoice(bean: String?) {
            AudioEngineFactory.getEngine()?.stopPublishStream()
        }

        override fun joinMultimediaEngine(bean: EngineRoomBean?) {
            // A missing room id is passed on as an empty string.
            getGameRoomInfo(bean?.getRoom_id() ?: "")
        }

        override fun exitMultimediaEngine(bean: EngineRoomBean?) {
            // Stops both sending and receiving audio, but stays in the audio room.
            if (AudioEngineFactory.getEngine() != null) {
                AudioEngineFactory.getEngine().stopPublishStream()
                AudioEngineFactory.getEngine().stopSubscribingStream()
            }
        }

        override fun openMyHron() {
            // Resumes playing other users' audio. closeMyHron below mutes it without leaving the
            // room.
            AudioEngineFactory.getEngine()?.startSubscribingStream()
        }

        override fun closeMyHron() {
            AudioEngineFactory.getEngine()?.stopSubscribingStream()
        }

        // 初始化引擎
        fun initRtcEngine() {
            // Creates the engine only if none exists, so repeated login handshakes keep the
            // current one; getGameRoomInfo applies an engine unconditionally.
            runOnUiThread {
                if (AudioEngineFactory.getEngine() == null)
                    RTCManager.applyRtcEngine(
                        AppData.getInstance().selectRtcConfig,
                        "",
                        mISudAudioEventListener
                    )
            }
        }

        override fun router(url: String?) {
            // A null URL is routed as an empty string.
            LinkRouter.route(
                this@GameWebViewActivity, url.orEmpty()
            )
        }

        override fun saveScreenShot(
            bean: ScreenShotBean.ScreenShotBeanChild?, listener: BaseJsListener?
        ) {
            // Marks the requested region with an invisible TextView placed at x,y in the
            // container, captures it, and returns Base64 through the listener. For example,
            // 300x200 at (50,80) covers left 50, top 80, right 350, bottom 280. A zero or negative
            // width or height does nothing, and the listener is never called.
            runOnUiThread {
                var width = bean?.width?.toInt() ?: 0
                var height = bean?.height?.toInt() ?: 0
                var x = bean?.x?.toInt() ?: 0
                var y = bean?.y?.toInt() ?: 0
                if (width > 0 && height > 0) {
                    val layoutParams =
                        FrameLayout.LayoutParams(width, height)
                    val textView = TextView(this@GameWebViewActivity)
                    layoutParams.leftMargin = x
                    layoutParams.topMargin = y
                    textView.setLayoutParams(layoutParams)
                    // Setting the bounds directly gives the view its position before any layout
                    // pass, so the capture can use them at once.
                    textView.left = x
                    textView.top = y
                    textView.right = textView.left + width
                    textView.bottom = textView.top + height
                    findViewById<FrameLayout>(MutterR.id.containner_frame).addView(textView, layoutParams)
                    LogUtils.i("${textView.width}===${textView.height}")
                    // 捕获 TextView 的截图
                    ViewScreenshotUtils.captureView(
                        window, textView
                    ) { bitmap, success ->
                        if (success && bitmap != null) {
                            var container =
                                findViewById<ViewGroup>(MutterR.id.containner_frame) as ViewGroup
                            // The placeholder is removed only on a successful capture, and only if
                            // it is still attached.
                            if (container.indexOfChild(textView) != -1) {
                                findViewById<FrameLayout>(MutterR.id.containner_frame).removeView(textView)
                            }
                            // The Base64 encoding runs on a new thread, so the listener is called
                            // from that thread, not the main one.
                            Thread {
                                listener?.onSuccess(ImageUtils.bitmapToBase64(bitmap))
                            }.start()
                        }
                    }
                }
            }
        }

        override fun vibrator(bean: Long) {
            VibratorHelper.getInstance()?.let { it.vibrate(bean) }
        }

        override fun savePic(bean: PicBean?) {
            // Only non-empty image data is saved; ImageSaver2 asks for the storage permission
            // first.
            if (bean != null) {
                val imageData = bean.imageData
                if (imageData != null && imageData.isNotEmpty()) {
                    ImageSaver2().requestSaveImagePermission(
                        this@GameWebViewActivity, bean.imageData
                    )
                }
            }

        }

        fun showGameVide() {
            // Reveals the game at once. finishShowGameVide does the same after a 500 ms delay;
            // both swap only when both views exist.
            runOnUiThread {
                if (findViewById<FrameLayout>(MutterR.id.containner_frame) != null) {
                    if (findViewById<ShapeLinearLayout>(MutterR.id.slLoading) != null) {
                        findViewById<FrameLayout>(MutterR.id.containner_frame).visibility = View.VISIBLE
                        findViewById<ShapeLinearLayout>(MutterR.id.slLoading).visibility = View.GONE
                    }
                }
            }
        }

        override fun showKeyBoard() {
            // The no-argument form always uses the checked send path and the light style.
            isJCN = true
            isNeedCheck = true
            keyboardStyle = "white"

            runOnUiThread {
                showSoftInput()
            }
        }

        override fun showKeyBoard(bean: KeyBoardBean?): Int {
            // isJCN is set at once, but the style, check flag and hint are applied on the UI
            // thread. The method returns 0 before the keyboard shows.
            isJCN = true
            runOnUiThread {
                isNeedCheck = bean?.isNeedCheck ?: false
                keyboardStyle = bean?.style ?: "white"
                if (findViewById<EditText>(MutterR.id.input_edit) != null) {
                    // A null bean or blank placeholder falls back to the default hint.
                    if (bean == null || TextUtils.isEmpty(bean.placeholder)) {
                        findViewById<EditText>(MutterR.id.input_edit).setHint("请输入您想说的话")
                    } else {
                        findViewById<EditText>(MutterR.id.input_edit).hint = bean.placeholder
                    }
                }

                showSoftInput()
            }
            return 0
        }

        override fun showToast(bean: String?) {
            // Null or empty text shows no toast.
            if (bean == null || bean.isEmpty()) {
                return
            }
            ToastUtils.showShortFormatted(bean)
        }

        override fun back() {
            finish()
        }

        override fun getVoiceConfig(bean: VoiceBean?) {
            // Saves both volumes under keys suffixed with gameId, e.g. gameId "7" gives
            // "Effect_Music_Voice7" and "Effect_Voice7"; a missing value is saved as 0. Then
            // applies them: with mapEffect {background_music=1, click=2, win=3}, music 40 and
            // effect 60, id 1 gets 40 and ids 2 and 3 get 60.
            if (bean != null) {
                changeVoiceVolume = true
                var musicVolume: Int? = bean.getMusic()?.voiceNum
                SpHelper.getInstance()
                    .putIntValue(BACKGROUND_MUSIC_VOICE + gameId, musicVolume ?: 0)
                var effectVolume: Int? = bean.getEffect()?.voiceNum
                SpHelper.getInstance().putIntValue(EFFECT_VOICE + gameId, effectVolume ?: 0)

                if (mapEffect.containsKey(BACKGROUND_MUSIC)) {
                    AudioEngineFactory.getEngine()?.setVolumeOfEffect(
                        mapEffect[BACKGROUND_MUSIC] ?: 0, musicVolume ?: 0
                    )
                }

                // Iterates over a copy of mapEffect, so playEffect adding a name meanwhile cannot
                // disturb the loop.
                var entries: MutableSet<MutableMap.MutableEntry<String, Int>>? =
                    LinkedHashMap(mapEffect).entries
                entries?.let {
                    val iterator = entries!!.iterator()
                    val mlist = LinkedHashMap<String, Int>()

                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        if (entry.key != BACKGROUND_MUSIC) {
                            mlist.put(entry.key, entry.value)
                        }
                    }

                    entries = mlist.entries

                    entries?.let {
                        val iterator = entries!!.iterator()

                        while (iterator.hasNext()) {
                            val (name) = iterator.next()
                            AudioEngineFactory.getEngine()?.setVolumeOfEffect(
                                mapEffect[name] ?: 0, effectVolume ?: 0
                            )
                        }
                    }
                }
            }
        }

        override fun setVoiceConfig(): VoiceBean {
            // Returns the saved volumes, or 75 each when none are saved. Both are always marked as
            // playing.
            var musicVolume =
                SpHelper.getInstance().getIntOrDefault(BACKGROUND_MUSIC_VOICE + gameId, gameVoice)
            var effectVolume =
                SpHelper.getInstance().getIntOrDefault(EFFECT_VOICE + gameId, gameVoice)

            var bean = VoiceBean()
            var effectBean = ChildBean()
            effectBean.isPlay = true
            effectBean.voiceNum = effectVolume

            var musicBean = ChildBean()
            musicBean.isPlay = true
            musicBean.voiceNum = musicVolume

            bean.setMusic(musicBean)
            bean.setEffect(effectBean)
            return bean
        }

        override fun setVoiceVolume(volume: String) {
            // Applies only to background music, and only once it has been registered. The value is
            // not saved, and a non-numeric string makes toInt throw.
            changeVoiceVolume = true
            if (mapEffect.containsKey(BACKGROUND_MUSIC)) {
                AudioEngineFactory.getEngine()?.setVolumeOfEffect(
                    mapEffect[BACKGROUND_MUSIC] ?: 0, volume.toInt()
                )
            }
        }

        override fun stopMusic() {
            // Uses id 0 when no background music has been registered.
            AudioEngineFactory.getEngine()?.stopMusic(mapEffect[BACKGROUND_MUSIC] ?: 0)
        }

        override fun stopEffect(bean: MusicInfoBean?) {
            // An empty name stops every registered effect except background music. Any other name
            // stops that one sound, using id 0 if it was never registered. A null name reaches the
            // else branch, where toString makes it the text "null".
            var name = bean?.getVoiceName()
            if (name?.length == 0) {
                var entries: MutableSet<MutableMap.MutableEntry<String, Int>>? =
                    LinkedHashMap(mapEffect).entries
                entries?.let {
                    val iterator = entries!!.iterator()
                    val mlist = LinkedHashMap<String, Int>()

                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        if (entry.key != BACKGROUND_MUSIC) {
                            mlist.put(entry.key, entry.value)
                        }
                    }

                    entries = mlist.entries

                    entries?.let {
                        val iterator = entries!!.iterator()

                        while (iterator.hasNext()) {
                            val (name) = iterator.next()
                            AudioEngineFactory.getEngine()?.stopMusic(mapEffect[name] ?: 0)
                        }
                    }

                }
            } else {
                AudioEngineFactory.getEngine()?.stopMusic(mapEffect[bean?.getVoiceName().toString()] ?: 0)
            }
        }

        override fun gamesCapture(msg: String) {
            // Empty text is ignored. Otherwise the JSON event gets the enter_from property added
            // before it is posted.
            if (msg.isNotEmpty()) {
                var bean: EventBeanCapture = JSON.parseObject(msg, EventBeanCapture::class.java)
                bean.properties.put("enter_from", enterFrom2)
                GameTrackPostUtils.gamePointCocos(bean)
            }
        }

        override fun playMusic(bean: MusicInfoBean?) {
            // Background music gets an id once and keeps it. It plays with loop argument -1 at the
            // saved music volume, or 75.
            if (!mapEffect.containsKey(BACKGROUND_MUSIC)) {
                mapEffect.put(BACKGROUND_MUSIC, mapEffect.size + 1)
            }
            var effectVolume =
                SpHelper.getInstance().getIntOrDefault(BACKGROUND_MUSIC_VOICE + gameId, gameVoice)
            AudioEngineFactory.getEngine()?.playMusic(
                mapEffect[BACKGROUND_MUSIC] ?: 0, bean?.getVoiceName(), -1, effectVolume, 0
            )
        }

        override fun playEffect(bean: MusicInfoBean?) {
            val voiceName = bean?.getVoiceName()
            // Registers a new name with id size+1; a null name is stored under "". The loop count
            // passed is one less than requested, e.g. 3 gives 2, and a missing count gives 0.
            if (voiceName == null || !mapEffect.containsKey(voiceName)) {
                mapEffect.put(voiceName ?: "", mapEffect.size + 1)
            }
            var effectVolume =
                SpHelper.getInstance().getIntOrDefault(EFFECT_VOICE + gameId, gameVoice)
            AudioEngineFactory.getEngine()?.playMusic(
                mapEffect[bean?.getVoiceName() ?: ""] ?: 0,
                bean?.getVoiceName(),
                (bean?.getLoopCount() ?: 1) - 1,
                effectVolume,
                0
            )
        }

        override fun pullGiftBox() {
        }

        override fun publishDynamic(bean: GamePublishDynamicBean?) {
        }

        override fun inviteOther(gameInfo: GameInfo) {
            // The share sheet needs the UI thread; the dialog is built here with the game's room
            // id and options.
            runOnUiThread {
                showBottomSheetDialog(gameInfo.roomId, gameInfo.shareOptions)
            }
        }

        override fun userLoginInfo(): String {
            // This is the game's first handshake. It reveals the view, makes sure an audio engine
            // exists, and sets isSuccess, which changes Back and load-error handling. It returns
            // JSON with identity, common params and screen size. An empty roomId gives invite 0;
            // "r1" gives invite 1 with invite_roomId "r1".
            showGameVide()

            initRtcEngine()
            isSuccess = true

            var bean = CommonUserInfo()
            bean.appKey = "YOUR_APP_KEY"
            bean.gameId = gameId
            bean.userId = UserSessionManager.getInstance()?.uid?.toString()
            bean.common = UserCommonParamsUtils.getCommonParams()
            if (roomId.isNotEmpty()) {
                bean.invite_roomId = roomId
                bean.invite = 1
            } else {
                bean.invite = 0
            }
            bean.enterFrom = enterFrom2

            // 设备信息
            var appPhyInfo = AppPhyInfo()
            appPhyInfo.screenHeight = (DisplayUtils.getScreenHeight())
            appPhyInfo.screenWidth = (DisplayUtils.getScreenWidth())
            bean.setAppPhyInfo(appPhyInfo)

            var data = Gson().toJson(bean)
            return data
        }

        override fun selectedUserHeader() {
            LogUtils.i("selectedUserHeader")
        }

        override fun closeAllPlayerVoice() {
            // Only stops this device's publishing; remote audio keeps playing.
            AudioEngineFactory.getEngine()?.stopPublishStream()
        }

        override fun openSetView() {
            ToastUtils.showLongFormatted("打开设置页面")
        }

        override fun sendChatMessage(userbean: UserMessageBean) {
            LogUtils.i("sendChatMessage:" + userbean.msg)
        }

        override fun closeKeyBoard() {
            KeyboardUtils2.hideSoftInput(findViewById<EditText>(MutterR.id.input_edit))
        }

        override fun roomGamesCapture(msg: String?) {
            // Parsing and reporting run on the UI thread; null or empty text is ignored.
            ThreadUtils.runOnUiThread {
                if (msg != null) {
                    if (msg.isNotEmpty()) {
                        var bean: EventBeanCapture =
                            JSON.parseObject(msg, EventBeanCapture::class.java)
                        RoomStatistics.reportEvent(
                            null, bean, false
                        )
                    }
                }
            }
        }

        override fun errorCode() {

        }

        override fun gameView(): String {
            return ""
        }

        override fun getWorldChatHistory(): String {
            var list = JsonUtils.toJson(IMGameManager.getGameListWeb())
            return list
        }

        override fun startGameWorld() {
            // Blocked only when a config is loaded and its flag is 0; with no config loaded the
            // world chat opens. debugMode is reset to false in finish.
            var data = GameConfigManager.instance.config
            if (data != null) {
                if (data.gameWorldImChatOpen == 0) return
            }
            NanApplication.debugMode = true
            GroupWoldGameActivity.launchActivity(this@GameWebViewActivity)
        }

        override fun openUserProfileCard(bean: UserGameBean?) {
        }
    }

    // 延迟显示游戏页面并隐藏加载框
    fun finishShowGameVide() {
        // Does nothing if the container is already visible. After 500 ms it checks for destruction
        // and visibility again, so a reveal by showGameVide in the meantime is not repeated.
        runOnUiThread {
            if (findViewById<FrameLayout>(MutterR.id.containner_frame) != null) {
                if (findViewById<FrameLayout>(MutterR.id.containner_frame).visibility != View.VISIBLE) {
                    findViewById<FrameLayout>(MutterR.id.containner_frame).postDelayed({
                        if (ActivityUtils.isDestroyed(this@GameWebViewActivity)) return@postDelayed
                        if (findViewById<FrameLayout>(MutterR.id.containner_frame) != null) {
                            if (findViewById<ShapeLinearLayout>(MutterR.id.slLoading) != null) {
                                if (findViewById<FrameLayout>(MutterR.id.containner_frame).visibility != View.VISIBLE) {
                                    findViewById<FrameLayout>(MutterR.id.containner_frame).visibility = View.VISIBLE
                                    findViewById<ShapeLinearLayout>(MutterR.id.slLoading).visibility = View.GONE
                                }
                            }
                        }
                    }, 500)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tells the page the activity resumed ("1"); onStop sends "2".
        webViewHelper.NCJSyncLifecycle("1")
    }

    override fun onStop() {
        super.onStop()
        webViewHelper.NCJSyncLifecycle("2")
    }

    fun showSoftInput() {
        KeyboardUtils2.showSoftInput(findViewById<EditText>(MutterR.id.input_edit))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SoftKeyboardUpEvent) {  //游戏点击键盘
        // The event is handled only for this activity. When the game asked for input, the bar sits
        // above the keyboard through bottomMargin, and the game is told the keyboard height plus
        // 64dp for the bar, e.g. an 800 px keyboard at density 3 gives about 992. Otherwise the
        // bar is hidden and cleared.
        if (this == event.context) {
            if (isJCN) {
                findViewById<LinearLayout>(MutterR.id.bottom_edit_layout).visibility = View.VISIBLE
                val layoutParams: FrameLayout.LayoutParams =
                    findViewById<LinearLayout>(MutterR.id.bottom_edit_layout).layoutParams as FrameLayout.LayoutParams
                layoutParams.bottomMargin = event.keyboardHeight
                findViewById<LinearLayout>(MutterR.id.bottom_edit_layout).layoutParams = layoutParams
                if (keyboardStyle == "white") {
                    findViewById<LinearLayout>(MutterR.id.bottom_linearlayout).setBackgroundResource(R.color.color_ffffff)
                    findViewById<EditText>(MutterR.id.input_edit).setHintTextColor(resources.getColor(R.color.color_787878))
                    findViewById<EditText>(MutterR.id.input_edit).setTextColor(resources.getColor(R.color.color_282828))
                } else {
                    findViewById<LinearLayout>(MutterR.id.bottom_linearlayout).setBackgroundResource(R.color.color_FF151617)
                    findViewById<EditText>(MutterR.id.input_edit).setHintTextColor(resources.getColor(R.color.color_ffffff_20))
                    findViewById<EditText>(MutterR.id.input_edit).setTextColor(resources.getColor(R.color.color_ffffff))
                }

                webViewHelper.syncKeyBoard(
                    event.keyboardHeight + DisplayUtils.dp2px(64f)
                )
            } else {
                findViewById<LinearLayout>(MutterR.id.bottom_edit_layout).visibility = View.GONE
                findViewById<EditText>(MutterR.id.input_edit).setText("")
                keyBoardHeight = 0
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SoftKeyboardDownEvent) {   //游戏点击取消键盘
        // Closing the keyboard ends the game's input request and tells the page the height is back
        // to 0.
        if (this == event.context) {
            isJCN = false
            keyBoardHeight = 0
            webViewHelper.syncKeyBoard(0)
            findViewById<LinearLayout>(MutterR.id.bottom_edit_layout).visibility = View.GONE
            findViewById<EditText>(MutterR.id.input_edit).setText("")
        }
    }

    private fun showBottomSheetDialog(
        roomId: String, list: List<ShareLinkImageBean>?
    ) {
        // Opened fully expanded, so all share targets show without dragging.
        val bottomSheetDialog = ShareUserBottomDialog(this@GameWebViewActivity)
        bottomSheetDialog.showDialog(list, gameId, roomId)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun getGameRoomInfo(roomId: String) {
        // Applies an audio engine, then fetches the channel id and token. Each result joins that
        // audio room and the matching IM group. If the channel changed, the previous group chat is
        // left first.
        runOnUiThread {
            RTCManager.applyRtcEngine(
                AppData.getInstance().selectRtcConfig, "", mISudAudioEventListener
            )

            gameViewModule.getGame(roomId).observe(this) {
                if (imRoomINfo != null) {
                    if (imRoomINfo?.roomID != it.getChannelId()) {
                        imRoomINfo?.roomID?.let {
                            IMEngineFactory.getEngine()?.leaveGroupRoomChat(imRoomINfo?.roomID!!, null)
                        }
                    }
                }
                var model = AudioJoinRoomModel()
                model.roomID = it.getChannelId().toString()
                model.token = it.getToken().toString()
                imRoomINfo = model

                // Relies on the engine created a few lines above; getEngine is called without a
                // null check.
                AudioEngineFactory.getEngine().joinRoom(imRoomINfo)
                aboutIM()
            }
        }
    }

    private fun aboutIM() {
        // Creates and starts the IM engine, then joins the group whose id matches the audio room.
        IMEngineFactory.create(IMEngineImpl::class.java)
        IMEngineFactory.getEngine().init(application) {
            LogUtils.i("接收到群聊天")
        }
        IMEngineFactory.getEngine().joinGroupRoomChat(imRoomINfo?.roomID, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RongGameChatEvent) {
        // Forwards only the newest entry of the shared list to the page. Type 60 is rewritten to 1
        // in place, so the shared list entry keeps the new type.
        val list: MutableList<GameListShowBean> = IMGameManager.gameListShowBeans
        if (list.isNotEmpty()) {
            var data = list.get(list.size - 1) as GameListShowBean
            if (data.messageType == 60) {
                data.messageType = 1
            }
            var json = JsonUtils.toJson(data)
            webViewHelper.NCJReceiveWorldMessage(json)
        }
    }

    //收到群聊天
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(gameReceivedMessageBean: GameReceivedMessageBean?) {
        // Called by the event bus on the main thread for every group-chat message; filtering
        // happens in registerReceiveRoomChat.
        registerReceiveRoomChat(gameReceivedMessageBean)
    }


    private fun syncSendMessage(msg: String) {
        // Echoes the user's own message into the game's chat with the current name and avatar;
        // nothing is sent over the network here.
        var bean = UserReceivedMessageBean()
        val usermodel: UserModule = UserModule()

        usermodel.userId = UserSessionManager.getInstance()?.uid?.toString()

        usermodel.userName = UserSessionManager.getInstance()?.user?.userName
        usermodel.userAvatar =
            UrlUtils.resolveImageUrl(UserSessionManager.getInstance().user?.avatar)
        bean.setUserModel(usermodel)
        bean.setCommand(msg)
        webViewHelper.receiveRoomChat(bean)
    }

    private fun registerReceiveRoomChat(gameReceivedMessageBean: GameReceivedMessageBean?) {
        // Messages for another room are dropped only when a room is joined and the message is not
        // null; otherwise processing continues.
        if (imRoomINfo != null && gameReceivedMessageBean != null) {
            if (imRoomINfo!!.roomID != gameReceivedMessageBean.roomId) {
                return
            }
        }
        val bean = UserReceivedMessageBean()
        val usermodel: UserModule = UserModule()
        val userBean: GameReceivedMessageUserBean? =
            GsonUtils.fromJson(
                gameReceivedMessageBean?.message_extern, GameReceivedMessageUserBean::class.java
            )
        // Messages whose sender data is missing, or that come from the current user, are dropped;
        // own messages reach the game through syncSendMessage instead.
        if (userBean == null || userBean.userId == UserSessionManager.getInstance().uid) {
            //过滤掉自己的数据及无用户信息的数据
            return
        }

        usermodel.userId = userBean.userId
            .toString()

        usermodel.userName = userBean.nickName.toString()
        usermodel.setUserAvatar(UrlUtils.resolveImageUrl(userBean.headPic.toString()))
        bean.setUserModel(usermodel)
        bean.setCommand(gameReceivedMessageBean?.message)
        webViewHelper.receiveRoomChat(bean)
    }

    override fun finish() {
        // Reports whole seconds played, truncated, e.g. 9,999 ms gives 9. It then destroys the
        // audio engine, leaves the group chat and destroys the IM engine. Several bridge calls end
        // here.
        super.finish()
        NanApplication.debugMode = false
        val end_time = System.currentTimeMillis()
        val duration = (end_time - liveDuration) / 1000
        GameTrackPostUtils.gameExited(duration, gameId)
        AudioEngineFactory.destroy()
        EventBusUtils.unregister(this)
        imRoomINfo?.roomID?.let {
            IMEngineFactory.getEngine()?.leaveGroupRoomChat(imRoomINfo?.roomID!!, null)
        }
        IMEngineFactory.getEngine()?.destroy()
    }

    override fun onNewIntent(intent: Intent) {
        // Handles a relaunch delivered to the running activity.
        super.onNewIntent(intent)
        setIntent(intent)
        // A different game id, including a missing one, reloads the page with the new URL. The
        // same id asks the loaded game to join the room instead. In that case enterFrom is rebuilt
        // from the game's name plus a fixed suffix, with "null" in place of the name if no party
        // is found.
        if (intent.getStringExtra("gameId") != gameId) {
            intent.getStringExtra("roomId")?.let {
                roomId = it
            }
            intent.getStringExtra("gameId")?.let {
                gameId = it
            }
            webViewHelper.reload(intent.getStringExtra("gameUrl"))
        } else {
            intent.getStringExtra("roomId")?.let {
                roomId = it
            }
            intent.getStringExtra("gameId")?.let {
                gameId = it
            }
            enterFrom2 = "" + GameUtils.getGameParty(gameId)?.getGameName() + "世界聊天"
            var bean = GameInfoBean(gameId, roomId)
            bean.enterFrom = enterFrom2
            webViewHelper.NCJHallJoinGame(
                JsonUtils.toJson(
                    bean
                )
            )
        }
    }

    companion object {

        // 游戏链接接收参数
        const val GAME_URL = "gameUrl"
        const val GAME_ID = "gameId"
        const val ROOM_ID = "roomId"

        const val GAME_ENTER_FROM = "enterFrom"

        // 音效设置
        const val IS_FIRST_SETTING_VOICE = "Is_First_Setting"
        /**
         * Reserved mapEffect key for background music; the other keys are effect names.
         */
        const val BACKGROUND_MUSIC = "background_music"
        /**
         * Preference key prefixes; the current gameId is appended to each.
         */
        const val EFFECT_VOICE = "Effect_Voice"
        const val BACKGROUND_MUSIC_VOICE = "Effect_Music_Voice"

        fun launchActivity(
            activity: Context,
            roomId: String = "",
            gameId: String = "",
            gameUrl: String = "",
            enterFrom: String = "APP首页"
        ) {
            // The extras use the keys that initData and onNewIntent read back.
            val intent = Intent(activity, GameWebViewActivity::class.java)
            intent.putExtra(ROOM_ID, roomId)
            intent.putExtra(GAME_ID, gameId)
            intent.putExtra(GAME_URL, gameUrl)
            intent.putExtra(GAME_ENTER_FROM, enterFrom)

            // NEW_TASK lets a non-activity Context start this screen. CLEAR_TOP removes activities
            // stacked above an existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            activity.startActivity(intent)
        }
    }

}

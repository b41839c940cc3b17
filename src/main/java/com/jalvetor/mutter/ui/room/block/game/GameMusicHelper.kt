/*
 * Hosts a web game in a WebViewHelper and registers a JsApi bridge whose callbacks let the page
 * play background music and sound effects, route links, post keyboard, invite and profile-card
 * events on EventBus, report analytics, save or share images and capture screenshots. Each sound
 * name is tracked in voiceIndexMap, which gives it the numeric index passed to AudioEffectManager,
 * and background music always uses backgroundMusicKey. Volumes are stored per game in SpHelper
 * under the two prefix keys plus gameId, with gameVolume as the default. The play, mute, unmute
 * and restore calls all read those stored values back. gameId and activity are read when each
 * callback runs, so the owner should set them before the page starts calling in.
 */
package com.jalvetor.mutter.ui.room.block.game

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ThreadUtils
import com.jalvetor.game_module.WebViewHelper
import com.jalvetor.game_module.core.BaseJsListener
import com.jalvetor.game_module.core.bean.ChildBean
import com.jalvetor.game_module.core.bean.GamePublishDynamicBean
import com.jalvetor.game_module.core.bean.KeyBoardBean
import com.jalvetor.game_module.core.bean.MusicInfoBean
import com.jalvetor.game_module.core.bean.PicBean
import com.jalvetor.game_module.core.bean.ScreenShotBean
import com.jalvetor.game_module.core.bean.ShareLinkBean
import com.jalvetor.game_module.core.bean.VoiceBean
import com.jalvetor.game_module.core.model.AppPhyInfo
import com.jalvetor.game_module.core.model.CommonUserInfo
import com.jalvetor.game_module.core.model.EngineRoomBean
import com.jalvetor.game_module.core.model.GameInfo
import com.jalvetor.game_module.core.model.GameViewInfo
import com.jalvetor.game_module.core.model.UserGameBean
import com.jalvetor.game_module.core.model.UserMessageBean
import com.jalvetor.game_module.core.model.UserVoiceStateBean
import com.jalvetor.game_module.dsweb.dsbridge.run.JsApi
import com.jalvetor.game_module.webview.IWebFuncInterface
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.analytics.RoomStatistics
import com.jalvetor.mutter.game.GameTrackPostUtils
import com.jalvetor.mutter.game.UserCommonParamsUtils
import com.jalvetor.mutter.game.bean.EventBeanCapture
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.LinkOpener
import com.jalvetor.mutter.manager.MusicPlayer
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.WebGameManager
import com.jalvetor.mutter.router.LinkRouter
import com.jalvetor.mutter.ui.dynamic.activity.PublishDynamicActivity
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.event.CloseGameKeyBoardEvent
import com.jalvetor.mutter.ui.room.event.OpenInviteEvent
import com.jalvetor.mutter.ui.room.event.OpenUserCardEvent
import com.jalvetor.mutter.ui.room.event.ShowGameKeyBoardEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.FileUtils
import com.jalvetor.mutter.utils.ImageSaver2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.LogUtils
import com.jalvetor.mutter.utils.SpHelper
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.VibratorHelper
import com.jalvetor.mutter.utils.ViewScreenshotUtils
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

/**
 * Constructor arguments pass straight to WebViewHelper. The init block then registers the bridge,
 * so the page can reach the callbacks as soon as the object exists, even before gameId or activity
 * are assigned.
 */
class GameMusicHelper(context: Context?, url: String?, callback: WebViewHelper.LoadingCallBack?, mode: Int) : WebViewHelper(context, url, callback, mode) {
    // 音频名称 -> 播放索引
    val voiceIndexMap: MutableMap<String, Int> = LinkedHashMap()

    /**
     * Prefix for the stored background music volume. Each SpHelper key is this string plus gameId,
     * so with a null gameId the key ends in "null" through Kotlin string concatenation.
     */
    val effectMusicKey = "Effect_Music_Voice_Room"
    /**
     * Prefix for the stored sound effect volume, combined with gameId in the same way.
     */
    val effectVoiceKey = "Effect_Voice_Room"

    private var voiceConfigured = false

    /**
     * Read at call time by every volume lookup and by userLoginInfo, so it should be set before
     * the page calls the bridge.
     */
    var gameId: String? = null
    /**
     * Host for routing, image saving, sharing and screenshots. Each of those callbacks first
     * checks ActivityUtils.isActivityDestroyed and does nothing when that check reports the
     * activity as destroyed.
     */
    var activity: Activity? = null

    /**
     * Last track passed to playMusic, kept so applyCurrentMusicVolume can start it again.
     */
    var currentMusic: MusicInfoBean? = null

    init {
        initJsApi()
    }

    /**
     * Default volume for every channel. It is 75 unless the app config exists and gives a positive
     * room game volume. For example, a config value of 40 yields 40, while 0 or a missing config
     * yields 75.
     */
    val gameVolume: Int
        get() {
            val config = AppConfigManager.instance.config
            var gameVolume = 75
            if (config != null) {
                if (config.getRoomGameVolume() > 0)
                    gameVolume = config.getRoomGameVolume()
            }
            return gameVolume
        }

    /**
     * Forgets all channel indexes, so the next playMusic or playEffect numbers from 1 again.
     */
    fun clearVoiceIndexMap() {
        voiceIndexMap.clear()
    }

    /**
     * Sets only the background channel: to the stored music volume when isRestoreBackground is
     * true, otherwise to 0. Nothing happens if background music has never been given an index.
     */
    fun restoreVolume(isRestoreBackground: Boolean) {
        var volume = SpHelper.getInstance().getIntOrDefault(effectMusicKey + gameId, gameVolume)
        if (!isRestoreBackground) {
            volume = 0
        }
        if (voiceIndexMap.containsKey(backgroundMusicKey)) {
            AudioEffectManager.setVolume(voiceIndexMap[backgroundMusicKey] ?: 0, volume)
        }
    }

    /**
     * Replays currentMusic on the background channel at the stored music volume. It reserves the
     * background index first if the map was cleared. It does the same steps as playMusic but
     * leaves currentMusic unchanged, and does nothing when no track has been played.
     */
    fun applyCurrentMusicVolume() {
        if (currentMusic != null) {
            ThreadUtils.runOnUiThread {
                // 重新播放当前背景音乐
                if (!voiceIndexMap.containsKey(backgroundMusicKey)) {
                    voiceIndexMap[backgroundMusicKey] = voiceIndexMap.size + 1
                }
                val volume =
                    SpHelper.getInstance().getIntOrDefault(effectMusicKey + gameId, gameVolume)
                AudioEffectManager.play(
                    voiceIndexMap[backgroundMusicKey] ?: 0,
                    currentMusic?.voiceName,
                    -1,
                    volume,
                    0
                )
            }
        }
    }

    /**
     * Silences every channel through the shared player. The volumes stored in SpHelper are left
     * alone, so unmuteVolume can bring them back.
     */
    fun muteVolume() {
        AudioEffectManager.player?.setVolumeAll(0)
    }

    /**
     * Undoes muteVolume. All channels go to gameVolume first, then the effect channels and the
     * background are overridden with their stored values.
     */
    fun unmuteVolume() {
        AudioEffectManager.player?.setVolumeAll(gameVolume)
        val effectVolume =
            SpHelper.getInstance().getIntOrDefault(effectVoiceKey + gameId, gameVolume)
        // This loop must run after setVolumeAll; run in the other order, setVolumeAll would
        // overwrite the per-channel effect volumes.
        for (key in voiceIndexMap.keys) {
            if (key != backgroundMusicKey) {
                AudioEffectManager.setVolume(voiceIndexMap[key] ?: 0, effectVolume)
            }
        }
        // Background music comes back only while MusicPlayer has no current song. While a song is
        // playing, the game background stays at 0.
        restoreVolume(MusicPlayer.getInstance().currentSong == null)
    }

    /**
     * Builds a single JsApi around an anonymous IWebFuncInterface. The callbacks capture the
     * helper, so they read gameId, activity and voiceIndexMap when called, not when the object is
     * built.
     */
    private fun initJsApi() {
        val api: JsApi =
            JsApi(object : IWebFuncInterface {
                override fun back() {
                    TODO("Not yet implemented")
                }

                // Opens the link inside the app through LinkRouter, but only when the activity is
                // set and not destroyed.
                override fun router(url: String?) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        activity?.let {
                            LinkRouter.routeInternal(it, url)
                        }
                    }


                }

                override fun rtcOpenVoice(userId: String?) {
                }

                override fun rtcCloseVoice(userId: String?) {
                }

                // Keyboard requests become EventBus events, and whatever subscribes to them does
                // the showing or hiding.
                override fun closeKeyBoard() {
                    EventBus.getDefault().post(CloseGameKeyBoardEvent())
                }

                override fun errorCode() {}


                override fun showKeyBoard() {
                    EventBus.getDefault().post(ShowGameKeyBoardEvent(null))
                }

                // Posts the same event as the no-argument version, carrying the page's keywords,
                // and always returns 0.
                override fun showKeyBoard(keyWords: KeyBoardBean?): Int {
                    EventBus.getDefault().post(ShowGameKeyBoardEvent(keyWords))
                    return 0
                }


                // Reads the stored music and effect volumes, each defaulting to gameVolume, and
                // returns them in a VoiceBean with both children marked as playing.
                override fun setVoiceConfig(): VoiceBean {
                    val musicNum =
                        SpHelper.getInstance().getIntOrDefault(effectMusicKey + gameId, gameVolume)
                    val effectNum =
                        SpHelper.getInstance().getIntOrDefault(effectVoiceKey + gameId, gameVolume)
                    val voiceBean = VoiceBean()
                    val musicChildBean = ChildBean()
                    musicChildBean.isPlay = true
                    musicChildBean.voiceNum = effectNum
                    val effectBean = ChildBean()
                    effectBean.isPlay = true
                    effectBean.voiceNum = musicNum
                    voiceBean.music = effectBean
                    voiceBean.effect = musicChildBean
                    return voiceBean
                }


                override fun closeMyHron() {}
                override fun selectedUserHeader() {
                    LogUtils.i("selectedUserHeader")
                }

                // Volumes sent by the page are saved for this game, with a null voiceNum saved as
                // 0. They are then applied at once to the background channel and to every other
                // channel in voiceIndexMap. A null gameConfig changes nothing.
                override fun getVoiceConfig(gameConfig: VoiceBean?) {
                    if (gameConfig != null) {
                        voiceConfigured = true
                        val music: ChildBean? = gameConfig.music
                        val musicNum = music?.voiceNum


                        val effect: ChildBean? = gameConfig.effect
                        val effectNum = effect?.voiceNum
                        SpHelper.getInstance().putIntValue(effectMusicKey + gameId, musicNum ?: 0)
                        SpHelper.getInstance().putIntValue(effectVoiceKey + gameId, effectNum ?: 0)
                        if (voiceIndexMap.containsKey(backgroundMusicKey)) {
                            AudioEffectManager.setVolume(
                                voiceIndexMap[backgroundMusicKey] ?: 0, musicNum ?: 0
                            )
                        }
                        for (key in voiceIndexMap.keys) {
                            if (key != backgroundMusicKey) {
                                AudioEffectManager.setVolume(voiceIndexMap[key] ?: 0, effectNum ?: 0)
                            }
                        }
                    }
                }

                override fun openVoiceById(uid: String?) {
                }

                override fun openVoiceOnlyById(uid: String?) {
                }

                override fun closeAllPlayerVoice() {
                }

                override fun changeVoiceStateById(playerOperation: UserVoiceStateBean?) {
                }

                // Posts an OpenUserCardEvent for a numeric user_id. A null id posts nothing. An id
                // that toInt cannot parse throws inside the try, so no event is posted.
                override fun openUserProfileCard(gameUserBean: UserGameBean?) {
                    val user_id = gameUserBean?.user_id

                    try {
                        if (user_id != null) {
                            val userInfo = UserInfo()
                            userInfo.uid = user_id.toInt()
                            val event = OpenUserCardEvent(userInfo)
                            EventBus.getDefault().post(event)
                        }
                    } catch (e: java.lang.Exception) {
                    }

                }


                // Always posts an OpenInviteEvent. The game fields are copied and isFromGame is
                // set only when the nested gameInfo is present; otherwise the event keeps its
                // defaults.
                override fun inviteOther(gameTokenBean: GameInfo?) {
                    val event = OpenInviteEvent()
                    if (gameTokenBean != null) {
                        gameTokenBean.gameInfo?.let {
                            event.isFromGame = true
                            event.gameId = it.gameId
                            event.inviterType = it.inviterType
                            event.isHideBtn = it.isHideBtn
                        }
                    }

                    EventBus.getDefault().post(event)
                }

                override fun exitGame() {
                }

                // Shows the toast on the UI thread; null or empty messages are dropped.
                override fun showToast(msg: String?) {
                    ThreadUtils.runOnUiThread {
                        if (!msg.isNullOrEmpty()) {
                            ToastUtils.showShortText(msg)
                        }
                    }
                }


                // Returns launch parameters as a JSON string: the current user id, the game id,
                // the room id, the shared common params and the screen size. With no session uid,
                // userId stays null, and by default Gson leaves null fields out of the JSON.
                override fun userLoginInfo(): String {
                    val commonUserInfo = CommonUserInfo()
                    commonUserInfo.appKey = "YOUR_APP_KEY"
                    commonUserInfo.gameId = gameId
                    commonUserInfo.userId = UserSessionManager.instance?.uid?.toString()
                    commonUserInfo.common = UserCommonParamsUtils.getCommonParams()
                    commonUserInfo.invite_roomId = RoomController.getInstance().roomId.toString()
                    commonUserInfo.invite = 1
                    val appPhyInfo = AppPhyInfo()
                    appPhyInfo.screenHeight = DisplayUtils.getScreenHeight()
                    appPhyInfo.screenWidth = DisplayUtils.getScreenWidth()
                    commonUserInfo.appPhyInfo = appPhyInfo
                    commonUserInfo.createRoom = 1
                    return Gson().toJson(commonUserInfo)
                }

                // Reports the game area as JSON. view_size is the full screen width by a height
                // taken from WebGameManager.gameMode when that is positive, otherwise from the
                // screen height. view_game_size gives the top and bottom bounds.
                override fun gameView(): String {
                    val gameViewInfo = GameViewInfo()
                    val gameViewSize = GameViewInfo.GameViewSize()
                    var deviceDesign_height = 0
                    if (WebGameManager.gameMode > 0) {
                        deviceDesign_height = WebGameManager.gameMode
                        LogUtils.i("webHeight：$deviceDesign_height")
                    } else {
                        deviceDesign_height = DisplayUtils.getScreenHeight()
                        LogUtils.i("webHeight+getScreenHeight：$deviceDesign_height")
                    }

                    gameViewSize.height = deviceDesign_height
                    gameViewSize.width = DisplayUtils.getScreenWidth()
                    val gameViewRect = GameViewInfo.GameViewRect()
                    // Top is the status bar height, minus the menu height, plus 116 dp and 35 dp.
                    // For example, a 72 px status bar, a 0 px menu and density 3 give 72 - 0 + 348
                    // + 105 = 525 px.
                    gameViewRect.top = StatusBarUtils.getStatusBarHeight() -  WebGameManager.getMenuHeight() + DisplayUtils.dp2px(116f) + DisplayUtils.dp2px(35f)
                    // Bottom is taken directly from WebGameManager's content height and is not
                    // computed from top.
                    gameViewRect.bottom = WebGameManager.getContentHeight()
                    gameViewInfo.view_size = gameViewSize
                    gameViewInfo.view_game_size = gameViewRect
                    return Gson().toJson(gameViewInfo)
                }

                // Stores the track, reserves the background index if needed and plays the track
                // there at the stored music volume. The loop argument is -1 here, while effects
                // pass loopCount - 1.
                override fun playMusic(musicInfo: MusicInfoBean?) {
                    ThreadUtils.runOnUiThread {
                        currentMusic = musicInfo

                        if (!voiceIndexMap.containsKey(backgroundMusicKey)) {
                            voiceIndexMap[backgroundMusicKey] = voiceIndexMap.size + 1
                        }
                        val volume =
                            SpHelper.getInstance().getIntOrDefault(effectMusicKey + gameId, gameVolume)
                        AudioEffectManager.play(
                            voiceIndexMap[backgroundMusicKey]
                                ?: 0,
                            musicInfo?.voiceName,
                            -1,
                            volume,
                            0
                        )

                    }


                }

                // Stops the background channel; if it was never indexed, index 0 is passed.
                override fun stopMusic() {
                    ThreadUtils.runOnUiThread {
                        AudioEffectManager.stop(voiceIndexMap[backgroundMusicKey] ?: 0)
                    }
                }

                // Gives each new effect name its own index, while a name already in the map reuses
                // its index. The effect plays at the stored effect volume with loopCount - 1 as
                // the loop argument, so loopCount 3 passes 2 and a missing loopCount passes 0.
                override fun playEffect(musicInfo: MusicInfoBean?) {
                    ThreadUtils.runOnUiThread {
                        val key = musicInfo?.voiceName ?: ""
                        if (!voiceIndexMap.containsKey(musicInfo?.voiceName)) {
                            voiceIndexMap[key] = voiceIndexMap.size + 1
                        }
                        val volume =
                            SpHelper.getInstance().getIntOrDefault(effectVoiceKey + gameId, gameVolume)
                        AudioEffectManager.play(
                            voiceIndexMap[key] ?: 0,
                            musicInfo?.voiceName,
                            (musicInfo?.loopCount ?: 1) - 1,
                            volume,
                            0
                        )
                    }
                }

                override fun stopEffect(musicInfo: MusicInfoBean?) {
                    ThreadUtils.runOnUiThread {
                        // An empty voiceName stops every effect channel and leaves the background
                        // playing. Any other name stops only its own channel, falling back to
                        // index 0 when the name is unknown.
                        if (musicInfo?.voiceName?.isEmpty() == true) {
                            val filterMap = LinkedHashMap<String, Int>()
                            for (entry in voiceIndexMap) {
                                if (entry.key != backgroundMusicKey) {
                                    filterMap[entry.key] = entry.value
                                }
                            }
                            for (key in filterMap.keys) {
                                AudioEffectManager.stop(voiceIndexMap[key] ?: 0)
                            }
                        } else {
                            AudioEffectManager.stop(voiceIndexMap[musicInfo?.voiceName.toString()] ?: 0)
                        }

                    }
                }

                // Parses the page's JSON with fastjson and reports it against the current room.
                // Null or empty strings are ignored.
                override fun roomGamesCapture(jsonEventRoom: String?) {
                    ThreadUtils.runOnUiThread {
                        if (!jsonEventRoom.isNullOrEmpty()) {
                            val bean: EventBeanCapture? =
                                JSON.parseObject(jsonEventRoom, EventBeanCapture::class.java)
                            RoomStatistics.reportEvent(RoomController.getInstance().room, bean, true)
                        }
                    }
                }

                // Uses the same parsing, but the event goes to game tracking instead of room
                // statistics.
                override fun gamesCapture(jsonEvent: String?) {
                    ThreadUtils.runOnUiThread {
                        if (!jsonEvent.isNullOrEmpty()) {
                            val bean: EventBeanCapture =
                                JSON.parseObject(jsonEvent, EventBeanCapture::class.java)
                            GameTrackPostUtils.gamePointCocos(bean)
                        }
                    }
                }


                // Turns the page's base64 image into a draft post. Decoding runs asynchronously,
                // the bitmap is written to a file on the io scheduler, and PublishDynamicActivity
                // is started on the main thread with the description and the saved path. A null
                // bitmap or a failed decode starts nothing.
                override fun publishDynamic(gamePublishDynamicBean: GamePublishDynamicBean?) {


                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        activity?.let { mActivity ->
                            mActivity.runOnUiThread {
                                val image = gamePublishDynamicBean?.imageData ?: ""
                                ImageUtils.decodeBase64Async(
                                    image,
                                    object : ImageUtils.BitmapCallback {
                                        override fun onLoaded(bitmap: Bitmap?) {
                                            bitmap?.run {


                                                Observable.create { emitter: ObservableEmitter<String> ->
                                                    // 保存图片文件
                                                    val file = FileUtils.saveBillIcon(
                                                        bitmap,
                                                        System.currentTimeMillis().toString()
                                                    )
                                                    // A failed save yields an empty path, and the post
                                                    // screen still opens with that empty path.
                                                    val path: String = file?.path ?: ""
                                                    emitter.onNext(path)
                                                }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                    .observeOn(
                                                        AndroidSchedulers.mainThread()
                                                    )
                                                    .subscribe { imagePath ->
                                                        PublishDynamicActivity.startWithContent(
                                                            activity,
                                                            "game",
                                                            gamePublishDynamicBean?.desc ?: "",
                                                            imagePath ?: ""
                                                        )
                                                    }
                                            }
                                        }

                                        override fun onFailed() {
                                        }
                                    })
                            }
                        }
                    }
                }

                // Requires non-empty imageData and a live activity, then hands the data to
                // ImageSaver2.requestSaveImagePermission.
                override fun savePic(picBean: PicBean?) {
                    ThreadUtils.runOnUiThread {
                        if (picBean != null && !picBean.imageData.isNullOrEmpty()) {
                            if (!ActivityUtils.isActivityDestroyed(activity)) {
                                ImageSaver2().requestSaveImagePermission(
                                    activity,
                                    picBean.imageData
                                )
                            }

                        }
                    }
                }


                // Vibrates for the given time through VibratorHelper, on the UI thread.
                override fun vibrator(time: Long) {
                    ThreadUtils.runOnUiThread {
                        VibratorHelper.getInstance().vibrate(time)
                    }
                }

                override fun openMyHron() {}
                // Always returns an empty JSON object.
                override fun getWorldChatHistory(): String {
                    return "{}"
                }

                override fun openSetView() {}
                override fun sendChatMessage(userMessageBean: UserMessageBean?) {
                    LogUtils.i("sendChatMessage:" + userMessageBean?.msg)
                }

                override fun exitMultimediaEngine(engineRoomBean: EngineRoomBean?) {}
                override fun startGameWorld() {}
                override fun pullGiftBox() {}
                override fun joinMultimediaEngine(engineRoomBean: EngineRoomBean?) {}
                // Sets only the background volume, from a string that must parse as an Int; toInt
                // throws for anything else. Unlike getVoiceConfig, the value is not saved, so the
                // next restore or replay uses the stored volume again.
                override fun setVoiceVolume(music: String?) {
                    ThreadUtils.runOnUiThread {
                        voiceConfigured = true
                        if (voiceIndexMap.containsKey(backgroundMusicKey) && music != null) {
                            AudioEffectManager.setVolume(
                                voiceIndexMap[backgroundMusicKey] ?: 0, music.toInt()
                            )
                        }
                    }
                }

                // Captures a rectangle of the screen for the page. A placeholder view of the
                // requested size is added at x, y to the parent of the web view container, and
                // ViewScreenshotUtils captures it from the window. The result goes back to the
                // page as base64 through the listener.
                override fun saveScreenShot(
                    screenShotBeanChild: ScreenShotBean.ScreenShotBeanChild?,
                    listener: BaseJsListener?
                ) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {
                        activity?.runOnUiThread {

                            val width: Int = screenShotBeanChild?.width?.toInt() ?: 0
                            val height: Int = screenShotBeanChild?.height?.toInt() ?: 0
                            val x: Int = screenShotBeanChild?.x?.toInt() ?: 0
                            val y: Int = screenShotBeanChild?.y?.toInt() ?: 0
                            // A zero or negative size returns before anything is added, and the
                            // listener is never called.
                            if (width <= 0 || height <= 0) {
                                return@runOnUiThread
                            }

                            // 用占位视图标记截图区域
                            val params =
                                FrameLayout.LayoutParams(width, height)
                            val view = TextView(activity)
                            params.leftMargin = x
                            params.topMargin = y


                            view.layoutParams = params

                            // Bounds are set by hand so the view reports its size right away,
                            // before any layout pass; the log below therefore prints the requested
                            // width and height.
                            view.left = x
                            view.top = y
                            view.right = view.left + width
                            view.bottom = view.top + height


                            val viewParent = webViewContainerView?.parent
                            // The placeholder can only be placed when the container has a
                            // ViewGroup parent; otherwise nothing is captured.
                            if (viewParent == null || viewParent !is ViewGroup) {
                                return@runOnUiThread
                            }
                            val parent = viewParent as ViewGroup
                            activity?.run {
                                parent.addView(view, params)
                                LogUtils.i("" + view.width + "===" + view.height)


                                val window: Window = window

                                ViewScreenshotUtils.captureView(window, view) { bitmap: Bitmap?, success: Boolean ->

                                    if (success && bitmap != null) {
                                        // The placeholder is removed and the listener called only
                                        // when the capture succeeds with a bitmap.
                                        if (parent.indexOfChild(view) != -1) {
                                            parent.removeView(view)
                                        }
                                        // 将 bitmap 转换为 Base64 编码
                                        Thread {
                                            listener?.onSuccess(ImageUtils.bitmapToBase64(bitmap))
                                        }.start()
                                    }
                                }
                            }
                        }
                    }
                }

                // Each share callback checks the activity, runs on the UI thread and skips a null
                // bean. This one forwards imageData to LinkOpener.shareWeChatPicture.
                override fun shareImageToFriendCircle(picBean: PicBean?) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {

                        activity?.runOnUiThread {
                            picBean?.run {
                                LinkOpener.shareWeChatPicture(
                                    activity,
                                    picBean.imageData
                                )
                            }
                        }
                    }
                }

                // Forwards imageData to LinkOpener.sharePicture.
                override fun shareImageToWeChat(picBean: PicBean?) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {

                        activity?.runOnUiThread {
                            picBean?.run {
                                LinkOpener.sharePicture(activity, picBean.imageData)
                            }
                        }
                    }
                }

                // Forwards imageData to LinkOpener.openPageExternal.
                override fun shareImageToQQ(picBean: PicBean?) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {

                        activity?.runOnUiThread {
                            picBean?.run {
                                LinkOpener.openPageExternal(
                                    activity,
                                    picBean.imageData
                                )
                            }
                        }
                    }
                }

                // Forwards imageData to LinkOpener.openPage.
                override fun shareImageToQzone(picBean: PicBean?) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {

                        activity?.runOnUiThread {
                            picBean?.run {
                                LinkOpener.openPage(activity, picBean.imageData)
                            }
                        }
                    }
                }

                // Link shares pass title, desc, link and imgUrl to one LinkOpener call; this one
                // uses shareToWeChat.
                override fun shareLinkToFriendCircle(shareLinkBean: ShareLinkBean?) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {

                        activity?.runOnUiThread {
                            shareLinkBean?.run {
                                val name: String = title
                                LinkOpener.shareToWeChat(
                                    activity, name,
                                    shareLinkBean?.desc, shareLinkBean?.link, shareLinkBean?.imgUrl
                                )
                            }
                        }
                    }
                }

                // Passes the same fields to LinkOpener.shareToWeChatApp.
                override fun shareLinkToWeChat(shareLinkBean: ShareLinkBean?) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {

                        activity?.runOnUiThread {
                            shareLinkBean?.run {
                                val name: String = title
                                LinkOpener.shareToWeChatApp(
                                    activity,
                                    name,
                                    shareLinkBean?.desc,
                                    shareLinkBean?.link,
                                    shareLinkBean?.imgUrl
                                )
                            }
                        }
                    }
                }

                // Passes the same fields to LinkOpener.shareLink.
                override fun shareLinkToQQ(shareLinkBean: ShareLinkBean?) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {

                        activity?.runOnUiThread {
                            shareLinkBean?.run {
                                val name: String = title

                                LinkOpener.shareLink(
                                    activity,
                                    name,
                                    shareLinkBean?.desc,
                                    shareLinkBean?.link,
                                    shareLinkBean?.imgUrl
                                )
                            }
                        }
                    }
                }

                // Passes the same fields to LinkOpener.shareToWeChatCircle.
                override fun shareLinkToQzone(shareLinkBean: ShareLinkBean?) {
                    if (!ActivityUtils.isActivityDestroyed(activity)) {

                        activity?.runOnUiThread {
                            shareLinkBean?.run {
                                val name: String = title

                                LinkOpener.shareToWeChatCircle(
                                    activity,
                                    name,
                                    shareLinkBean?.desc,
                                    shareLinkBean?.link,
                                    shareLinkBean?.imgUrl
                                )
                            }
                        }
                    }
                }
            })
        // Without this registration on the container view, the page cannot reach any of the
        // callbacks above.
        webViewContainerView.addJavascriptObject(api, "")
    }

    companion object {
        /**
         * Reserved key in voiceIndexMap for the background channel. An effect whose voiceName
         * equals this string would share the background's index.
         */
        val backgroundMusicKey = "background_music_room"
    }
}

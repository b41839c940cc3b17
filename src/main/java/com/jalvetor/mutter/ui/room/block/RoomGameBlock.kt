/*
 * Hosts a room's mini-game view and shows it only while the current room's gameType is 1.
 * initViews sets the game rect, the reload button, the view observer, the hidden UI flags and the
 * order callback before it decides visibility and, for a game room, calls loadGame. loadGame
 * fetches the room's game info and hands it to QuickStartGameViewModel.switchGame, whose
 * gameViewLiveData then fills the container. Main-thread EventBus handlers route room tag changes,
 * song state, custom config, chat text, exit, destroy and captain events into the same
 * quickStartViewModel. The gameRoom flag is shared state that the loadGame observer reads again
 * when the response arrives.
 */
package com.jalvetor.mutter.ui.room.block

import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.manage.bean.CaptainUserBean
import com.jalvetor.mutter.manage.bean.DestoryGameMessageBean
import com.jalvetor.mutter.manage.bean.GameExitBean
import com.jalvetor.mutter.manage.event.SongChangedEvent
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.manager.WebGameManager
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomGameCustomConfig
import com.jalvetor.mutter.ui.room.bean.RoomTagChangeInfo
import com.jalvetor.mutter.ui.room.event.SendMessageEvent
import com.jalvetor.mutter.ui.room.games.QuickStartGameViewModel
import com.jalvetor.mutter.ui.room.model.GameViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.JsonUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tech.renlefen.mgp.SudMGPWrapper.model.GameViewInfoModel

/**
 * description: 房间游戏层
 */
class RoomGameBlock : BaseSlice<RoomActivity>() {

    /** 是否是游戏房 */
    private var gameRoom: Boolean = false
    /**
     * Read-only view of gameRoom, checked by the loadGame observer when the room's game info
     * arrives rather than when the request is made.
     */
    val isGameRoom
        get() = gameRoom

    /**
     * Created on first access; layoutGameView and hideGameUiElements configure it in initViews
     * before loadGame can call switchGame.
     */
    val quickStartViewModel by lazy {
        QuickStartGameViewModel()
    }

    /**
     * activity!! throws if this is first read while no activity is attached, and the activity must
     * be a FragmentActivity for the cast.
     */
    val gameViewModel by lazy {
        GameViewModel(activity!!.application).apply { initFliterAttribute(activity as FragmentActivity) }
    }

    val roomGameViewModel by lazy {
        RoomGameViewModel(activity!!.application).apply { initFliterAttribute(activity as FragmentActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.block_room_game
    }

    /**
     * Rect, UI flags, view observer and order callback are set before gameRoom is read, so a game
     * room's first loadGame already finds them in place.
     */
    override fun initViews() {
        register()
        layoutGameView()
        observeGameView()
        hideGameUiElements()
        bindCreateOrderCallback()
        // A null room gives a null gameType, which is not 1, so the block is treated as a non-game
        // room and hidden.
        gameRoom = RoomController.getInstance().room?.gameType == 1
        if (gameRoom) {
            show()
            loadGame(RoomController.getInstance().roomId)
        } else {
            hideWithAnimation(false)
        }
    }

    /**
     * Sets the hide flags on ping, version and level only when gameConfigModel and its ui are
     * non-null; otherwise nothing changes.
     */
    private fun hideGameUiElements() {
        quickStartViewModel.gameConfigModel?.ui?.run {
            ping?.hide = true
            version?.hide = true
            level?.hide = true
        }
    }

    private fun observeGameView() {
        // The reload button only appears after loadGame got null info; tapping it hides the button
        // and requests the current room's game again.
        ViewClickUtils.viewClick(rootView.findViewById<TextView>(R.id.gameReload)) {
            rootView.findViewById<TextView>(R.id.gameReload).visibility = View.GONE
            loadGame(RoomController.getInstance().roomId)
        }
        // Bound to the activity's lifecycle, so emissions stop reaching the container once the
        // activity is destroyed.
        quickStartViewModel.gameViewLiveData.observe(activity) {
            // Every emission clears the game container. A non-null view then fills it.
            val container = rootView.findViewById<FrameLayout>(R.id.gameContainer)
            container.removeAllViews()
            if (it != null) container
                .addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    private fun layoutGameView() {
        //游戏窗口
        DisplayUtils.getScreenWidth()
        // Despite its name, this holds 116dp plus the real status bar height, not the status bar
        // alone.
        val statusBarHeight = DisplayUtils.dp2px(116.0f) + StatusBarUtils.getStatusBarHeight()
        // Example: if 116dp is 348px, the status bar 72px, the menu height 100px and 35dp 105px,
        // then top = 348 + 72 - 100 + 105 = 425px.
        val gameTop = statusBarHeight - WebGameManager.getMenuHeight() + DisplayUtils.dp2px(35.0f)
        val gameBottom = WebGameManager.getContentHeight()
        val model = GameViewInfoModel.GameViewRectModel()
        model.top = gameTop
        model.left = 0
        model.right = 0
        model.bottom = gameBottom
        quickStartViewModel.gameViewRectModel = model
    }

    /** 通知SDK游戏的自定义配置 */
    private fun notifyCustomConfig(customConfig: String?) {
        // Nothing is sent when the config is null or when sudFSTAPPDecorator is null.
        customConfig?.apply {
            quickStartViewModel.sudFSTAPPDecorator?.notifyStateChange("app_common_game_ui_custom_config", this, null)
        }
    }

    /** 切换游戏 */
    private fun switchGame(gameId: Long, code: String, gameName: String?, virtualUserId: String?, customConfig: Any?) {
        // The code is stored on the view model before the view model's switchGame runs.
        quickStartViewModel.code = code
        quickStartViewModel.switchGame(
            activity, RoomController.getInstance().roomId.toString(), gameId, gameName, virtualUserId, customConfig
        )
    }

    /** 加载游戏 */
    private fun loadGame(roomId: Int) {
        // Each call observes a new LiveData; null info shows the reload button, and a room that
        // stopped being a game room before the reply gets neither a switch nor the button.
        gameViewModel.loadRoomGameInfo(roomId).observe(activity!!) {
            if (isGameRoom)
                it?.apply {
                    switchGame(mgId.toLong(), code, gameName, virtualUserId, customConfig)
                } ?: let { rootView.findViewById<TextView>(R.id.gameReload).visibility = View.VISIBLE }
        }
    }

    /** 绑定创建订单回调 */
    private fun bindCreateOrderCallback() {
        // Each callback returns early once the activity is destroyed, and destroy detaches the
        // callback, so late order results touch no dead UI.
        quickStartViewModel.setCreateOrderUiCallback(object : QuickStartGameViewModel.GameCreateOrderUiCallback {
            override fun onLoading(show: Boolean) {
                if (ActivityUtils.isActivityDestroyed(activity)) return
                if (show) FullScreenLoadingDialog.getInstance(activity).show() else FullScreenLoadingDialog.getInstance(activity).dismiss()
            }

            override fun onBalanceLess() {
                if (ActivityUtils.isActivityDestroyed(activity)) return
                AppUtils.showBalanceWarningFor(activity, 60003)
            }

            override fun onError(err: String?) {
                if (ActivityUtils.isActivityDestroyed(activity)) return
                // Null or empty error text shows no toast.
                if (!err.isNullOrEmpty()) ToastUtils.showShortFormatted(err)
            }

            override fun onSuccess(msg: String?) {
                if (ActivityUtils.isActivityDestroyed(activity)) return
                // Falls back to the room_operate_success string when the success message is null
                // or empty.
                ToastUtils.showShortFormatted(if (msg.isNullOrEmpty()) AppUtils.getString2(R.string.room_operate_success) else msg)
            }
        })
    }

    /** 暂停游戏 */
    fun pauseGame() {
        // The onPause override below only calls super, so pausing the game happens only through
        // this method.
        quickStartViewModel.onPause()
    }

    override fun destroy() {
        // The callback is detached at once; the view model's onDestroy and the base destroy run
        // only after the 1000 ms delay.
        quickStartViewModel.setCreateOrderUiCallback(null)
        Handler().postDelayed({
            quickStartViewModel.onDestroy()
            super.destroy()
        }, 1000)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Unlike onPause, resuming the block also resumes the game view model.
        quickStartViewModel.onResume()
    }

    /**
     * @param eventBean eventBean.customConfig 自定义配置 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: RoomGameCustomConfig) {
        // The config object is serialized to JSON before it is sent; a null config sends nothing.
        eventBean.customConfig?.apply { notifyCustomConfig(JsonUtils.toJson(this)) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: SendMessageEvent) {
        // Only a locally sent message whose content exactly equals the keyword reports a hit; for
        // keyword "apple", "apple" hits and "Apple" does not.
        if (quickStartViewModel.mGCommonKeyWordToHitModel?.word == null) return
        if (eventBean.message?.isSendLocal == true) {
            val keyWord = quickStartViewModel.mGCommonKeyWordToHitModel?.word
            val sendText = eventBean.message?.content
            if (keyWord.equals(sendText))
                quickStartViewModel.sudFSTAPPDecorator?.notifyAPPCommonSelfTextHitState(true, keyWord, sendText, quickStartViewModel.mGCommonKeyWordToHitModel?.wordType, null, null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: RoomTagChangeInfo) {
        // Example: a game room whose gameType turns 2 gives changeRoom true, so the game is
        // destroyed before hiding; a room that stays non-game only hides, and any room with
        // gameType 1 reloads its game.
        if (RoomController.getInstance()?.roomId == eventBean.roomId) {
            val changeRoom: Boolean = gameRoom != (RoomController.getInstance()?.room?.gameType == 1)
            gameRoom = RoomController.getInstance()?.room?.gameType == 1
            if (gameRoom) {
                showWithAnimation(false)
                loadGame(eventBean.roomId)
            } else {
                if (changeRoom) quickStartViewModel.destroyMG()
                hideWithAnimation(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SongChangedEvent) {
        // Nothing is forwarded while playingGameId is 0; play states 0 and 1 open the game's
        // background music, 2 closes it, and any other state is ignored.
        if (quickStartViewModel.playingGameId == 0L) {
            return
        }
        when (event.playState) {
            0, 1 -> quickStartViewModel.notifyAPPCommonOpenBgMusic(true)
            2 -> quickStartViewModel.notifyAPPCommonOpenBgMusic(false)
        }
    }

    /** 游戏退出 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: GameExitBean) {
        // The block hides before the exit request; the empty observer does nothing, because
        // exitGame starts the request itself.
        hide()
        roomGameViewModel.exitGame(RoomController.getInstance().roomId).observe(activity!!) {}
    }

    /** 收到销毁游戏消息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: DestoryGameMessageBean?) {
        // Acts only on a non-null message for the current room with checkClose set, and tells the
        // game it ended before destroying the view model 1000 ms later.
        if (bean != null && bean.roomId == RoomController.getInstance().roomId && bean.checkClose) {
            quickStartViewModel.notifyAPPCommonSelfEnd()
            Handler().postDelayed({ quickStartViewModel.onDestroy() }, 1000)
        }
    }

    /** 根据队长身份显示关闭按钮 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBean: CaptainUserBean) {
        // close02 is shown only when gameState is 2 and the logged-in uid is the captain; every
        // other case hides it.
        rootView.findViewById<TextView>(R.id.close02).visibility = if (
            eventBean.gameState == 2
            && quickStartViewModel.isCaptainUserId(UserSessionManager.getInstance().uid)
        ) View.VISIBLE else View.GONE
    }
}

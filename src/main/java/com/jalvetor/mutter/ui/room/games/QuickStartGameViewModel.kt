package com.jalvetor.mutter.ui.room.games

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.utils.JsonUtils
import tech.renlefen.mgp.SudMGPWrapper.decorator.SudFSTAPPDecorator
import tech.renlefen.mgp.SudMGPWrapper.model.GameConfigModel
import tech.renlefen.mgp.SudMGPWrapper.model.GameViewInfoModel
import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPMGState
import tech.renlefen.mgp.core.ISudFSTAPP
import tech.renlefen.mgp.core.SudMGP

/**
 * View model of a room game (RoomGameBlock, RoomGameOldBlock, RoomGameActivity): loads the game of
 * the room through the game SDK, holds its view, its layout and configuration and the states the
 * game reported, and routes the app's notifications to it.
 */
class QuickStartGameViewModel : ViewModel() {

    /** The loaded game's view; null once the game is destroyed. */
    val gameViewLiveData = MutableLiveData<View?>()

    /** The margins the game keeps clear of the room's own views. */
    var gameViewRectModel: GameViewInfoModel.GameViewRectModel? = null

    /** The game's UI configuration. */
    val gameConfigModel: GameConfigModel? = GameConfigModel()

    /** Sends the app's states to the loaded game. */
    val sudFSTAPPDecorator: SudFSTAPPDecorator? = SudFSTAPPDecorator()

    /** The keyword the game last asked players to say (state mg_common_key_word_to_hit). */
    var mGCommonKeyWordToHitModel: SudMGPMGState.MGCommonKeyWordToHit? = null

    /** The login code for the game, set before switchGame. */
    var code: String? = null

    /** Id of the game playing now; 0 when none. */
    var playingGameId = 0L
        private set

    private var gameRoomId: String? = null

    /** The loaded game. */
    private var iSudFSTAPP: ISudFSTAPP? = null

    /** The captain reported by the game (state mg_common_self_captain). */
    private var captainUserId: String? = null

    private var createOrderUiCallback: GameCreateOrderUiCallback? = null

    /** UI feedback for the orders a game creates (gifts, props bought from inside the game). */
    interface GameCreateOrderUiCallback {
        fun onLoading(show: Boolean)
        fun onBalanceLess()
        fun onError(err: String?)
        fun onSuccess(msg: String?)
    }

    fun setCreateOrderUiCallback(callback: GameCreateOrderUiCallback?) {
        createOrderUiCallback = callback
    }

    /**
     * Loads game gameId for room gameRoomId with the login code set before; the game already playing
     * in that room is kept, any other game is destroyed first.
     */
    fun switchGame(
        activity: Activity, gameRoomId: String, gameId: Long, gameName: String?, virtualUserId: String?,
        customConfig: Any?
    ) {
        if (gameId == playingGameId && gameRoomId == this.gameRoomId) return
        destroyMG()
        this.gameRoomId = gameRoomId
        if (gameId <= 0) return
        playingGameId = gameId
        val userId = if (virtualUserId.isNullOrEmpty()) UserSessionManager.getInstance().uid.toString() else virtualUserId
        val game = SudMGP.loadMG(activity, userId, gameRoomId, code, gameId, "zh-CN")
        iSudFSTAPP = game
        sudFSTAPPDecorator?.onCreate(game)
        customConfig?.let {
            sudFSTAPPDecorator?.notifyStateChange("app_common_game_ui_custom_config", JsonUtils.toJson(it), null)
        }
        gameViewLiveData.value = game.gameView
    }

    /** Destroys the playing game and clears its view. */
    fun destroyMG() {
        if (playingGameId == 0L) return
        sudFSTAPPDecorator?.destroyMG()
        iSudFSTAPP = null
        playingGameId = 0L
        mGCommonKeyWordToHitModel = null
        captainUserId = null
        gameViewLiveData.value = null
    }

    fun notifyAPPCommonOpenBgMusic(isOpen: Boolean) {
        sudFSTAPPDecorator?.notifyAPPCommonOpenBGM(isOpen)
    }

    fun notifyAPPCommonOpenSound(isOpen: Boolean) {
        sudFSTAPPDecorator?.notifyAPPCommonOpenSound(isOpen)
    }

    fun notifyAPPCommonSelfEnd() {
        sudFSTAPPDecorator?.notifyAPPCommonSelfEnd()
    }

    fun isCaptainUserId(userId: Int): Boolean = captainUserId == userId.toString()

    fun onPause() {
        iSudFSTAPP?.pauseMG()
    }

    fun onResume() {
        iSudFSTAPP?.playMG()
    }

    fun onDestroy() {
        destroyMG()
    }

    override fun onCleared() {
        super.onCleared()
        destroyMG()
    }
}

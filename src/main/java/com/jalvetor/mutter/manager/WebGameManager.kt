/*
 * Holds one process-wide GameMusicHelper that hosts a web game and its audio, and computes layout
 * sizes for the game panel. open creates the helper on first use with the config's cacheMode;
 * later calls only rebind the activity and game id. destroy detaches the web view from its parent
 * and tears the helper down. reset tears it down without detaching the view, clears started and
 * releases the audio effect player.
 */
package com.jalvetor.mutter.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import com.jalvetor.coolcp.R
import com.jalvetor.game_module.WebViewContainerView
import com.jalvetor.game_module.WebViewHelper
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.ui.room.block.game.AudioEffectManager
import com.jalvetor.mutter.ui.room.block.game.GameMusicHelper
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.StatusBarUtils
import com.jalvetor.mutter.utils.ToastUtils

object WebGameManager {
    private var currentUrl: String? = null

    @SuppressLint("StaticFieldLeak")
    private var gameHelper: GameMusicHelper? = null

    var started = false

    fun isStarted(): Boolean = started

    var gameMode = 0

    fun detachActivity() {
        // Keeps the helper and its web view alive while dropping the activity reference.
        gameHelper?.activity = null
    }

    fun destroy() {
        if (gameHelper != null) {
            val container = getWebViewContainer()
            val parent = container?.parent
            if (parent is ViewGroup) {
                // The container is taken out of its parent before the helper is destroyed, so it
                // is not left in the old layout.
                parent.removeView(container)
            }
            gameHelper?.activity = null
            gameHelper?.turnBack()
            gameHelper?.onDestroy()
            gameHelper = null
        }
        currentUrl = null
        AudioEffectManager.getPlayer()?.stopAll()
    }

    fun getContentHeight(): Int {
        val minHeight = DisplayUtils.dp2px(82f)
        val maxHeight = DisplayUtils.dp2px(123f)
        val defaultHeight =
            DisplayUtils.getScreenHeight() -
                (DisplayUtils.getScreenWidth() * 1.4).toInt() -
                DisplayUtils.dp2px(116f) -
                StatusBarUtils.getStatusBarHeight()
        // Clamps the computed height between the 82 dp minimum and the 123 dp maximum. For
        // example, with limits of 200 and 300 px, 250 stays 250, 400 becomes 300 and 150 becomes
        // 200.
        return when {
            maxHeight < defaultHeight -> maxHeight
            defaultHeight >= minHeight -> defaultHeight
            else -> minHeight
        }
    }

    fun getMenuHeight(): Int = DisplayUtils.dp2px(66f)

    fun getStatusOffset(): Int = DisplayUtils.dp2px(12f) + StatusBarUtils.getStatusBarOffset()

    fun getWebViewContainer(): WebViewContainerView? = gameHelper?.getWebViewContainerView()

    fun getGameView(): GameMusicHelper? = gameHelper

    fun pause() {
        gameHelper?.muteVolume()
    }

    fun resume() {
        gameHelper?.unmuteVolume()
    }

    fun open(url: String?, gameId: String?, activity: Activity?) {
        // Read before ensurePlayer runs, so it is true only when no player existed on entry. An
        // existing helper then reapplies its music volume.
        val isRecreated = AudioEffectManager.getPlayer() == null
        AudioEffectManager.ensurePlayer()
        val helper = gameHelper
        // url is used only when the helper is created. Opening again with another url keeps the
        // old page.
        if (helper == null) {
            currentUrl = url
            val config = GameConfigManager.getInstanceLazy().config
            val mode = config?.cacheMode ?: 0
            gameHelper = GameMusicHelper(NanApplication.appContext, url, GameLoadingCallback(), mode)
            gameHelper?.webViewContainerView
                ?.setBackgroundColor(AppUtils.getColor2(R.color.color_000000_0))
            gameHelper?.webViewContainerView?.background?.alpha = 0
        } else if (isRecreated) {
            helper.applyCurrentMusicVolume()
        }
        gameHelper?.activity = activity
        gameHelper?.gameId = gameId
    }

    fun kickPlayer(uid: Int?) {
        if (uid == null) return
        getGameView()?.NCJKickPlayer(UserSessionManager.getInstance().uid, uid)
    }

    fun reset() {
        if (gameHelper != null) {
            gameHelper?.turnBack()
            gameHelper?.onDestroy()
            gameHelper = null
        }
        currentUrl = null
        started = false
        AudioEffectManager.release()
    }

    private class GameLoadingCallback : WebViewHelper.LoadingCallBack {
        override fun error() {
            // A load error finishes the bound activity if it is still valid, then shows a toast
            // and closes the room.
            if (!ActivityUtils.isActivityInvalid(getGameView()?.activity)) {
                getGameView()?.activity?.finish()
            }
            ToastUtils.showShortFormatted("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01")
            RoomController.getInstance().closeRoom()
        }

        override fun finish() {}

        override fun start() {}
    }
}

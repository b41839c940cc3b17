/*
 * Joins the app's world chat room through the IM engine after a startup delay and retries failed
 * joins a limited number of times. initJoinGameChat resets the flags and schedules joinGameChat.
 * isFirstGame lets only one join run until a retry or a reset opens it again. Delays run on
 * main-looper handlers, which leaveApp cancels and drops after leaving the room.
 */
package com.jalvetor.mutter.game.manager

import android.os.Handler
import android.os.Looper
import com.jalvetor.game_module.core.im.IMEngineFactory
import com.jalvetor.game_module.core.im.ZimListener
import com.jalvetor.mutter.game.im.IMEngineImpl
import com.jalvetor.mutter.im.manager.ImManager
import com.jalvetor.mutter.manage.event.RongGameChatEvent
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.utils.LogUtils
import org.greenrobot.eventbus.EventBus

object WorldChatManager {

    private var handlerGameChat: Handler? = null
    /**
     * Gate for joinGameChat: it is closed when a join starts and reopened only by initJoinGameChat
     * or a retry.
     */
    private var isFirstGame = true
    private var isFirstDeleteGame = true
    private var handler: Handler? = null
    /**
     * Failure count: a retry is scheduled only while it is below 3, so there is one initial
     * attempt plus at most three retries; the fourth failure sees 3 and stops.
     */
    private var joinGameChatNum = 0


    private fun joinGameChatRe() {
        if (handlerGameChat == null) {
            handlerGameChat = Handler(Looper.getMainLooper())
        }
        // The gate is reopened inside the delayed task, so no other join can start during the
        // one-second wait.
        handlerGameChat!!.postDelayed({
            isFirstGame = true
            joinGameChat()
        }, 1000)
    }

    fun deleteChatroomMessageAndJoinGameChat() {
        val worldChannelId = AppConfigManager.instance.config?.worldChannelId
        // On the first call with a channel configured, this only clears isFirstDeleteGame and does
        // not join. Later calls, or any call without a channel id, go on to joinGameChat.
        if (worldChannelId.isNullOrEmpty() || !isFirstDeleteGame) {
            joinGameChat()
        } else {
            isFirstDeleteGame = false
        }
    }

    fun initJoinGameChat() {
        isFirstGame = true
        isFirstDeleteGame = true
        joinGameChatNum = 0
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.postDelayed({
            joinGameChat()
        }, 3000)
    }

    fun joinGameChat() {
        // Does nothing unless GameUtils.getGameParty() returns non-null and the gate is open; the
        // gate is closed even if the channel id then turns out to be empty.
        if (GameUtils.getGameParty() != null && isFirstGame) {
            isFirstGame = false

            IMEngineFactory.create(IMEngineImpl::class.java)
            val worldChannelId = AppConfigManager.instance.config?.worldChannelId
            LogUtils.i("wordChannel:$worldChannelId")
            if (!worldChannelId.isNullOrEmpty()) {
                val finalWorldChannelId = worldChannelId
                val engine = IMEngineFactory.getEngine()
                engine?.joinGroupRoomChat(worldChannelId, object : ZimListener {
                    override fun onSuccess() {
                        LogUtils.i("加入世界聊天室成功")
                        // After a successful join, the cached history is reset through
                        // IMGameManager; the refresh event is posted from the callback.
                        IMGameManager.getWorldGameHistory(finalWorldChannelId, object : IMGameManager.CallBack {
                            override fun getHistorySuccess() {
                                LogUtils.i("世界聊天获取记录成功")
                                EventBus.getDefault().post(RongGameChatEvent(false))
                            }
                        })
                    }

                    override fun onFailed(code: Int) {
                        if (joinGameChatNum < 3) {
                            joinGameChatRe()
                        }
                        joinGameChatNum++
                    }
                })
            }
        }
    }

    fun leaveApp() {
        // 退出房间
        val worldChannelId = AppConfigManager.instance.config?.worldChannelId
        if (!worldChannelId.isNullOrEmpty()) {
            ImManager.leaveRoom(worldChannelId, null)
        }

        if (handlerGameChat != null) {
            // Removes every pending delayed join or retry, then nulls the handler so the next
            // schedule creates a new one.
            handlerGameChat!!.removeCallbacksAndMessages(null)
            handlerGameChat = null
        }
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
        LogUtils.i("leaveApp世界聊天室成功")
    }

}

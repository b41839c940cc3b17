/*
 * Keeps an in-memory, process-wide history of world game chat messages as display beans and hands
 * lists of them to the UI. Each incoming BaseGameRoomChatMessage goes through getShowBean, which
 * turns its type into display text. The result is then appended to the shared gameListShowBeans
 * list, capped at MAX_LENGTH, and a RongGameChatEvent is posted so listeners can reload.
 * getGameListWeb and getVirtuallyGameList build new lists for display, and getWorldGameHistory
 * empties the shared list. All state lives in the companion object, so every caller sees the same
 * history.
 */
package com.jalvetor.mutter.game.manager

import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.game.bean.GameListShowBean
import com.jalvetor.mutter.game.message.GameGiftMessage
import com.jalvetor.mutter.manage.api.message.chat.BaseGameRoomChatMessage
import com.jalvetor.mutter.manage.bean.GameCardBean
import com.jalvetor.mutter.manage.event.RongGameChatEvent
import com.jalvetor.mutter.manager.PresentManager
import com.jalvetor.mutter.ui.talk.bean.GroupMessageExternBean
import com.jalvetor.mutter.utils.JsonUtils
import org.greenrobot.eventbus.EventBus

class IMGameManager private constructor() {

    companion object {
        /**
         * Created lazily by getInstance; get() is synchronized so two threads calling it cannot
         * each create an instance.
         */
        private var instance: IMGameManager? = null
        val TEXT_1: String = "欢迎大家进入游戏世界一起广交朋友"
        val TEXT_2: String = "好想找个人一起玩游戏啊，有没有一起的\uD83D\uDE04"
        val AVATAR: String = "https://assets.example//config/icon/world_default_head.jpeg"

        /**
         * Cap on gameListShowBeans: addWorldGameHistory drops the oldest entry when the list is
         * exactly this size, so it holds at most 15 entries.
         */
        private val MAX_LENGTH = 15
        /**
         * Shared history in arrival order, with the oldest entry at index 0 and the newest at the
         * end.
         */
        var gameListShowBeans = mutableListOf<GameListShowBean>()


        @Synchronized
        fun get(): IMGameManager {
            getInstance()
            return instance!!
        }

        private fun getInstance(): IMGameManager {

            if (instance == null) {
                instance = IMGameManager()
            }
            return instance!!
        }

        private fun getShowBean(message: BaseGameRoomChatMessage): GameListShowBean {
            val bean = GameListShowBean()
            bean.message = (message.message)
            bean.messageType = (message.messageType)
            // Sender avatar and nickname come only from the JSON extension; when it is blank these
            // fields keep the bean's defaults.
            if (message.message_extern.isNotBlank()) {
                val exBean = JsonUtils.fromJson(message.message_extern, GroupMessageExternBean::class.java)
                bean.avatar = (UrlUtils.asRoomImageUrl(exBean.headPic))
                bean.iniviteName = exBean.nickName
            }

            // Type-specific text replaces the raw message set above; types 3, 4 and 6 get fixed
            // bracketed labels instead of their content.
            if (message.messageType == 1) {
                bean.message = (message.message.toString())
            }
            if (message.messageType == 3) {
                bean.message = ("[图片]")
            }
            if (message.messageType == 4) {
                bean.message = ("[语音]")
            }
            if (message.messageType == 6) {
                bean.message = ("[表情]")
            }
            when (message.messageType) {
                // Gift messages build their text from the jsonStr payload; if PresentManager finds
                // no present for goodsId, the generic name is used, so toUserName A, an unknown
                // gift and goodsNum 2 give 送给 A 礼物 x2.
                60,
                0 -> {
                    val map = GameGiftMessage(message.jsonStr)
                    val presentInfo = PresentManager.getInstance().findPresent(map.goodsId)
                    val name = presentInfo?.giftName ?: "礼物"
                    bean.toUserName = (map.toUserName)
                    bean.giftName = (name)
                    bean.giftNumber = (map.goodsNum.toString())

                    bean.message = ("送给 ${map.toUserName} $name x${map.goodsNum}")
                }
            }
            if (message.messageType == 7) {
                val gameCardBean = JsonUtils.fromJson(message.message, GameCardBean::class.java)
                // The game card body is JSON and page must be non-null here. gameName and
                // buttonColor come from the child named title, and router comes from redirectBtn.
                // The invitation text uses gameName, which stays at its default if there is no
                // title child.
                val gamCardReceiveMessageBean = gameCardBean.page!!
                if (gamCardReceiveMessageBean.children != null) {
                    for (i in gamCardReceiveMessageBean.children.indices) {
                        if (gamCardReceiveMessageBean.children[i].name.equals("title")) {
                            bean.buttonColor = (gamCardReceiveMessageBean.children[i].color)
                            bean.gameName = (gamCardReceiveMessageBean.children[i].value)
                        }
                        if (gamCardReceiveMessageBean.children[i].name.equals("redirectBtn")) {
                            bean.router = (gamCardReceiveMessageBean.children[i].router)
                        }
                    }
                }
                bean.message = " 邀请一起${bean.gameName},就等你啦，速来一起玩啊～"
            }
            return bean
        }

        /**
         * Local welcome entry that does not come from any received message, flagged with
         * isVirtually so it can be told apart from real history.
         */
        private fun getVirtuallyGameListShowBean(): GameListShowBean {
            val bean = GameListShowBean()
            bean.message = (TEXT_1)
            bean.messageType = (1)
            bean.avatar = (AVATAR)
            bean.isVirtually = (true)
            return bean
        }

        private fun getVirtuallyGameListShowBean2(): GameListShowBean {
            val bean = GameListShowBean()
            bean.message = (TEXT_2)
            bean.messageType = (1)
            bean.avatar = (AVATAR)
            bean.isVirtually = (true)
            return bean
        }


        /**
         * Conversion happens before trimming, so if getShowBean throws, the history is left
         * unchanged. With 15 entries stored, adding one removes index 0 first, keeping the size at
         * 15.
         */
        fun addWorldGameHistory(baseChatMessage: BaseGameRoomChatMessage) {
            val earChatListShowBean = getShowBean(baseChatMessage)
            if (gameListShowBeans.size == MAX_LENGTH) {
                gameListShowBeans.removeAt(0)
            }
            gameListShowBeans.add(earChatListShowBean)
            EventBus.getDefault().post(RongGameChatEvent(false))
        }

        /**
         * Returns a new list that holds the same bean objects. Type 60 is rewritten to 1 on the
         * shared beans themselves, so the change stays in gameListShowBeans and later calls see
         * type 1.
         */
        fun getGameListWeb(): MutableList<GameListShowBean> {
            val gameListShow = mutableListOf<GameListShowBean>()
            for ((_, gameListShowBean) in gameListShowBeans.withIndex()) {
                if (gameListShowBean.messageType == 60) {
                    gameListShowBean.messageType = 1
                }
                gameListShow.add(gameListShowBean)
            }
            return gameListShow
        }

        /**
         * Builds fresh beans on each call, with TEXT_2 first and TEXT_1 second.
         */
        fun getVirtuallyGameList(): MutableList<GameListShowBean> {
            val gameListShow = mutableListOf<GameListShowBean>()
            gameListShow.add(getVirtuallyGameListShowBean2())
            gameListShow.add(getVirtuallyGameListShowBean())
            return gameListShow
        }

        /**
         * Empties the shared history; WorldChatManager calls this after it has joined the world
         * chat room.
         */
        fun getWorldGameHistory(worldChannelId: String?, callBack: CallBack) {
            if (gameListShowBeans.isNotEmpty()) {
                gameListShowBeans.clear()
            }
        }
    }

    interface CallBack {
        fun getHistorySuccess()
    }
}

/*
 * Builds analytics events for game entry, play and results, and sends each one to SensorsTracker
 * under a fixed event name. Most methods copy fields from an EventBean's properties into a new
 * EventParams. gameJoinClick and gameExited instead look up the game name by id through GameUtils.
 * gamePointCocos forwards a captured event unchanged. The constants are label values for results,
 * difficulty, scene and entry source.
 */
package com.jalvetor.mutter.game

import com.jalvetor.game_module.core.model.EventBean
import com.jalvetor.mutter.analytics.EventParams
import com.jalvetor.mutter.analytics.SensorsTracker
import com.jalvetor.mutter.game.bean.EventBeanCapture
import com.jalvetor.mutter.game.manager.GameUtils

/**
 * 游戏埋点上传
 */
object GameTrackPostUtils {

    /**
     * Result labels for win, draw and loss as they appear in tracked events.
     */
    const val GAME_STATUS_WIN = "胜"
    const val GAME_STATUS_FLAT = "平"
    const val GAME_STATUS_BURDEN = "负"

    /**
     * Difficulty labels for the easy and normal tiers.
     */
    const val GAME_DIFFICULTY_EASY = "初级场"

    const val GAME_DIFFICULTY_NORMAL = "中级场"
    /**
     * Scene labels for one-on-one and five-player games.
     */
    const val GAME_SCENE_TYPE_1 = "1v1"
    const val GAME_SCENE_TYPE_5 = "5人场"

    /**
     * Entry-source labels: app home page, world chat and private invite.
     */
    const val ENTER_FROM_HOME = "APP首页"

    const val ENTER_FROM_GAME_WORLD = "世界聊天"

    const val ENTER_FROM_TALK = "私聊邀请"

    //			enter_from	String	进入游戏的入口	字符串
//			room_id	String	房间id	字符串
    fun gameJoinClick(enterFrom: String = "", roomId: String = "", gameId: String) {
        val eventParams = EventParams()
        eventParams.put("enter_from", enterFrom);//	进入游戏的入口	字符串
        eventParams.put("room_id", roomId);//	房间id	字符串
        // If the id has no game party, or that party has no name, game_name is sent as an empty
        // string.
        val gameParty = GameUtils.getGameParty(gameId)
        var gameName = ""
        gameParty?.gameName?.let {
            gameName = it
        }
        eventParams.put("game_name", gameName);//	点击的游戏
        // Every call sends an event, even when the default empty enterFrom and roomId are used.
        SensorsTracker.track("Game Join Click", eventParams)
    }

    //游戏结算界面曝光
    fun gameEndView(eventBean: EventBean) {
        val properties = eventBean.properties
        val eventParams = EventParams()
        // Each property is copied as is, with no null or empty check, so missing values go to the
        // tracker as they are.
        eventParams.put("play_id", properties.play_id)
        eventParams.put("players", properties.players)
        eventParams.put("game_name", properties.game_name)
        eventParams.put("game_difficulty", properties.game_difficulty)
        // Reads the source field spelled gane_sence and sends it under the key game_sence; the
        // same mapping repeats in the hall, ready and start events.
        eventParams.put("game_sence", properties.gane_sence)
        eventParams.put("duration", properties.duration)
        eventParams.put("gold_coin", properties.gold_coin)
        eventParams.put("game_results", properties.game_results)
        eventParams.put("ranking", properties.ranking)
        SensorsTracker.track("Game End Viewed", eventParams)
    }

    //			游戏退出
    fun gameExited(duration: Long, gameId: String) {
        val eventParams = EventParams()
        // The duration is passed through unchanged; the caller decides its unit.
        eventParams.put("duration", duration)
        // Same lookup as in gameJoinClick, with the same empty-string fallback for the game name.
        val gameParty = GameUtils.getGameParty(gameId)
        var gameName = ""
        gameParty?.gameName?.let {
            gameName = it
        }
        eventParams.put("game_name", gameName)
        SensorsTracker.track("Game Exited", eventParams)
    }

    fun gameHallViewed(eventBean: EventBean) {
        val properties = eventBean.properties
        val eventParams = EventParams()
        eventParams.put("enter_from", properties.enter_from)
        // This hall event sends the coin balance and entry source, where the end event sends coins
        // earned and results.
        eventParams.put("gold_coin_balance", properties.gold_coin_balance)
        eventParams.put("game_name", properties.game_name)
        eventParams.put("game_difficulty", properties.game_difficulty)
        eventParams.put("game_sence", properties.gane_sence)
        SensorsTracker.track("Game Hall Viewed", eventParams)
    }

    fun gamePointCocos(eventBean: EventBeanCapture) {
        // Both the event name and the properties come from the capture itself, so this method adds
        // no keys of its own.
        SensorsTracker.track(eventBean.event, eventBean.properties)
    }

    fun gameReadyViewed(eventBean: EventBean) {
        val properties = eventBean.properties
        val eventParams = EventParams()
        eventParams.put("game_name", properties.game_name)
        eventParams.put("game_difficulty", properties.game_difficulty)
        eventParams.put("game_sence", properties.gane_sence)
        eventParams.put("room_id", properties.room_id)
        // Only the ready event carries room_id and is_room_owner from the event properties.
        eventParams.put("is_room_owner", properties.is_room_owner)
        SensorsTracker.track("Game Ready Viewed", eventParams)
    }

    //游戏开始
    fun gameStarted(eventBean: EventBean) {
        val properties = eventBean.properties
        val eventParams = EventParams()
        // The start event sends the same play_id and players keys as gameEndView, so the two
        // events can be matched up.
        eventParams.put("play_id", properties.play_id)
        eventParams.put("players", properties.players)
        eventParams.put("game_name", properties.game_name)
        eventParams.put("game_difficulty", properties.game_difficulty)
        eventParams.put("game_sence", properties.gane_sence)
        SensorsTracker.track("Game Started", eventParams)
    }
}

/*
 * Looks up party-game configuration by game id, checking the game config before the app config.
 * Three fixed ids have properties that repeat the lookup on each read, and the no-argument
 * getGameParty returns the first of them that is found.
 */
package com.jalvetor.mutter.game.manager

import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.manager.GameConfigManager
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.manage.bean.ConfigGameBean
import com.jalvetor.mutter.manage.bean.PartyGames

object GameUtils {
    const val GAME_WODI = "132724542354287118"
    const val GAME_WOCAI = "138359124144863233"
    const val GAME_CHAIDANMAO = "133151037433812408"

    /**
     * 按 GAME_CHAIDANMAO、GAME_WOCAI、GAME_WODI 的顺序返回第一个已配置的游戏
     * @return 游戏配置信息，如果没有找到则返回null
     */
    fun getGameParty(): PartyGames? {
        // A property that is found is read twice, once for the check and once for the return, so
        // its lookup runs twice.
        if (gamePartyChaiDanMao != null) {
            return gamePartyChaiDanMao
        }
        if (gamePartyWoCai != null) {
            return gamePartyWoCai
        }
        if (gamePartyWoDi != null) {
            return gamePartyWoDi
        }
        return null
    }

    // 拆弹猫
    val gamePartyChaiDanMao: PartyGames?
        get() = getGameParty(GAME_CHAIDANMAO)

    // 我猜
    val gamePartyWoCai: PartyGames?
        get() = getGameParty(GAME_WOCAI)

    val gamePartyWoDi: PartyGames?
        get() = getGameParty(GAME_WODI)

    /**
     * 先从游戏配置中按 gameId 查找，找不到再从应用配置中查找
     * @return 游戏配置信息，如果没有找到则返回null
     */
    fun getGameParty(gameId: String = ""): PartyGames? {
        val resGamesConfig: ConfigGameBean? = GameConfigManager.getInstanceLazy().config
        // find returns the first entry with that id, so later duplicates are ignored, and an entry
        // in the game config hides one with the same id in the app config.
        val partyGames1 = resGamesConfig?.partyGames?.find { it.gameId == gameId }
        if (partyGames1 != null) {
            return partyGames1
        }
        val resConfig: ConfigBean? = AppConfigManager.getInstanceLazy().config
        return resConfig?.partyGames?.find { it.gameId == gameId }
    }

}

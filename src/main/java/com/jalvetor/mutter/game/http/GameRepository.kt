package com.jalvetor.mutter.game.http

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.net.callback.BaseObserver
import com.jalvetor.mutter.game.bean.GameInviteFriendBean
import com.jalvetor.mutter.game.bean.GameModuleBean
import com.jalvetor.mutter.game.bean.GameWorldSendMessageBean
import com.jalvetor.mutter.game.request.GameRequest
import com.jalvetor.mutter.game.response.bean.GameChannelInfoBean
import com.jalvetor.mutter.game.response.bean.GameSendMessageResponseBean
import io.reactivex.Flowable

/**
 * Thin pass-through: every call returns the GameRequest Flowable unchanged and unsubscribed, so
 * threading, mapping and disposal belong to the caller.
 */
class GameRepository : ApiSource {
    /**
     * 初始化游戏，获取游戏TOKEN
     */
    fun getGameInfo(roomId: String): Flowable<BaseResult<GameChannelInfoBean>> {
        return GameRequest.getToken(roomId);
    }

    fun getWorldGameInfo(roomId: String): Flowable<BaseResult<GameChannelInfoBean>> {
        return GameRequest.getGameWorldToken(roomId);
    }

    fun inviteFriend(gameBean: GameInviteFriendBean): Flowable<BaseResult<Any>> {
        return GameRequest.gameInviteFriend(gameBean);
    }

    fun sendGameMessage(gameBean: GameModuleBean): Flowable<BaseResult<GameSendMessageResponseBean>> {
        return GameRequest.sendMessage(gameBean);
    }
    /**
     * The callback goes straight to GameRequest alongside the returned Flowable; nothing here
     * subscribes it.
     */
    fun sendMessageToWorldGame(gameWorldSendMessageBean: GameWorldSendMessageBean,uploadCallback: BaseObserver<Any>): Flowable<BaseResult<Any>> {
        return GameRequest.sendMessageToGameWorld(gameWorldSendMessageBean,uploadCallback);
    }
}

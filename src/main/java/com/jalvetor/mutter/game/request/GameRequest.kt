/*
 * Wraps game-related server calls. Each method resolves a URL by key through UrlUtils.getHostUrl
 * and returns the Flowable from HttpManager's service without subscribing to it. Numeric bean
 * fields are converted to strings with + "" before they are passed. sendMessageToGameWorld alone
 * builds a multipart form and may attach an upload file, whose progress is reported to the given
 * observer.
 */
package com.jalvetor.mutter.game.request

import ai.zile.app.base.retrofit.BaseResult
import com.jalvetor.mutter.net.callback.BaseObserver
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.net.progress.ProgressRequestBody
import com.jalvetor.mutter.game.bean.GameInviteFriendBean
import com.jalvetor.mutter.game.bean.GameModuleBean
import com.jalvetor.mutter.game.bean.GameWorldSendMessageBean
import com.jalvetor.mutter.game.response.bean.GameChannelInfoBean
import com.jalvetor.mutter.game.response.bean.GameSendMessageResponseBean
import com.jalvetor.mutter.network.api.RoomApiRequests
import com.jalvetor.mutter.ui.register.bean.UserInfo
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

object GameRequest {
    /**
     * 邀请好友参加游戏
     */
    fun gameInviteFriend(bean: GameInviteFriendBean): Flowable<BaseResult<Any>> {
        val url = UrlUtils.getHostUrl("gameInvite")
        // The current user's info is serialized from UserInfo.BuildSelf() at call time and sent
        // alongside the ids.
        return HttpManager.getInstance().service.gameInvite(
            url,
            bean.gameId + "",
            bean.toUserId + "",
            bean.gameRoomId + "",
            RoomApiRequests.toUserJsonString(UserInfo.BuildSelf()),
            bean.checkWorld
        )
    }

    /**
     * 获取游戏广场 token
     */
    fun getGameWorldToken(worldId: String?): Flowable<BaseResult<GameChannelInfoBean>> {
        val url = UrlUtils.getHostUrl("getGameAgoraInfo")
        return HttpManager.getInstance().service.getWorldGameInfo(url, worldId)
    }

    /**
     * 获取游戏 token
     */
    fun getToken(roomId: String?): Flowable<BaseResult<GameChannelInfoBean>> {
        // Uses the same URL key as getGameWorldToken but a different service method, taking a room
        // id instead of a world id.
        val url = UrlUtils.getHostUrl("getGameAgoraInfo")
        return HttpManager.getInstance().service.getGameInfo(url, roomId)
    }

    /**
     * 发送游戏消息
     */
    fun sendMessage(gameModuleBean: GameModuleBean): Flowable<BaseResult<GameSendMessageResponseBean>> {
        val url = UrlUtils.getHostUrl("sendGameMessage")
        return HttpManager.getInstance().service.sendGameMessage(
            url,
            gameModuleBean.roomNo,
            gameModuleBean.roomType + "",
            gameModuleBean.uid + "",
            gameModuleBean.content,
            gameModuleBean.type + "",
            gameModuleBean.extern + ""
        )
    }

    /**
     * 发送游戏广播消息
     */
    fun sendMessageToGameWorld(gameWorldSendMessageBean: GameWorldSendMessageBean, callback: BaseObserver<Any>): Flowable<BaseResult<Any>> {
        val url = UrlUtils.getHostUrl("sendWorldMessage")
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        // The five text parts are always sent. The file part is added only for message types other
        // than "1" and "6".
        builder.addFormDataPart("roomId", gameWorldSendMessageBean.roomId)
        builder.addFormDataPart("messageId", gameWorldSendMessageBean.messageId)
        builder.addFormDataPart("type", gameWorldSendMessageBean.type)
        builder.addFormDataPart("content", gameWorldSendMessageBean.content)
        builder.addFormDataPart("extern", gameWorldSendMessageBean.extern)
        if (gameWorldSendMessageBean.type != "1" && gameWorldSendMessageBean.type != "6") {
            val file = File(gameWorldSendMessageBean.filePath)
            file.exists()
            // The body is labelled image/jpg whatever the file holds. Wrapping it in
            // ProgressRequestBody routes upload progress to callback.
            val requestBody = RequestBody.create("image/jpg".toMediaTypeOrNull(), file)
            val progressRequestBody = ProgressRequestBody(
                requestBody,
                callback
            )
            // Non-printable and non-ASCII characters of the file name are written as \uXXXX escapes
            val stringBuilder = StringBuilder()
            val end = file.name.length
            for (i in 0 until end) {
                val current = file.name[i]
                if (current.code > 31 && current.code < 127) {
                    stringBuilder.append(current)
                } else {
                    val hexVal = current.code
                    val hex = String.format("\\u%04x", hexVal)
                    stringBuilder.append(hex)
                }
            }
            builder.addFormDataPart("file", stringBuilder.toString(), progressRequestBody)
        }
        // FORM makes the request multipart/form-data, which the part-based upload needs.
        builder.setType(MultipartBody.FORM)
        return HttpManager.getInstance().service.sendGameMessageToGW(url, builder.build())
    }
}

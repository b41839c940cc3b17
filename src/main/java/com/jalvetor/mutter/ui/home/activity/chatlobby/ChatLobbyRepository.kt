/*
 * Thin pass-through for the chat lobby: each method forwards its arguments unchanged to one
 * RoomApiRequests call and returns it, leaving result and error handling to the view model.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby

import ai.zile.app.base.repository.ApiSource
import com.jalvetor.mutter.network.api.RoomApiRequests

class ChatLobbyRepository : ApiSource {

    //发红包
    fun sendRedPack(amount:Int, countDownSecond:Int, stoneCount:Int, extern:String) = RoomApiRequests.sendChatroomRedPack(amount, countDownSecond, stoneCount, extern)
    //大厅信息
    fun getLobbyInfo(tag:Int) = RoomApiRequests.getChatRoomMessageList(tag)
    //发言
    fun sendLobbyMessage(type: Int, content: String) = RoomApiRequests.getChatRoomMessage(type, content)

}

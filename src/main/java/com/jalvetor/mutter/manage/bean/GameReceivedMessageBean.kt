package com.jalvetor.mutter.manage.bean

/**
 *互动游戏领取礼物消息bean
 */

data class GameReceivedMessageBean(
    val commandId: Int,
    val message: String,
    val messageType: String,
    val message_extern: String,
    var roomId:String?
)

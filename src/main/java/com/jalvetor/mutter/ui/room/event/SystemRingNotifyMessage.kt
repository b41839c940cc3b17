/*
 * Mutable holder of an integer message type that defaults to zero, plus three nullable name
 * strings.
 */
package com.jalvetor.mutter.ui.room.event

class SystemRingNotifyMessage() {
    //消息类型
    var messageType: Int = 0
    //发送者用户别名
    var sendUserName: String? = null
    //礼物名称
    var giftName:String? = null
    //接收者用户别名
    var receiveUserName: String? = null
}

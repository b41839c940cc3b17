/*
 * Holds ids, nicknames and head pictures for a sender and a receiver, a receiver count and two
 * boolean flags.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabLightUpMessage {
    /**
     * Ids and the count start at zero, text fields at null and both flags at false.
     */
    var sendUid = 0
    var receiveUid = 0
    var receiveNickname: String? = null
    var sendNickname: String? = null
    var sendHeadPic: String? = null //发送者的头像
    var receiveHeadPic: String? = null //接受者的头像


    var receiveLightUpTimes = 0 //亮灯数

    var addFriendButtonShow //是否展示加好友按钮
            = false
    var isLocalAddFriend = false //是否是加好友操作
}

package com.jalvetor.mutter.ui.room.bean

/**
 * 进入房间的信息
 */
class JoinRoomInfo {
    var roomType = 0
    var roomId = 0
    var joinMethod //进入语音房的数据埋点类型
            = 0
    var isFeed = false //是否是直接上麦
    var changeType = false //false表示切上一个麦上，true表示切下一个麦上
    /**
     * password, actionId and inviteCode start as empty strings but stay nullable, so null is still
     * possible.
     */
    var password: String? = ""
    var actionId: String? = "" //好友动态点击进入房间的id

    var isRandomMatch = false // 表明是随机匹配

    var relationCallFlag = 0 //关系呼叫标记 0.不是关系呼叫的呼叫IM，1为关系呼叫 2为关系呼叫提示

    //点击分享链接进入传入软件的邀请码
    var inviteCode: String? = ""

    var isSwitchRoom = false

}

/*
 * Mutable holder describing a chorus update for a song: the main singer, the participant list and
 * count, display timing, item ids and reminder texts.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvMessageChorusInfo {
    var songId: String? = null
    var songName: String? = null
    var roomType = 0
    var roomId = 0
    var operateType = 0
    var mainUserId = 0
    var mainUserName: String? = null
    /**
     * Stored apart from chorusList, so nothing here keeps it equal to that list's size.
     */
    var chorusNum = 0
    var chorusList: List<ChorusInfo>? = null

    var showSeconds // 显示时长
            : Int = 0

    var showGoodsSend // 显示
            : Boolean = false
    var userNumTipGoodsId // 道具id
            = 0
    var userNumTipGoodsSendId // 道具id
            = 0
    var userScoreTipGoodsId // 道具id
            = 0
    var userScoreTipGoodsSendId // 道具id
            = 0

    var userNumTipInfo: String? = null  // 合唱人数提醒
    var userScoreTipInfo: String? = null  // 合唱积分提醒

    // 合唱 和首歌用户id
    var chorusNickName: String? = null
    var chorusUserId = 0


}

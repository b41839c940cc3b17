/*
 * Mutable data holder for a grab-singing room message, combining chat text, sender and song
 * details, main singer, chorus users, gift info and an end-of-round settlement. Every field starts
 * at zero, false or null, so readers must null-check before use.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabMessageInfo {
    var timeStamp: Long = 0
    var currentTimeStamp: Long = 0
    var message: String? = null
    var isSystem = false

    var roomType = 0
    var roomId = 0
    var userId = 0
    var nickName: String? = null
    var avatar: String? = null
    var sex = 0
    var operateType = 0
    var openChorus = false
    /**
     * Defaults to 1 here, whereas KtvMessageInfo starts the same field at 2.
     */
    var vendorId = 1 //1兔兔 2即构
    var songNum = 0
    var songId: String? = null
    var songName: String? = null
    var singerName: String? = null
    var nextSongInfo: RoomSongInfoBean? = null // 下一首歌信息

    var mainUserId: Int = 0
    var mainNickName: String? = null
    var mainAvatar: String? = null
    var billingModel: Int = 2   // 1按人头  2按时长
    var duration: Long = 0L    // 时长

    var singStatus: Boolean = false // false mic位上都是我  true 伴唱 表示主麦位上不是我
    var carrySingUidList: List<Int>? = null     // 伴唱用户id列表

    var cantataScore: Int = 0  // 合唱歌曲分数

    var carrySingGiftInfo: CarrySingGiftInfo? = null
    var heartGiftInfo: CarrySingGiftInfo? = null

    var totalLevel: Int = 0   //总等级
    /**
     * Nullable like the two gift fields above, so check it before reading.
     */
    var settlement: KtvGrabEndMsgInfo? = null
}

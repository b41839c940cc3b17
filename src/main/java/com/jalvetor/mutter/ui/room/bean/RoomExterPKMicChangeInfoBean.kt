package com.jalvetor.mutter.ui.room.bean

/**
 * @desc 麦顺
 */
class RoomExterPKMicChangeInfoBean {
    /**
     * 房间外PK具体内容
     */
    var roomExterPKInfoBean: RoomPkMicChangeInfo? = null
    /**
     * 说明
     */
    var message: String? = null
}

package com.jalvetor.mutter.ui.room.bean

/**
 * 房间信息
 */
class RoomInfo {
    /**
     * 房间图片
     */
    var roomImg: String? = null

    /**
     * 房间标题
     */
    var roomTitle: String? = null

    /**
     * 麦位信息
     */
    var micInfo: List<MickInfoList>? = null

}

package com.jalvetor.mutter.ui.room.bean

/**
 * @desc 房间外PK模块类
 */
class RoomExterPKInfoBean {
    /**
     * 房间外PK具体内容
     */
    var roomExterPKInfoBean: RoomPkInfo? = null
    /**
     * 说明
     */
    var message: String? = null
}

package com.jalvetor.mutter.ui.room.bean

/**
 * Numeric fields default to 0 and strings to null when a value is absent.
 */
class RoomCpUserMicInfo {

    // 头饰id
    var hatId: Int = 0

    // 用户名
    var nickName: String? = null

    // 头像
    var avatar: String? = null

    // 麦位ID
    var micIndex: Int = 0

    // 整体心动值
    var heartbeatValue: Long = 0

    // cp 关系名称
    var relationName: String? = null

    // 性别
    var sex: Int = 0

    var userId: Int = 0
}

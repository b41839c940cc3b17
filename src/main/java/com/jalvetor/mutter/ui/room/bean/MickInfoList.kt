package com.jalvetor.mutter.ui.room.bean

/**
 * 麦位信息
 * @property avatar String 用户头像
 * @property userId Int 用户id
 * @property userName String 用户名
 * @property mikeIndex Int 麦位
 * @property streamAlias String 流别名
 */
class MickInfoList {
    /**
     * Despite the name, one instance holds a single seat's fields, not a list.
     */
    var avatar: String? = null
    var userId = 0
    var userName: String? = null
    var mikeIndex = 0
    var streamAlias: String? = null
}

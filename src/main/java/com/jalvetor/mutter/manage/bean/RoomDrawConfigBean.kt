/*
 * Mutable config holder: entrance defaults to 0, isNew to 2 rather than zero, and createTime to
 * null.
 */
package com.jalvetor.mutter.manage.bean

/**
 * 房间幸运抽奖和幸运礼物配置
 */
class RoomDrawConfigBean {
    var entrance = 0
    var isNew = 2
    var createTime: String? = null
}

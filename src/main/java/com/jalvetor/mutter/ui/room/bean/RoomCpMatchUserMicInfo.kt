/*
 * Mutable holder for a round's level, tip texts, animation name, total heartbeat value, rank and a
 * per-user mic list.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomCpMatchUserMicInfo {

    // 本轮用户等级
    var heartBeatLevel: Int = 0

    // 本轮tips
    var heartBeatName: String? = null

    // 下一轮tips
    var nextLevelText: String? = null

    // 动画名称
    var animationEffect: String? = null

    // 总心动值
    var emotionalValue: Long = 0

    // 总排行
    var rank: Int = 0

    var userList : List<RoomCpUserMicInfo>? = null
}

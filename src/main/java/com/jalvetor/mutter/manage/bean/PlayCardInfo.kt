/*
 * Mutable holder of two Int fields, the switch and the waiting count, both starting at zero.
 */
package com.jalvetor.mutter.manage.bean

class PlayCardInfo {
    // 玩牌开关
    var playCardSwitch = 0

    // 房间内等待接收的人数
    var waitReceiveNum = 0
}

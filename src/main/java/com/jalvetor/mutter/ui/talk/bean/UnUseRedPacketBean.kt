/*
 * Holds one unopened red packet: sender, send and expiry times, coin amount, goods type and draw
 * key.
 */
package com.jalvetor.mutter.ui.talk.bean

data class UnUseRedPacketBean(
    val sendUserAvatar: String,
    val sendUserName: String,
    val sendTime: Long,
    val expireTime: Long,
    val coin: Int,
    val goodsType: Int,
    val drawKey: String,
)

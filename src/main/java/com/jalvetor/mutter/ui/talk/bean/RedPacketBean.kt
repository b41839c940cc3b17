/*
 * Immutable red packet record holding coins, timestamps, draw key, state and user ids.
 */
package com.jalvetor.mutter.ui.talk.bean

class RedPacketBean(
    val coin: Int,
    val createTime: Long,
    val drawKey: String,
    val expireTime: Long,
    val state: Int,
    val toUserId: Int,
    val userId: Int,
    val goodsType: Int) {
}

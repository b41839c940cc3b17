/*
 * Red packet record with coin, times, a draw key and user ids; only state can change after
 * construction.
 */
package com.jalvetor.mutter.ui.talk.bean

/**
 * goodsNumInfoBeanList is typed Any, so callers have to cast it before reading its contents.
 */
class IsGetRedPacketBean(val coin: Int,
                         val createTime: Long,
                         val drawKey: String,
                         val expireTime: Long,
                         val goodsNumInfoBeanList: Any,
                         val redPackId: Int,
                         var state: Int,
                         val toUserId: Int,
                         val userId: Int)

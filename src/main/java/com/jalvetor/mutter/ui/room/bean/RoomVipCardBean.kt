/*
 * Immutable per-user room VIP card; user may be null.
 */
package com.jalvetor.mutter.ui.room.bean

import com.jalvetor.mutter.ui.register.bean.UserInfo

data class RoomVipCardBean(
    val roomId: Int,
    val userId: Int,
    val totalConsume: Int,
    val vipLevel: Int,
    val vipLevelName: String,
    val isGray: Int,
    val lastConsumeTime: String,
    val heatValue: Int,
    val diffGray: Int,
    val user: UserInfo?
) {
    /**
     * Level 3 with isGray 0 gives true; isGray 1 or level 0 gives false.
     */
    fun isVip(): Boolean {
        return vipLevel > 0 && isGray == 0
    }
}

/*
 * Data class of noble membership fields: ids, name, icon, type, and start and expiry times.
 */
package com.jalvetor.mutter.ui.room.bean

data class NobleUserInfoBean(
    val expireTime: Long,
    val expireTimeStamp: Long,
    val goodsId: Int,
    val id: Int,
    val nobleIcon: String,
    val nobleName: String,
    val nobleType: Int,
    val startTime: Long,
    val userId: Int
)

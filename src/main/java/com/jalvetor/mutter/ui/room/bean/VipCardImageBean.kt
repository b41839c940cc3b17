package com.jalvetor.mutter.ui.room.bean

/**
 *
 * @desciption VIP贴纸
 */
data class VipCardImageBean(
    var cardId: Int,
    var roomId: Int,
    var cardUrl: String,
)

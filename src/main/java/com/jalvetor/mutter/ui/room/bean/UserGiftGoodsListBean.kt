/*
 * Read-only gift goods record; every parameter has a default, so it can be built with no arguments
 * or only named ones.
 */
package com.jalvetor.mutter.ui.room.bean

class UserGiftGoodsListBean(

        val giftId: Int = 0,

        val giftState: Int = 0,

        val giftType: Int = 0,

        val goodsExpireTime: Int = 0,

        val goodsId: Int = 0,

        val goodsIocn: String = "",

        val goodsName: String = "",

        val goodsType: Int = 0,

        val goodsWorth: Int = 0,

        val isBuy: Boolean = false,

        val showGoodsWorth: Int = 0
)

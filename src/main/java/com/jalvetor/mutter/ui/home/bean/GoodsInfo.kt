/*
 * Immutable goods record; every field may be null.
 */
package com.jalvetor.mutter.ui.home.bean

data class GoodsInfo(
        val goodsIcon: String?,
        val goodsId: Int?,
        val goodsName: String?,
        val goodsNum: Int?,
        val goodsType: Int?
)

/*
 * Carries an optional GoodsInfo from RedPackOpenBean and an optional money amount.
 */
package com.jalvetor.mutter.ui.room.bean

import com.jalvetor.mutter.ui.room.bean.RedPackOpenBean.GoodsInfo

class OpenReedPack2Bean(
    val goodsInfo: GoodsInfo?,
    val money: Int?,
)

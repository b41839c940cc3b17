package com.jalvetor.mutter.ui.room.bean

/**
 *
 * @desciption VIP贴纸集合
 */
data class VipCardImageListBean(
    var cardList:List<VipCardImageBean>?,
    val limit: Int
)

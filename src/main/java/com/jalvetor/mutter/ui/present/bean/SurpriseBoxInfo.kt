package com.jalvetor.mutter.ui.present.bean

/**
 * 惊喜盲盒当前数据
 */
data class SurpriseBoxInfo(

    val price: Int,
    val goodsName: String,
    val boxLevel: Int,
    val goodsId: Int,
    val icon: String,
    val goodsNum: Int,
    val boxIcon: String,
    val tipsUrl: String,

    )

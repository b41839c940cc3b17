package com.jalvetor.mutter.manage.api.bean

/**
 * 定向礼物赠送回执数据
 */
data class GiftReturnBean(
        val toUserId : Int,
        val charmValue : Int,
        val returnCoin : Int,
)

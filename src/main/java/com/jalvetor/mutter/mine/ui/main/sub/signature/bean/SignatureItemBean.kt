/*
 * Holds the sign-in list response: one Item per day, plus description, sign count and media
 * fields. SignatureDialog reads extDesc, list and signTimes from it.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.bean

open class SignatureItemBean {
    open class Item(
        val goodsIcon: String,
        val goodsId: Int,
        val goodsName: String,
        val goodsNum: Int,
        val goodsType: Int,
        val positionWorth: Int,
        val signDate: Long,
        val signPosition: Int,
        val signStatus: Int,
        val userId: Int
    )

    val extDesc = "111"
    val list: MutableList<Item> = mutableListOf()
    val signPic = ""
    val signSVGA = ""
    val signTimes: Int = 0
}

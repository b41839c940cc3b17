/*
 * Plain mutable holder pairing one goods entry with a user's name, head picture and surfing value.
 */
package com.jalvetor.mutter.mine.ui.profile.sub.customgift.sub.pavilion.bean

class CustomGoodInfo {
    var userName: String? = null

    var goodsName: String? = null

    var userHeadPic: String? = null

    var goodsPic: String? = null

    var goodsId: Int = 0

    var surfing: Int = 0
}

/*
 * Describes one ranking entry: the sender's id, name, picture and sex code, the gift count and the
 * goods icon.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class WorkRankingInfo {
    var sendUserId = 0
    var sendUserName: String? = null
    var sendUserPic: String? = null
    var sendUserSex = 0//1 帅哥  0 美女
    var sendGiftNum: Long = 0
    var goodsIcon: String? = null
}

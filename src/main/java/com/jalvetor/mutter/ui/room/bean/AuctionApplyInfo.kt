/*
 * Mutable holder for one auction application: the applicant, the apply time, the auctioned
 * content, and a plain gift or blind-box gift with its value.
 */
package com.jalvetor.mutter.ui.room.bean

class AuctionApplyInfo {
    var applyId: String? = null // 申请id
    var applyTime = 0L // 申请时间
    var applyUserIcon: String? = null//申请人头像
    var applyUserName: String? = null // 申请人昵称
    var applyUserId = 0//申请人userId
    var auctionContent: String? = null // 拍卖内容
    var auctionGiftId = 0 //礼物ID
    var auctionGiftIcon: String? = null//礼物icon
    var auctionGiftValue = 0//添加金额
    var sendType = 0 //拍卖礼物类型
    /**
     * The blind-box fields sit beside the plain gift fields, and unset ones stay at 0 or null.
     */
    var auctionBlindBoxGiftId = 0
    var auctionBlindBoxGiftIcon: String? = null
    var auctionBlindBoxGiftValue = 0
    var auctionBlindBoxGiftCount = 0
    var auctionBlindBoxGiftSendId = 0 //赠送的盲盒送礼记录ID
    var applyWay //申请方式
            = 0
}

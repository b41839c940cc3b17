/*
 * Carries the outcome of an auction: who gave and who finally won, the gift and blind-box goods
 * with their counts, and the step, description and duration of the auction that ended.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomAuctionStepEndMessage {
    var userId: Int = 0     // 赠送者id
    var nickName: String? = null    // 昵称
    var headPic: String? = null
    var goodsId: Int = 0    // 礼物id
    var endType: Int = 0    // 拍卖结束类型，1：正常结束；2：中断结束
    var toUserId: Int = 0
    var toUserName: String? = null      // 最终得主
    var toHeadPic: String? = null
    var toNickName: String? = null
    var isSuccess: Boolean = false       // 发送礼物，是否成功
    var processStep: Int = 0        // 流程 1、倒计时;2、竞拍步骤
    var auctionContent: String? = null   // 文字描述
    var dealTime = 0L       // 成交时间
    var auctionTime: String? = null  // 时长数
    var boxGoodsId: Int = 0     // 盲盒商品id
    var boxGoodsNum: Int = 0    // 盲盒商品数量
    var totalGoodsNum: Int = 0    // 礼物数量
}

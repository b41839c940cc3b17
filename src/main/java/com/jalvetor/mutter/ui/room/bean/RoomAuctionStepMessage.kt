/*
 * Announces an auction step change. Its fields mirror the step, content, time and blind-box fields
 * of RoomAuctionInfo.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomAuctionStepMessage {
    var goodsId: Int = 0    // 商品id
    var processStep: Int = 0        // 流程 1、倒计时;2、竞拍步骤
    var auctionContent: String? = null   // 文字描述
    var auctionTime: String? = null  // 时长数

    // 盲盒拍卖信息
    var auctionBlindBoxInfo: AuctionBoxInfo? = null
    var currentTimeStamp: Long = 0      // 服务器当前时间戳
    // processStep：0，暂时：默认：其他；1：虚拟背包；2：积分回收；3：礼品盲盒发奖完毕
    var boxProcessStep: Int = 0
}

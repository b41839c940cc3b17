/*
 * Holds one snapshot of a room auction: the goods, the top bidder, the flow step, blind-box data
 * and the per-user send records. It also keeps a userId lookup over those records, which is built
 * lazily.
 */
package com.jalvetor.mutter.ui.room.bean

import java.util.HashMap

/**
 * 拍卖行信息
 */
class RoomAuctionInfo {
    var goodsId: Int = 0    // 商品id
    var highUserId: Int = 0     // 最高出价的人id
    var content: String? = ""   // 文字描述
    var time: String? = ""  // 时长数
    var processStep: Int = 0        // 流程 1、倒计时;2、竞拍步骤
    var highNickName: String? = ""     // 昵称
    var highHeadPic: String? = ""       // 头像
    var auctionSendRecordVoList: MutableList<RoomAuctionSend>? = null

    // 盲盒拍卖信息
    var auctionBlindBoxInfo: AuctionBoxInfo? = null
    var currentTimeStamp: Long = 0      // 服务器当前时间戳

    // processStep：0，暂时：默认：其他；1：虚拟背包；2：积分回收；3：礼品盲盒发奖完毕
    var boxProcessStep: Int = 0

    /**
     * Builds the map from auctionSendRecordVoList on the first call only, and later calls return
     * that cached map. Records added to the list afterwards do not show up in it. If two records
     * share a userId, the later one wins. A null list gives an empty map.
     */
    fun getAuctionSendMay(): HashMap<Int, RoomAuctionSend>? {
        if (auctionSendRecordVoListMapMy == null) {
            auctionSendRecordVoListMapMy = HashMap()
            auctionSendRecordVoList?.forEach {
                auctionSendRecordVoListMapMy?.put(it.userId, it)
            }
        }

        return auctionSendRecordVoListMapMy
    }

    /**
     * Cache for getAuctionSendMay; null means it has not been built yet.
     */
    private var auctionSendRecordVoListMapMy: HashMap<Int, RoomAuctionSend>? = null
}

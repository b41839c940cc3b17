/*
 * Mutable holder that pairs an optional auction apply record with a user id; the id stays zero
 * until assigned.
 */
package com.jalvetor.mutter.ui.room.event

import com.jalvetor.mutter.ui.room.bean.AuctionApplyInfo

/**
 * 拍卖申请上麦事件
 */
class AuctionApplyUpMicEvent {
    var auctionApplyInfo: AuctionApplyInfo? = null

    var userId = 0
}

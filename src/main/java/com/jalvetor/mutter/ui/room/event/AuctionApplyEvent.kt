package com.jalvetor.mutter.ui.room.event

/**
 * 拍卖申请事件
 * @param applyCount 申请人数
 */
class AuctionApplyEvent(var applyCount: Int = 0)

package com.jalvetor.mutter.ui.room.event

/**
 * 拍卖中的申请事件
 */
class AuctionMyApplyEvent

package com.jalvetor.mutter.ui.room.event

/**
 * 拍卖我的申请取消事件
 */
class AuctionMyApplyCancelEvent

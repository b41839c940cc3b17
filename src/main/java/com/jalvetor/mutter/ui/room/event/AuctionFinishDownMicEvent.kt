package com.jalvetor.mutter.ui.room.event

/**
 * 拍卖结束下麦事件
 */
class AuctionFinishDownMicEvent

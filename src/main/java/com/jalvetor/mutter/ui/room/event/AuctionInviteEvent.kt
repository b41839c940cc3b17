package com.jalvetor.mutter.ui.room.event

/**
 * 拍卖邀请事件
 */
class AuctionInviteEvent

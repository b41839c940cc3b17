package com.jalvetor.mutter.ui.room.event

/**
 * 列表滚动类
 */
class RoomSendMessageScrollToPositionEvent

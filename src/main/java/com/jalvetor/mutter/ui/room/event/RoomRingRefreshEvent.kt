package com.jalvetor.mutter.ui.room.event

/**
 * 房间铃铛刷新
 */
class RoomRingRefreshEvent

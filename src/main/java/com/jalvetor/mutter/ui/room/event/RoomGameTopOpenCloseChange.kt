package com.jalvetor.mutter.ui.room.event

/**
 * 游戏排行榜展开,关闭
 */
class RoomGameTopOpenCloseChange

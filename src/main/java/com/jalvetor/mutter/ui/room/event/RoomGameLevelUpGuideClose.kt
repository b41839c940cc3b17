package com.jalvetor.mutter.ui.room.event

/**
 * 游戏等级布局说明操作引导,关闭
 */
class RoomGameLevelUpGuideClose

package com.jalvetor.mutter.ui.room.event

/**
 * 检查主播开始游戏
 */
class CheckImmortalGameEvent

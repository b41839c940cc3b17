package com.jalvetor.mutter.ui.room.event

/**
 * 点击游戏入口 显示游戏试玩 点击它蒙层的关闭
 */
class ClickGameMsgMaskEvent

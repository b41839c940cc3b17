package com.jalvetor.mutter.ui.room.event

/**
 * 点击游戏入口显示
 */
class ClickGameMsgShowEvent

package com.jalvetor.mutter.ui.room.event

/**
 * 点击游戏入口secondWindow下的cleanImg
 */
class ClickGameMsgCloseEvent

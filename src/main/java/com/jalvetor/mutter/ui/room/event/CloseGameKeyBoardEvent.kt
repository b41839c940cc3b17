package com.jalvetor.mutter.ui.room.event

/**
 * Description:关闭键盘
 */
class CloseGameKeyBoardEvent

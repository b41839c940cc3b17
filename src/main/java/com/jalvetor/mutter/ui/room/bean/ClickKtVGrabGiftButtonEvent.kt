package com.jalvetor.mutter.ui.room.bean

/**
 * 点击了礼物抢麦按钮
 */
class ClickKtVGrabGiftButtonEvent

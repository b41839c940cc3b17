package com.jalvetor.mutter.ui.room.bean

/**
 * 抢唱列表界面展示
 */
class KtvGarbMessageListEvent(var ktvGrabMessageInfo: KtvGrabMessageInfo)

package com.jalvetor.mutter.ui.dynamic.bean

/**
 * 动态通知已读事件
 */
class DynamicNotifyReadEvent(
    var messageId: Int
)

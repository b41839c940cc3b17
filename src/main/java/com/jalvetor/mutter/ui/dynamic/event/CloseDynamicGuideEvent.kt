package com.jalvetor.mutter.ui.dynamic.event

/**
 * 动态弹幕关闭引导
 */
class CloseDynamicGuideEvent

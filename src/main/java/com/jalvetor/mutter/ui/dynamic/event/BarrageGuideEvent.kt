package com.jalvetor.mutter.ui.dynamic.event

/**
 * 动态弹幕引导
 */
class BarrageGuideEvent

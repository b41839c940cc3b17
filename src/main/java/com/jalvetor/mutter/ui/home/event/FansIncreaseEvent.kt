package com.jalvetor.mutter.ui.home.event

/**
 * 流量-粉丝数涨了
 */
class FansIncreaseEvent

package com.jalvetor.mutter.ui.home.event

/**
 * 匿名匹配点击事件
 */
class AnonMatchEvent

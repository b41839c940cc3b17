package com.jalvetor.mutter.ui.record.bean

/**
 * 重新选择片段
 */
class EventSelectorAgain

package com.jalvetor.mutter.ui.record.bean

/**
 * 已选择片段
 */
class EventSelectorSegment

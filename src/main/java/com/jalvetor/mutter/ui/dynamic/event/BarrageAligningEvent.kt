package com.jalvetor.mutter.ui.dynamic.event

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean

/**
 * 弹幕对齐事件
 */
class BarrageAligningEvent constructor(var dynamicCommentBean: DynamicCommentBean)

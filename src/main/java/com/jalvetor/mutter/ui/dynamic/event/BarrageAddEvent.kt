package com.jalvetor.mutter.ui.dynamic.event

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean

/**
 * 增加弹幕
 */
class BarrageAddEvent constructor(var dynamicCommentBean: DynamicCommentBean)

package com.jalvetor.mutter.ui.dynamic.event

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean

/**
 * 删除弹幕
 */
class BarrageDeleteEvent constructor(var dynamicCommentBean: DynamicCommentBean)

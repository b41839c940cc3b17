package com.jalvetor.mutter.ui.dynamic.event

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean

/**
 * 取消精选弹幕
 */
class BarrageAddCancelPickEvent constructor(var dynamicCommentBean: DynamicCommentBean)

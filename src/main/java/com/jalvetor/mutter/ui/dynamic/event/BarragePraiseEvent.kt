package com.jalvetor.mutter.ui.dynamic.event

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean

/**
 * 弹幕点赞
 */
class BarragePraiseEvent constructor(var dynamicCommentBean: DynamicCommentBean)

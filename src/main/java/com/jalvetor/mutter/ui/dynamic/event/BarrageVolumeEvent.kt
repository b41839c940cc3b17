package com.jalvetor.mutter.ui.dynamic.event

import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean

/**
 * 音量监听事件
 */
class BarrageVolumeEvent constructor(var dynamicCommentBean: DynamicCommentBean)

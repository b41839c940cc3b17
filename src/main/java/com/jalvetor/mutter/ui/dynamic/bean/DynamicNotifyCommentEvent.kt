package com.jalvetor.mutter.ui.dynamic.bean

/**
 * 查看评论事件
 */
class DynamicNotifyCommentEvent(
    //评论内容
    var dynamicCommentBean: DynamicCommentBean?,
    //评论状态
    var actType: Int
)

/*
 * Event carrying a notification comment, its action type and opening source.
 */
package com.jalvetor.mutter.ui.dynamic.bean

class DynamicNotifyNotifyCommentEvent(
    var dynamicCommentBean: DynamicNotifyCommentInfo?,
    //评论状态
    var actType: Int,
    //判断是动态或者话题来打开页面
    var hasCode: Int
)

package com.jalvetor.mutter.ui.dynamic.bean

/**
 * 动态评论内容
 */
class DynamicNotifyCommentInfo {

    //评论ID
    var commentId: Int = 0

    //评论用户id
    var commentUserId: Int = 0

    /**
     * Unlike the numeric IDs beside it, this id is a nullable String.
     */
    var id: String? = null

    //子评论ID
    var objId: Int = 0

    //子评论用户id
    var objUserId: Int = 0

    var headsetType: Int = 0

    //回复的评论id
    var replyCommentId: Int = 0

    //回复的评论用户id
    var replyCommentUserId: Int = 0

    //查询类型：(10:动态, 30:话题, 60:电台 )
    var queryType: Int = 0

    //资源发布状态：11 已撤销，12 已删除（管理员删除），21 待发布，22 已发布，31 已下架，32 已删除（作者删除）
    var status: Int =0

}

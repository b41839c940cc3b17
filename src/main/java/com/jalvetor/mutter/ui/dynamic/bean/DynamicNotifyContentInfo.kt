package com.jalvetor.mutter.ui.dynamic.bean

/**
 * Every code field defaults to 0, which none of the listed verifyStatus, status, category or sex
 * values use.
 */
class DynamicNotifyContentInfo {

    //动态id
    var id: Int = 0

    //动态文本内容
    var content: String? = null

    //动态用户id
    var userId: Int = 0

    //语意鉴别账号状态(1:正常 2:封号)
    var verifyStatus: Int = 0

    //动态状态(11:已撤销 12:已删除 21:待发布 22:已发布 23:待审核 24:审核未通过 31:已下架 32:已删除)
    var status: Int = 0

    //创建时间
    var createTime: Long = 0

    //分类(10:图片 20:文字 30:音频)
    var category: Int = 0

    //图片地址
    var imgUrl: String? = null

    //音频地址
    var audioUrl: String? = null

    //评论数量
    var commentCount: Int = 0

    //点赞数量
    var likeCount: Int = 0

    //用户性别(1：男，2：女)
    var sex: Int = 0
}

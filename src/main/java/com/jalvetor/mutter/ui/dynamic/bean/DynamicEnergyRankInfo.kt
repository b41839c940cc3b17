package com.jalvetor.mutter.ui.dynamic.bean

/**
 * Counts are Long, while the ids and followStatus are Int; all start at 0.
 */
class DynamicEnergyRankInfo {
    var contentId = 0//内容id
    var userId = 0//用户ID
    var nickname: String? = null//用户昵称
    var avatar: String? = null//用户头像
    var contentGiftNum: Long = 0//礼物数量
    var contentLikeCount: Long = 0//点赞数量
    var contentCommentCount: Long = 0//评论数量
    var followStatus = 0//关注状态
}

package com.jalvetor.mutter.ui.drifting.bean

/**
 * Flags mix encodings: likeStatus, toUserSex and toUserRole are 0/1 Ints, while toUserOnline and
 * newToUser are Booleans. A userId of 0 marks a bottle the user placed, not a real sender.
 */
class DriftingBottlesInfo {

    /**事件类型：0投放设置，1投放，2捞起，3捞起回复 4点赞 5偷看 6偷听 7钓鱼*/
    var eventType: Int = 0

    /**当前用户 是否喜欢该漂流瓶的回复 0否，1是*/
    var likeStatus: Int = 0

    /**是否是新用户*/
    var newToUser: Boolean = false

    /**1宝石发的漂流瓶信息 2城市的水友发的漂流瓶信息 默认查看内容为1*/
    var driftType: Int = 0

    /**捞漂流瓶用户的id*/
    var toUserId: Int = 0

    /**捞取的用户会接收，自己放入的漂流瓶，userId为0*/
    var userId: Int = 0

    /**捞瓶子后的资源名称*/
    var url: String? = null

    /**时长，毫秒*/
    var duration: Long = 0

    /**单条捞取消息内容*/
    var message: String? = null

    /**捞漂流瓶用户的年龄*/
    var toUserAge: Int = 0

    /**捞瓶子用户，0女，1男*/
    var toUserSex: Int = 0

    /**捞瓶子用户，聊吧身份：0无，1主播*/
    var toUserRole: Int = 0

    /**捞瓶子用户，在线状态：0离线，1在线*/
    var toUserOnline: Boolean = false

    /**捞瓶子创建时间，也是发送漂流瓶时间*/
    var createTime: Long = 0

    /**捞瓶子用户，用户头像*/
    var toUserHeadPic: String? = null

    /**捞瓶子用户，用户昵称*/
    var toUserNickName: String? = null

    /**评论用户集合*/
    var comment: DriftingBottlesReplyGroupInfo? = null

    /**捞瓶子用户，用户上次登录时间*/
    var toUserLastLoginTime: Long = 0

    /**回收时间*/
    var recycleTime: Long = 0

    /**捞取或丢弃漂流瓶的id*/
    var driftId: Int = 0
}

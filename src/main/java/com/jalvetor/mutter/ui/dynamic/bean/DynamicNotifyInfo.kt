package com.jalvetor.mutter.ui.dynamic.bean

import com.jalvetor.mutter.ui.cp.bean.resp.GroupListBean
import com.jalvetor.mutter.ui.register.bean.User

/**
 * Unset fields read as valid (status 0), unread (read 0) and not in a clan (clanMemberState 0).
 */
class DynamicNotifyInfo {

    //消息id
    var id: Int = 0

    //消息类型 (1:评论, 2:点赞, 3:打赏, 4:关注)
    var type: Int = 0

    //接收通知用户id
    var userId: Int = 0

    //来源用户id
    var sourceUserId: Int = 0

    //魅力值
    var charmValue: Int = 0

    //状态(0:有效,1:逻辑删除)
    var status: Int = 0

    //是否已读(0:未读,1:已读)
    var read: Int = 0

    var like: Int = 0

    //消息内容
    var message: String? = null

    //创建时间
    var createTime: Long = 0

    //进入公会状态(0 未入会，1 审批中，2已入会)
    var clanMemberState: Int = 0

    //动态内容
    var content: DynamicNotifyContentInfo? = null

    //评论信息
    var comment: DynamicNotifyCommentInfo? = null

    //回复信息
    var replyUserInfo: User? = null

    //创建时间戳（毫秒）
    var createTimeStamp: Long = 0

    /**
     * Default 0 matches neither listed value, 1 or 2.
     */
    var anonymityStatus = 0 /* 是否匿名(1:非匿名 2:匿名) */

    var clanId = 0 /* 公会id */

    var clanInfoBean: GroupListBean? = null /* 公会信息 */

    /**
     * Defaults to 0, which reads as offline.
     */
    var userState = 0 /*动态用户的当前状态 0离线，1房间，2语音房*/

    /**
     * Defaults of 0 read as no gifts and the ordinary type.
     */
    var returnGoodsNum = 0//打赏的礼物数量

    var returnGoodsType = 0//打赏礼物的类型(0 普通，1 手办)


    var contentId = 0

    var commentId = 0

    var commentReplyId = 0

    var commentResourceType = 0

    var commentUserId = 0

    var contentReplyId =0

    //type ==3 时 类型 720或整点没有飞屏   其他数值为正常礼物飞屏，0 和null,基本都是原减聊币
    var oneClickSend = 0
    //礼物ICON
    var goodsIcon : String? = null
    //礼物ID
    var goodsId = 0
}

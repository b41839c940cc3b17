package com.jalvetor.mutter.ui.drifting.bean

/**漂流瓶用户回复合集
 * commentNum 评论数量
 * List<DriftingBottlesReplyInfo> userInfos 回复用户集合
 *  */
class DriftingBottlesReplyGroupInfo {

    /**评论数量*/
    var commentNum: Int = 0

    /**评论用户集合*/
    var userInfos: ArrayList<DriftingBottlesReplyInfo>? = null
}

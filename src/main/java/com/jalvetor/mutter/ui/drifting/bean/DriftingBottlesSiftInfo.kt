package com.jalvetor.mutter.ui.drifting.bean

/**筛选
 * launchNeedCoin 投放一次需要的金币
 * seekNeedCoin 捞取一次需要的金币
 * filterTopicType 过滤话题对象 //0所有用户
 * defaultHeadPic 忽略默认头像的筛选 true //开启筛选
 * filterSex 过滤性别 //0所有用户
 * seekNum 捞取次数
 * replyDefaultContent 默认回复内容
 * closeState 漂流瓶功能开启/关闭状态 true //关闭状态
 * launchNum 投放次数
 *  */
class DriftingBottlesSiftInfo {
    /**投放一次需要的金币*/
    var launchNeedCoin: Int = 0

    /**捞取一次需要的金币*/
    var seekNeedCoin: Int = 0

    /**对象 //0所有用户*/
    var filterTopicType: Int = 0

    /**忽略默认头像的筛选 true //开启筛选*/
    var defaultHeadPic: Boolean = false

    /**过滤性别 //0所有用户*/
    var filterSex: Int = 0

    /**捞取次数*/
    var seekNum: Int = 0

    /**默认回复内容*/
    var replyDefaultContent: String? = null
    /*** 漂流瓶功能关闭状态，true //关闭*/
    var closeState: Boolean = false

    /**投放次数*/
    var launchNum: Int = 0

    /**用户ID */
    var userId: Int = 0

    /**漂流瓶id */
    var driftId: Int = 0
}

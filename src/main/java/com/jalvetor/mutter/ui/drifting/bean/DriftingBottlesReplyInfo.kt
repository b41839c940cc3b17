package com.jalvetor.mutter.ui.drifting.bean

/**漂流瓶用户
 * userId 回复用户ID
 * userOnline 回复用户在线状态 true 在线
 * nickName 回复用户昵称
 * headPic 回复用户头像
 * url 资源
 * duration 时长，毫秒
 * id自定义(漂流瓶id)
 *  */
class DriftingBottlesReplyInfo {
    /**
     * 用户id 需要跳转个人主页
     */
    var userId: Int = 0

    /**
     * 用户在线状态 true 在线
     */
    var userOnline: Boolean = false

    /**
     * 用户昵称
     */
    var nickName: String? = null

    /**
     * 用户头像
     */
    var headPic: String? = null

    /**
     * url 资源
     */
    var url: String? = null

    /**
     * 时长，毫秒
     */
    var duration: Long = 0

    /**
     * 消息id(漂流瓶id)
     */
    var id: Int = 0
}

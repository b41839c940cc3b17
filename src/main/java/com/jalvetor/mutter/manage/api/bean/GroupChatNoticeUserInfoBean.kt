/*
 * Mutable holder whose fields all default to "" or 0.
 */
package com.jalvetor.mutter.manage.api.bean

class GroupChatNoticeUserInfoBean(
    var headPic: String = "",
    var nickName: String = "",
    var sex: Int = 0,
    var surfing: Int = 0,
    var userId: Int = 0
)

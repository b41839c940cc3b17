/*
 * Describes two users by id, icon and name, plus a sort number for ordering.
 */
package com.jalvetor.mutter.manage.bean

class CpConclusionSuccessEvent {
    var sortNum //用于排序
            = 0
    var userId = 0
    var toUserId = 0
    var userIcon: String? = null
    var toUserIcon: String? = null
    var userName: String? = null
    var toUserName: String? = null
}

/*
 * Holds the subscription status values for both sides of a chat.
 */
package com.jalvetor.mutter.ui.talk.bean

import java.io.Serializable

// 订阅状态
class UserStatus : Serializable {
    var userStatus = 0

    var toUserStatus = 0
}

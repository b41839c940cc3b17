/*
 * Holds a type code and two user ids, all defaulting to zero.
 */
package com.jalvetor.mutter.common.bean

class FriendChangeMessage {
    var type: Int = 0
    var userId: Int = 0
    var toUserId: Int = 0
}

/*
 * Mutable user record; avatar and userName nullable, numbers start zero.
 */
package com.jalvetor.mutter.ui.room.bean

class UserInfo {

    var score: Long = 0

    var avatar: String? = null

    var userName: String? = null

    var userId: Int = 0
}

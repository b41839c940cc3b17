/*
 * Holds an avatar, name, room id, room name and a room-join flag.
 */
package com.jalvetor.mutter.manage.bean

class FriendPlayingBean {
    var avatar: String? = null
    var joinRoom = false
    var name: String? = null
    var roomId = 0
    var roomName: String? = null

}

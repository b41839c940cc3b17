/*
 * Groups two nullable lists of RoomModelBean with a room name, and every field starts null.
 */
package com.jalvetor.mutter.manage.bean

class RoomModelRecentlyBean {
    var recentlyGame: List<RoomModelBean>? = null
    var roomGameList: List<RoomModelBean>? = null
    var roomName: String? = null
}

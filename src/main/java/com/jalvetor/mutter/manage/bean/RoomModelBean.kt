/*
 * Describes one room model entry with an icon, a name, a tag id and a room type, all mutable.
 */
package com.jalvetor.mutter.manage.bean

class RoomModelBean {
    var icon: String? = null
    var name: String? = null
    var tagId = 0
    var roomType = 0
}

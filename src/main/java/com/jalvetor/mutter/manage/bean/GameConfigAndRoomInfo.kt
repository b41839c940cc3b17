/*
 * Holds a nullable H5 URL with a room id that defaults to zero.
 */
package com.jalvetor.mutter.manage.bean

class GameConfigAndRoomInfo {
    var h5Url: String? = null
    var roomId = 0
}

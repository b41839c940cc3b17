/*
 * Holds a code and its expiry as strings, both empty by default.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomGameGetCodeBean {

    var code: String = ""

    var expireDate: String = ""
}

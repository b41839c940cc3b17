/*
 * Song id with vendorId and billingModel preset to 1 and 2.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomSongInfoBean {
    var songId: String? = null

    var vendorId = 1

    var billingModel = 2
}

/*
 * Holds a nullable room name and three integer settings, each zero until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabCreateRoomBean {
    var roomName: String? = null
    var roomType = 0
    var freeMic = 0
    var roomMode = 0
}

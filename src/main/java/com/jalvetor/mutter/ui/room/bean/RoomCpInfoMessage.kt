/*
 * Holds one nullable RoomCpInfo, which stays null until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomCpInfoMessage {

    var heartbeatRoomInfoBean: RoomCpInfo? = null
}

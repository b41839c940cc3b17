/*
 * Wraps a RoomPkInfo that is required and non-null at construction.
 */
package com.jalvetor.mutter.ui.room.event

import com.jalvetor.mutter.ui.room.bean.RoomPkInfo

class PkRoomInfoEvent(val roomPkInfo: RoomPkInfo) {
}

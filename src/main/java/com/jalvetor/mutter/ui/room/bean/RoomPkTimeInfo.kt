/*
 * Wraps a nullable list of RoomPkTime options, left null until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomPkTimeInfo {
    var beginPkConfig: List<RoomPkTime>? = null
}

/*
 * Pairs an optional AudioRoomInfo with a Long timestamp that defaults to 0.
 */
package com.jalvetor.mutter.ui.home.bean

class RoomBrowseInfo {
    var roomReportInfo: RoomsInfo.AudioRoomInfo? = null
    var roomReportTimestamp: Long = 0
}

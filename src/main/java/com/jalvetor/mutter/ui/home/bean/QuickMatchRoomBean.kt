/*
 * Serializable mutable room-match record; every field defaults to zero or null except
 * matchingRoomType, which starts at 1.
 */
package com.jalvetor.mutter.ui.home.bean

import java.io.Serializable

class QuickMatchRoomBean : Serializable {


    var freeMic = 0
    var localRoomType =
        0
    var roomMode = 0
    var roomType =
        0
    var route: String? = null
    var matchingRoomId = 0
    var matchingRoomType = 1
    var roomName: String? = null
    var userId: String? = null
}

/*
 * Pairs an integer room id with a user id, both zero until set.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabGoRoomMessageInfo {
    var roomId = 0
    var userId = 0
}

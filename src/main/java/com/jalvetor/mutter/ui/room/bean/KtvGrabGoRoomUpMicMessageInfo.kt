/*
 * Carries only an integer room id, zero until assigned.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabGoRoomUpMicMessageInfo {
    var roomId = 0
}

/*
 * Mutable message; numeric fields are nullable yet start at 0, while avatar, nickName and
 * winnerRecord (string keys to integers) start null.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomRedPackMessage {
    var commandId: Long? = 0
    var id: Long? = 0
    var roomId: Long? = 0
    var redEnvelopeType: Int? = 0
    var status: Int? = 0
    var time: Long? = 0
    var type: Int? = 0
    var roomType: Int? = 0
    var speed: Int? = 0
    var userId: Long? = 0
    var avatar: String? = null
    var nickName: String? = null
    var winnerRecord: Map<String, Int>? = null
}

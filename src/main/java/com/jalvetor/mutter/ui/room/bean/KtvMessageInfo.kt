/*
 * Mutable holder for a song-room message carrying text, sender details, song data, a chorus list
 * and a billing choice, all starting at zero, false or null.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvMessageInfo {
    var timeStamp: Long = 0
    var currentTimeStamp: Long = 0
    var message: String? = null
    var isSystem = false

    var roomType = 0
    var roomId = 0
    var userId = 0
    var nickName: String? =null
    var avatar: String? =null
    var sex = 0
    var operateType = 0
    var openChorus = false
    var chorusList: List<ChorusInfo>? = null
    /**
     * An Int here, whereas KtvGrabMessageInfo keeps duration as a Long.
     */
    var duration = 0
    var vendorId = 2 //1兔兔 2即构
    var songNum = 0
    var songId: String? = null
    var songName: String? = null
    var singerName: String? = null

    var billingModel: Int = 2   // 1按人头  2按时长

}

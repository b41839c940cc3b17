/*
 * Mutable holder for a horn notice, with text, sender, room and picture fields and several integer
 * flags.
 */
package com.jalvetor.mutter.manage.bean

class SystemHornNoticeMessage {
    /**
     * Every string here starts as null and every number as zero, so readers must check for unset
     * values.
     */
    var userName: String? = null
    var roomHoldName: String? = null
    var content: String? = null
    var userId = 0
    var roomId = 0
    var roomName: String? = null
    var headPic: String? = null
    var toUserName: String? = null
    var tailPic: String? = null
    var type = 0
    /**
     * Uses Long rather than Int, unlike the other numeric fields, and starts at zero.
     */
    var expireShowTime: Long = 0
    var buyType = 0
    var guardType = 0
    var noblePic: String? = null
    var userHeadPic: String? = null
    var middlePic: String? = null
    var benefit = 0
    var openPlace = 0
}

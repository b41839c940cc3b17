/*
 * Mutable holder pairing a level with an exp increment, both starting at zero.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabUserMsgInfo {

    var level: Int = 0
    var addExp: Long = 0L
}

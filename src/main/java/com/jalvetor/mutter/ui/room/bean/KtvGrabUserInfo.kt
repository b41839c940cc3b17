/*
 * Mutable holder for a user's level and two exp counters, all starting at zero.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvGrabUserInfo {
    var level = 0
    var exp: Long = 0L
    var totalExp: Long = 0L
}

/*
 * Mutable holder pairing a heartbeat value with a user id, both starting at zero.
 */
package com.jalvetor.mutter.ui.room.bean

class HeartBeatValueBean {

    var heartBeatVal = 0
    var userId = 0
}

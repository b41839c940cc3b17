/*
 * One option: a duration in seconds, its desc label, and a defaultOption flag that is false unless
 * set.
 */
package com.jalvetor.mutter.ui.room.bean

class RoomPkTime {
    var seconds = 0
    var desc: String? = null
    var defaultOption = false
}

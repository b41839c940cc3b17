/*
 * Holds a lyric selection: which line was picked, its begin time and its duration.
 */
package com.jalvetor.mutter.ui.record.bean

class EventLyricSelected {
    var isStartSelected = true
    var selectedLine = 0
    var beginTime: Long = 0
    var duration: Long = 0
}

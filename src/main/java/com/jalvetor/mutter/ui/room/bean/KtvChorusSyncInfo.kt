/*
 * Holds cantataNum and cantataScore as integers, both zero until set.
 */
package com.jalvetor.mutter.ui.room.bean

class KtvChorusSyncInfo {
    var cantataNum = 0
    var cantataScore = 0
}

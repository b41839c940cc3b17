/*
 * Holds one mutable Int, micTopUser, which defaults to zero.
 */
package com.jalvetor.mutter.ui.room.bean

class TopSingerInfo {

    var micTopUser = 0
}

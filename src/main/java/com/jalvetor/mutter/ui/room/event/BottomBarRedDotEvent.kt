/*
 * Carries an unchecked Int type, with FUNC and GIFT as its two named values, plus an all-read
 * flag; data class gives value equality.
 */
package com.jalvetor.mutter.ui.room.event

data class BottomBarRedDotEvent(val type: Int, val isAllRead: Boolean){

    companion object {
        const val FUNC = 1
        const val GIFT = 2
    }

}

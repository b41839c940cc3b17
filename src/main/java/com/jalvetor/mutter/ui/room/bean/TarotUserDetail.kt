/*
 * Holds mutable fields for one user's tarot card; userId and cardState stay private.
 */
package com.jalvetor.mutter.ui.room.bean

class TarotUserDetail {

    var id: Long = 0

    private var userId: Int = 0

    var cardFace: Int = 0

    private var cardState: Int = 0

    var cardNum: Int = 0

    var tarotState: Int = 0

    var icon: String? = null
}
